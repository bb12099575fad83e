// Stand-in for com.tencent.bugly.BuglyStrategy (crashreport_upgrade 1.5.23): a value holder.
package com.tencent.bugly;

public class BuglyStrategy {

    private String appChannel;

    public synchronized BuglyStrategy setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }

    public synchronized String getAppChannel() {
        return appChannel;
    }
}
