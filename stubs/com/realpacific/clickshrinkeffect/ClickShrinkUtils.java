// Stand-in for the ClickShrinkEffect library (not served here): a view shrinks slightly while pressed.
package com.realpacific.clickshrinkeffect;

import android.view.MotionEvent;
import android.view.View;

public final class ClickShrinkUtils {
    private ClickShrinkUtils() {}

    public static void applyClickShrink(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                // A view that isn't clickable gets no ACTION_UP after DOWN, so it must not shrink.
                float scale = action == MotionEvent.ACTION_DOWN && v.isClickable() ? 0.95f : 1f;
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.setScaleX(scale);
                    v.setScaleY(scale);
                }
                return false; // let the view's own click handling run
            }
        });
    }
}
