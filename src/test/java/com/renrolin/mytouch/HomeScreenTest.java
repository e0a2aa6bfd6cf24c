/*
 * Robolectric tests of the home screen: which screen each button starts, how the saved language
 * sets both the visible text and the mode saved by the tap button, and how the banner area depends
 * on the purchase state. They also check that coming back from a game asks for an in-app review
 * without blocking the screen. They rely on AppTest for the reset state and the start, idle and
 * nextClass helpers.
 */
package com.renrolin.mytouch;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeScreenTest extends AppTest {

    @Test
    public void buttonsOpenTheirScreens() {
        HomeScreen home = start(HomeScreen.class);
        home.findViewById(R.id.tapTextHome).performClick();
        assertEquals(SingleActivity.class.getName(), nextClass(home));
        // The tap button also saves the selected mode as the localized word for single. It is
        // checked here in English and in Portuguese in the language test.
        assertEquals("Single", PreferenceManager.getString("tapPopUpSelect", ""));
        home.findViewById(R.id.otherTextHome).performClick();
        assertEquals(OtherRoulette.class.getName(), nextClass(home));
        home.findViewById(R.id.settingHome).performClick();
        assertEquals(SettingsScreen.class.getName(), nextClass(home));
        home.findViewById(R.id.primeHome).performClick();
        assertEquals(PurchaseScreen.class.getName(), nextClass(home));
        // Back on the home screen finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void showsTheSavedLanguage() {
        // The language is saved before the screen starts, and the saved value is what the screen
        // uses; the returned context is not needed here.
        LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), "pt");
        HomeScreen home = start(HomeScreen.class);
        assertEquals("Roleta", ((TextView) home.findViewById(R.id.textView)).getText().toString());
        home.findViewById(R.id.tapTextHome).performClick();
        assertEquals("Individual", PreferenceManager.getString("tapPopUpSelect", ""));
    }

    @Test
    public void unpaidFallsBackToChartboostBannerAndPaidHasNone() {
        HomeScreen home = start(HomeScreen.class);
        // When unpaid, the adViewHome banner stays gone and the Chartboost view is shown instead.
        assertEquals(View.GONE, home.findViewById(R.id.adViewHome).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.adChartboostHome).getVisibility());

        buyLifetime();
        HomeScreen paid = start(HomeScreen.class);
        assertEquals(View.GONE, paid.findViewById(R.id.llBanner).getVisibility());
        // When paid, the whole banner row is gone and the crown is hidden but still keeps its
        // space in the layout.
        assertEquals(View.INVISIBLE, paid.findViewById(R.id.primeHome).getVisibility());
    }

    @Test
    public void afterAGameAsksForReviewAndStaysUsable() {
        start(HomeScreen.class);
        assertFalse(reviewRequested());
        // Starting and then finishing a game makes the next home screen ask for a review. The
        // one-second idle lets that delayed request run.
        start(SingleActivity.class).finish();
        HomeScreen home = start(HomeScreen.class);
        idle(1000);
        assertTrue(reviewRequested());
        assertFalse(PreferenceManager.getBoolean("ratedFromDialog", false));
        assertFalse(home.isFinishing());
        home.findViewById(R.id.otherTextHome).performClick();
        assertEquals(OtherRoulette.class.getName(), nextClass(home));
    }

    private static boolean reviewRequested() {
        // The review request is detected by its PlayCore log entry.
        return ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(log -> log.msg.contains("requestInAppReview"));
    }
}
