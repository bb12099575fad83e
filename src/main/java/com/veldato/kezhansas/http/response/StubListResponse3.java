package com.veldato.kezhansas.http.response;

/**
 * Adds nothing; everything comes from StudentListResponse2.
 */
public class StubListResponse3 extends StudentListResponse2 {

}
