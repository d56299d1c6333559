/*
 * Sends an API call as a Volley form POST. The constructor copies the caller's params as strings
 * into mParams, and Volley reads them back through getParams to build the body.
 * parseNetworkResponse decodes the reply bytes into a String, together with the cache entry taken
 * from the headers.
 */
package com.valdelio.buscomponent.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * App API 요청: params를 문자열로 바꿔 form POST로 보낸다.
 * 응답은 Content-Type의 charset, 없으면 UTF-8로 읽는다.
 */
public class ApiRequest extends StringRequest {
    /**
     * LinkedHashMap keeps the caller's entry order in the form body.
     */
    private Map<String, String> mParams = new LinkedHashMap<String, String>();

    public ApiRequest(String url, Map<String, Object> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        for(Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a value of 3 into "3" and a null value into the text "null".
            // params itself must not be null, or the loop throws.
            mParams.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The charset named in Content-Type is used if present, otherwise UTF-8. An unsupported
        // charset name makes Charset.forName throw.
        String parsed = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
