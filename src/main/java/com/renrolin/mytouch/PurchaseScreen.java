/*
 * Shows the paywall with a lifetime and a weekly purchase option, applying the saved language
 * before the layout is inflated. Prices come from static strings on SplashScreen. When either one
 * is empty, a fresh IAPCheck is started and the labels are filled later in onIAPCheckEnd, the
 * IAPCheckCallback this activity implements. Each purchase tap records the chosen option and hands
 * it to IAPCheck. When Constants.isTestModeOn is set, the tap instead stores the purchased flag
 * and closes the screen.
 */
package com.renrolin.mytouch;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.realpacific.clickshrinkeffect.ClickShrinkUtils;

import java.util.Locale;

public class PurchaseScreen extends AppCompatActivity implements IAPCheck.IAPCheckCallback {
    /**
     * Assigned in onCreate to the most recently created screen; nothing in this class clears it.
     */
    public static PurchaseScreen purchaseScreen;
    ImageView close;
    TextView purchaseText, lifePay,weeklyPay,offer,terms,privacy,trialWeeklyTextView;
    LinearLayout lifetimePurchaseButton;
    ConstraintLayout weeklyPurchaseButton;


    /**
     * Read from the soundOn preference in onCreate; while false, the click sound is never played.
     */
    boolean soundOn =false;
    // 1 = lifetime, 2 = weekly
    private int selectedPaymentOption = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Init SharedPreferences
        PreferenceManager.init(this.getApplicationContext());
        //Language
        final String LANG_CURRENT = PreferenceManager.getString("Selected.Language", Locale.getDefault().getLanguage());
        Locale locale;
        // Only these five language codes are kept; any other saved or device language, for example
        // "de", falls back to English.
        if (LANG_CURRENT.equals("en") || LANG_CURRENT.equals("pt") || LANG_CURRENT.equals("ru") || LANG_CURRENT.equals("es") || LANG_CURRENT.equals("tr"))
            locale = new Locale(LANG_CURRENT);
        else
            locale = new Locale("en");

        // The process default and the base context's resources are updated before setContentView,
        // so the layout inflates with strings in the chosen language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_purchase_screen);
        purchaseScreen = this;
        // Hides the navigation bar and lays content out full screen; with the sticky immersive
        // flag, a swipe shows the bars only for a short time before they hide again.
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        close = findViewById(R.id.close_purchase);
        offer = findViewById(R.id.offer);
        weeklyPurchaseButton = findViewById(R.id.weeklyPaymentLayout);
        lifetimePurchaseButton = findViewById(R.id.lifetimePaymentLayout);
        weeklyPay = findViewById(R.id.monthlyPay);
        lifePay = findViewById(R.id.lifepay);
        purchaseText = findViewById(R.id.purchaseText);
        trialWeeklyTextView = findViewById(R.id.trailPeriodText);
        terms = findViewById(R.id.terms);
        privacy = findViewById(R.id.privacy);

        ClickShrinkUtils.applyClickShrink(close);
        ClickShrinkUtils.applyClickShrink(purchaseText);

        // This second call does nothing, because the preferences were already opened at the start
        // of onCreate.
        PreferenceManager.init(this.getApplicationContext());
        soundOn = PreferenceManager.getBoolean("soundOn", false);
        FirebaseConstants.logPurchaseShownEvent(PurchaseScreen.this);

        // One player is shared by every click listener below; start is called only when soundOn is
        // true.
        final MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.u_click);

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy-policy"));
                startActivity(browserIntent);
            }
        });
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/terms-and-conditions"));
                startActivity(browserIntent);
            }
        });
        // The weekly option stores 2 before the purchase is started, so the purchase text tapped
        // afterwards also buys weekly.
        weeklyPurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPaymentOption = 2;

                if (soundOn)
                    player.start();
                // In test mode, the purchased flag is set directly and no billing flow runs.
                if (Constants.isTestModeOn) {
                    PreferenceManager.putBoolean("purchased",true);
                    finish();
                } else {
                    IAPCheck.handlePurchaseEventForBoth(PurchaseScreen.this, true, selectedPaymentOption);
                }
            }
        });

        // The lifetime option stores 1, which is also the initial value.
        lifetimePurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPaymentOption = 1;

                if (soundOn)
                    player.start();
                if (Constants.isTestModeOn) {
                    PreferenceManager.putBoolean("purchased",true);

                    finish();
                } else {
                    IAPCheck.handlePurchaseEventForBoth(PurchaseScreen.this, true, selectedPaymentOption);
                }
            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn)
                    player.start();
                finish();
            }
        });
        // Buys whichever option was tapped last. If neither button was tapped,
        // selectedPaymentOption keeps its initial 1, so lifetime is bought.
        purchaseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn)
                    player.start();
                if (Constants.isTestModeOn) {
                    PreferenceManager.putBoolean("purchased",true);

                    finish();
                } else {
                    IAPCheck.handlePurchaseEventForBoth(PurchaseScreen.this, true, selectedPaymentOption);
                }
            }
        });

        // If either cached price is empty, the whole price query runs again here, with
        // isFromSplash cleared, and the labels stay unfilled until onIAPCheckEnd. Otherwise both
        // cached prices are shown at once.
        if(SplashScreen.inAppCurrency.isEmpty()||SplashScreen.subscribeWeeklyCurrency.isEmpty()){
            IAPCheck.isFromSplash=false;
            //only when it is unsuccessful from splash screen
            IAPCheck.startIAPCheck(this, false);
        }else{
            if(!SplashScreen.inAppCurrency.isEmpty()){
                lifePay.setText(SplashScreen.inAppCurrency + getResources().getString(R.string.lifetime));
            }
            if(!SplashScreen.subscribeWeeklyCurrency.isEmpty()){
                weeklyPay.setText( SplashScreen.subscribeWeeklyCurrency+ getResources().getString(R.string.perweek));
                // The trial label is shown only when a weekly trial period string is present.
                if(!SplashScreen.weeklyTrialPeriod.isEmpty()){
                    trialWeeklyTextView.setVisibility(View.VISIBLE);
                }else{
                    trialWeeklyTextView.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Moves the label update onto the UI thread and then delays it by 1000 ms through a Handler on
     * that thread, before reading the SplashScreen prices.
     */
    @Override
    public void onIAPCheckEnd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // An empty price string after the query is shown as the failed-to-fetch
                        // text rather than an empty label.
                        if (!SplashScreen.inAppCurrency.isEmpty()) {
                            lifePay.setText(SplashScreen.inAppCurrency + " / Lifetime");

                        } else {
                            lifePay.setText(getResources().getString(R.string.failed_to_fetch_price));
                        }

                        if (!SplashScreen.subscribeWeeklyCurrency.isEmpty()) {
                            weeklyPay.setText(SplashScreen.subscribeWeeklyCurrency + " / Week");

                            if(!SplashScreen.weeklyTrialPeriod.isEmpty()){
                                trialWeeklyTextView.setVisibility(View.VISIBLE);
                            }else{
                                trialWeeklyTextView.setVisibility(View.GONE);
                            }

                        } else {
                            weeklyPay.setText(getResources().getString(R.string.failed_to_fetch_price));
                            trialWeeklyTextView.setVisibility(View.GONE);
                        }

                    }
                }, 1000);
            }
        });
    }
}
