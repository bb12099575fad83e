/*
 * Inherits all parameters from StudentIdRequest and only sets the path /student/appstu/infop.
 */
package com.veldato.kezhansas.http.request2;

/**
 * Description:潜在客户详情
 */
public class StudentPotentialInfoRequest extends StudentIdRequest {

    @Override
    public String getApiPath() {
        return "/student/appstu/infop";
    }
}
