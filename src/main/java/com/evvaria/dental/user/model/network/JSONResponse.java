/*
 * Parses the server's JSON envelope into one object. getResponse reads resultCode and resultDesc,
 * and sets isSuccess only when the code equals "0". Only then does it store the data field,
 * according to its runtime type. Every other top-level key is copied into dataExt, whether or not
 * the call succeeded. JSONResponseRequest builds one of these for each reply it parses.
 */
package com.evvaria.dental.user.model.network;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONResponse {
    
    public static JSONResponse getResponse(String jsonStr) throws JSONException {

        // Logs the whole body at error level for every response parsed.
        Log.e("chj", "json:" + jsonStr);

        JSONResponse res = new JSONResponse();

        res.jsonStr = jsonStr;

        // Throws JSONException when the body is not a JSON object; the request class turns that
        // into a ParseError.
        JSONObject json= new JSONObject(jsonStr);
        // result code and description
        res.flag = json.optString("resultCode");
        res.error = json.optString("resultDesc");

        // data is only read when the result code is 0
        if ("0".equals(res.flag)) {

            res.isSuccess = true;

            if (json.has("data")) {

                // A data value of any other type, such as a number or boolean, leaves all three
                // data fields null.
                Object obj = json.get("data");
                // dataobj
                if (obj instanceof JSONObject) {
                    res.dataJSONObject = (JSONObject) obj;
                }
                // dataarr
                else if (obj instanceof JSONArray) {
                    res.dataJSONArray = (JSONArray) obj;
                }
                // datastr
                else if (obj instanceof String) {
                    res.dataString = (String) obj;
                }
            }
        }
        else {
            res.error = json.optString("resultDesc");
        }

        // For example, {"resultCode":"0","data":[],"total":5} leaves dataJSONArray empty and
        // dataExt holding total=5.
        Iterator<String> it = json.keys();

        while (it.hasNext()) {
            String key = it.next();
            if (key.equals("resultCode") || key.equals("resultDesc") || key.equals("data"))
                continue;
            res.dataExt.put(key, json.get(key));
        }
        return res;
    }
    
    private boolean isSuccess = false;
    private boolean isNeedLogin = false;

    private String flag;
    private String error;
    
    private JSONObject dataJSONObject;
    private JSONArray dataJSONArray;
    private String dataString;

    private String jsonStr;

    /**
     * Never null; it is empty when the reply has only the three envelope keys.
     */
    private Map<String, Object> dataExt = new HashMap<String, Object>();
    
    public String getJsonStr() {
        return jsonStr;
    }

    public boolean isSuccess(){
        return isSuccess;
    }

    public boolean isNeedLogin(){
        return isNeedLogin;
    }


    /**
     * Overrides the value parsed from resultCode.
     */
    public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getError() {
        return error;
    }

    public String getFlag() {
        return flag;
    }

    public JSONObject getDataJSONObject() {
        return dataJSONObject;
    }

    public JSONArray getDataJSONArray() {
        return dataJSONArray;
    }

    public String getDataString() {
        return dataString;
    }

    public Map<String, Object> getDataExt() {
        return dataExt;
    }
}
