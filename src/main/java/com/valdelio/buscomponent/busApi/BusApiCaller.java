/*
 * Appends a parameter map to a URL's query string and queues a Volley request whose result goes to
 * caller-supplied listeners as JSON, plain text or a parsed XML Document. Each call method logs
 * the final URL under the tag "bus", sets the same retry policy and adds the request to the shared
 * queue from BaseRestApi. The node helpers read text out of the Document that XmlApiRequest
 * delivers.
 */
package com.valdelio.buscomponent.busApi;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.valdelio.buscomponent.api.BaseRestApi;

import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BusApiCaller {

    /**
     * Two-callback contract for a typed result or a failure; no method in this class invokes it.
     */
    public static interface BusApiListener<T> {
        void apiSuccess(T value);
        void apiError(Exception e);
    }

    // JSONObject Listener
    public void callJsonApi(
            Context context, int method, String url, Map<String, Object> params,
            Response.Listener<JSONObject> success, Response.ErrorListener failure
    ) {
        String fUrl = String.format("%s?%s", url, getParam(params));
        Log.i("bus", fUrl);
        // An empty JSONObject is sent as the request body; the parameters travel only in the URL.
        JsonObjectRequest postRequest = new JsonObjectRequest(method, fUrl, new JSONObject(), success, failure);
        // 5000 ms timeout, 0 retries and backoff multiplier 1, so a slow or failed call reaches
        // the error listener after a single attempt.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        BaseRestApi.getRequestQueue(context).add(postRequest);
    }

    // String Listener
    public void callStringApi(
            Context context, int method, String url, Map<String, Object> params,
            Response.Listener<String> success, Response.ErrorListener failure
    ) {
        String fUrl = String.format("%s?%s", url, getParam(params));
        Log.i("bus", fUrl);
        StringRequest postRequest = new StringRequest(method, fUrl, success, failure);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        BaseRestApi.getRequestQueue(context).add(postRequest);
    }

    // XML Listener
    public void callXmlApi(
            Context context, int method, String url, Map<String, Object> params,
            Response.Listener<Document> success, Response.ErrorListener failure
    ) {
        String fUrl = String.format("%s?%s", url, getParam(params));
        Log.i("bus", fUrl);
        XmlApiRequest xmlRequest = new XmlApiRequest(method, fUrl, success, failure);
        xmlRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        BaseRestApi.getRequestQueue(context).add(xmlRequest);
    }

    /**
     * Joins entries as &key=value using each value's toString, without URL encoding; {a=1, b=x}
     * gives "&a=1&b=x", so callers build "url?&a=1&b=x", and a null or empty map gives a bare
     * "url?".
     */
    protected String getParam(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if(params != null) {
            for(String key : params.keySet()) {
                sb.append(String.format("&%s=%s", key, params.get(key)));
            }
        }

        return sb.toString();
    }

    // Util
    protected String getFirstNodeValue(NodeList list, int i) {
        return getFirstNodeValue(list, i, null);
    }

    /**
     * A node with no children yields null, not defVal; defVal comes back only when something
     * throws, such as item(i) returning null for an out-of-range index.
     */
    protected String getFirstNodeValue(NodeList list, int i, String defVal) {
        try {
            Node node = list.item(i).getChildNodes().item(0);
            if (node == null) {
                return null;
            }

            return node.getNodeValue();
        }
        catch(Exception e) {

        }
        return defVal;
    }

    /**
     * Null for a null node or a childless one; otherwise the first child's value, which is null
     * when that child is an element.
     */
    protected String getNodeValue(Node node) {
        if (node == null) {
            return null;
        }

        try {
            if(node.getFirstChild() == null) {
                return null;
            }

            return node.getFirstChild().getNodeValue();
        }
        catch(Exception e) {
        }
        return null;
    }
}
