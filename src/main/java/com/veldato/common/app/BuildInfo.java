/*
 * Holds the channel code, which Global.loadPackageInfo may overwrite at runtime.
 */
package com.veldato.common.app;

public class BuildInfo {
    public static String buildCode = "6000c";
}
