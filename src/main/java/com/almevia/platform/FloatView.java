/*
 * Draggable floating icon placed through WindowManager that toggles an attached menu view. On
 * touch-down, onTouchEvent records the touch offset, and it moves the window as the finger moves.
 * On release, movement under 20 px on both axes counts as a tap, and the icon then snaps to the
 * left or right screen edge. A tap calls showMenu, which, when a menu view is set, flips its
 * visibility and places it beside the icon on the side facing the screen centre. Icon and menu are
 * laid out with the same static windowManagerParams object.
 */
package com.almevia.platform;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class FloatView extends ImageView {

    /**
     * Shared by both updateViewLayout calls, so setting x/y for the menu also changes the params
     * later used for the icon.
     */
    public static WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();
    private float x;
    private float y;
    private WindowManager windowManager = (WindowManager) getContext()
            .getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    private PopupWindow pop;
    private float mStartX;
    private float mStartY;
    private float mTouchX;
    private Thread mSleepThread;
    private float mTouchY;
    private View mMenuView = null;
    private View.OnClickListener mClickListener;
    private int mWindowWidthHalf;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    public FloatView(Context context) {
        super(context);
        this.setBackgroundResource(ResourcesManager.getDrawableId(context, "jd_float_icon"));
        mClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showMenu();
            }
        };
        // Half the display width at construction, the threshold for edge snapping; for example,
        // 1080 px gives 540.
        mWindowWidthHalf = windowManager.getDefaultDisplay().getWidth() / 2;
    }

    private void startSleepHandler() {
        if (mSleepThread == null) {
            mSleepThread = new Thread(new SleepRunnable(handler));
            mSleepThread.start();
        } else {
            mSleepThread.start();
        }
    }

    private void showMenu() {
        if (mMenuView == null) {
            return;
        }
        if (mMenuView.getVisibility() == View.INVISIBLE) {
            mMenuView.setVisibility(View.VISIBLE);
            updateMenuPosition();
        } else {
            mMenuView.setVisibility(View.INVISIBLE);
        }
    }

    private void onNotExist() {
        PlatformHelper.showToast(getContext(), "暂未开放，敬请期待");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取相对于手机屏幕左上角的x和y
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        x = event.getRawX();
        // Raw screen coordinates, with y moved up by the status bar height taken from the top of
        // the visible frame.
        y = event.getRawY() - statusBarHeight;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取相对于View的x和y
                mTouchX = event.getX();
                mTouchY = event.getY();
                mStartX = x;
                mStartY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                // The menu hides only once the drag passes 20 px on both axes, so a purely
                // horizontal drag leaves it showing.
                if (mMenuView != null && Math.abs(x - mStartX) > 20 && Math.abs(y - mStartY) > 20) {
                    mMenuView.setVisibility(View.INVISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Down at (300,400) and up at (310,415) give offsets 10 and 15, both under 20, so
                // this counts as a click; the edge snap still runs afterwards.
                if (Math.abs(x - mStartX) < 20 && Math.abs(y - mStartY) < 20) {
                    if (mClickListener != null) {
                        mClickListener.onClick(this);
                    }
                }
                checkDirection();
                updateViewPosition();
                break;
        }
        return true;
    }

    private void checkDirection() {
        // Left of the middle snaps to 0, otherwise to twice the half width, e.g. 1080;
        // updateViewPosition then subtracts mTouchX.
        if (x < mWindowWidthHalf) {
            x = 0;
        } else {
            x = mWindowWidthHalf * 2;
        }
    }

    private void updateViewPosition() {
        // Subtracting the touch offset keeps the grabbed point under the finger instead of moving
        // the icon's corner to it.
        windowManagerParams.x = (int) (x - mTouchX);
        windowManagerParams.y = (int) (y - mTouchY);
        windowManager.updateViewLayout(this, windowManagerParams);
    }

    private void updateMenuPosition() {
        // On the left half the menu sits right of the icon, so the icon width is added; on the
        // right half it sits left, so the menu width is subtracted.
        if (x < mWindowWidthHalf) {
            windowManagerParams.x = (int) (x - mTouchX) + getWidth();
        } else {
            windowManagerParams.x = (int) (x - mTouchX) - mMenuView.getWidth();
        }
        windowManagerParams.y = (int) (y - mTouchY);
        windowManager.updateViewLayout(mMenuView, windowManagerParams);
    }

}
