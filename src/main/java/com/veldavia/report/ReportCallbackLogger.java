package com.veldavia.report;

import android.util.Log;

import com.veldavia.report.callback.ReportCallback;
import com.veldavia.report.transport.ReportUtils;

/**
 * Default callback: on success it deletes the stored events that were sent, on error it keeps them
 * for the next init.
 */
final class ReportCallbackLogger implements ReportCallback {
    @Override
    public void onSuccess() {
        Log.d("ReportSDK", "[ReportSucc]  report succ..." );

        if(ReportUtils.clearReports()) {
            Log.d("ReportSDK", "[ReportSucc]  clear succ..." );
        } else {
            Log.d("ReportSDK", "[ReportSucc] clear err..." );
        }
    }

    @Override
    public void onError(int errCode) {
        Log.d("ReportSDK", "[ReportErr] report err...   errCode:" + errCode );
        return;
    }
}
