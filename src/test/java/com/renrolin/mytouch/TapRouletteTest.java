/*
 * Robolectric tests of the mode-picker screen. Each mode text starts SingleActivity with the mode
 * as the tapSelected extra, saves it under the tap preference, and marks itself selected while
 * unmarking the others. The start text repeats the current choice. Every second single start waits
 * behind an ad loader dialog. Info icons add one tooltip at a time to the screen's parent layout,
 * and a tap on that layout removes it.
 */
package com.renrolin.mytouch;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TapRouletteTest extends AppTest {

    /**
     * Takes the next started intent and checks that both its extra and the saved preference hold
     * the mode.
     */
    private static void assertStartsGame(TapRoulette screen, String mode) {
        Intent intent = next(screen);
        assertEquals(SingleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mode, intent.getStringExtra("tapSelected"));
        assertEquals(mode, PreferenceManager.getString("tap", ""));
    }

    @Test
    public void modesMarkTheChoiceAndStartTheGame() {
        TapRoulette screen = start(TapRoulette.class);
        screen.findViewById(R.id.groupTextTap).performClick();
        assertStartsGame(screen, "group");
        assertTrue(screen.findViewById(R.id.groupTextTap).isSelected());
        // Start reuses the current choice, still group.
        screen.findViewById(R.id.startTxtTap).performClick();
        assertStartsGame(screen, "group");
        screen.findViewById(R.id.orderedTextTap).performClick();
        assertStartsGame(screen, "ordered");
        assertTrue(screen.findViewById(R.id.orderedTextTap).isSelected());
        assertFalse(screen.findViewById(R.id.groupTextTap).isSelected());
        screen.findViewById(R.id.singleTextTap).performClick();
        assertStartsGame(screen, "single");
        assertTrue(screen.findViewById(R.id.singleTextTap).isSelected());
    }

    @Test
    public void everySecondSingleStartGoesThroughTheAdLoader() {
        TapRoulette screen = start(TapRoulette.class);
        screen.findViewById(R.id.singleTextTap).performClick();
        assertStartsGame(screen, "single");
        assertNull(ShadowDialog.getLatestDialog());

        screen.findViewById(R.id.singleTextTap).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof loader);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // While the loader shows, nothing has been started; after idling it closes and the game
        // starts with the same mode.
        assertNull(next(screen));
        idle(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertStartsGame(screen, "single");
    }

    @Test
    public void infoIconsShowTooltipsThatATapElsewhereHides() {
        TapRoulette screen = start(TapRoulette.class);
        ViewGroup parent = screen.findViewById(R.id.tapRouletteParent);
        int views = parent.getChildCount();
        screen.findViewById(R.id.groupInfo).performClick();
        assertEquals(views + 1, parent.getChildCount());
        TextView tip = (TextView) parent.getChildAt(views);
        assertEquals(screen.getString(R.string.groupInfo), tip.getText().toString());
        screen.findViewById(R.id.orderedInfo).performClick();
        // Opening a second tip replaces the first, so the count stays one above the original.
        assertEquals(views + 1, parent.getChildCount());
        parent.performClick();
        assertEquals(views, parent.getChildCount());
    }
}
