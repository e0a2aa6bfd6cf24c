/*
 * Builds the settings screen: it applies the stored app language, shows toggles, links and
 * purchase rows, and writes the user's choices back through PreferenceManager. onCreate does
 * almost all the work. It fixes the locale before the layout is inflated, loads saved flags into
 * the views, then starts an asynchronous consent-info request whose callbacks decide whether the
 * ad-preferences row appears. After that it attaches click handlers. The language dialog stages a
 * choice in select_lang and only applies it on Done, by recreating the activity. The shared
 * IAPCheck.consentInformation must be assigned before isPrivacyOptionsRequired is called, and
 * onResume re-reads the purchase and rating flags each time the screen returns to the front.
 */
package com.renrolin.mytouch;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.realpacific.clickshrinkeffect.ClickShrinkUtils;

import java.util.Locale;

/**
 * Activity for the settings screen; its fields hold the looked-up views plus the sound, vibration,
 * purchase and language state that the click handlers read and change after onCreate.
 */
@SuppressLint("UseSwitchCompatOrMaterialCode")
public class SettingsScreen extends AppCompatActivity {

    ImageView back;
    LinearLayout rate,share,purchase,contact,more,sound,vibrate,adPref,manageSubscription,selectLangLinear;
    /**
     * Copy of the stored "purchased" flag; it is read in onCreate and read again in onResume,
     * where it decides whether the purchase row is hidden.
     */
    boolean purchased=false;
    /**
     * Cached "soundOn" preference; every button handler checks it before playing the click, so the
     * sound toggle updates it together with the stored value.
     */
    boolean soundOn=false;
    boolean vibrationOn=true;
    /**
     * Shared click-sound player for the navigation and link buttons; it is released in onDestroy.
     */
    MediaPlayer playerBtn;
    SwitchCompat soundSwitch,vibrateSwitch;
    /**
     * Language code in use or staged. Tapping a dialog row overwrites it before anything is saved,
     * and dismissing the dialog reloads it from preferences.
     */
    String select_lang="";
    TextView tv_selected_lang;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.init(getApplicationContext());
        // The stored language falls back to the device language. Only the five supported codes are
        // used as the locale; anything else becomes English, so a stored "de" renders the screen
        // in English.
        select_lang = PreferenceManager.getString("Selected.Language", Locale.getDefault().getLanguage());

        Locale myLocale;
        if (select_lang.equals("en")||select_lang.equals("pt")||select_lang.equals("ru")||select_lang.equals("es")||select_lang.equals("tr")) {
            myLocale = new Locale(select_lang);
        } else {
            myLocale = new Locale("en");
        }
        Locale.setDefault(myLocale);

        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        // The resources are updated before setContentView, so the inflated layout and every later
        // getString use the chosen locale.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_settings_screen);


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        PreferenceManager.init(getApplicationContext());

        back = findViewById(R.id.backSettings);
        rate=findViewById(R.id.rateLinear);
        share=findViewById(R.id.shareLinear);
        purchase=findViewById(R.id.purchaseLinear);
        contact=findViewById(R.id.contactLinear);
        more=findViewById(R.id.moreLinear);
        sound=findViewById(R.id.soundLinear);
        soundSwitch=findViewById(R.id.soundSwitch);
        vibrate=findViewById(R.id.vibrateLinear);
        vibrateSwitch=findViewById(R.id.vibrateSwitch);
        manageSubscription=findViewById(R.id.manageSubscription);
        adPref=findViewById(R.id.adPreferences);
        selectLangLinear = findViewById(R.id.selectLangLinear);
        tv_selected_lang = findViewById(R.id.tv_selected_lang);
        // The rate row starts hidden, and onResume only ever hides it.
        rate.setVisibility(View.GONE);
        // One Dialog instance is reused for every tap on the language row; its content is inflated
        // again on each tap.
        Dialog dialog = new Dialog(this);

