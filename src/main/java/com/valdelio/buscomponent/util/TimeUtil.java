/*
 * Turns a count of seconds into Korean minute and second text. Hours are added into the minutes,
 * and small values use an arrival-soon phrase.
 */
package com.valdelio.buscomponent.util;

public class TimeUtil {
    public static String secondToTimeString(int second, boolean useDefaultText) {
        if(useDefaultText && second == 0) {
            return "정보없음";
        }
        return secondToTimeString(second);
    }
    public static String secondToTimeString(int second) {
        int h = second / 3600;
        int m = (second % 3600) / 60;
        int s = second % 60;

        if (h > 0) {
            // Hours are folded into minutes, so 3725 s gives 62 minutes 5 seconds.
            m += (h * 60);
        }

        if (m > 0) {
            if (s > 0) {
                return m + "분 " + s + "초";
            } else {
                return m + "분";
            }
        } else {
            return (s == 0) ? "곧 도착" : s + "초";
        }
    }
    public static String secondToTimeStringV2(int second) {
        int h = second / 3600;
        int m = (second % 3600) / 60;
        int s = second % 60;

        // Anything under a minute, such as 45 s, is shown as the arrival-soon phrase here, unlike
        // in secondToTimeString.
        if(second < 60) {
            return "곧 도착";
        }

        if (h > 0) {
            m += (h * 60);
        }

        if (m > 0) {
            if (s > 0) {
                return m + "분 " + s + "초";
            } else {
                return m + "분";
            }
        } else {
            return (s == 0) ? "곧 도착" : s + "초";
        }
    }
}
