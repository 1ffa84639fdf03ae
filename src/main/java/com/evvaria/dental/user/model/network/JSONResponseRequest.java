/*
 * A Volley request that sends a GET, a raw or JSON body, or form parameters, and turns the reply
 * into a JSONResponse. The constructor chosen fixes the method and payload: the url-only one makes
 * a GET, and the others make a POST carrying either mHttpEntity as the body or mMap as form
 * parameters. When sending, Volley calls getHeaders, getBodyContentType and getBody. The last two
 * use the entity when one is present and fall back to Volley's form handling otherwise.
 * parseNetworkResponse decodes the reply and deliverResponse hands it to the listener.
 */
package com.evvaria.dental.user.model.network;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.evvaria.dental.user.application.DoctorApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONResponseRequest extends Request<JSONResponse> {

    private static final String TAG = "Http Request";



    private Response.Listener<JSONResponse> mListener;
    private HttpEntity mHttpEntity;
    private Map<String, String> mMap;

    public JSONResponseRequest(String url, VolleyResponseListener listener) {
        // The listener serves as Volley's error listener here and as the success listener below.
        super(Method.GET, url, listener);
        this.mListener = listener;
    }

    public JSONResponseRequest(String url, JSONObject json, VolleyResponseListener listener) {
        super(Method.POST, url, listener);

        mListener = listener;

        try {
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            // Only this constructor sets a JSON content type. getBodyContentType reports it back
            // to Volley.
            entity.setContentType("application/json;charset=UTF-8");
            mHttpEntity = entity;
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
    }

    public JSONResponseRequest(String url, String str, VolleyResponseListener listener) {
        super(Method.POST, url, listener);

        this.mListener = listener;

        try {
            // No content type is set here, so getBodyContentType reports whatever default the
            // entity carries.
            mHttpEntity = new StringEntity(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
    }


    public JSONResponseRequest(String url, String[][] str, VolleyResponseListener listener) {
        super(Method.POST, url, listener);

        this.mListener = listener;
        mMap = new HashMap<String, String>();
        // A null or empty array gives an empty map. Each inner array needs at least two entries,
        // and extra entries are ignored. A repeated key keeps its last value, so
        // {{"a","1"},{"a","2"}} sends a=2.
        if(str != null && str.length>0 ){
            for(int i = 0;i < str.length;i++){
                String[] s = str[i];
                mMap.put(s[0],s[1]);
            }
        }
    }

    public JSONResponseRequest(String url,Map<String,String> map, VolleyResponseListener listener) {
        super(Method.POST, url, listener);
        this.mListener = listener;
        this.mMap = map;
        // Replacing a null map means getParams never returns null for requests built here.
        if(this.mMap == null){
            this.mMap = new HashMap<String, String>();
        }
        // Logs the url followed directly by the parameter count.
        Log.d(TAG, getUrl()+mMap.size());
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // For GET and entity requests mMap is null, so Volley's default applies instead.
        return mMap == null ? super.getParams() : mMap;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json;charset=utf-8");
        // String concatenation means the header is always present; a null token is sent as the
        // text "null".
        headers.put("Authorization", "" + DoctorApplication.getToken());
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // With an entity, returns the value of its Content-Type header; otherwise returns Volley's
        // form content type.
        return mHttpEntity == null ? super.getBodyContentType() : mHttpEntity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Without an entity, Volley form-encodes getParams into the body, or sends no body when
        // there are no params.
        if (mHttpEntity == null) return super.getBody();

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            mHttpEntity.writeTo(bos);
        } catch (IOException e) {
            // On an IOException, whatever bytes were written before the failure are still
            // returned.
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<JSONResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; Volley's parseCharset uses
            // ISO-8859-1 when none is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Success here only means the body parsed. A resultCode other than "0" still arrives
            // at the listener, with isSuccess false.
            return Response.success(JSONResponse.getResponse(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONResponse response) {
        // Volley calls this through its delivery, which for queues from Volley.newRequestQueue
        // runs on the main thread.
        mListener.onResponse(response);
    }
    
}
