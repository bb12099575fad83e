/*
 * Inherits all parameters from StudentIdRequest and only sets the path /student/appstu/info.
 */
package com.veldato.kezhansas.http.request2;

/**
 * Description: 学生详情
 */
public class StudentInfoRequest extends StudentIdRequest {

    @Override
    public String getApiPath() {
        return "/student/appstu/info";
    }
}
