/*
 * Adds nothing to StudentItemResponse; its fields and parsing come from there.
 */
package com.veldato.kezhansas.http.response;

public class StudentPotentialInfoResponse extends StudentItemResponse {
}
