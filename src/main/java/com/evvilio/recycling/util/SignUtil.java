/*
 * md5 returns the uppercase hex MD5 digest of a string's UTF-8 bytes. signParams turns a map into
 * a key=value string joined by ampersands, with keys in sorted order. signParams does not hash its
 * result. Both methods return null on failure instead of throwing.
 */
package com.evvilio.recycling.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 签名工具
 */
public class SignUtil {
    public static String md5(String str) {
        // call java security.
        //将字符串中字符对应的十六进制   0123456789ABCDEF
        char hexdigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        byte[] strTemp;
        try {
            strTemp = str.getBytes("UTF-8");
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            // MD5 yields 16 bytes, so buf holds 32 hex characters.
            char buf[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Example: byte 0xA7 gives A from the high four bits and 7 from the low four; the
                // & 0xf drops the sign bits that >>> keeps for a negative byte.
                buf[k++] = hexdigits[byte0 >>> 4 & 0xf];
                buf[k++] = hexdigits[byte0 & 0xf];
            }
            return new String(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on any failure, including a null str, which throws at getBytes.
        return null;
    }

    public static String signParams(Map<String, String> params) {
        StringBuilder sb;
        if (params == null)
            return null;
        try {
            List<Map.Entry<String, String>> entryList = new ArrayList<Map.Entry<String, String>>(params.entrySet());
            // 参数名称 ASCLL 代码表排序
            Collections.sort(entryList, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> entry1, Map.Entry<String, String> entry2) {
                    // String.compareTo orders by UTF-16 code units, so uppercase keys sort first,
                    // with B before a. A null key throws here, and the method returns null.
                    return entry1.getKey().compareTo(entry2.getKey());
                }
            });

            sb = new StringBuilder();

            for (Map.Entry<String, String> entry : entryList) {
                // Entries with a null or empty key are skipped. A null value is written as the
                // text null, and values are not URL-encoded. Example: {b=2, a=1} gives a=1&b=2.
                if (!TextUtils.isEmpty(entry.getKey())) {
                    sb.append(entry.getKey() + "=" + entry.getValue());
                    sb.append("&");
                }
            }

            if (sb != null && sb.length() > 0) {
                // Drops the trailing ampersand; an empty map gives an empty string, not null.
                sb.deleteCharAt(sb.length() - 1);
            }

        } catch (Exception e) {
            return null;
        }

        return sb.toString();

    }

}
