package com.veldato.kezhansas.http.response;

/**
 * Adds nothing; everything comes from StudentListResponse2.
 */
public class StubListResponse2 extends StudentListResponse2 {

}
