/*
 * Writes debug messages to Logcat under one fixed tag, gated by a static flag that setDebug
 * changes for all callers.
 */
package com.almevia.platform;

import android.util.Log;

/**
 * 装载Log打印信息的模块。
 */
public class PlatformLogger {

    /**
     * 日志信息中能够确定Log打印来源于平台模块的唯一标识
     */
    private static final String TAG_JEDI_PLATFORM = "jedi_platform_sdk";

    /**
     * Starts true, so messages are logged until setDebug(false) is called.
     */
    private static boolean sIsDebugMode = true;

    /**
     * 设置是否启用调试模式。
     * @param isDebugMode 是否启用调试模式
     */
    public static void setDebug(boolean isDebugMode) {
        sIsDebugMode = isDebugMode;
    }

    /**
     * 产生调试的日志输出。
     *
     * @param message 输出的信息
     */
    public static void doLogger(String message) {
        if (sIsDebugMode) {
            Log.d(TAG_JEDI_PLATFORM, message);
        }
    }

}
