package com.valdelio.buscomponent.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * api 연동 클래스
 * REST API 호출 클래스,
 * volley 라이브러리 사용중
 */
public class BaseRestApi implements Response.Listener<String>, Response.ErrorListener, Cloneable {
    //api 콜백 인터페이스
    public interface ApiListener<T> {
        void apiSuccess(T result);
        void apiError(Exception e);
    }

    //api 응답 결과값 파싱 및 후처리를 위한 인터페이스
    public interface ApiResultDataListener<T> {
        T getResultData(String strResult) throws Exception ;
    }

    //callback instance
    private  ApiListener mApiListener = null;
    //callback instance for post process
    private ApiResultDataListener mApiPostProcessListener = null;

    // One queue serves every call, so its dispatcher threads are started once.
    private static RequestQueue mRequestQueue = null;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * APi 호출 함수
     * @param context 호출할 context
     * @param url
     * @param params url 호출시 사용되는 파라미터
     * @param apiListener api 콜백을 위한 리스너
     * @param processListener
     */
    public void callApi(Context context, String url, Map<String, Object> params, ApiListener apiListener, ApiResultDataListener processListener) {
        mApiListener = apiListener;
        mApiPostProcessListener = processListener;

        // The reply goes to a copy that keeps this call's listeners (and dialog), so a second call
        // on the same object before the first answers does not take over the first reply.
        BaseRestApi call;
        try {
            call = (BaseRestApi) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        ApiRequest apiRequest = new ApiRequest(url, params, call, call);
        // 4000 ms timeout with 0 retries: a request is sent once and reports an error after about
        // 4 seconds without a reply.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(4000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue(context).add(apiRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(mApiListener == null) {
            return;
        }
        mApiListener.apiError(error);
    }

    @Override
    public void onResponse(String strResult) {
        if(mApiListener == null) {
            return;
        }

        // Exceptions thrown by the result parser or by apiSuccess itself are both reported through
        // apiError.
        try {
            onPostProcessResponse(strResult);
        } catch (Exception e) {
            if(mApiListener == null) {
                return;
            }
            mApiListener.apiError(e);
        }
    }

    /**
     * 부모객체 사용을 위한 메서드 (응답 결과가 xml일 경우 이 메서드를 오버라이드해서 사용할 것)
     * 리스너가 없을 경우는 String 그대로를 콜백 객체로 전달 한다
     * @param strResult 응답된 string 객체
     * @throws Exception
     */
    protected void onPostProcessResponse(String strResult) throws Exception{
        // Without a parser the raw response string is passed as the result.
        if(mApiPostProcessListener == null) {
            mApiListener.apiSuccess(strResult);
        } else {
            mApiListener.apiSuccess(mApiPostProcessListener.getResultData(strResult));
        }

    }
}
