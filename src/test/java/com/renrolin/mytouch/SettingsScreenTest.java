/*
 * Robolectric tests of the settings screen as opened from home: the sound and vibration switches,
 * the language dialog, the share, contact and subscription rows, the remove-ads row and the
 * ad-preferences row. The helpers at the end drive real flows: openSettings starts settings from
 * the intent home started, tossCoin plays a coin game from home, and playSingle runs a two-finger
 * round. Saved values are read back through PreferenceManager, and their effect on other screens
 * is checked through the MediaPlayer and Vibrator shadows.
 */
package com.renrolin.mytouch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SettingsScreenTest extends AppTest {

    @Test
    public void soundSwitchIsSavedAndGatesClickAndGameSounds() {
        HomeScreen home = start(HomeScreen.class);
        SettingsScreen settings = openSettings(home).get();
        SwitchCompat sw = settings.findViewById(R.id.soundSwitch);
        // Sound starts off. A click on the whole row toggles the switch and saves the new value.
        assertFalse(sw.isChecked());
        settings.findViewById(R.id.soundLinear).performClick();
        assertTrue(sw.isChecked());
        assertTrue(PreferenceManager.getBoolean("soundOn", false));
        settings.findViewById(R.id.backSettings).performClick();
        // With sound on, leaving settings plays the click sound, and a coin toss plays its sound
        // to the end.
        assertEquals(State.STARTED, shadowOf(settings.playerBtn).getState());
        assertEquals(State.PLAYBACK_COMPLETED, shadowOf(tossCoin(home).coinPlayer).getState());

        settings = openSettings(home).get();
        sw = settings.findViewById(R.id.soundSwitch);
        assertTrue(sw.isChecked());
        settings.findViewById(R.id.soundLinear).performClick();
        assertFalse(sw.isChecked());
        assertFalse(PreferenceManager.getBoolean("soundOn", true));
        settings.findViewById(R.id.backSettings).performClick();
        // With sound off, both players stay prepared and are never started.
        assertEquals(State.PREPARED, shadowOf(settings.playerBtn).getState());
        assertEquals(State.PREPARED, shadowOf(tossCoin(home).coinPlayer).getState());
    }

    @Test
    public void vibrationSwitchIsSavedAndGatesTheTapRouletteResult() {
        HomeScreen home = start(HomeScreen.class);
        SettingsScreen settings = openSettings(home).get();
        ShadowVibrator vibrator = shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE));
        SwitchCompat sw = settings.findViewById(R.id.vibrateSwitch);
        // Vibration starts on.
        assertTrue(sw.isChecked());
        settings.findViewById(R.id.vibrateLinear).performClick();
        assertFalse(sw.isChecked());
        assertFalse(PreferenceManager.getBoolean("vibrateOn", true));
        playSingle(home);
        // With vibration off, a full round ends and the vibrator reads 0.
        assertEquals(0, vibrator.getMilliseconds());

        settings.findViewById(R.id.vibrateLinear).performClick();
        assertTrue(sw.isChecked());
        assertTrue(PreferenceManager.getBoolean("vibrateOn", false));
        // The vibrator reads 500 ms right after vibration is switched back on, and 1000 ms after
        // the next round.
        assertTrue(vibrator.isVibrating());
        assertEquals(500, vibrator.getMilliseconds());
        playSingle(home);
        assertEquals(1000, vibrator.getMilliseconds());
    }

    @Test
    public void languageDoneSavesItAndShowsSettingsThenHomeInIt() {
        // Controllers are kept so that home can be paused and resumed after the language change,
        // which is when it must show the new language.
        ActivityController<HomeScreen> home = Robolectric.buildActivity(HomeScreen.class).setup();
        ActivityController<SettingsScreen> settings = openSettings(home.get());
        Dialog dialog = openLanguages(settings.get());
        // On a device in English, English is checked by default.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_English)).isChecked());
        dialog.findViewById(R.id.cl_Portuguese).performClick();
        // Clicking a row only marks it. Done saves the language code, closes the dialog and
        // updates the settings label.
        dialog.findViewById(R.id.tv_Done).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertEquals("pt", PreferenceManager.getString("Selected.Language", ""));
        assertEquals("Português", text(settings.get(), R.id.tv_selected_lang));

        settings.get().findViewById(R.id.backSettings).performClick();
        // Pausing and resuming home is enough for its texts to switch to Portuguese.
        home.pause().resume();
        assertEquals("Roleta", text(home.get(), R.id.textView));
        assertEquals("Roleta de Toque", text(home.get(), R.id.tapTextHome));
    }

    @Test
    public void languageCancelKeepsTheSavedLanguage() {
        SettingsScreen settings = openSettings(start(HomeScreen.class)).get();
        Dialog dialog = openLanguages(settings);
        dialog.findViewById(R.id.cl_Spanish).performClick();
        // Cancel after a pick saves nothing, and reopening the dialog shows English checked again.
        dialog.findViewById(R.id.iv_Cancle).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertEquals("en", PreferenceManager.getString("Selected.Language", ""));
        assertEquals("English", text(settings, R.id.tv_selected_lang));
        dialog = openLanguages(settings);
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_English)).isChecked());
        assertFalse(((RadioButton) dialog.findViewById(R.id.rb_Spanish)).isChecked());
    }

    @Test
    @Config(qualifiers = "fr")
    public void unsupportedDeviceLanguageFallsBackToEnglish() {
        HomeScreen home = start(HomeScreen.class);
        assertEquals("Roulette", text(home, R.id.textView));
        SettingsScreen settings = openSettings(home).get();
        assertEquals("English", text(settings, R.id.tv_selected_lang));
        assertTrue(((RadioButton) openLanguages(settings).findViewById(R.id.rb_English)).isChecked());
    }

    @Test
    public void shareContactAndSubscriptionRowsOpenTheirTargets() {
        SettingsScreen settings = openSettings(start(HomeScreen.class)).get();
        settings.findViewById(R.id.shareLinear).performClick();
        // The shared text is the localized invite followed by the store page of this package.
        assertTrue(chosen(settings, Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT).contains(
                settings.getString(R.string.i_found_best_app) + "https://play.google.com/store/apps/details?id=com.renrolin.mytouch"));
        settings.findViewById(R.id.contactLinear).performClick();
        // Contact opens a mail chooser with an empty mailto address and a fixed subject.
        Intent mail = chosen(settings, Intent.ACTION_SENDTO);
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Regarding Android app: My Touch", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        settings.findViewById(R.id.manageSubscription).performClick();
        Intent view = next(settings);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions", view.getDataString());
    }

    @Test
    public void removeAdsOpensPurchaseAndHidesOncePaid() {
        ActivityController<SettingsScreen> settings = openSettings(start(HomeScreen.class));
        View row = settings.get().findViewById(R.id.purchaseLinear);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        assertEquals(PurchaseScreen.class.getName(), nextClass(settings.get()));
        // Settings is paused during the purchase and resumed afterwards, so the row must hide on
        // resume.
        settings.pause();
        buyLifetime();
        settings.resume();
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void adPreferencesShowOnlyWhenRequiredAndOpenTheForm() {
        HomeScreen home = start(HomeScreen.class);
        // Whether the row shows follows the privacy-options flag set on the messaging platform
        // before settings opens.
        assertEquals(View.GONE, openSettings(home).get().findViewById(R.id.adPreferences).getVisibility());
        UserMessagingPlatform.setPrivacyOptionsRequired(true);
        View row = openSettings(home).get().findViewById(R.id.adPreferences);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // The click posts work to the main looper instead of running it at once, and running that
        // work shows no toast.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        idle(0);
        assertNull(ShadowToast.getLatestToast());
    }

    static ActivityController<SettingsScreen> openSettings(HomeScreen home) {
        home.findViewById(R.id.settingHome).performClick();
        // Settings is built from the intent that home started, so it gets whatever home put in
        // that intent.
        ActivityController<SettingsScreen> settings = Robolectric.buildActivity(SettingsScreen.class, next(home)).setup();
        // Idling lets work posted during the start finish before the test looks at the screen.
        idle(0);
        return settings;
    }

    static Dialog openLanguages(SettingsScreen settings) {
        settings.findViewById(R.id.selectLangLinear).performClick();
        // The language dialog is found as the latest dialog and must be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static Intent chosen(SettingsScreen settings, String action) {
        Intent chooser = next(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share and contact wrap their intent in a chooser, and the test checks the inner intent.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, sent.getAction());
        return sent;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static OtherActivity tossCoin(HomeScreen home) {
        home.findViewById(R.id.otherTextHome).performClick();
        OtherRoulette roulette = start(OtherRoulette.class, next(home));
        roulette.findViewById(R.id.startTextView).performClick();
        OtherActivity other = start(OtherActivity.class, next(roulette));
        other.findViewById(R.id.startTextOR).performClick();
        // Three seconds are enough for the toss to finish and the coin player to reach completion.
        idle(3000);
        return other;
    }

    static void playSingle(HomeScreen home) {
        home.findViewById(R.id.tapTextHome).performClick();
        SingleActivity single = start(SingleActivity.class, next(home));
        // Two fingers are put down through SingleActivityTest's helper, and ten seconds let the
        // round end and show the reset button.
        SingleActivityTest.fingersDown(single, 2);
        idle(10000);
        assertEquals(View.VISIBLE, single.findViewById(R.id.resetBtn).getVisibility());
    }
}
