/*
 * Runs the shared paged search against /student/appstu/listsearch; getExtraKey returns the page
 * number as text.
 */
package com.veldato.kezhansas.http.request2;

/**
 * Description: 学生列表
 */
public class StudentListSearchRequest extends PagedSearchRequest {

    @Override
    public String getApiPath() {
        return "/student/appstu/listsearch";
    }

    @Override
    protected String getExtraKey() {
        return "" + page;
    }
}
