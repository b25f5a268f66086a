/*
 * Turns a query string into a map of decoded names to values, taken either from a full URL or from
 * a bare string. For a full URL, the query is the text after the first question mark. For repeated
 * names the later value wins, so x=1&x=2 gives x mapped to 2.
 */
package com.evvilio.recycling.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlParser {
    private static String extractQuery(String url) {
        url = url.trim();
        String[] parts = url.split("[?]");
        // Only the text between the first and second question mark is kept: a?x=1 gives x=1. A URL
        // without a question mark gives null, and a null url throws at trim.
        return url.length() > 1 && parts.length > 1 && parts[1] != null ? parts[1] : null;
    }

    public static Map<String, String> parseQuery(String url)
            throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        String query = extractQuery(url);
        // With no query the result is an empty map, never null.
        if (query == null)
            return params;
        String[] items = query.split("[&]");
        for (String item : items) {
            // Only the first two pieces are used, so a=b=c maps a to b. A trailing a= splits to
            // just a, which is stored with an empty value.
            String[] nameValue = item.split("[=]");
            if (nameValue.length > 1) {
                params.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
            } else {
                if (!nameValue[0].equals("")) {
                    // A name without a value is stored as is, without URL decoding.
                    params.put(nameValue[0], "");
                }
            }
        }

        return params;
    }

    public static Map<String, String> parseParams(String params)
            throws UnsupportedEncodingException {
        Map<String, String> paramsMap = new HashMap<String, String>();

        // A null or empty string returns an empty map; other input is handled item by item as in
        // parseQuery.
        if (!TextUtils.isEmpty(params)) {
            String[] items = params.split("[&]");
            for (String item : items) {
                String[] nameValue = item.split("[=]");
                if (nameValue.length > 1) {
                    paramsMap.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
                } else {
                    if (!nameValue[0].equals("")) {
                        paramsMap.put(nameValue[0], "");
                    }
                }
            }
        }

        return paramsMap;
    }
}
