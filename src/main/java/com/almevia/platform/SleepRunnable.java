/*
 * When run, it waits 3000 ms and then sends an empty message with what 0 to the handler passed in;
 * an interrupt during the wait ends it without sending.
 */
package com.almevia.platform;

import android.os.Handler;

/**
 * Sleeps, then wakes FloatView's handler with an empty message.
 */
class SleepRunnable implements Runnable {

    private static final long SLEEP_MILLIS = 3000;

    private Handler mHandler;

    public SleepRunnable(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(SLEEP_MILLIS);
        } catch (InterruptedException e) {
            return;
        }
        mHandler.sendEmptyMessage(0);
    }
}
