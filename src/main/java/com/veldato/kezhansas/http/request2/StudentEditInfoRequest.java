/*
 * Inherits everything from StudentIdRequest and only points it at /student/appstu/editinfo.
 */
package com.veldato.kezhansas.http.request2;

public class StudentEditInfoRequest extends StudentIdRequest {

    @Override
    public String getApiPath() {
        return "/student/appstu/editinfo";
    }
}
