/*
 * A clickable text span whose click does nothing and whose text is drawn in a fixed blue with no
 * underline.
 */
package com.almevia.platform;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class NoLineClickSpan extends ClickableSpan {

    public NoLineClickSpan() {
    }

    @Override
    public void onClick(View widget) {
    	
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#0099ff"));
        ds.setUnderlineText(false);
    }
}
