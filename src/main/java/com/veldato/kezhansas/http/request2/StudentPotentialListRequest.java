/*
 * Runs the shared paged search against /student/appstu/listp; getExtraKey returns the page number
 * as text.
 */
package com.veldato.kezhansas.http.request2;

/**
 * 客户潜在列表
 */
public class StudentPotentialListRequest extends PagedSearchRequest {

    @Override
    public String getApiPath() {
        return "/student/appstu/listp";
    }

    @Override
    protected String getExtraKey() {
        return "" + page;
    }
}
