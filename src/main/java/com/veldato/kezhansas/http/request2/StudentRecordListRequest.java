/*
 * Runs the shared paged search against /student/appstu/listr and does not override getExtraKey.
 */
package com.veldato.kezhansas.http.request2;

/**
 * Description: 某个客户对应的报名记录签到试听
 */
public class StudentRecordListRequest extends PagedSearchRequest {

    @Override
    public String getApiPath() {
        return "/student/appstu/listr";
    }

}
