/*
 * Lets the user pick one of three tap modes ("single", "group" or "ordered") and opens
 * SingleActivity with that mode in the "tapSelected" extra, saving it under the "tap" preference
 * so the next onCreate selects it again. Users who have not purchased see a banner: AdMob first,
 * then a Chartboost banner if AdMob fails to load. They also get a full-screen interstitial on
 * every second "single" tap, tried with AdMob first and Chartboost second. The Chartboost delegate
 * is global and is replaced for each interstitial so that it captures the mode to open once the ad
 * ends. A loader dialog covers the screen from the ad request until an ad shows or fails, and the
 * persisted "btnClick" counter decides when an ad is due.
 */
package com.renrolin.mytouch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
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

import androidx.annotation.NonNull;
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
 * Also serves as the Chartboost banner listener; its three banner callbacks at the bottom of the
 * class only log.
 */
public class TapRoulette extends AppCompatActivity implements ChartboostBannerListener {
    ImageView back, prime, singleSelected, singleInfo, groupSelected, groupInfo, orderedSelected, orderedInfo;
    TextView startText, singleText, groupText, orderedText;
    ConstraintLayout parentLayout;
    LinearLayout ll_banner_Tap_Roulette;
    ToolTipsManager toolTipsManager;
    /**
     * Copied from the "purchased" preference in onCreate. onResume reads the preference again into
     * a local instead of updating this field.
     */
    boolean purchased = false;
    /**
     * Gates every click sound; when false, player is created but never started.
     */
    boolean soundOn = false;
    boolean groupPlayed = false;
    boolean orderPlayed = false;
    InterstitialAd mInterstitialAdTapRoulette;
    MediaPlayer player;
    private ChartboostBanner chartboostBannerTapRoulette = null;
    private AdView mAdViewTapRoulette = null;

    /**
     * Counts "single" taps and is saved as "btnClick" on each tap. onResume reloads it, so the
     * count survives leaving and re-entering the screen.
     */
    private Integer startClick = 0;
    /**
     * Progress dialog shown while an interstitial loads. It is replaced on each request and
     * dismissed by the ad callbacks.
     */
    private loader mLoader;
    private static final String TAG = "TapRoulette";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceManager.init(getApplicationContext());
        // The language saved under "Selected.Language" wins, and the device language is the
        // default. Only en, pt, ru, es and tr are supported; any other code, for example "fr",
        // falls back to "en".
        String lang = PreferenceManager.getString("Selected.Language",Locale.getDefault().getLanguage());
        Locale locale = null;
        if (lang.equals("en")
                || lang.equals("pt")
                || lang.equals("ru")
                || lang.equals("es")
                || lang.equals("tr")) {
            locale = new Locale(lang);
        } else {
            locale = new Locale("en");
        }
        // The locale must be applied to the base context before setContentView so the inflated
        // layout and getString calls use the chosen language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_tap_roulette);
        // Hides the navigation bar in sticky immersive mode, so a swipe reveals the bars only
        // briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        back = findViewById(R.id.backTap);
        prime = findViewById(R.id.primeTap);
        singleSelected = findViewById(R.id.singleSelected);
        singleInfo = findViewById(R.id.singleInfo);
        groupSelected = findViewById(R.id.groupSelected);
        groupInfo = findViewById(R.id.groupInfo);
        orderedSelected = findViewById(R.id.orderedSelected);
        orderedInfo = findViewById(R.id.orderedInfo);

        parentLayout = findViewById(R.id.tapRouletteParent);

        startText = findViewById(R.id.startTxtTap);
        singleText = findViewById(R.id.singleTextTap);
        groupText = findViewById(R.id.groupTextTap);
        orderedText = findViewById(R.id.orderedTextTap);
        toolTipsManager = new ToolTipsManager();
        // Default selection; the preference check below may move it to group or ordered.
        singleText.setSelected(true);

