// Stand-in for the tomergoldst tooltips library (not served here): shows a plain TextView below the anchor.
package com.tomergoldst.tooltips;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class ToolTipsManager {
    private final List<View> shown = new ArrayList<>();

    public View show(ToolTip tip) {
        TextView view = new TextView(tip.context);
        view.setText(tip.text);
        view.setBackgroundColor(tip.backgroundColor);
        view.setGravity(tip.gravity);
        view.setElevation(tip.elevation);
        int[] rootAt = new int[2], anchorAt = new int[2];
        tip.root.getLocationInWindow(rootAt);
        tip.anchor.getLocationInWindow(anchorAt);
        view.setX(anchorAt[0] - rootAt[0]);
        view.setY(anchorAt[1] - rootAt[1] + tip.anchor.getHeight());
        tip.root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shown.add(view);
        return view;
    }

    public void dismissAll() {
        for (View view : shown) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        }
        shown.clear();
    }
}
