/*
 * Formats and parses dates, creating a new SimpleDateFormat on each call. Every method uses the
 * default locale and time zone, except the file-name stamp, which fixes the Korean locale.
 */
package com.valdelio.buscomponent.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * Java Date를 string으로 type convert (Default format> yyyy.MM.dd)
     * @param sdate
     * @return
     */
    public static String DateToString(Date sdate) {
        return DateToString(sdate, "yyyy.MM.dd");
    }

    /**
     * Java Date를 string으로 type convert
     * @param sdate
     * @param format
     * @return
     */
    public static String DateToString(Date sdate, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(sdate);
    }

    public static Date StringToDate(String dateString, String format)
            throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        // Throws ParseException when the start of the text does not match the pattern.
        return dateFormat.parse(dateString);
    }

    public static String currentLogTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        return formatter.format(Calendar.getInstance().getTime());
    }

    public static String currentTimeForSaveFile() {
        // Produces eight date digits, a dash and six time digits. The names sort in time order and
        // contain no slashes or colons.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.KOREA);
        return formatter.format(Calendar.getInstance().getTime());
    }
}
