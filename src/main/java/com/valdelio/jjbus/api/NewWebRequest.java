/*
 * Volley string request sent as a POST. Its form fields come from mParams, which Volley reads
 * through getParams when it builds the body.
 */
package com.valdelio.jjbus.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.LinkedHashMap;
import java.util.Map;

public class NewWebRequest extends StringRequest {
    /**
     * LinkedHashMap keeps insertion order, so fields are encoded in the order they were added.
     */
    private Map<String, String> mParams = new LinkedHashMap<String, String>();

    public NewWebRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
    }

    /**
     * Replaces all earlier parameters, and each value is converted with String.valueOf, so a null
     * value is sent as the text "null".
     */
    public void setParams(Map<String, Object> map) {
        mParams = new LinkedHashMap<>();
        for(Map.Entry<String, Object> entry : map.entrySet()) {
            mParams.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /**
     * Adds one field or overwrites a field with the same key.
     */
    public void addParams(String key, String val) {
        if(mParams == null) {
            mParams = new LinkedHashMap<>();
        }
        mParams.put(key, val);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }
}
