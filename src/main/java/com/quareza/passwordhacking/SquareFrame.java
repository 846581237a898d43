package com.quareza.passwordhacking;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame of the keyboard's reveal button (showHideNumber). Its height always equals its width.
 */
public class SquareFrame extends FrameLayout {

    public SquareFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both sides, so the frame stays square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
