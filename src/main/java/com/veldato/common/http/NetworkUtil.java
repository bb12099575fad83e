/*
 * Classifies the current connection as an integer mode: 0 for Wi-Fi, -1 when offline or
 * unrecognised, and 1 to 8 for mobile links, based on the carrier code and on whether a default
 * proxy host is set. getNetworkKind checks the active network, records availability in a static
 * flag, and passes mobile cases to getNetworkMode, which combines getCarrierType and isProxySet.
 * Only for carrier 1 does the radio technology also change the result.
 */
package com.veldato.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkUtil {

    /**
     * Written by getNetworkKind as a side effect; stays true until the first check.
     */
    private static boolean available = true;
    public static boolean proxyEnabled = false;

    /**
     * Maps the operator code string to 0, 1 or 2 as labelled below; any other code, or an empty
     * one, gives -1.
     */
    public static int getCarrierType(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String str = telephony.getNetworkOperator();

        if (!TextUtils.isEmpty(str))
        {
            if(str.equals("46000") || str.equals("46002") || str.equals("46007"))
            {
                return 0;                //中国移动
            }
            else if(str.equals("46001"))
            {
                return 1;                //中国联通
            }
            else if(str.equals("46003"))
            {
                return 2;                //中国电信
            }
        }
        return -1;
    }

    /**
     * True for any non-empty global default proxy host.
     */
    public static boolean isProxySet() {
        String host = Proxy.getDefaultHost();
        return !TextUtils.isEmpty(host);
    }

    public static int getNetworkKind(Context context) {
        int mode = -1;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            available = false;
            return mode;
        }

        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one reported unavailable, marks the device offline and returns -1.
        if (info != null && info.isAvailable()) {
            available = true;
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                mode = 0;
            } else {
                mode = getNetworkMode(context); // 未开启wifi网络时获取运营商类型
            }
        } else {
            available = false;
        }
        return mode;
    }

    /**
     * Odd modes mean a proxy is set and even ones mean none: carrier 0 gives 1 or 2, carrier 1
     * gives 3 or 4 on GPRS or EDGE and 5 or 6 on UMTS, HSPA or HSDPA, and carrier 2 gives 7 or 8.
     * Example: carrier 2 without a proxy returns 8; carrier -1 returns -1.
     */
    private static int getNetworkMode(Context context) {
        int mode = -1;
        boolean proxySet = isProxySet();
        int carrierType = getCarrierType(context);
        switch (carrierType) {
            case 0:
                if (proxySet) {
                     mode = 1;
                }else{
                    mode = 2;
                }
                break;
            case 1:
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                int type = tm.getNetworkType();
                // Any radio type on carrier 1 other than the five listed leaves mode at -1.
                switch (type) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        if (proxySet) {
                            mode = 3;
                        }else{
                            mode = 4;
                        }
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        if (proxySet) {
                            mode = 5;
                        }else{
                            mode = 6;
                        }
                        break;
                }
                break;
            case 2 :
                if (proxySet) {
                    mode = 7;
                }else{
                    mode = 8;
                }
                break;
        }
        return mode;
    }
}
