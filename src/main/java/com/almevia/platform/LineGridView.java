/*
 * GridView that draws grey divider lines between its cells after the children are drawn. It
 * measures itself with an almost unbounded height, so it reports the full height of all rows.
 */
package com.almevia.platform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class LineGridView extends GridView{
    public LineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineGridView(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View firstChild = getChildAt(0);
        if (firstChild == null || firstChild.getWidth() == 0)
            return;
        // For example, a 300 px grid with 100 px cells gives 3 columns.
        int columns = getWidth() / firstChild.getWidth();//计算每行的个数
        int childCount = getChildCount();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF999999);
        for (int i = 0; i < childCount; i ++) {
            View cellView = getChildAt(i);
            // Skips the right edge of the last column: with 3 columns, indices 2, 5 and 8 get no
            // right line.
            if ((i + 1) % columns != 0)
              canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(),cellView.getBottom(), paint);//右边这条线
            // Skips the bottom line on the last row: with 7 children and 3 columns the last row is
            // 6/3 = 2, so only index 6 goes without one.
            if ((i / columns) != ((childCount - 1) / columns))
              canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(),cellView.getBottom(), paint);//底下这条线
            
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The size is shifted right by two because the top two bits of a MeasureSpec carry the mode;
      // AT_MOST lets the grid take as much height as its rows need.
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
