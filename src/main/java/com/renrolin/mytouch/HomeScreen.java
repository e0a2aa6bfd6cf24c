/*
 * Home screen activity of a roulette app. It applies the saved language, lays the screen out in
 * immersive mode, and wires four controls to other screens, with an optional click sound. Banner
 * ads show unless the "purchased" flag is set: an AdMob banner loads first, and if it fails a
 * Chartboost banner is cached and shown after one second. Each time the screen returns, onResume
 * re-reads the preferences, relabels the texts from localized resources, and toggles the banner
 * area. It may also start the Play review flow. The resources field is filled only in onResume and
 * read by the tap click handler.
 */
package com.renrolin.mytouch;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostBanner;
import com.chartboost.sdk.ChartboostBannerListener;
import com.chartboost.sdk.Events.ChartboostCacheError;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostClickError;
import com.chartboost.sdk.Events.ChartboostClickEvent;
import com.chartboost.sdk.Events.ChartboostShowError;
import com.chartboost.sdk.Events.ChartboostShowEvent;
import com.chartboost.sdk.Privacy.model.CCPA;
import com.chartboost.sdk.Privacy.model.GDPR;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.realpacific.clickshrinkeffect.ClickShrinkUtils;

import java.util.Locale;

public class HomeScreen extends AppCompatActivity implements ChartboostBannerListener {

