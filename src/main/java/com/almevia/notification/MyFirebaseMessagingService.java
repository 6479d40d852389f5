/*
 * Turns incoming Firebase data messages into system notifications and saves refreshed tokens.
 * onMessageReceived reads "title" and "body" from the data map and passes them to
 * sendNotification. sendNotification builds a notification whose tap fires an implicit intent with
 * a custom action and the package name as category. Icons are found by resource name at runtime
 * through getResourceId, and a static counter gives each notification its own id. onNewToken saves
 * the new token under FcmManager's preference key and clears FcmManager's static cache so the next
 * read picks it up.
 */
package com.almevia.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingService";

    /**
     * Post-incremented on each notify, giving ids 0, 1, 2 and so on, so notifications do not
     * replace one another; it starts again at 0 in a new process.
     */
    private static int sNotifyId = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String strMsgFrom = remoteMessage.getFrom();
        Map<String, String> data = remoteMessage.getData();

        Log.d("FirebaseMessaging", strMsgFrom);
        // Only the data payload is read; a missing key gives a null title or body.
        sendNotification(data.get("title"), data.get("body"));
    }

    /**
     * Looks up a resource by name and type in this app's own package, for example ("icon",
     * "mipmap"). Returns 0 when the name is unknown or the lookup throws, and callers treat 0 as
     * absent.
     */
    public int getResourceId(String name, String deftype) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        String packageName = getPackageName();
        int resId = 0;
        try {
            Resources res = packageManager.getResourcesForApplication(packageName);
            resId = res.getIdentifier(name, deftype, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    private void sendNotification(String title, String body) {
        int icon = 0;

        String CHANNEL_ID = "channel_1";

        // The action together with the package-name category selects which activity opens when the
        // notification is tapped.
        Intent intent = new Intent();
        intent.setAction("com.almevia.fcm");
        intent.addCategory(getPackageName());
        // 创建一个PendingIntent对象
        PendingIntent pIntent = PendingIntent.getActivity(this,0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultsSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        try {
            // 创建一个Notification
            NotificationCompat.Builder notify = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)    //设置点击后取消Notification
                    .setSound(defaultsSoundUri)
                    .setContentIntent(pIntent);    //设置PendingIntent
            // A small icon is set only if a drawable named icon_small exists.
            icon = getResourceId("icon_small", "drawable");
            if (icon != 0) {
                notify.setSmallIcon(icon);
            }
            // Large-icon fallback order is mipmap icon, mipmap ic_launcher, drawable icon,
            // drawable ic_launcher; the first nonzero id wins.
            icon = getResourceId("icon", "mipmap");
            if (icon == 0) {
                icon = getResourceId("ic_launcher", "mipmap");
                if (icon == 0) {
                    icon = getResourceId("icon", "drawable");
                    if (icon == 0) {
                        icon = getResourceId("ic_launcher", "drawable");
                    }
                }
            }
            if (icon != 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), icon);
                notify.setLargeIcon(bitmap);
            } else {
                Log.e("FirebaseMessaging", "cann't get icon id");
            }

            // 获取NotificationManager实例
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Channels exist only from Android 8.0 (API 26). Registering the same channel id on
            // every message does not create duplicate channels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "game", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
                notify.setChannelId(CHANNEL_ID);
            }

            // 通过通知管理器发送通知
            notificationManager.notify(sNotifyId++, notify.build());
        } catch (Exception e){
            // Any exception while building or posting is only printed, so that message produces no
            // notification.
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.w("MessagingService", "Refreshed token: " + token);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putString(FcmManager.KEY_NOTIFICATION_DEVICE_ID, token).apply();
        // Clearing the cache makes FcmManager.getNotificationDeviceId re-read the stored token.
        // The field is static, so this works even if no FcmManager exists yet.
        FcmManager.sNotificationDeviceId = "";
    }
}
