/*
 * Static helpers for the platform SDK: toasts, device identifiers, manifest meta-data, the app
 * name, a foreground check, opening links and MD5-based ids. Several methods read the static
 * JediPlatform.sActivity rather than a passed context, so that activity must be set before they
 * run. getDeviceId delegates to getDeviceUUID. The public meta-data readers share one private
 * lookup that takes a fallback value. referToUrl and getUniqueId build on private helpers for the
 * query suffix and the hex MD5.
 */
package com.almevia.platform;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 平台帮助类，集合一些common的功能
 */
public class PlatformHelper {

    /**
     * 使用Toast显示信息。
     *
     * @param context 活动Activity的Context
     * @param msg     Toast的信息
     */
    public static void showToast(final Context context, final String msg) {
        // Posting to the UI thread of JediPlatform.sActivity lets callers on any thread show the
        // toast; the passed context is only used to build it.
        JediPlatform.sActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取设备ID，JD平台使用UUID的规则获取设备ID。
     *
     * @return JD平台设备ID
     */
    public static String getDeviceId() {
        // Same value as getDeviceUUID, including null when that fails.
        return getDeviceUUID();
    }

    /**
     * 获取移动设备国际识别码。
     *
     * @return 移动设备国际识别码IMEI
     */
    public static String getImei() {
        TelephonyManager tm = (TelephonyManager) JediPlatform.sActivity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * 获取设备的UUID，由IMEI、SIM卡序列号及Android设备ID的Hash值组合生成。
     *
     * @return UUID结果，出错时返回null
     */
    public static String getDeviceUUID() {
        try {
            TelephonyManager tm = (TelephonyManager) JediPlatform.sActivity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            final String tmDevice, tmSerial, androidId;
            // Prefixing with an empty string turns a null result into the text "null", so the
            // hashCode calls below never see null.
            tmDevice = "" + tm.getDeviceId();  // 获取设备ID，IMEI
            tmSerial = "" + tm.getSimSerialNumber(); //获取SIM卡的序列号
            androidId = "" + android.provider.Settings.Secure.getString(JediPlatform.sActivity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);//获取Android设备ID
            // Shifts the IMEI hash into the upper 32 bits of the long and ORs in the SIM serial
            // hash as the lower 32 bits.
            long hash = ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL);//生成一个长度固定的Hash值
            // In the hash above, masking keeps the serial hash's sign bits out of the upper half:
            // device hash 1 and serial hash -1 give 0x00000001ffffffff, whereas unmasked -1 would
            // sign-extend to all ones. The ANDROID_ID hash, widened to long, becomes the UUID's
            // most significant half.
            UUID deviceUuid = new UUID(androidId.hashCode(), hash);
            return deviceUuid.toString();
        } catch (Exception ex) {
            // Any exception, such as a null sActivity or a refused telephony permission, yields
            // null instead of propagating.
            return null;
        }

    }

    /**
     * 获取EditText控件的文本信息。
     *
     * @param context  活动Activity的Context
     * @param viewName EditText控件名称
     * @return EditText控件的文本信息
     */
    public static String getEditText(Context context, String viewName) {
        // The view is found by resource name in the context's package, so the context must be an
        // Activity showing a layout with that id.
        EditText editText = (EditText) ResourcesManager.getView(context, viewName);
        return editText.getText().toString();
    }


    /**
     * 获取AndroidMainefest.xml中配置的应用参数。
     *
     * @param context
     * @param key
     * @return
     */
    public static String getMetaData(Context context, String key) {
        // Uses the text "default" as the fallback, so this never returns null.
        return getMetaData(context, key, "default");
    }


    public static String getPlatform(Context context) {
        return getMetaData(context, "JEDI_PLATFORM", "luobo");
    }

    public static String getChannel(Context context) {
        return getMetaData(context, "JEDI_CHANNEL", "default");
    }

    private static String getMetaData(Context context, String key, String fallback) {
        // Returned when the key is absent or empty, when there is no meta-data, and also when the
        // package lookup fails.
        String data = fallback;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A manifest without any meta-data gives null here, which the check below turns into
            // the fallback; getString also gives null for a key stored as a non-string value.
            data = applicationInfo.metaData == null ? null : applicationInfo.metaData.getString(key);
            if (data == null || data.isEmpty()) {
                data = fallback;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 从手机中获取语言信息。
     *
     * @return 语言信息
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取应用名称
     * @param context
     * @return
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo;
        PackageManager packageManager = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return packageManager.getApplicationLabel(applicationInfo).toString();
    }

    /**
     * 判断程序是否在后台运行
     * @param context
     * @return
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single top task is examined; an empty list counts as foreground and returns
        // false.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            // True only when the top activity belongs to a different package than this app.
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 打开附带平台参数的链接
     * @param activity
     * @param url
     */
    public static void referToUrl(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The suffix begins with "?", so it becomes the whole query string appended to url.
        String requestUrl = url + getCommonParams();
        intent.setData(Uri.parse(requestUrl));
        activity.startActivity(intent);
    }

    /**
     * 获取链接的common参数
     * @return
     */
    private static String getCommonParams() {
        // App id and key come from the JediPlatform singleton, and user id and token from its
        // mUserInfo, so a user must be set first.
        return String.format("?app_id=%s&app_key=%s&uid=%s&token=%s", JediPlatform.getInstance().getAppId(),
                JediPlatform.getInstance().getAppKey(), JediPlatform.getInstance().mUserInfo.getUserId(), JediPlatform.getInstance().mUserInfo.getUserToken());
    }

    /**
     * 获取设备唯一标识
     * @param context
     * @return
     */
    public static String getUniqueId(Context context) {
        String androidID = Settings.Secure
                .getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
        // If either part is null, Java string concatenation writes it as the text "null".
        String id = androidID + Build.SERIAL;
        try {
            // Returns 32 lowercase hex characters; if MD5 is unavailable, the raw concatenation is
            // returned instead.
            return toMD5(id);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return id;
        }
    }

    private static String toMD5(String text) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");

        byte[] result = digest.digest(text.getBytes());
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < result.length; i++) {
            // Masking with 0xFF stops negative bytes sign-extending: byte -1 gives "ff" rather
            // than "ffffffff".
            String oneByte = Integer.toHexString(result[i] & 0xFF);
            // Single-digit values get a leading zero, e.g. 0x0a gives "a", then "0a", keeping two
            // characters per byte.
            if (oneByte.length() < 2) {
                sb.append(0);
            }
            sb.append(oneByte);
        }
        return sb.toString();
    }


}
