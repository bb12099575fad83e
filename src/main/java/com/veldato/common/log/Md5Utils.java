/*
 * Computes MD5 digests and returns them as 32-character lowercase hex strings, or null when the
 * input string is empty or hashing fails.
 */
package com.veldato.common.log;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Md5Utils {

	/**
	 * MD5加密
	 * 
	 * @param mStr
	 * @return
	 */
	public static final String md5(String mStr) {
		// getBytes uses the platform default charset, so non-ASCII text hashes according to that
		// charset.
		return !TextUtils.isEmpty(mStr) ? md5(mStr.getBytes()) : null;
	}
	
	public static String md5(byte[] data) {
        char[] hexDigits = { '0', '1', '2', '3', '4', '5',
                             '6', '7', '8', '9', 'a', 'b',
                             'c', 'd', 'e', 'f' };
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(data);
            byte[] md = mdInst.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = md[i];
                // Shifting a negative byte sign-extends it, but the mask keeps only the high
                // nibble. Example: byte 0xA3 gives "a" then "3".
                str[k++] = hexDigits[byte0 >>>4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
	
}
