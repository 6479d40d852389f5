// Stand-in for the JediData analytics SDK (its servers can't be reached from here): records each
// event it is given, with its fields, to the log.
package com.almevia.jedidata;

import android.content.Context;
import android.util.Log;

public class JediData {

    private static final String TAG = "JediData";

    private static void record(String event, String fields) {
        Log.i(TAG, event + " " + fields);
    }

    public static void init(Context context, String appId, String platName, boolean debug) {
        record("init", "appId=" + appId + " platform=" + platName + " debug=" + debug);
    }

    public static void setPushId(String pushId) {
        record("pushId", "pushId=" + pushId);
    }

    public static void setDeviceADID(String adId) {
        record("deviceADID", "adId=" + adId);
    }

    public static void JediDataPlatformLogin(String userId) {
        record("login", "userId=" + userId);
    }

    public static void JediDataCreateRole(String userId, String serverId, String roleId, String level) {
        record("createRole", "userId=" + userId + " serverId=" + serverId + " roleId=" + roleId + " level=" + level);
    }

    public static void JediDataEnterGame(String userId, String serverId, String roleId, String level,
                                         String roleName, String balance) {
        record("enterGame", "userId=" + userId + " serverId=" + serverId + " roleId=" + roleId + " level=" + level
                + " roleName=" + roleName + " balance=" + balance);
    }

    public static void JediDataUpdateLevel(String userId, String serverId, String roleId, String level) {
        record("updateLevel", "userId=" + userId + " serverId=" + serverId + " roleId=" + roleId + " level=" + level);
    }
}