    TextView title;
    TextView tapText;
    TextView tempTextView;
    TextView otherText;
    ImageView prime;
    ImageView settings;
    /**
     * Both flags are cached from preferences in onCreate and refreshed in onResume. The click
     * handlers read soundOn at click time, so a change picked up by onResume applies to the next
     * click.
     */
    boolean purchased = false, soundOn = false;
    private ChartboostBanner chartboostBanner = null;
    private AdView mAdView = null;
    private loader mLoader;
    InterstitialAd mInterstitialAd;
    MediaPlayer player;
    /**
     * Localized Resources from LocaleHelper, assigned in onResume. The tap handler reads it, so it
     * is null until the first onResume has run.
     */
    Resources resources;
    LinearLayout ll_banner_main_layout;
    private static final String TAG = "HomeScreen";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceManager.init(getApplicationContext());
        // Falls back to the device language when nothing is stored. Only en, pt, ru, es and tr are
        // kept; any other code, e.g. "de", becomes English.
        String lang = PreferenceManager.getString("Selected.Language", Locale.getDefault().getLanguage());
        Locale locale;
        if (lang.equals("en") || lang.equals("pt") || lang.equals("ru") || lang.equals("es") || lang.equals("tr"))
            locale = new Locale(lang);
        else locale = new Locale("en");
        Locale.setDefault(locale);
        // The configuration is updated before setContentView so that the layout inflates with
        // strings of the chosen locale.
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext()
                .getResources()
                .updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_home_screen);
        // Hides the navigation bar and lets the layout draw under the system bars. Sticky
        // immersive mode shows the bars only briefly after a swipe.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        PreferenceManager.init(getApplicationContext());
        prime = findViewById(R.id.primeHome);
        settings = findViewById(R.id.settingHome);
        tapText = findViewById(R.id.tapTextHome);
        otherText = findViewById(R.id.otherTextHome);
        title = findViewById(R.id.textView);
        mAdView = findViewById(R.id.adViewHome);
        ll_banner_main_layout = findViewById(R.id.llBanner);
        chartboostBanner = findViewById(R.id.adChartboostHome);
        // Registers this activity for the ChartboostBannerListener callbacks defined at the end of
        // the class.
        chartboostBanner.setListener(this);

        ClickShrinkUtils.applyClickShrink(prime);
        ClickShrinkUtils.applyClickShrink(settings);
        ClickShrinkUtils.applyClickShrink(tapText);
        ClickShrinkUtils.applyClickShrink(otherText);

        // One player serves all four controls and is released in onDestroy.
        player = MediaPlayer.create(getApplicationContext(), R.raw.u_click);
        purchased = PreferenceManager.getBoolean("purchased", false);

        // INVISIBLE keeps the button's space in the layout, and disabling clicks stops the hidden
        // view from opening the purchase screen.
        if (purchased) {
            prime.setVisibility(View.INVISIBLE);
            prime.setClickable(false);
        }

        // The same "purchased" key decides ads. When it is true, neither ad SDK is initialized and
        // the whole banner container is GONE.
        boolean removeAds = PreferenceManager.getBoolean("purchased", false);
        if (!removeAds){
            initAdMob();
            initChartboostMain();
        }
        else {
            ll_banner_main_layout.setVisibility(View.GONE);
        }

        soundOn = PreferenceManager.getBoolean("soundOn", false);
        tapText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundOn)
                    player.start();
                Intent intent = new Intent(HomeScreen.this, SingleActivity.class);
                // Stores the localized "single" label before opening the next screen. It relies on
                // resources having been set by onResume.
                PreferenceManager.putString("tapPopUpSelect", resources.getString(R.string.single));
                startActivity(intent);
            }
        });

        otherText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeScreen.this, OtherRoulette.class);
                startActivity(intent);
                if (soundOn)
                    player.start();
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeScreen.this, SettingsScreen.class);
                startActivity(intent);
                if (soundOn)
                    player.start();

            }
        });

        prime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records this button's placement name in a static field before the purchase
                // screen opens.
                FirebaseConstants.PlaceValue = "home_prime_button";
                Intent intent = new Intent(HomeScreen.this, PurchaseScreen.class);
                startActivity(intent);
                if (soundOn)
                    player.start();
            }
        });

    }

    /**
     * Attaches a logging listener to the layout's AdView and starts a load. The outcome arrives
     * asynchronously through that listener.
     */
    private void initAdMob(){
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner_home_footer));
        mAdView.setAdListener(new AdListener() {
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
                // Fall back to the Chartboost banner
                chartboostBanner.cache();
                // The order matters here: the Chartboost banner is cached first, then the failed
                // AdMob view is destroyed and hidden, and the Chartboost view is made visible
                // before the delayed show.
                if (mAdView != null){
                    mAdView.destroy();
                }
                mAdView.setVisibility(View.GONE);
                chartboostBanner.setVisibility(View.VISIBLE);
                // The show runs 1000 ms later, which gives the cache call started above a head
                // start.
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
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onPause() {
        // Pauses the ad before the activity pauses, and onResume resumes it.
        if (mAdView != null)
            mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the ad view, the Chartboost banner and the player. After release the player must
        // not be started again.
        if (mAdView != null)
            mAdView.destroy();
        if (chartboostBanner != null)
            chartboostBanner.detachBanner();
        if (player != null)
            player.release();
        super.onDestroy();
    }

    private void initChartboostMain(){
        // Registers non-behavioral GDPR consent and a CCPA sale opt-out. The SDK is then started
        // with the app id and signature read from string resources.
        Chartboost.addDataUseConsent(this, new GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL));
        Chartboost.addDataUseConsent(this, new CCPA(CCPA.CCPA_CONSENT.OPT_OUT_SALE));
        Chartboost.startWithAppId(getApplicationContext(), getResources().getString(R.string.appId), getResources().getString(R.string.appSignature));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling and closes every activity in this task's affinity,
        // so backing out of the home screen exits rather than returning to earlier screens.
        finishAffinity();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads the stored language on every resume, so a changed setting shows without
        // rebuilding the activity. The same five codes are accepted as in onCreate, with English
        // as the fallback.
        PreferenceManager.init(getApplicationContext());
        String lang =
                PreferenceManager.getString(
                        "Selected.Language",
                        Locale.getDefault().getLanguage()
                );
        if (
                lang.equals("en") || lang.equals("pt") || lang.equals("ru") ||
                        lang.equals("es") || lang.equals("tr")
        )
            resources = LocaleHelper.setLocale(getApplicationContext(), lang).getResources();
        else
            resources = LocaleHelper.setLocale(getApplicationContext(), "en").getResources();

        // The texts are set from the localized resources rather than the activity's own, so they
        // follow the stored language.
        tapText.setText(resources.getString(R.string.tap_n_roulette));
        otherText.setText(resources.getString(R.string.other_n_roulette));
        title.setText(resources.getString(R.string.roulette));

        // Resumes the existing AdMob view while ads are allowed. If the purchase flag is now set,
        // it destroys the view and hides the container instead.
        boolean removeAds = PreferenceManager.getBoolean("purchased", false);
        if (!removeAds) {
            if (mAdView != null) {
                mAdView.resume();
                ll_banner_main_layout.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (mAdView != null) {
                mAdView.destroy();
                ll_banner_main_layout.setVisibility(View.GONE);
            }
        }
        soundOn = PreferenceManager.getBoolean("soundOn", false);
        purchased = PreferenceManager.getBoolean("purchased", false);
        // Only hides the premium button; nothing here makes it visible again.
        if (purchased) {
            prime.setVisibility(View.INVISIBLE);
            prime.setClickable(false);
        }
        boolean oncePlayed = PreferenceManager.getBoolean("oncePlayed", false);
        boolean ratedFromDialog = PreferenceManager.getBoolean("ratedFromDialog", false);
        // Prompts for a review once "oncePlayed" is set, until "ratedFromDialog" records that the
        // flow has finished.
        if (oncePlayed && !ratedFromDialog) {
            rateDialog();
        }
    }

    /**
     * Requests ReviewInfo asynchronously and launches the review flow only if that request
     * succeeds; otherwise nothing happens and the next onResume tries again. When the flow
     * completes, the flag is saved and recreate() rebuilds the activity. Its onResume then sees
     * ratedFromDialog and does not prompt again.
     */
    public void rateDialog() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                //ReviewInfo that we use to launch popup
                ReviewInfo reviewInfo = task.getResult();
                Log.d(TAG, "showRateApp: <-- Review Info --> " + reviewInfo);

                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    Log.d(TAG, "showRateApp: <-- Flow Completed --> " + task1.getResult());
                    PreferenceManager.putBoolean("ratedFromDialog", true);
                    recreate();
                });
            }
        });
    }

    private void showChartboostBanner() {
        // The no-argument Handler posts to the calling thread's looper. The null check guards
        // against the field being cleared before the delayed run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chartboostBanner != null)
                    chartboostBanner.show();
            }
        }, 1000);
    }

    @Override
    public void onAdCached(ChartboostCacheEvent chartboostCacheEvent, ChartboostCacheError chartboostCacheError) {
        // A non-null error means the banner failed to cache; only its code is logged.
        if (chartboostCacheError != null)
            Log.e("vv", "Banner cached error: " + chartboostCacheError.code);
        else Log.e("vv", "Banner cached");
    }

    @Override
    public void onAdShown(ChartboostShowEvent chartboostShowEvent, ChartboostShowError chartboostShowError) {

        // On success, the location the banner was shown for is logged.
        if (chartboostShowError != null)
            Log.e("vv", "Banner shown error: " + chartboostShowError.code);
        else Log.e("vv", "Banner shown for location: " + chartboostShowEvent.location);
    }

    @Override
    public void onAdClicked(ChartboostClickEvent chartboostClickEvent, ChartboostClickError chartboostClickError) {
        // Clicks are only logged; no other action follows.
        if (chartboostClickError != null)
            Log.e("vv", "Banner clicked error: " + chartboostClickError.code);
        else Log.e("vv", "Banner clicked");
    }
}