        ClickShrinkUtils.applyClickShrink(back);
        ClickShrinkUtils.applyClickShrink(prime);
        ClickShrinkUtils.applyClickShrink(singleInfo);
        ClickShrinkUtils.applyClickShrink(groupInfo);
        ClickShrinkUtils.applyClickShrink(orderedInfo);
        ClickShrinkUtils.applyClickShrink(startText);
        ClickShrinkUtils.applyClickShrink(singleText);
        ClickShrinkUtils.applyClickShrink(groupText);
        ClickShrinkUtils.applyClickShrink(orderedText);

        // The click sound is created here and recreated in onResume, which releases the previous
        // instance first.
        player = MediaPlayer.create(getApplicationContext(), R.raw.u_click);

        PreferenceManager.init(getApplicationContext());
        purchased = PreferenceManager.getBoolean("purchased", false);
        soundOn = PreferenceManager.getBoolean("soundOn", false);
        mAdViewTapRoulette = findViewById(R.id.adViewTapRouletteMain);
        ll_banner_Tap_Roulette = findViewById(R.id.llBanner);
        chartboostBannerTapRoulette = findViewById(R.id.adChartboostTapRouletteMain);
        chartboostBannerTapRoulette.setListener(this);
        // Only non-purchasers start the two ad SDKs; purchasers get the whole banner container
        // hidden instead.
        if (!PreferenceManager.getBoolean("purchased", false)) {
            initAdMob();
            initChartboostMain();
        } else {
            ll_banner_Tap_Roulette.setVisibility(View.GONE);
        }

        // Purchasers get the plain selector on the two premium modes and lose the prime button.
        // Both branches restore the saved mode the same way, and any stored value other than
        // "group" or "ordered" selects single.
        if (purchased) {
            groupText.setBackground(getResources().getDrawable(R.drawable.bg_selector));
            orderedText.setBackground(getResources().getDrawable(R.drawable.bg_selector));
            prime.setVisibility(View.INVISIBLE);
            prime.setClickable(false);

            if (PreferenceManager.getString("tap", "single").equals("group")) {
                singleText.setSelected(false);
                groupText.setSelected(true);
                orderedText.setSelected(false);

            } else if (PreferenceManager.getString("tap", "single").equals("ordered")) {
                singleText.setSelected(false);
                groupText.setSelected(false);
                orderedText.setSelected(true);

            } else {
                singleText.setSelected(true);
                groupText.setSelected(false);
                orderedText.setSelected(false);
            }
        } else {
            // Non-purchasers see the premium-styled selector on group and ordered, and the prime
            // button stays visible.
            groupText.setBackground(getResources().getDrawable(R.drawable.bg_selector_prime));
            orderedText.setBackground(getResources().getDrawable(R.drawable.bg_selector_prime));
            if (PreferenceManager.getString("tap", "single").equals("group")) {
                singleText.setSelected(false);
                groupText.setSelected(true);
                orderedText.setSelected(false);

            } else if (PreferenceManager.getString("tap", "single").equals("ordered")) {
                singleText.setSelected(false);
                groupText.setSelected(false);
                orderedText.setSelected(true);

            } else {
                singleText.setSelected(true);
                groupText.setSelected(false);
                orderedText.setSelected(false);
            }
        }

