/*
 * Shows a chooser screen for three alternative roulette modes (coin, dice, dollar), highlights the
 * mode saved under the "other" preference, and opens OtherActivity with the chosen mode as the
 * "otherSelected" extra. onCreate applies the stored language, binds views and click handlers,
 * and, unless the "purchased" flag is set, starts an AdMob banner that switches to a Chartboost
 * banner when loading fails. onResume re-reads language and purchase state, so tooltip text and ad
 * visibility follow changes made on other screens. moveToOtherRoulettePlayingActivity both
 * launches OtherActivity for a tile and writes the "other" preference that later runs read back.
 * An interstitial path shows a loading dialog, tries AdMob first and falls back to Chartboost on
 * failure.
 */
package com.renrolin.mytouch;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostBanner;
import com.chartboost.sdk.ChartboostBannerListener;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Events.ChartboostCacheError;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostClickError;
import com.chartboost.sdk.Events.ChartboostClickEvent;
import com.chartboost.sdk.Events.ChartboostShowError;
import com.chartboost.sdk.Events.ChartboostShowEvent;
import com.chartboost.sdk.Model.CBError;
import com.chartboost.sdk.Privacy.model.CCPA;
import com.chartboost.sdk.Privacy.model.GDPR;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.realpacific.clickshrinkeffect.ClickShrinkUtils;
import com.tomergoldst.tooltips.ToolTip;
import com.tomergoldst.tooltips.ToolTipsManager;

import java.util.Locale;

/**
 * Implements ChartboostBannerListener so the Chartboost banner found in the layout reports its
 * cache, show and click results back to this activity, which only logs them.
 */
public class OtherRoulette extends AppCompatActivity implements ChartboostBannerListener {

    ConstraintLayout parentLayout;
    /**
     * Shared by every info button; each handler calls dismissAll before showing, so at most one
     * tooltip from this manager is visible at a time, and taps on the parent layout clear it.
     */
    ToolTipsManager toolTipsmanager;
    ImageView back, prime, coin, coinSelected, coinInfo,
            dice, diceSelected, diceInfo, dollar, dollarSelected, dollarInfo;
    /**
     * Localized resources built in onResume via LocaleHelper; the info tooltips read their strings
     * from here rather than from getResources(), so it must be assigned before any tooltip is
     * shown, which the lifecycle provides since onResume runs before the activity receives taps.
     */
    Resources resources;
    TextView startTextView;
    LinearLayout ll_banner_otherRoulette;
    /**
     * Progress dialog shown while an interstitial loads; it stays null until
     * startAdvertisementLoader runs, which is why dismissAdvertisementLoader checks it.
     */
    private loader mLoader;
    private ChartboostBanner chartboostBannerOtherRoulette = null;
    private AdView mAdViewOtherRoulette = null;
    /**
     * Holds the value stored under "btnClick", refreshed on each onResume.
     */
    private Integer startClick = 0;
    /**
     * Cached copy of the "purchased" preference; true hides the prime button and the banner
     * container and skips the ad setup in onCreate.
     */
    boolean purchased = false;
    /**
     * Read once in onCreate from "soundOn"; every click handler plays the shared click sound only
     * when it is true.
     */
    boolean soundOn = false;
    private static final String TAG = "OtherRoulette";
    /**
     * Set when an AdMob interstitial finishes loading and cleared to null on load failure,
     * dismissal or show failure, so showInterstitial only shows an ad that is still held.
     */
    InterstitialAd mInterstitialAdOtherRoulette;
    /**
     * One MediaPlayer for the click sound, created in onCreate and released in onDestroy.
     */
    MediaPlayer player;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Locale myLocale;
        PreferenceManager.init(getApplicationContext());
        // Falls back to the device language when no choice is stored; only en, pt, ru, es and tr
        // are accepted, so a stored or device value such as "de" becomes English.
        String currentLanguage = PreferenceManager.getString("Selected.Language", Locale.getDefault().getLanguage());
        if (currentLanguage.equals("en") || currentLanguage.equals("pt") || currentLanguage.equals("ru") || currentLanguage.equals("es") || currentLanguage.equals("tr")) {
            myLocale = new Locale(currentLanguage);
        } else {
            myLocale = new Locale("en");
        }
        // The locale is applied to the base context's resources before setContentView, so strings
        // inflated from the layout come out in the chosen language.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_other_roulette);
        // Hides the navigation bar in sticky immersive mode and lets the layout draw behind the
        // system bars.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        back = findViewById(R.id.backOther);
        prime = findViewById(R.id.primeOther);

