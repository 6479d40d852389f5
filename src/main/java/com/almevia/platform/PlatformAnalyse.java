/*
 * Analytics hooks that JediPlatform calls at init, login and game entry; every body is empty, so
 * the calls do nothing.
 */
package com.almevia.platform;

public class PlatformAnalyse {

    public static void deviceActivate() {
    }

    public static void deviceRegist() {
    }

    public static void enterGame(String roleId, String serverId) {

    }

    public static void paySuccess(String value, String orderId) {
    }
}