        ClickShrinkUtils.applyClickShrink(back);
        ClickShrinkUtils.applyClickShrink(rate);
        ClickShrinkUtils.applyClickShrink(share);
        ClickShrinkUtils.applyClickShrink(purchase);
        ClickShrinkUtils.applyClickShrink(contact);
        ClickShrinkUtils.applyClickShrink(more);
        ClickShrinkUtils.applyClickShrink(sound);
        ClickShrinkUtils.applyClickShrink(vibrate);
        ClickShrinkUtils.applyClickShrink(manageSubscription);
        ClickShrinkUtils.applyClickShrink(adPref);
        ClickShrinkUtils.applyClickShrink(selectLangLinear);

        // Hide initially, show only if privacy options are required
        adPref.setVisibility(View.GONE);

        // Click player created once and reused on each button tap, rather than one player per tap.
        playerBtn= MediaPlayer.create(getApplicationContext(), R.raw.u_click);

        // The raw stored value is read here, unfiltered. "" shows English, and an unsupported code
        // such as "de" leaves the label text as the layout defines it.
        select_lang = PreferenceManager.getString("Selected.Language", Locale.getDefault().getLanguage());
        if (select_lang.equals("en") || select_lang.equals("")) {
            tv_selected_lang.setText(getResources().getString(R.string.english));
        }
        else if (select_lang.equals("pt")) {
            tv_selected_lang.setText(getResources().getString(R.string.portuguese));
        }
        else if (select_lang.equals("es")) {
            tv_selected_lang.setText(getResources().getString(R.string.spanish));
        }
        else if (select_lang.equals("ru")) {
            tv_selected_lang.setText(getResources().getString(R.string.russian));
        }
        else if (select_lang.equals("tr")) {
            tv_selected_lang.setText(getResources().getString(R.string.turkish));
        }

        // Purchased users never see the purchase row; onResume repeats this check after returning
        // from the purchase screen.
        purchased=PreferenceManager.getBoolean("purchased", false);
        if(purchased){
            purchase.setVisibility(View.GONE);
        }

        // Defaults when nothing is stored: sound off, vibration on.
        soundOn = PreferenceManager.getBoolean("soundOn", false);
        vibrationOn=PreferenceManager.getBoolean("vibrateOn", true);

