/*
 * Holds the kz_vp cookie string taken from a Set-Cookie header. parseVal pulls out its value part.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * Set-Cookie 响应头中的 kz_vp 值
 */
public class PHttpHeader implements Serializable {

    public String kz_vp; // key,用于请求
    public String key = "Set-Cookie";
    public String key_kz_vp = "kz_vp";

    public String parseVal() {
        // For "kz_vp=abc" this returns "abc". Any text after a second '=' is dropped, and with no
        // '=' the result is empty. kz_vp must be non-null here.
        String[] strings = kz_vp.split("=");
        if (strings != null && strings.length > 1) {
            return strings[1];
        }
        return "";
    }
}
