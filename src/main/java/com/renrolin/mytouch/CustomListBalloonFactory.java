/*
 * Builds the popup that shows the list layout in a white box with rounded corners and a top arrow
 * aligned to its anchor. Balloon calls create, and the lifecycle owner ties the popup's dismissal
 * to that screen, while a touch outside also closes it.
 */
package com.renrolin.mytouch;

import android.content.Context;
import android.graphics.Color;

import androidx.lifecycle.LifecycleOwner;

import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;

// The mode list (single, group, ordered) that SingleActivity opens under its arrow
public class CustomListBalloonFactory extends Balloon.Factory {

    @Override
    public Balloon create(Context context, LifecycleOwner lifecycle) {
        return new Balloon.Builder(context)
                .setLayout(R.layout.layout_list_balloon)
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setCornerRadius(8f)
                .setBackgroundColor(Color.WHITE)
                .setDismissWhenTouchOutside(true)
                .setLifecycleOwner(lifecycle)
                .build();
    }
}
