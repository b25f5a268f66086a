/*
 * Stand-in for the Baidu map, location and search SDK: only the members this app calls. It fronts
 * a device and a map renderer, so it is a plain stand-in: locations come from a setting, the map
 * draws nothing, and the POI search reads a small data file (baidu/poi.json).
 */
package com.baidu.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Internal to the stand-in: the data file baidu/poi.json on the class path, with the default
 * device location ("location") and the places the POI search finds ("pois": name, province,
 * city, area, address, lat, lng).
 */
public final class DataFile {

    private static JSONObject data;

    private DataFile() {
    }

    public static synchronized JSONObject defaultLocation() {
        return load().optJSONObject("location");
    }

    public static synchronized List<JSONObject> pois() {
        JSONArray array = load().optJSONArray("pois");
        List<JSONObject> pois = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            pois.add(array.optJSONObject(i));
        }
        return pois;
    }

    private static JSONObject load() {
        if (data == null) {
            InputStream in = DataFile.class.getClassLoader().getResourceAsStream("baidu/poi.json");
            if (in == null) {
                throw new IllegalStateException("baidu/poi.json is not on the class path");
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                data = new JSONObject(out.toString("UTF-8"));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("baidu/poi.json cannot be read", e);
            }
        }
        return data;
    }
}