        coin = findViewById(R.id.coinOther);
        coinSelected = findViewById(R.id.coinSelected);
        coinInfo = findViewById(R.id.coinInfo);

        dice = findViewById(R.id.diceOther);
        diceSelected = findViewById(R.id.diceSelected);
        diceInfo = findViewById(R.id.diceInfo);

        dollar = findViewById(R.id.dollarOther);
        dollarSelected = findViewById(R.id.dollarSelected);
        dollarInfo = findViewById(R.id.dollarInfo);

        parentLayout = findViewById(R.id.rouletteParentConstraint);
        startTextView = findViewById(R.id.startTextView);

        toolTipsmanager = new ToolTipsManager();
        mAdViewOtherRoulette = findViewById(R.id.adViewOther);
        ll_banner_otherRoulette = findViewById(R.id.llBanner);
        chartboostBannerOtherRoulette = findViewById(R.id.adChartboostOther);
        // Registering this activity as listener routes the banner's events to the callbacks at the
        // end of the class.
        chartboostBannerOtherRoulette.setListener(this);

        // Gives each tappable view a shrink animation on press.
        ClickShrinkUtils.applyClickShrink(back);
        ClickShrinkUtils.applyClickShrink(prime);

        ClickShrinkUtils.applyClickShrink(coin);
        ClickShrinkUtils.applyClickShrink(coinInfo);

        ClickShrinkUtils.applyClickShrink(dice);
        ClickShrinkUtils.applyClickShrink(diceInfo);

        ClickShrinkUtils.applyClickShrink(dollar);
        ClickShrinkUtils.applyClickShrink(dollarInfo);
        ClickShrinkUtils.applyClickShrink(startTextView);

        player = MediaPlayer.create(getApplicationContext(), R.raw.u_click);

