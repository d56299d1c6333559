/*
 * Text helpers that strip markup and parentheses, check for non-blank text, fill numbered
 * placeholders and parse HTML into styled text.
 */
package com.valdelio.buscomponent.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * HTML 태그 제거
     * @param str
     * @return
     */
    public static String delHtmlTag(String str){
        // Matches a '<', an optional slash, then any run without angle brackets up to '>'. After
        // the trim, "<b>Hi</b> " becomes "Hi".
        String regex = "\\<(\\/?)(\\w+)*([^<>]*)>";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        String result = matcher.replaceAll("");
        result = result.trim();
        return result;
    }

    /**
     * ( ) 제거
     * @param str
     * @return
     */
    public static String delBraket(String str){
        // Removes every '(' and ')' whether or not they pair up; for example, "(A) Stop" becomes
        // "A Stop".
        String regex = "[()]";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        String result = matcher.replaceAll("");
        result = result.trim();
        return result;
    }

    public static boolean isNotEmpty(String str){
        if(str == null || str.length() == 0)
            return false;
        // Whitespace-only text counts as empty.
        return !str.trim().equals("");
    }

    public static String format(String str, Object... args) {
        for(int i = 0; i < args.length; i++) {
            // Replaces {0}, {1} and so on in order, so format("{0} of {1}", 3, 5) gives "3 of 5".
            // Placeholders with no matching argument stay in the text, and a null argument throws.
            String target = "{" + i + "}";
            String value = Convert.toString(args[i]);
            str = str.replace(target, value);
        }
        return str;
    }

    public static Spanned fromHtml(String html){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY is the behaviour that was used for versions below android N
            // we are using this flag to give a consistent behaviour
            return Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }
}
