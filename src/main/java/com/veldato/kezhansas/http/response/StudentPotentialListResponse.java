package com.veldato.kezhansas.http.response;

/**
 * Adds nothing; everything comes from StudentListBaseResponse.
 */
public class StudentPotentialListResponse extends StudentListBaseResponse {

}
