/*
 * Reports whether the app's notifications, and its individual channels, are allowed. It also opens
 * the system page where the user can change these settings.
 */
package com.valdelio.buscomponent.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class NotificationUtil {

    /**
     * 안드로이드 앱 설정의 모든 알림 설정 상태 확인 메서드
     */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing notification service is treated as disabled.
        if (notificationManager == null) return false;
        return notificationManager.areNotificationsEnabled();
    }

    /**
     * 특정 채널이 활성화되어 있는지 확인하는 메서드
     */
    public static boolean isChannelEnabled(Context context, String channelId) {
        // Starts as enabled. Only a channel that exists with importance IMPORTANCE_NONE makes it
        // false, so an unknown channel id or a missing service reports true.
        boolean isChannelEnabled = true;
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {

            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);

            if (notificationChannel != null && notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE)
                isChannelEnabled = false; // 채널 비활성화 확인

        }
        return isChannelEnabled;
    }


    /**
     * 설정 화면으로 바로 이동하도록 시스템 설정 Intent를 실행
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The package extra tells the settings screen which app's notification page to show.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }

}
