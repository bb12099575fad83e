// Stand-in for com.tencent.smtt.sdk.QbSdk (Tencent X5). There is no X5 core to load: this WebView
// stand-in always renders with the system android.webkit.WebView, so preInit only notes the call.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    private static boolean preInitDone;

    public static void preInit(Context context) {
        preInitDone = true;
    }
}
