/*
 * Forwards game analytics events to JediData from one shared instance. init reads the app id from
 * the plat.properties asset and initialises JediData with it. enterGame remembers the last server,
 * role and level, so repeat calls log only a new entry or a rise in level.
 */
package com.almevia;

import android.app.Activity;

import com.almevia.jedidata.JediData;

import java.io.IOException;
import java.util.Properties;

public class JediDataHelper {
    private static JediDataHelper sInstance = new JediDataHelper();

    private Activity mActivity;

    private String mAppId = "HW-p21";

    private boolean mUserEntered=false;
    private String mServerId=null;
    private String mRoleId=null;
    private int mLevel;

    private String mDeviceId =null;



    public static JediDataHelper getsInstance(){
        return sInstance;
    }


    public void init(Activity act, String platName){
        mActivity = act;

        //from plat.properties   appId key param
        initPlatform();
        JediData.init(mActivity, mAppId, platName,true);


    }

    public void initPlatform(){
        Properties properties = new Properties();
        try {
            properties.load(mActivity.getAssets().open("plat.properties"));
            mAppId = properties.getProperty("appid");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing asset, a read error, or an absent or empty appid key all fall back to the
        // default id.
        if(mAppId == null || mAppId.isEmpty()){
            mAppId = "HW-p21";
        }
    }

    public String getDeviceId(){
        return mDeviceId;
    }

    public void setPushId(String pushId){
        JediData.setPushId(pushId);
    }

    public void PlatformLoginSuccess(String userId){
        JediData.JediDataPlatformLogin(userId);
    }

    public void createRole(String userId, String serverId, String roleId, int level){
        JediData.JediDataCreateRole(userId, serverId, roleId, String.valueOf(level));
    }

    /**
     * The first call, and any change of server or role, logs an entry and resets the remembered
     * level. Otherwise only a higher level logs an update: after entering at 5, calls with 5 or 4
     * do nothing and a call with 7 logs roleUpdate at 7. The !mUserEntered test comes first, so
     * the null mServerId and mRoleId are never dereferenced on the first call.
     */
    public void enterGame(String userId, String serverId, String roleId, int level,
                          String roleName, String balance){
        //if userNotEntered, or roleChanged, then log it,
        if( (!mUserEntered) ||
                (!mServerId.equals(serverId)) ||
                (!mRoleId.equals(roleId)) ){
            JediData.JediDataEnterGame(userId, serverId, roleId, String.valueOf(level),
            roleName, balance);
            mUserEntered = true;
            mServerId = serverId;
            mRoleId = roleId;
            mLevel = level;
        }else{
            if(level > mLevel){
                mLevel = level;
                roleUpdate(userId, serverId, roleId, level);
            }
        }

    }

    public void setDeviceADID(String deviceId) {
        JediData.setDeviceADID(deviceId);
    }


    public void roleUpdate(String userId, String serverId, String roleId, int level){
        JediData.JediDataUpdateLevel(userId, serverId, roleId, String.valueOf(level));
    }

}
