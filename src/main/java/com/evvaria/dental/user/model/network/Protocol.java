/*
 * Turns request data into the two wire forms used: a JSON body that wraps the data object under
 * "data" beside its action name, and a URL query string. The three getRequest overloads all end in
 * the JSONObject one, so the map and pair-array forms differ only in how the data object is built.
 */
package com.evvaria.dental.user.model.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds request bodies and query strings.
 */
public class Protocol {

    /**
     * The JSON body {"action":action,"data":data} as a string.
     */
    public static String getRequest(String action, JSONObject data) throws JSONException {
        JSONObject request = new JSONObject();
        request.put("action", action);
        request.put("data", data);
        return request.toString();
    }

    public static String getRequest(String action, Map<String, Object> data) throws JSONException {
        return getRequest(action, new JSONObject(data));
    }

    /**
     * Each row is a key and value pair: {{"phone","138"},{"code","1234"}} gives the data
     * {"phone":"138","code":"1234"}. A repeated key keeps its last value, and a row with fewer
     * than two items throws ArrayIndexOutOfBoundsException.
     */
    public static String getRequest(String action, String[][] data) throws JSONException {
        JSONObject json = new JSONObject();
        for (String[] pair : data) {
            json.put(pair[0], pair[1]);
        }
        return getRequest(action, json);
    }

    /**
     * The map as a query string, "?key=value&key=value", values URL-encoded in UTF-8.
     */
    public static String getParams(Map<String, String> map) {
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The first pair opens with "?" and later pairs with "&", and an empty map gives "".
            // Only values are encoded, not keys, so {"q":"a b"} gives "?q=a+b". Pairs appear in
            // the map's iteration order.
            params.append(params.length() == 0 ? "?" : "&").append(entry.getKey()).append("=");
            try {
                params.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Java always supports UTF-8, so this wrap exists only because the exception is
                // checked.
                throw new RuntimeException(e);
            }
        }
        return params.toString();
    }
}
