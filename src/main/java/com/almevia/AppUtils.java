package com.almevia;

import android.os.Build;

import java.util.UUID;

public class AppUtils {

    /**
     * A pseudo-unique device id made from the build fields, so it needs no permission and stays
     * the same across installs on one device model and build.
     */
    public static String getUniquePseudoID() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.DISPLAY + Build.HOST
                + Build.ID + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.TAGS
                + Build.TYPE + Build.USER;
        return UUID.nameUUIDFromBytes(device.getBytes()).toString();
    }
}
