/*
 * Result hook for an asynchronous send, invoked on the sending thread.
 */
package com.veldavia.report.callback;

public interface ReportCallback {
    void onSuccess();
    void onError(int errCode);
}
