/*
 * Static helpers for app-level Android details: the store link, the database folder, connectivity,
 * custom toasts built from the toast_alarm layout, manifest meta-data reads, version lookups, a
 * stored install identifier and recursive font assignment. The region and test-mode helpers all go
 * through getMetaData and then Convert. getUuid keeps its identifier in PreferencesUtil's default
 * preferences, so it survives restarts.
 */
package com.valdelio.buscomponent.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.ShareData;
import com.valdelio.buscomponent.database.VersionDB;

import java.lang.reflect.Method;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class AppUtil {
    /**
     * Android Market 이름을 원하는 형식으로 변경
     * @param context
     * @return Android Market Url
     */
    public static String getMarketUrl(Context context) {
        // Uses the application context's package name, so any context from this app yields the
        // same link.
        return String.format("market://details?id=%s", context.getApplicationContext().getPackageName());
    }

    /**
     * DB 경로 알아내기
     * @param context
     * @return DB Path
     */
    public static String getDbPath(Context context) {

        String appFilePath = context.getFilesDir().getPath();
        // Drops the last segment of the files dir path, so a path ending in /files becomes its
        // parent folder. The databases folder is then appended with a trailing slash, and callers
        // concatenate file names onto it.
        appFilePath = appFilePath.substring(0, appFilePath.lastIndexOf("/"));
        return appFilePath + "/databases/";
    }

    /**
     * adid 확인하기
     * @deprecated
     * @param context
     * @return
     */
    @Deprecated
    public static String getADID(Context context) {
        return ShareData.getInstance().getADID();
    }

    /**
     * 네트워크 연결 상태 체크
     * @param context
     * @return
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True whenever the system reports any active network; it does not check whether that
        // network is actually connected.
        return manager.getActiveNetworkInfo() != null;
    }

    public static void showAlarmToast(Activity ownerActivity, String message) {
        LayoutInflater inflater = ownerActivity.getLayoutInflater();
        // When the activity layout holds toast_layout_root, inflate attaches the toast view to it
        // and returns that root. When that view is absent, the inflated view itself is returned.
        View layout = inflater.inflate(
                R.layout.toast_alarm,
                ownerActivity.findViewById(R.id.toast_layout_root)
        );

        TextView tv = layout.findViewById(R.id.alarm_message);
        tv.setText(message);

        Toast toast = new Toast(ownerActivity.getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public static void showAlarmToast(Context context, String message) {

        // Inflates without a parent, so this overload works from any context, not only an
        // activity.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(
                R.layout.toast_alarm,
                null
        );

        TextView tv = layout.findViewById(R.id.alarm_message);
        tv.setText(message);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }

    public static void showErrorToast(Context context, String message, int duration) {
        if(context==null) return;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(
                R.layout.toast_alarm,
                null
        );

        TextView tv = layout.findViewById(R.id.alarm_message);
        ImageView iv = layout.findViewById(R.id.alarm_icon);

        // Uses the same layout as the alarm toast but hides the icon. The duration is passed
        // straight to Toast, normally LENGTH_SHORT or LENGTH_LONG.
        if(iv != null)
            iv.setVisibility(View.GONE);
        tv.setText(message);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    public static Object getMetaData(Context context, String key) throws PackageManager.NameNotFoundException {
        // Reads the application's manifest meta-data Bundle; a key that is not present yields
        // null.
        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        return ai.metaData.get(key);
    }

    public static long getRegionId(Context context) throws PackageManager.NameNotFoundException {
        // The value is turned into text and parsed, so a numeric meta-data entry such as 31 gives
        // 31L. Non-numeric text throws NumberFormatException.
        return Convert.toLong(getMetaData(context.getApplicationContext(), "region"));
    }

    public static int getRegion(Context context) throws PackageManager.NameNotFoundException {
        return Convert.toInt(getMetaData(context.getApplicationContext(), "region"));
    }

    public static String getRegionName(Context context) throws PackageManager.NameNotFoundException {
        // String.valueOf turns a missing entry into the text "null" rather than throwing.
        return String.valueOf(getMetaData(context.getApplicationContext(), "region_name"));
    }

    public static boolean isTestMode(Context context) {
        try {
            return Convert.toBoolean(getMetaData(context.getApplicationContext(), "test_mode"));
        } catch (Exception ex) {
            return true;
        }
    }

    /**
     * 현재 App Version 확인하기
     * @return app version code
     * @param context
     */
    public static long getCurrentAppVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            // The PackageInfoFlags overload exists from API 33; older devices use the int-flag
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android API 33부터
                info = pm.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0));
            } else {
                info = pm.getPackageInfo(context.getPackageName(), 0);
            }
            return info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Same package lookup as the version code; returns "Unknown" when the package is not found.
     */
    public static String getCurrentAppVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android API 33부터
                info = pm.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0));
            } else {
                info = pm.getPackageInfo(context.getPackageName(), 0);
            }
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown";
        }
    }

    public static int getCurrentDbVersionCode(Context context) {
        try {
            // Any failure, either opening the version database or parsing its value as an integer,
            // returns -1.
            return Convert.toInt(new VersionDB(Context.MODE_PRIVATE, context).getDbVersion());
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getUuid(Context context) {
        final String UUID_KEY = "uuid";
        String uuid = PreferencesUtil.getPreferenceString(context, UUID_KEY, null);
        // A blank or missing stored value triggers generation, so the identifier is created once
        // and reused afterwards.
        if(StringUtils.isBlank(uuid)) {
            uuid = UUID.randomUUID().toString();
            // Removing the dashes leaves the 32 hex digits of the random UUID.
            uuid = uuid.replace("-", "");
            PreferencesUtil.setPreferenceString(context, UUID_KEY, uuid);
        }
        return uuid;
    }

    public static final void setAppFont(ViewGroup mContainer, Typeface mFont)
    {
        setAppFont(mContainer, mFont, false);
    }

    /**
     * Walks the view tree depth-first; a null container or a null font does nothing.
     */
    public static void setAppFont(ViewGroup mContainer, Typeface mFont, boolean reflection)
    {
        if (mContainer == null || mFont == null) return;

        final int mCount = mContainer.getChildCount();

        // Loop through all of the children.
        for (int i = 0; i < mCount; ++i)
        {
            final View mChild = mContainer.getChildAt(i);
            // TextView is tested before ViewGroup, so Button, EditText and other TextView
            // subclasses get the font directly.
            if (mChild instanceof TextView)
            {
                // Set the font if it is a TextView.
                ((TextView) mChild).setTypeface(mFont);
            }
            else if (mChild instanceof ViewGroup)
            {
                // Recursively attempt another ViewGroup.
                setAppFont((ViewGroup) mChild, mFont, reflection);
            }
            else if(reflection) {
                try {
                    // Only runs when reflection is enabled. Any other view with a public
                    // setTypeface(Typeface) gets the font; views without that method throw, and
                    // the exception is ignored.
                    Method m = mChild.getClass().getMethod("setTypeface", Typeface.class);
                    m.invoke(mChild, mFont);
                } catch (Exception e){
                }
            }
        }
    }
}
