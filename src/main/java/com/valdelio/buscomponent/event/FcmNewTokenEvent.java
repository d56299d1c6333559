/*
 * Immutable carrier of a new token, which is set once in the constructor.
 */
package com.valdelio.buscomponent.event;

// FCM 토큰 갱신 이벤트
public class FcmNewTokenEvent {
    private String token;

    public FcmNewTokenEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }

}
