/*
 * Runs the shared paged search against /trial/appres/list; getExtraKey returns the page number as
 * text.
 */
package com.veldato.kezhansas.http.request2;

/**
 * 试听列表
 */
public class TrialResListRequest extends  PagedSearchRequest {

    @Override
    public String getApiPath() {
        return "/trial/appres/list";
    }

    @Override
    protected String getExtraKey() {
        return "" + page;
    }
}
