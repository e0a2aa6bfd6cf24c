// Stand-in for the tomergoldst tooltips library (not served here): what a tooltip shows and where.
package com.tomergoldst.tooltips;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class ToolTip {
    final Context context;
    final View anchor;
    final ViewGroup root;
    final String text;
    final int backgroundColor, gravity;
    final float elevation;

    private ToolTip(Builder b) {
        context = b.context; anchor = b.anchor; root = b.root; text = b.text;
        backgroundColor = b.backgroundColor; gravity = b.gravity; elevation = b.elevation;
    }

    public static class Builder {
        private final Context context;
        private final View anchor;
        private final ViewGroup root;
        private final String text;
        private int backgroundColor = Color.GRAY, gravity;
        private float elevation;

        // position is ignored: the tooltip always goes below the anchor.
        public Builder(Context context, View anchor, ViewGroup root, String text, int position) {
            this.context = context; this.anchor = anchor; this.root = root; this.text = text;
        }

        public Builder setBackgroundColor(int color) { backgroundColor = color; return this; }
        public Builder setGravity(int gravity) { this.gravity = gravity; return this; }
        public Builder setElevation(float elevation) { this.elevation = elevation; return this; }
        public ToolTip build() { return new ToolTip(this); }
    }
}
