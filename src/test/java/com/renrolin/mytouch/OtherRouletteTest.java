/*
 * Robolectric tests of the game picker: the highlighted game, the game that each click or start
 * opens, the info tips, the banner and crown by purchase state, and the Chartboost privacy signals
 * on unpaid screens. A highlight is read back as the drawable resource that a view's background
 * was created from, or 0 for none. A tip is any TextView child of the root layout that has no id.
 */
package com.renrolin.mytouch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Privacy.model.CCPA;
import com.chartboost.sdk.Privacy.model.GDPR;
import org.junit.Test;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OtherRouletteTest extends AppTest {
    /**
     * The coin, dice and dollar views, in the order used as indexes by the tests.
     */
    static final int[] GAMES = {R.id.coinOther, R.id.diceOther, R.id.dollarOther};

    static int bg(Activity a, int id) {
        Drawable d = a.findViewById(id).getBackground();
        // 0 stands for no background, so games that are not highlighted compare equal to 0.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    static String game(Activity a) {
        Intent i = next(a);
        // Every pick must start the game screen, and the extra names the game.
        assertEquals(OtherActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("otherSelected");
    }

    static List<String> tips(Activity a) {
        ViewGroup root = a.findViewById(R.id.rouletteParentConstraint);
        List<String> tips = new ArrayList<>();
        for (int k = 0; k < root.getChildCount(); k++)
            if (root.getChildAt(k) instanceof TextView && root.getChildAt(k).getId() == View.NO_ID)
                tips.add(((TextView) root.getChildAt(k)).getText().toString());
        return tips;
    }

    static void assertHighlighted(Activity a, int game, int background) {
        // The chosen game has the given background and every other game has none.
        for (int id : GAMES) assertEquals(id == game ? background : 0, bg(a, id));
    }

    @Test
    public void eachGameOpensItsScreenAndIsRememberedForStart() {
        HomeScreen home = start(HomeScreen.class);
        home.findViewById(R.id.otherTextHome).performClick();
        OtherRoulette screen = start(OtherRoulette.class, next(home));
        // With fresh preferences, coin is preselected with the round background.
        assertHighlighted(screen, R.id.coinOther, R.drawable.other_custom_bg_round);
        screen.findViewById(R.id.startTextView).performClick();
        assertEquals("coin", game(screen));
        String[] names = {"coin", "dice", "dollar"};
        // Coin is highlighted with the round background, while dice and dollar use the plain one.
        int[] backgrounds = {R.drawable.other_custom_bg_round, R.drawable.other_custom_bg, R.drawable.other_custom_bg};
        // The order 1, 2, 0 moves away from the default coin and then back to it, so each pick
        // must be saved and read by a freshly started screen.
        for (int k : new int[]{1, 2, 0}) {
            screen.findViewById(GAMES[k]).performClick();
            assertEquals(names[k], game(screen));
            assertHighlighted(screen, GAMES[k], backgrounds[k]);
            // A new screen must show the remembered game, and its start button must open that
            // game.
            screen = start(OtherRoulette.class);
            assertHighlighted(screen, GAMES[k], backgrounds[k]);
            screen.findViewById(R.id.startTextView).performClick();
            assertEquals(names[k], game(screen));
        }
    }

    @Test
    public void infoIconsShowTheirTipsAndATapElsewhereHidesThem() {
        OtherRoulette screen = start(OtherRoulette.class);
        int[] icons = {R.id.coinInfo, R.id.diceInfo, R.id.dollarInfo};
        int[] texts = {R.string.coinInfo, R.string.rollInfo, R.string.dollarInfo};
        for (int k = 0; k < 3; k++) {
            screen.findViewById(icons[k]).performClick();
            // Each icon leaves exactly its own tip on screen, replacing the tip left by the
            // previous icon.
            assertEquals(Arrays.asList(screen.getString(texts[k])), tips(screen));
        }
        // A click on the root layout removes every tip.
        screen.findViewById(R.id.rouletteParentConstraint).performClick();
        assertTrue(tips(screen).isEmpty());
    }

    @Test
    public void unpaidGetsTheChartboostBannerAndTheCrownOpensPurchase() {
        OtherRoulette screen = start(OtherRoulette.class);
        assertEquals(View.GONE, screen.findViewById(R.id.adViewOther).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adChartboostOther).getVisibility());
        screen.findViewById(R.id.primeOther).performClick();
        assertEquals(PurchaseScreen.class.getName(), nextClass(screen));
    }

    @Test
    public void paidHasNoCrownAndNoBanner() {
        buyLifetime();
        OtherRoulette screen = start(OtherRoulette.class);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.primeOther).getVisibility());
        // The crown is hidden and no longer takes clicks.
        assertFalse(screen.findViewById(R.id.primeOther).isClickable());
        assertEquals(View.GONE, screen.findViewById(R.id.llBanner).getVisibility());
    }

    // Nobody is asked, so no screen may declare consent to tracking or to the sale of data
    @Test
    public void unpaidScreensDeclareNoTrackingConsent() {
        Intent coin = new Intent().putExtra("otherSelected", "coin");
        // One intent with a coin extra is used for every screen, so the game screen can start too.
        Class<?>[] screens = {HomeScreen.class, TapRoulette.class, SingleActivity.class, OtherRoulette.class, OtherActivity.class};
        for (Class<?> screen : screens) {
            Activity a = start(screen.asSubclass(Activity.class), coin);
            // Each unpaid screen must have set the non-behavioral GDPR value and the
            // opt-out-of-sale CCPA value in Chartboost.
            assertEquals(GDPR.GDPR_CONSENT.NON_BEHAVIORAL.getValue(), Chartboost.getDataUseConsent(a, "gdpr").getConsent());
            assertEquals(CCPA.CCPA_CONSENT.OPT_OUT_SALE.getValue(), Chartboost.getDataUseConsent(a, "us_privacy").getConsent());
        }
    }
}