        PreferenceManager.init(getApplicationContext());
        // Purchase state gates ads: a non-purchaser gets the AdMob banner plus Chartboost
        // start-up, while a purchaser has the banner container removed from layout with GONE.
        purchased = PreferenceManager.getBoolean("purchased", false);
        if (!PreferenceManager.getBoolean("purchased", false)) {
            initAdMob();
            initChartboostMain();
        } else {
            ll_banner_otherRoulette.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the prime button's space in the layout, and clearing clickable stops
        // taps on it.
        if (purchased) {
            prime.setVisibility(View.INVISIBLE);
            prime.setClickable(false);
        }

        // Restores the highlight from the saved mode: "dice" and "dollar" get other_custom_bg,
        // while any other value falls through to coin with the round variant; with nothing stored
        // the "coin" default is returned, so coin is highlighted.
        if (PreferenceManager.getString("other", "coin").equals("dice")) {
            coin.setBackground(null);
            dice.setBackground(getResources().getDrawable(R.drawable.other_custom_bg));
            dollar.setBackground(null);
        } else if (PreferenceManager.getString("other", "coin").equals("dollar")) {
            coin.setBackground(null);
            dice.setBackground(null);
            dollar.setBackground(getResources().getDrawable(R.drawable.other_custom_bg));
        } else {
            coin.setBackground(getResources().getDrawable(R.drawable.other_custom_bg_round));
            dice.setBackground(null);
            dollar.setBackground(null);
        }

        soundOn = PreferenceManager.getBoolean("soundOn", false);

        // Tapping empty space on the parent layout closes any open tooltip.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolTipsmanager.dismissAll();
            }
        });


        // finish only schedules the activity's teardown, so the click sound is still started after
        // it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolTipsmanager.dismissAll();
                finish();
                if (soundOn) {
                    player.start();
                }
            }
        });

        // Each info button shows a gray tooltip anchored to itself inside parentLayout; the coin,
        // dice and dollar handlers differ only in anchor and string.
        coinInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn) {
                    player.start();
                }
                toolTipsmanager.dismissAll();

                // Text comes from the locale-specific resources field, so it matches the language
                // resolved in onResume.
                ToolTip.Builder builder = new ToolTip.Builder(getApplicationContext(), coinInfo,
                        parentLayout, resources.getString(R.string.coinInfo), 0);

                builder.setBackgroundColor(Color.GRAY);
                builder.setGravity(0);
                builder.setElevation(30);

                toolTipsmanager.show(builder.build());
            }
        });

        diceInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn) {
                    player.start();
                }
                toolTipsmanager.dismissAll();

                ToolTip.Builder builder = new ToolTip.Builder(getApplicationContext(), diceInfo,
                        parentLayout, resources.getString(R.string.rollInfo), 0);

                builder.setBackgroundColor(Color.GRAY);
                builder.setGravity(0);
                builder.setElevation(30);

                toolTipsmanager.show(builder.build());
            }
        });

        dollarInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn) {
                    player.start();
                }
                toolTipsmanager.dismissAll();

                ToolTip.Builder builder = new ToolTip.Builder(getApplicationContext(), dollarInfo,
                        parentLayout, resources.getString(R.string.dollarInfo), 0);

                builder.setBackgroundColor(Color.GRAY);
                builder.setGravity(0);
                builder.setElevation(30);

                toolTipsmanager.show(builder.build());
            }
        });

        // Selecting a tile updates the three highlights immediately, then launches OtherActivity
        // and saves the choice through moveToOtherRoulettePlayingActivity; the dice and dollar
        // tiles follow the same pattern.
        coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn) {
                    player.start();
                }
                toolTipsmanager.dismissAll();
                coin.setBackground(getResources().getDrawable(R.drawable.other_custom_bg_round));
                dice.setBackground(null);
                dollar.setBackground(null);
                moveToOtherRoulettePlayingActivity("coin");
            }
        });

        dice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn) {
                    player.start();
                }
                toolTipsmanager.dismissAll();
                coin.setBackground(null);
                dice.setBackground(getResources().getDrawable(R.drawable.other_custom_bg));
                dollar.setBackground(null);
                moveToOtherRoulettePlayingActivity("dice");
            }
        });

        dollar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn) {
                    player.start();
                }
                toolTipsmanager.dismissAll();
                // Resource id 0 clears the background, the same effect as setBackground(null) in
                // the other tiles.
                coin.setBackgroundResource(0);
                dice.setBackgroundResource(0);
                dollar.setBackground(getResources().getDrawable(R.drawable.other_custom_bg));
                moveToOtherRoulettePlayingActivity("dollar");
            }
        });

        // Start reuses the last saved mode without changing it, so after a dice selection Start
        // opens OtherActivity with "dice"; any value other than dice or dollar is sent as coin.
        startTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn) {
                    player.start();
                }
                toolTipsmanager.dismissAll();
                Intent intent = new Intent(OtherRoulette.this, OtherActivity.class);
                // The highlighted item always mirrors the saved "other" preference
                String selected = PreferenceManager.getString("other", "coin");
                if (selected.equals("dice")) {
                    intent.putExtra("otherSelected", "dice");
                } else if (selected.equals("dollar")) {
                    intent.putExtra("otherSelected", "dollar");
                } else {
                    intent.putExtra("otherSelected", "coin");
                }
                startActivity(intent);
            }
        });

        prime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn) {
                    player.start();
                }
                toolTipsmanager.dismissAll();
                // Records which button opened the purchase screen in a shared static field before
                // launching it.
                FirebaseConstants.PlaceValue = "other_rou_prime_button";
                Intent intent = new Intent(OtherRoulette.this, PurchaseScreen.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads back the GDPR consent registered with Chartboost and logs which of the two known
     * values it holds; a failed lookup or cast is logged and then handled like no consent.
     */
    private void displayGDPRConsentInLogs() {
        GDPR gdpr = null;

        //Extract GDPR consent
        try {
            gdpr = (GDPR) Chartboost.getDataUseConsent(OtherRoulette.this, "gdpr");
        } catch (Exception exe) {
            Log.e("Chartboost", "Cannot parse consent to GDPR: " + exe.toString());
        }

        if (gdpr == null) {
            Log.e("Chartboost", "GDPR is not set");
        } else {
            // Compared against the enum's string values, so any value other than BEHAVIORAL or
            // NON_BEHAVIORAL is logged as invalid.
            String gdprConsent = (String) gdpr.getConsent();

            if (GDPR.GDPR_CONSENT.BEHAVIORAL.getValue().equals(gdprConsent)) {
                Log.e("Chartboost", "GDPR is BEHAVIORAL");
            } else if (GDPR.GDPR_CONSENT.NON_BEHAVIORAL.getValue().equals(gdprConsent)) {
                Log.e("Chartboost", "GDPR is NON_BEHAVIORAL");
            } else {
                Log.e("Chartboost", "GDPR is INVALID CONSENT");
            }
        }
    }


    /**
     * Consent for GDPR (non-behavioral) and CCPA (opt-out of sale) is registered before the SDK is
     * started with the app id and signature from string resources.
     */
    private void initChartboostMain() {
        Chartboost.addDataUseConsent(OtherRoulette.this, new GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL));
        Chartboost.addDataUseConsent(OtherRoulette.this, new CCPA(CCPA.CCPA_CONSENT.OPT_OUT_SALE));

        // An empty key means the delegate's interstitial callbacks only log and close the loader,
        // without opening OtherActivity.
        chartboostDelegateMethod("");
        Chartboost.startWithAppId(getApplicationContext(), getResources().getString(R.string.appId), getResources().getString(R.string.appSignature));
    }


    /**
     * Registers a Chartboost delegate whose callbacks capture selectedKey; after an interstitial
     * fails to load or is closed, a non-empty key opens OtherActivity with that mode, while a
     * displayed ad only closes the loading dialog.
     */
    private void chartboostDelegateMethod(String selectedKey) {
        Chartboost.setDelegate(new ChartboostDelegate() {
                                   @Override
                                   public void didInitialize() {
                                       super.didInitialize();
                                   }

                                   @Override
                                   public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                                       super.didFailToLoadInterstitial(location, error);
                                       Log.e("123", error.toString());
                                       dismissAdvertisementLoader();
                                       // Load failure also continues to the chosen mode, so a
                                       // failed ad still leads the user on.
                                       if (!selectedKey.isEmpty()) {
                                           moveToOtherRoulettePlayingActivity(selectedKey);
                                       }
                                   }

                                   @Override
                                   public void didCloseInterstitial(String location) {
                                       super.didCloseInterstitial(location);
                                       Log.e("123", "    Closed");
                                       if (!selectedKey.isEmpty()) {
                                           moveToOtherRoulettePlayingActivity(selectedKey);
                                       }
                                   }

                                   @Override
                                   public void didCompleteInterstitial(String location) {
                                       super.didCompleteInterstitial(location);
                                       Log.e("123", "    Complete");
                                   }

                                   @Override
                                   public void didDisplayInterstitial(String location) {
                                       super.didDisplayInterstitial(location);
                                       Log.e("123", "    display");
                                       dismissAdvertisementLoader();
                                   }
                               }
        );
    }

    private void initAdMob() {


        // The same request object drives the layout's AdView load at the end of this method.
        AdRequest adRequest = new AdRequest.Builder().build(); //banner request

        AdView adView = new AdView(this); //banner view
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner_home_footer)); //banner id

        // The listener is attached before loadAd, so the failure callback below is in place to
        // switch to the Chartboost banner.
        mAdViewOtherRoulette.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.d(TAG, "onAdClicked: AdClicked");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return to the app after tapping on an ad.
                super.onAdClosed();
                Log.d(TAG, "onAdClicked: AdClosed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
                Log.d(TAG, "onAdClicked: AdFailedToLoad");

                // Fallback: the Chartboost banner is cached, the AdMob view is destroyed and
                // hidden, and the Chartboost banner is made visible and shown after a delay.
                chartboostBannerOtherRoulette.cache();
                if (mAdViewOtherRoulette != null) {
                    mAdViewOtherRoulette.destroy();
                }
                mAdViewOtherRoulette.setVisibility(View.GONE);
                chartboostBannerOtherRoulette.setVisibility(View.VISIBLE);
                showChartboostBanner();
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded for an ad.
                super.onAdImpression();
                Log.d(TAG, "onAdClicked: AdImpression");
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                Log.d(TAG, "onAdClicked: AdLoaded");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that covers the screen.
                super.onAdOpened();
                Log.d(TAG, "onAdClicked: AdOpened");
            }
        });

        // Starts the asynchronous banner load; results arrive through the listener above.
        mAdViewOtherRoulette.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the language rule from onCreate, e.g. a stored "tr" builds Turkish resources and
        // "de" builds English ones, so tooltip text follows a language changed on another screen.
        PreferenceManager.init(getApplicationContext());
        String currentLanguage = PreferenceManager.getString("Selected.Language", Locale.getDefault().getLanguage());
        if (currentLanguage.equals("en") || currentLanguage.equals("pt") || currentLanguage.equals("ru") || currentLanguage.equals("es") || currentLanguage.equals("tr")) {
            resources = LocaleHelper.setLocale(getApplicationContext(), currentLanguage).getResources();
        } else {
            resources = LocaleHelper.setLocale(getApplicationContext(), "en").getResources();
        }
        // Re-reading purchase state here lets a purchase made in PurchaseScreen take effect on
        // return: the prime button is hidden and the banner is destroyed and its container
        // removed.
        purchased = PreferenceManager.getBoolean("purchased", false);
        startClick = PreferenceManager.getInteger("btnClick");
        if (purchased) {
            prime.setVisibility(View.INVISIBLE);
            prime.setClickable(false);
            if (mAdViewOtherRoulette != null) {
                mAdViewOtherRoulette.destroy();
                ll_banner_otherRoulette.setVisibility(View.GONE);
            }
        } else {
            // Not purchased: the AdView paused in onPause resumes and the container is shown
            // again.
            if (mAdViewOtherRoulette != null) {
                mAdViewOtherRoulette.resume();
                ll_banner_otherRoulette.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows a loading dialog, then tries an AdMob interstitial; an AdMob load or show failure
     * hands over to the Chartboost interstitial, dismissal opens OtherActivity with selectedKey,
     * and a purchaser skips ads and goes there directly.
     */
    private void showAdMobFullScreen(String selectedKey) {
        if (!(PreferenceManager.getBoolean("purchased", false))) {
            startAdvertisementLoader();
            AdRequest adRequest = new AdRequest.Builder().build(); // build the ad request
            // The load is asynchronous; the loader dialog stays up until an ad is shown or a
            // Chartboost callback closes it.
            InterstitialAd.load(this, getResources().getString(R.string.interstitial_full_screen), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Log.i(TAG, loadAdError.getMessage());
                            mInterstitialAdOtherRoulette = null;
                            String error = String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                            Log.d(TAG, "onAdFailedToLoad: " + error);

                            loadChartBoostInterStitial();

                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            mInterstitialAdOtherRoulette = interstitialAd;
                            Log.i(TAG, "onAdLoaded");

                            // The ad is shown as soon as it loads, using the instance just stored
                            // in the field.
                            showInterstitial();

                            mInterstitialAdOtherRoulette.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Clearing the field drops the used ad, since an interstitial
                                    // instance is shown once.
                                    mInterstitialAdOtherRoulette = null;
                                    Log.d("TAG", "The ad was dismissed.");
                                    moveToOtherRoulettePlayingActivity(selectedKey);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    mInterstitialAdOtherRoulette = null;
                                    Log.d("TAG", "The ad failed to show.");
                                    loadChartBoostInterStitial();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d("TAG", "The ad was shown.");
                                    dismissAdvertisementLoader();
                                }
                            });
                        }
                    });
        } else {
            moveToOtherRoulettePlayingActivity(selectedKey);
        }
    }

    /**
     * Launches OtherActivity with the mode as "otherSelected" and stores it under "other", the key
     * that onCreate's highlight and the Start button read.
     */
    private void moveToOtherRoulettePlayingActivity(String selectedKey) {
        Intent intent = new Intent(OtherRoulette.this, OtherActivity.class);
        intent.putExtra("otherSelected", selectedKey);
        startActivity(intent);
        PreferenceManager.putString("other", selectedKey);
    }

    /**
     * Caches and shows at the "Default" location; results come back through the delegate set in
     * chartboostDelegateMethod.
     */
    private void loadChartBoostInterStitial() {
        Chartboost.cacheInterstitial("Default");
        Chartboost.showInterstitial("Default");
    }

    /**
     * The null check covers calls made after the field has been cleared by a failure or dismissal.
     */
    private void showInterstitial() {
        if (mInterstitialAdOtherRoulette != null) {
            mInterstitialAdOtherRoulette.show(OtherRoulette.this);
        }
    }

    /**
     * Non-cancelable, so back cannot close it; the window background is made transparent so only
     * the dialog's content shows.
     */
    private void startAdvertisementLoader() {
        mLoader = new loader(OtherRoulette.this);
        mLoader.setCancelable(false);
        mLoader.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mLoader.show();
    }

    private void dismissAdvertisementLoader() {
        // Skips dismissal when the loader was never created or the activity is finishing, and only
        // dismisses a dialog that is still showing.
        if (mLoader != null && !isFinishing()) {
            if (mLoader.isShowing()) {
                mLoader.dismiss();
            }
        }
    }

    /**
     * Posts show() one second later on the looper of the calling thread; the null check guards the
     * field at the time the runnable runs.
     */
    private void showChartboostBanner(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chartboostBannerOtherRoulette != null){
                    chartboostBannerOtherRoulette.show();
                }
            }
        }, 1000);
    }

    /**
     * Called as part of the activity lifecycle when an activity is going
     * into the background, but has not (yet) been killed.  The counterpart
     * to {@link #onResume}.
     * <p>
     * <p>When activity B is launched in front of activity A, this callback
     * will be invoked on A.  B will not be created until A's {@link #onPause}
     * returns, so be sure to not do anything lengthy here.
     * <p>
     * <p>This callback is mostly useful for saving any changes being made
     * in the activity that should be persisted beyond the current running
     * instance of the activity.  This is called before the activity may be
     * killed so that space can be freed up elsewhere.  If the activity is going
     * away permanently (due to {@link #finish} having been called, etc.), then
     * {@link #onStop} will be called immediately after it has been called.
     * At that point, unless it itself calls {@link #finish} it can be killed
     * without further intervention by the system.  Otherwise, the activity can
     * be killed after {@link #onStop} is called.
     * <p>
     * <p>Regardless of whether you will finish the activity, the system
     * will call {@link #onResume} when the activity returns to the foreground
     * and run through the lifecycle further than {@link #onStop}.  This is
     * generally safer than using {@link #onStop}, since {@link #onStop} may or
     * may not get called by the system on an activity after {@link #onPause}.
     * However, the same safety concerns will apply if you are modifying shared
     * persistent data (which should not be modified after{@link #onPause}.
     * <p>
     * <p>In all cases, if you want to immediately save important changes (such
     * as a new entry in a database), do so in {@link #onPause}.
     *
     * @see #onResume
     * @see #onSaveInstanceState
     * @see #onStop
     */
    @Override
    protected void onPause() {
        // Pauses the banner before the superclass pause, the counterpart of resume() in onResume.
        if (mAdViewOtherRoulette != null) {
            mAdViewOtherRoulette.pause();
        }
        super.onPause();
    }



    /**
     * Called before the activity is destroyed. This is the last call that the
     * activity will receive. It could be called either because the activity is
     * finishing (someone called {@link #finish} on it, or because the system is
     * temporarily destroying this instance of the activity to save space. You
     * can distinguish between these two scenarios with the {@link
     * #isFinishing} method.
     * <p>
     * <p>
     * <strong>Note:</strong> this method is <em>not</em> guaranteed to be called.
     * The system may simply kill the activity's hosting process without
     * calling this method (or any of the others in its lifecycle).
     *
     * @see #onPause
     * @see #onStop
     * @see #finish
     * @see #isFinishing
     */
    @Override
    protected void onDestroy() {
        // Releases the ad views and the click sound player; each step is null-guarded, so teardown
        // continues if a view or player was never created.
        if (mAdViewOtherRoulette != null) {
            mAdViewOtherRoulette.destroy();
        }

        if (chartboostBannerOtherRoulette != null){
            chartboostBannerOtherRoulette.detachBanner();
        }
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    // ----------------------------------------
    // ChartboostBannerListener methods
    // ----------------------------------------
    @Override
    public void onAdCached(ChartboostCacheEvent event, ChartboostCacheError error) {
        // Banner callbacks only log; a non-null error means the step failed and its code is logged
        // instead.
        if (error != null) {
            Log.e("vv", "Banner cached error: " + error.code);
        } else {
            Log.e("vv", "Banner cached");
        }
    }

    @Override
    public void onAdShown(ChartboostShowEvent event, ChartboostShowError error) {
        if (error != null) {
            Log.e("vv", "Banner shown error: " + error.code);
        } else {
            // The event's location is read only on success.
            Log.e("vv", "Banner shown for location: " + event.location);
        }
    }

    @Override
    public void onAdClicked(ChartboostClickEvent event, ChartboostClickError error) {
        if (error != null) {
            Log.e("vv", "Banner clicked error: " + error.code);
        } else {
            Log.e("vv", "Banner clicked");
        }
    }
}