        if(soundOn){
            soundSwitch.setChecked(true);
            // The track is tinted with switchOn or switchOff in every place the checked state is
            // set, so colour and state stay matched.
            soundSwitch.getTrackDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.switchOn), PorterDuff.Mode.SRC_IN);
        }
        else {
            soundSwitch.setChecked(false);
            soundSwitch.getTrackDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.switchOff), PorterDuff.Mode.SRC_IN);
        }

        if(vibrationOn){
            vibrateSwitch.setChecked(true);
            vibrateSwitch.getTrackDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.switchOn), PorterDuff.Mode.SRC_IN);
        }
        else {
            vibrateSwitch.setChecked(false);
            vibrateSwitch.getTrackDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.switchOff), PorterDuff.Mode.SRC_IN);
        }

        // Initialize consent information
        IAPCheck.consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // Set tag for under age of consent. false means users are not under age of consent.
        ConsentRequestParameters consentRequestParameters;

        // Test mode forces the consent flow to behave as if the device were in the EEA, for one
        // registered test device, so the privacy form can be exercised anywhere.
        if (Constants.isTestModeOn) {
            ConsentDebugSettings consentDebugSettings = new ConsentDebugSettings.Builder(this)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId("7A6171E336676CC1A18A82AA16DF9246")
                    .build();
            consentRequestParameters = new ConsentRequestParameters
                    .Builder()
                    .setConsentDebugSettings(consentDebugSettings)
                    .setTagForUnderAgeOfConsent(false)
                    .build();
        }
        else{
            consentRequestParameters = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();
        }

        // Request consent information update
        IAPCheck.consentInformation.requestConsentInfoUpdate(
                this,
                consentRequestParameters,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // This runs asynchronously after onCreate returns, so adPref stays hidden
                        // until the result arrives.
                        Log.d("IAPCheckTAG", "onConsentInfoUpdateSuccess: <--- privacy options ---> "+ isPrivacyOptionsRequired());
                        if (isPrivacyOptionsRequired()) {
                            // Show the button for consent renewal
                            adPref.setVisibility(View.VISIBLE);
                        } else {
                            // Hide the button if privacy options are not required
                            adPref.setVisibility(View.GONE);

                            // The existing layout params are copied so width and height are kept,
                            // then only the margins are changed: 20sdp bottom, start and end, and
                            // 16dp top. For example, at density 2.0 the top margin is 16 × 2 = 32
                            // px, and the cast truncates any fraction.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(manageSubscription.getLayoutParams());
                            params.bottomMargin = (int) SettingsScreen.this.getResources().getDimension(com.intuit.sdp.R.dimen._20sdp);
                            params.setMarginEnd((int) getResources().getDimension(com.intuit.sdp.R.dimen._20sdp));
                            params.setMarginStart((int) getResources().getDimension(com.intuit.sdp.R.dimen._20sdp));
                            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                            manageSubscription.setLayoutParams(params);
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // Handle the error.
                        Log.w("IAPCheckTAG", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                        // On failure the screen ends up laid out the same way as when privacy
                        // options are not required: the row is hidden and the margins are
                        // adjusted.
                        adPref.setVisibility(View.GONE);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(manageSubscription.getLayoutParams());
                        params.bottomMargin = (int) SettingsScreen.this.getResources().getDimension(com.intuit.sdp.R.dimen._20sdp);
                        params.setMarginEnd((int) getResources().getDimension(com.intuit.sdp.R.dimen._20sdp));
                        params.setMarginStart((int) getResources().getDimension(com.intuit.sdp.R.dimen._20sdp));
                        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                        manageSubscription.setLayoutParams(params);
                    }
                });

        selectLangLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the content again on every tap gives fresh views, so listeners from
                // earlier openings are not reused.
                dialog.setContentView(R.layout.select_langauge_dlg);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                ImageView ivCancle = dialog.findViewById(R.id.iv_Cancle);
                TextView tvDone = dialog.findViewById(R.id.tv_Done);

                ConstraintLayout cl_English= dialog.findViewById(R.id.cl_English);
                ConstraintLayout cl_Portuguese= dialog.findViewById(R.id.cl_Portuguese);
                ConstraintLayout cl_Spanish= dialog.findViewById(R.id.cl_Spanish);
                ConstraintLayout cl_Russian= dialog.findViewById(R.id.cl_Russian);
                ConstraintLayout cl_Turkish= dialog.findViewById(R.id.cl_Turkish);

                RadioButton rb_English = dialog.findViewById(R.id.rb_English);
                RadioButton rb_Portugues = dialog.findViewById(R.id.rb_Portugues);
                RadioButton rb_Spanish = dialog.findViewById(R.id.rb_Spanish);
                RadioButton rb_Russian = dialog.findViewById(R.id.rb_Russian);
                RadioButton rb_turkish = dialog.findViewById(R.id.rb_turkish);

                ClickShrinkUtils.applyClickShrink(tvDone);
                ClickShrinkUtils.applyClickShrink(ivCancle);

                // The radio that starts checked comes from select_lang; if the code is none of the
                // five, no radio starts checked.
                if (select_lang.equals("en")) {
                    rb_English.setChecked(true);
                }
                else if (select_lang.equals("pt")) {
                    rb_Portugues.setChecked(true);
                }
                else if (select_lang.equals("es")) {
                    rb_Spanish.setChecked(true);
                }
                else if (select_lang.equals("ru")) {
                    rb_Russian.setChecked(true);
                }
                else if (select_lang.equals("tr")) {
                    rb_turkish.setChecked(true);
                }

                // Each row handler checks its own radio and clears the other four, so one stays
                // checked no matter how the radios are grouped in the layout. It only stages the
                // code in select_lang; nothing is saved until Done.
                cl_English.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rb_English.setChecked(true);
                        rb_Portugues.setChecked(false);
                        rb_Spanish.setChecked(false);
                        rb_Russian.setChecked(false);
                        rb_turkish.setChecked(false);

                        select_lang = "en";
                    }
                });

                cl_Portuguese.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rb_English.setChecked(false);
                        rb_Portugues.setChecked(true);
                        rb_Spanish.setChecked(false);
                        rb_Russian.setChecked(false);
                        rb_turkish.setChecked(false);

                        select_lang = "pt";
                    }
                });

                cl_Spanish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rb_English.setChecked(false);
                        rb_Portugues.setChecked(false);
                        rb_Spanish.setChecked(true);
                        rb_Russian.setChecked(false);
                        rb_turkish.setChecked(false);

                        select_lang = "es";
                    }
                });

                cl_Russian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rb_English.setChecked(false);
                        rb_Portugues.setChecked(false);
                        rb_Spanish.setChecked(false);
                        rb_Russian.setChecked(true);
                        rb_turkish.setChecked(false);

                        select_lang = "ru";
                    }
                });

                cl_Turkish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rb_English.setChecked(false);
                        rb_Portugues.setChecked(false);
                        rb_Spanish.setChecked(false);
                        rb_Russian.setChecked(false);
                        rb_turkish.setChecked(true);

                        select_lang = "tr";
                    }
                });


                // Cancel only dismisses; the dismiss listener then throws away the staged choice.
                ivCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                tvDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Order matters here: the locale is applied first, then dismissing reloads
                        // select_lang from preferences, then recreate() runs onCreate again with
                        // the new language.
                        LocaleHelper.setLocale(SettingsScreen.this, select_lang);
                        dialog.dismiss();
                        recreate();
                    }
                });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Runs on every dismissal, Done or Cancel, so a row tapped without
                        // pressing Done does not carry over to the next opening.
                        select_lang = PreferenceManager.getString("Selected.Language", Locale.getDefault().getLanguage());
                    }
                });

                dialog.show();
            }
        });

        // Opens the store's subscription management page in whatever app handles the link.
        manageSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions"));
                startActivity(browserIntent);
            }
        });

        sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch's current state decides the direction. The field, the stored key and
                // the track tint are all updated together so the other handlers see the new value
                // at once.
                if (soundSwitch.isChecked()) {
                    soundSwitch.setChecked(false);
                    soundSwitch.getTrackDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.switchOff), PorterDuff.Mode.SRC_IN);
                    soundOn = false;
                    PreferenceManager.putBoolean("soundOn", false);
                }
                else{
                    // A separate player plays the confirmation sound and releases itself when it
                    // finishes, leaving playerBtn free for the other buttons.
                    MediaPlayer soundPlayer= MediaPlayer.create(getApplicationContext(), R.raw.click_sound);
                    soundPlayer.setOnCompletionListener(MediaPlayer::release);
                    soundPlayer.start();
                    soundSwitch.setChecked(true);
                    soundSwitch.getTrackDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.switchOn), PorterDuff.Mode.SRC_IN);
                    soundOn = true;
                    PreferenceManager.putBoolean("soundOn", true);
                }
            }
        });

        vibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the stored "vibrateOn" key changes here; turning vibration on gives a 500
                // ms buzz as feedback.
                if (vibrateSwitch.isChecked()) {
                    vibrateSwitch.setChecked(false);
                    vibrateSwitch.getTrackDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.switchOff), PorterDuff.Mode.SRC_IN);
                    PreferenceManager.putBoolean("vibrateOn", false);
                }
                else{
                    startVibration();
                    vibrateSwitch.setChecked(true);
                    vibrateSwitch.getTrackDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.switchOn), PorterDuff.Mode.SRC_IN);
                    PreferenceManager.putBoolean("vibrateOn", true);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click sound starts before finish(), and the player is released later in
                // onDestroy.
                if(soundOn){
                    playerBtn.start();
                }
                finish();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(soundOn){
                    playerBtn.start();
                }
                String shareBody;
                String sub = getResources().getString(R.string.subject);
                try {
                    Intent shareIntent= new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
                    // The body is the subject, "!!", a newline, the recommendation text and the
                    // store link. Any failure to start the chooser is logged and swallowed.
                    shareBody = getResources().getString(R.string.subject)+"!! \n" + getResources().getString(R.string.i_found_best_app);
                    shareBody = shareBody + "https://play.google.com/store/apps/details?id=com.renrolin.mytouch\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.chose_application)));
                }
                catch(Exception e){
                    Log.d("TAG",""+e.toString());
                }
            }
        });

        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(soundOn){
                    playerBtn.start();
                }
                // Sets the shared static PlaceValue to this screen's tag before the purchase
                // screen opens.
                FirebaseConstants.PlaceValue="settings_prime_tab";
                Intent in = new Intent(SettingsScreen.this, PurchaseScreen.class);
                startActivity(in);
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(soundOn){
                    playerBtn.start();
                }
                try {
                    // The market: scheme opens the store app. If no activity handles it, the web
                    // store page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                }catch (ActivityNotFoundException e){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                // The flag is set as soon as the store is launched; onResume then hides the rate
                // row.
                PreferenceManager.putBoolean("userRated", true);
            }
        });

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(soundOn){
                    playerBtn.start();
                }
                String to = "feedback@app.example";
                String subject = getString(R.string.regarding_android) + getApplicationName(getApplicationContext());
                try{
                    // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps. The
                    // address and subject travel as extras, and the subject ends with the app
                    // name.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.chose_application)));
                }
                catch(Exception e){
                    Log.d("moreFragment",""+e.toString());
                }
            }
        });

        // The form is shown over this activity. A null FormError means it closed normally; any
        // error is logged and the user sees a short toast.
        adPref.setOnClickListener(view1 -> UserMessagingPlatform.showPrivacyOptionsForm(
                SettingsScreen.this,
                new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(FormError formError) {
                        if (formError != null) {
                            // Handle the error.
                            Log.w("SettingsTAG", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));

                            Toast.makeText(SettingsScreen.this, "something went wrong updating your preferences!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }   // closed on create method





    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy so its native resources do not outlive the
        // activity.
        if (playerBtn != null) {
            playerBtn.release();
        }
        super.onDestroy();
    }

    /**
     * True only when the consent SDK reports REQUIRED; this depends on the consent-info update
     * having finished, and on IAPCheck.consentInformation already being set.
     */
    public boolean isPrivacyOptionsRequired() {
        return IAPCheck.consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * Returns the app's display label for email subjects.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the manifest label is a literal, so nonLocalizedLabel is used.
        // Otherwise the resource is resolved through the context, which picks up the current
        // locale.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Gives a single 500 ms vibration as feedback when the vibration toggle is turned on.
     */
    private void startVibration() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Android O and later use a one-shot VibrationEffect at default amplitude; older versions
        // fall back to the duration-only overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(500);
        }
    }

    @Override
    protected void onResume() {
        // Runs on first start and on every return to the screen, so purchase or rating changes
        // made on other screens take effect here.
        super.onResume();
        PreferenceManager.init(getApplicationContext());
        purchased=PreferenceManager.getBoolean("purchased", false);
        boolean isUserRated=PreferenceManager.getBoolean("userRated", false);
        // Rows are only hidden here, never shown again, so once a flag turns true its row stays
        // gone for the rest of this activity.
        if(isUserRated){
            rate.setVisibility(View.GONE);
        }
        if(purchased){
            purchase.setVisibility(View.GONE);
        }
    }
}
