/*
 * Holds the key strings for values stored in device preferences, together with the int values
 * written under the arrival style, bus stop order and font size keys.
 */
package com.valdelio.buscomponent.constant;

/**
* 단말 기기내에 저장되는 사용자 설정값 (Preference, SharedPreference) 키 및 사용되는 상수
 */
public class PreferenceConstant {
    /**
     * Each of these three keys takes one of two int values, 0 or 1, defined right below it.
     */
    public static final String PREFERENCE_ARRIVAL_STYLE = "arrivalStyle";
    public static final int PREF_ARRIVAL_STYLE_SINGLE = 0;
    public static final int PREF_ARRIVAL_STYLE_DOUBLE = 1;

    public static final String PREFERENCE_BUSSTOP_ORDER = "busStopOrder";
    public static final int PREF_BUSSTOP_ORDER_ARRIVAL_TIME = 0;
    public static final int PREF_BUSSTOP_ORDER_NAME = 1;

    public static final String PREFERENCE_FONT_SIZE = "fontSize";
    public static final int PREF_FONT_SIZE_BIG = 0;
    public static final int PREF_FONT_SIZE_SMALL = 1;

    /**
     * This key and the agreement, registration, token and uuid keys below have no value constants
     * in this class.
     */
    public static final String PREFERENCE_TAB_MINIMIZE = "tabMinimize";
    public static final String PREFERENCE_VOICE_ALARM = "voiceAlarm";

    public static final String PREF_LOCATION_AGGREMENT = "terms";
    public static final String PREF_PRIVACY_AGREEMENT = "privacy_terms";

    public static final String PREF_IS_REGISTERED_USER = "isRegisteredUser";
    public static final String PREF_FCM_TOKEN = "fcmToken";

    public static final String PREF_UUID = "uuid";
}
