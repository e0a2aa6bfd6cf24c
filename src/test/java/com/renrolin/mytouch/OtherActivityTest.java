/*
 * Robolectric tests of the mini-game screen, where the extra otherSelected picks coin, dice or
 * dollar. The helpers click start, check that the start button hides during play and is back and
 * clickable after four seconds, and detect the ad loader dialog by its type. The tests fix the ad
 * rhythm: every second start, counted across games, shows the loader before the game runs, and a
 * purchase made while the screen is stopped removes it.
 */
package com.renrolin.mytouch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import com.robinhood.ticker.TickerView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import java.util.Arrays;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OtherActivityTest extends AppTest {

    static Intent game(String name) {
        return new Intent().putExtra("otherSelected", name);
    }

    static View button(Activity a) {
        return a.findViewById(R.id.startTextOR);
    }

    static boolean adLoaderShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is checked, and it counts only while it is both a loader and
        // showing.
        return d instanceof loader && d.isShowing();
    }

    // Clicks start, checks the button hides while the game plays, and that it comes back when done
    static void play(Activity a) {
        button(a).performClick();
        // play expects a start without the loader, so it is only called where the loader is not
        // due.
        assertFalse(adLoaderShowing());
        assertEquals(View.GONE, button(a).getVisibility());
        // Four seconds cover the whole game before the button is expected back.
        idle(4000);
        assertBack(a);
    }

    static void assertBack(Activity a) {
        assertEquals(View.VISIBLE, button(a).getVisibility());
        assertTrue(button(a).isClickable());
    }

    static void assertLandsOn(Activity a, int view, Integer... faces) {
        ImageView image = a.findViewById(view);
        Drawable before = image.getDrawable();
        play(a);
        // The image must be replaced, and the new face is identified by the drawable resource it
        // was created from.
        assertNotSame(before, image.getDrawable());
        assertTrue(Arrays.asList(faces).contains(shadowOf(image.getDrawable()).getCreatedFromResId()));
    }

    @Test
    public void coinTossLandsOnHeadsOrTails() {
        assertLandsOn(start(OtherActivity.class, game("coin")), R.id.coinOR, R.drawable.coin_2x, R.drawable.coin_3x);
    }

    @Test
    public void diceRollShowsAFace() {
        assertLandsOn(start(OtherActivity.class, game("dice")), R.id.diceOR,
                R.drawable.d1, R.drawable.d2, R.drawable.d3, R.drawable.d4, R.drawable.d5, R.drawable.d6);
    }

    @Test
    public void oddEvenSpinsAndEverySecondStartShowsTheAdFirst() {
        OtherActivity a = start(OtherActivity.class, game("dollar"));
        TickerView top = a.findViewById(R.id.tickerViewTop), bottom = a.findViewById(R.id.tickerViewBottom);
        play(a);
        String first = top.getText();
        // Eight digits with no leading zero, and the same number on both tickers.
        assertTrue(first.matches("[1-9][0-9]{7}"));
        assertEquals(first, bottom.getText());
        // On the second start the loader comes first and the number stays until the loader closes.
        // After four seconds a new number shows, and the third start plays without the loader.
        button(a).performClick();
        assertTrue(adLoaderShowing());
        assertEquals(first, top.getText());
        idle(4000);
        assertFalse(adLoaderShowing());
        assertNotEquals(first, top.getText());
        assertTrue(top.getText().matches("[1-9][0-9]{7}"));
        assertEquals(top.getText(), bottom.getText());
        assertBack(a);
        play(a);
    }

    @Test
    public void startCountCarriesOverToTheNextGame() {
        // The coin game uses the first start, so the dice game's first click is the second start
        // overall and gets the loader.
        play(start(OtherActivity.class, game("coin")));
        button(start(OtherActivity.class, game("dice"))).performClick();
        assertTrue(adLoaderShowing());
    }

    @Test
    public void purchaseFromTheCrownEndsTheAds() {
        ActivityController<OtherActivity> screen = Robolectric.buildActivity(OtherActivity.class, game("dice")).setup();
        OtherActivity a = screen.get();
        play(a);
        a.findViewById(R.id.primeOR).performClick();
        assertEquals(PurchaseScreen.class.getName(), nextClass(a));
        // The screen is stopped while the purchase happens and restarted afterwards, so the check
        // that hides the crown must run on the way back.
        screen.pause().stop();
        buyLifetime();
        screen.restart().start().resume();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.primeOR).getVisibility());
        play(a);
    }
}
