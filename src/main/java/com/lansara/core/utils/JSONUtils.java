/*
 * Copies a JSON array under a key into a new list of strings, falling back to a caller default.
 */
package com.lansara.core.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JSONUtils {
    /**
     * A null object or a key that holds no array gives defValue.
     */
    public static List<String> getStringList(JSONObject obj, String key, List<String> defValue) {
        JSONArray array = obj == null ? null : obj.optJSONArray(key);
        if (array == null) {
            return defValue;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // An empty array gives an empty list, not defValue; non-string items come back as
            // their text, e.g. 5 as "5".
            list.add(array.optString(i));
        }
        return list;
    }
}