        // Tapping empty space closes any open tooltip.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toolTipsManager.dismissAll();
            }
        });

        singleInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundOn) player.start();
                // Every info button closes open tooltips before showing its own, so at most one
                // tooltip is visible at a time.
                toolTipsManager.dismissAll();
                ToolTip.Builder builder = new ToolTip.Builder(getApplicationContext(), singleInfo, parentLayout, getResources().getString(R.string.singleInfo), 0);
                builder.setBackgroundColor(Color.GRAY);
                builder.setGravity(0);
                builder.setElevation(30);
                toolTipsManager.show(builder.build());
            }
        });

        groupInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundOn) player.start();
                toolTipsManager.dismissAll();
                ToolTip.Builder builder = new ToolTip.Builder(getApplicationContext(), groupInfo, parentLayout, getResources().getString(R.string.groupInfo), 0);
                builder.setBackgroundColor(Color.GRAY);
                builder.setGravity(0);
                builder.setElevation(30);
                toolTipsManager.show(builder.build());
            }
        });

        orderedInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundOn) player.start();
                toolTipsManager.dismissAll();
                ToolTip.Builder builder = new ToolTip.Builder(getApplicationContext(), orderedInfo, parentLayout, getResources().getString(R.string.orderedInfo), 0);
                builder.setBackgroundColor(Color.GRAY);
                builder.setGravity(0);
                builder.setElevation(30);
                toolTipsManager.show(builder.build());

            }
        });

        singleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler shows a full-screen ad only on every second tap. The counter is
                // bumped and saved first. Example: with a stored count of 1, a tap makes it 2,
                // which is even, so a non-purchaser goes through showAdMobFullScreen. The next tap
                // makes it 3, which is odd, so it goes straight to SingleActivity.
                if (soundOn) player.start();
                toolTipsManager.dismissAll();
                singleText.setSelected(true);
                groupText.setSelected(false);
                orderedText.setSelected(false);
                startClick = startClick + 1;
                PreferenceManager.putInteger("btnClick", startClick);

                if (startClick % 2 == 0) {
                    // Reads the field set in onCreate, not the preference. A purchaser on an even
                    // tap skips the ad and goes straight to the playing screen.
                    if (!purchased) {
                        showAdMobFullScreen("single");
                    } else {
                        moveToTapRoulettePlayingActivity("single");
                    }
                } else {
                    moveToTapRoulettePlayingActivity("single");
                }
            }
        });

        groupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundOn) player.start();
                toolTipsManager.dismissAll();
                // Purchasers always enter. Non-purchasers enter only while the stored
                // "groupPlayed" flag is false, and otherwise get the premium dialog. The
                // groupPlayed field of this class is not consulted.
                if (purchased) {
                    singleText.setSelected(false);
                    groupText.setSelected(true);
                    orderedText.setSelected(false);
                    Intent intent = new Intent(TapRoulette.this, SingleActivity.class);
                    intent.putExtra("tapSelected", "group");
                    startActivity(intent);
                    // Saved after startActivity so that returning here, or the next onCreate,
                    // keeps group selected.
                    PreferenceManager.putString("tap", "group");

                } else {
                    if (!PreferenceManager.getBoolean("groupPlayed", false)) {
                        singleText.setSelected(false);
                        groupText.setSelected(true);
                        orderedText.setSelected(false);
                        Intent intent = new Intent(TapRoulette.this, SingleActivity.class);
                        intent.putExtra("tapSelected", "group");
                        startActivity(intent);
                        PreferenceManager.putString("tap", "group");

                    } else {
                        premiumDialog();
                    }
                }
            }
        });

        orderedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundOn) player.start();
                toolTipsManager.dismissAll();
                if (purchased) {
                    singleText.setSelected(false);
                    groupText.setSelected(false);
                    orderedText.setSelected(true);
                    Intent intent = new Intent(TapRoulette.this, SingleActivity.class);
                    intent.putExtra("tapSelected", "ordered");
                    startActivity(intent);
                    PreferenceManager.putString("tap", "ordered");

                } else {
                    // Same gate as group mode, but keyed on the stored "orderPlayed" flag.
                    if (!PreferenceManager.getBoolean("orderPlayed", false)) {
                        singleText.setSelected(false);
                        groupText.setSelected(false);
                        orderedText.setSelected(true);
                        Intent intent = new Intent(TapRoulette.this, SingleActivity.class);
                        intent.putExtra("tapSelected", "ordered");
                        startActivity(intent);
                        PreferenceManager.putString("tap", "ordered");

                    } else {
                        premiumDialog();
                    }
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundOn) player.start();
                toolTipsManager.dismissAll();
                finish();

            }
        });

        // Opens SingleActivity with whichever mode is currently highlighted, without touching the
        // ad counter or the premium flags. If no text is selected, the intent carries no
        // "tapSelected" extra.
        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundOn) player.start();
                toolTipsManager.dismissAll();
                Intent intent = new Intent(TapRoulette.this, SingleActivity.class);

                if (singleText.isSelected()) {
                    intent.putExtra("tapSelected", "single");

                } else if (groupText.isSelected()) {
                    intent.putExtra("tapSelected", "group");

                } else if (orderedText.isSelected()) {
                    intent.putExtra("tapSelected", "ordered");

                }
                startActivity(intent);
            }
        });

        // Opens the purchase screen; onResume then picks up a new "purchased" value when the user
        // comes back.
        prime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundOn) player.start();
                toolTipsManager.dismissAll();
                Intent intent = new Intent(TapRoulette.this, PurchaseScreen.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Modal prompt for locked modes. It cannot be cancelled by back or an outside tap, so the user
     * must choose between the purchase screen and "Not Now".
     */
    public void premiumDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Tap Roulette")
                .setMessage("This is the premium feature. Please unlock to access.")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        Intent intent = new Intent(TapRoulette.this, PurchaseScreen.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Loads the banner into the layout's AdView. On a load failure it hides that view, caches the
     * Chartboost banner and shows it through the delayed showChartboostBanner. The other listener
     * callbacks only log.
     */
    private void initAdMob() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.banner_home_footer));
        mAdViewTapRoulette.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.d(TAG, "onAdClicked: AdClicked");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d(TAG, "onAdClicked: AdClosed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d(TAG, "onAdClicked: AdFailedToLoad");

                /* Cache ChartBoost Banner Ad */
                chartboostBannerTapRoulette.cache();

                if (mAdViewTapRoulette != null) {
                    mAdViewTapRoulette.destroy();
                }
                mAdViewTapRoulette.setVisibility(View.GONE);
                chartboostBannerTapRoulette.setVisibility(View.VISIBLE);
                showChartboostBanner();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.d(TAG, "onAdClicked: AdImpression");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "onAdClicked: AdLoaded");

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d(TAG, "onAdClicked: AdOpened");
            }
        });
        // Called after the listener is attached so the failure callback is in place before any
        // result arrives.
        mAdViewTapRoulette.loadAd(adRequest);

    }

    @Override
    protected void onPause() {
        // The banner is paused before the activity pauses and resumed in onResume when the user
        // has not purchased.
        if (mAdViewTapRoulette != null) {
            mAdViewTapRoulette.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restores the tap counter that drives the every-second-tap ad; this runs after onCreate
        // as well, so the field's initial 0 is replaced.
        startClick = PreferenceManager.getInteger("btnClick");
        boolean checkPurchased = PreferenceManager.getBoolean("purchased", false);
        // The old player is released before a new one is created, so only one native player is
        // held at a time.
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(getApplicationContext(), R.raw.u_click);

        // Handles a purchase made while away, such as on PurchaseScreen: it restyles the premium
        // modes, hides the prime button, drops the banner and replaces the group and ordered
        // handlers with versions that have no premium check.
        if (checkPurchased) {
            groupText.setBackground(getResources().getDrawable(R.drawable.bg_selector));
            orderedText.setBackground(getResources().getDrawable(R.drawable.bg_selector));
            prime.setVisibility(View.INVISIBLE);
            prime.setClickable(false);

            if (mAdViewTapRoulette != null) {
                mAdViewTapRoulette.destroy();
                ll_banner_Tap_Roulette.setVisibility(View.GONE);
            }

            groupText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (soundOn) player.start();
                    toolTipsManager.dismissAll();
                    singleText.setSelected(false);
                    groupText.setSelected(true);
                    orderedText.setSelected(false);
                    Intent intent = new Intent(TapRoulette.this, SingleActivity.class);
                    intent.putExtra("tapSelected", "group");
                    startActivity(intent);
                    PreferenceManager.putString("tap", "group");
                }
            });

            orderedText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (soundOn) player.start();
                    toolTipsManager.dismissAll();
                    singleText.setSelected(false);
                    groupText.setSelected(false);
                    orderedText.setSelected(true);
                    Intent intent = new Intent(TapRoulette.this, SingleActivity.class);
                    intent.putExtra("tapSelected", "ordered");
                    startActivity(intent);
                    PreferenceManager.putString("tap", "ordered");
                }
            });
        } else {
            // Non-purchasers get the banner resumed and its container shown again after onPause.
            if (mAdViewTapRoulette != null) {
                mAdViewTapRoulette.resume();
                ll_banner_Tap_Roulette.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showChartboostBanner() {
        // Shows the Chartboost banner one second later on the main thread, and skips it if the
        // field is null by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chartboostBannerTapRoulette != null) {
                    chartboostBannerTapRoulette.show();

                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Frees the AdMob banner, detaches the Chartboost banner and releases the sound player
        // before the activity goes away.
        if (mAdViewTapRoulette != null) {
            mAdViewTapRoulette.destroy();
        }
        if (chartboostBannerTapRoulette != null) {
            chartboostBannerTapRoulette.detachBanner();
        }
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

//------------------------------------------------------------------------------------------------------------------------------------
// Chartboost Work

    private void initChartboostMain() {
        // Consent is registered before startWithAppId so the SDK starts with non-behavioral GDPR
        // consent and a CCPA opt-out of sale.
        Chartboost.addDataUseConsent(TapRoulette.this, new GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL));
        Chartboost.addDataUseConsent(TapRoulette.this, new CCPA(CCPA.CCPA_CONSENT.OPT_OUT_SALE));
        // An empty key installs a delegate whose close and failure callbacks do not navigate, so
        // the SDK's startup events cannot open SingleActivity.
        chartboostDelegateMethod("");

        Chartboost.startWithAppId(getApplicationContext(),
                getResources().getString(R.string.appId),
                getResources().getString(R.string.appSignature));
    }

    /**
     * Installs the single global Chartboost delegate, capturing selectedKey. A later call replaces
     * it, so the key in effect is the one from the most recent interstitial request.
     */
    private void chartboostDelegateMethod(String selectedKey) {
        ChartboostDelegate delegate = new ChartboostDelegate() {
            @Override
            public void didInitialize() {
                super.didInitialize();
            }

            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                super.didFailToLoadInterstitial(location, error);
                Log.e("123", error.toString());
                // On a load failure the loader is removed and, if a mode was captured, the user
                // continues to it instead of being left on this screen.
                dismissAdvertisementLoader();
                if (!selectedKey.isEmpty()) {
                    moveToTapRoulettePlayingActivity(selectedKey);
                }
            }

            @Override
            public void didCloseInterstitial(String location) {
                super.didCloseInterstitial(location);
                Log.e("123", "    Closed");
                // Closing the ad is the point where a captured mode is opened.
                if (!selectedKey.isEmpty()) {
                    moveToTapRoulettePlayingActivity(selectedKey);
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
                // Once the ad is on screen the loader behind it is no longer needed.
                dismissAdvertisementLoader();
            }
        };
        Chartboost.setDelegate(delegate);
    }

    private void showAdMobFullScreen(final String selectedKey) {
        // The preference is read again here, so a non-purchaser who just bought skips the ad and
        // moves on directly.
        if (!PreferenceManager.getBoolean("purchased", false)) {
            // The delegate must be set to this key before any Chartboost fallback below, because
            // the delegate's close or failure callback is what navigates to the mode.
            chartboostDelegateMethod(selectedKey);
            startAdvertisementLoader();
            AdRequest adRequest = new AdRequest.Builder().build();

            // The AdMob result decides the path. A load failure goes to the Chartboost
            // interstitial, and a loaded ad is shown at once. After that, dismissal navigates, a
            // failure to show falls back to Chartboost, and a successful show removes the loader.
            InterstitialAd.load(this, getResources().getString(R.string.interstitial_full_screen), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Log.i(TAG, loadAdError.getMessage());
                            mInterstitialAdTapRoulette = null;

                            String error =
                                    String.format(
                                            "domain: %s, code: %d, message: %s",
                                            loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                            Log.d(TAG, "onAdFailedToLoad: " + error);
                            // The loader stays up; the Chartboost delegate's display or failure
                            // callback dismisses it.
                            loadChartBoostInterStitial();
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            mInterstitialAdTapRoulette = interstitialAd;
                            Log.i(TAG, "onAdLoaded");
                            showInterstitial();
                            mInterstitialAdTapRoulette.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            mInterstitialAdTapRoulette = null;
                                            Log.d("TAG", "The ad was dismissed.");
                                            // The user reaches the chosen mode only after closing
                                            // the AdMob ad.
                                            moveToTapRoulettePlayingActivity(selectedKey);
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            mInterstitialAdTapRoulette = null;
                                            Log.d("TAG", "The ad failed to show.");
                                            loadChartBoostInterStitial();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            Log.d("TAG", "The ad was shown.");
                                            dismissAdvertisementLoader();
                                        }
                                    });
                        }
                    });

        } else {
            moveToTapRoulettePlayingActivity(selectedKey);
        }
    }

    private void loadChartBoostInterStitial() {
        // Caches and then shows at the "Default" location. The outcome arrives through the
        // delegate installed in showAdMobFullScreen, which handles the loader and navigation.
        Chartboost.cacheInterstitial("Default");
        Chartboost.showInterstitial("Default");
    }

    private void showInterstitial() {
        // Guards against a reference already cleared by a load or show failure.
        if (mInterstitialAdTapRoulette != null) {
            mInterstitialAdTapRoulette.show(this);
        }
    }

    private void startAdvertisementLoader() {
        // A fresh loader is built on each request. It is non-cancelable so back cannot dismiss it
        // while an ad is pending, and its transparent window shows only the dialog's own content.
        mLoader = new loader(this);
        mLoader.setCancelable(false);
        mLoader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLoader.show();
    }

    private void dismissAdvertisementLoader() {
        // Dismisses only a loader that is on screen and only while the activity is not finishing,
        // so callbacks arriving late or twice do nothing.
        if (mLoader != null && mLoader.isShowing() && !isFinishing()) {
            mLoader.dismiss();
        }
    }

    private void moveToTapRoulettePlayingActivity(String selectedKey) {
        Intent intent = new Intent(TapRoulette.this, SingleActivity.class);
        // The mode passed through the extra is the same string saved under "tap", so
        // SingleActivity and the next onCreate see the same mode.
        intent.putExtra("tapSelected", selectedKey);
        startActivity(intent);
        PreferenceManager.putString("tap", selectedKey);
    }

    // ChartBoost Banner Delegates
    @Override
    public void onAdCached(ChartboostCacheEvent chartboostCacheEvent, ChartboostCacheError chartboostCacheError) {
        // A non-null error object means the banner cache failed; otherwise it succeeded.
        if (chartboostCacheError != null) {
            Log.e("vv", "Banner cached error: " + chartboostCacheError.code);
        } else {
            Log.e("vv", "Banner cached");
        }
    }

    @Override
    public void onAdShown(ChartboostShowEvent chartboostShowEvent, ChartboostShowError chartboostShowError) {
        // The location is read only when no show error was reported.
        if (chartboostShowError != null) {
            Log.e("vv", "Banner shown error: " + chartboostShowError.code);
        } else {
            Log.e("vv", "Banner shown for location: " + chartboostShowEvent.location);
        }
    }

    @Override
    public void onAdClicked(ChartboostClickEvent chartboostClickEvent, ChartboostClickError chartboostClickError) {
        // Like the other banner callbacks, this one only logs, with a null error meaning a
        // successful click.
        if (chartboostClickError != null) {
            Log.e("vv", "Banner clicked error: " + chartboostClickError.code);
        } else {
            Log.e("vv", "Banner clicked");
        }
    }
}
