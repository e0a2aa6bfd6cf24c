/*
 * Runs one of three chance mini-games on one screen: a coin toss, a dice roll or an odd-and-even
 * number draw. The "otherSelected" intent extra picks the game, and banner and interstitial ads
 * wrap each play unless the "purchased" preference is set. onCreate applies the stored language,
 * binds the views, starts the banner ads and sets which game views are visible and what label the
 * start button carries. Each start tap goes through a persisted counter; on every even count an
 * interstitial from the Google Mobile Ads SDK runs first, falling back to Chartboost, and its end
 * callbacks call startClickListener, which dispatches on that label. Each game ends in
 * btnAnimation, which fades the start button back in and makes it clickable again.
 */
package com.renrolin.mytouch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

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
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Also acts as the Chartboost banner listener, so the banner cache, show and click results arrive
 * in the three callbacks at the end of the class.
 */
public class OtherActivity extends AppCompatActivity implements ChartboostBannerListener {

    ImageView back, prime, coin, dice, dollar;
    TextView text,startText, bTop, bBottom, numbersTop, numbersBottom;
    TickerView tickerViewTop, tickerViewBottom, tTop, tBottom;
    Random random = new Random();
    /**
     * flipCount counts the coin flip passes of flipCoin from 0 to 6; startClick mirrors the
     * "btnClick" preference and decides when an interstitial runs before a play.
     */
    int flipCount = 0, startClick = 0;
    List<String> alphabets = new ArrayList<>();
    /**
     * Pool of faces that the last coin flip picks from at random; startClickListener adds two
     * drawables to it on each toss.
     */
    List<Drawable> coins = new ArrayList<>();
    /**
     * Both flags are read from preferences; purchased turns off ads and the purchase button, and
     * soundOn gates every start() call on the players below.
     */
    boolean purchased = false, soundOn = false;
    /**
     * player holds the button click sound; the other three are recreated per play, and onPause,
     * the back button and onDestroy stop or release them.
     */
    MediaPlayer player, coinPlayer, dicePlayer, dollarPlayer;
    /**
     * Kept so the anonymous ad callbacks can pass the activity to the event logging calls.
     */
    Activity activity;
    LinearLayout ll_banner_OtherAct;

    private ChartboostBanner chartboostBannerOtherAct = null;
    private AdView mAdViewOtherAct = null;
    InterstitialAd mInterstitialAdOtherAct;
    private static final String TAG = "OtherActivity";
    /**
     * Blocking progress dialog shown while an interstitial loads; the ad callbacks dismiss it.
     */
    private loader mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Laguage Support
        PreferenceManager.init(getApplicationContext());
        // The saved language wins over the device language; only en, pt, ru, es and tr are
        // accepted, so a device set to "de" with nothing saved ends up with locale "en".
        String languageToLoad = PreferenceManager.getString("Selected.Language", Locale.getDefault().getLanguage());
        Locale locale = null;
        if (languageToLoad.equals("en") || languageToLoad.equals("pt") || languageToLoad.equals("ru") ||
                languageToLoad.equals("es") || languageToLoad.equals("tr")) {
            locale = new Locale(languageToLoad);
        } else {
            locale = new Locale("en");  //en
        }

        // Both the JVM default locale and the base context configuration are set before
        // setContentView, so the layout inflated next picks up strings in the chosen language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_other);

        // Sticky immersive mode hides the navigation bar while the layout still draws under the
        // system bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        //View Variables
        back = findViewById(R.id.backOR);
        prime = findViewById(R.id.primeOR);
        coin = findViewById(R.id.coinOR);
        dice = findViewById(R.id.diceOR);
        dollar = findViewById(R.id.dollarOR);
        text = findViewById(R.id.textOR);
        startText = findViewById(R.id.startTextOR);
        bTop = findViewById(R.id.bTop);
        bBottom = findViewById(R.id.bBottom);
        numbersTop = findViewById(R.id.t1);
        numbersBottom = findViewById(R.id.numbersBottom);
        tickerViewTop = findViewById(R.id.tickerViewTop);
        tickerViewBottom = findViewById(R.id.tickerViewBottom);
        tTop = findViewById(R.id.tTop);
        tBottom = findViewById(R.id.tBottom);
        activity = this;

        //Get Purchased Shared Pref
        PreferenceManager.init(getApplicationContext());
        // The tap counter persists across visits, so whether the next tap shows an ad depends on
        // taps made in earlier sessions too.
        startClick = PreferenceManager.getInteger("btnClick");
        purchased = PreferenceManager.getBoolean("purchased", false);

        // Buyers get the purchase button hidden and disabled; onResume repeats this check after a
        // return from the purchase screen.
        if (purchased == true) {                    // true: Purchased
            prime.setVisibility(View.INVISIBLE);
            prime.setClickable(false);
        }

        mAdViewOtherAct = findViewById(R.id.adViewOtherPlay);
        ll_banner_OtherAct = findViewById(R.id.llBanner);
        chartboostBannerOtherAct = findViewById(R.id.adChartboostOtherPlay);
        // Registering this activity as listener routes banner results to onAdCached, onAdShown and
        // onAdClicked.
        chartboostBannerOtherAct.setListener(this);


        // Without a purchase, the banner from the Google Mobile Ads SDK loads first and Chartboost
        // is started so it can serve as the fallback banner and interstitial; buyers have the
        // whole banner container removed.
        if (!PreferenceManager.getBoolean("purchased", false)) {
            initAdMob();
            initChartboostMain();

        } else {
            ll_banner_OtherAct.setVisibility(View.GONE);
        }


        //Get Sound Shared Pref
        soundOn = PreferenceManager.getBoolean("soundOn", false);

        //Set Button Click Sound
        player = MediaPlayer.create(getApplicationContext(), R.raw.u_click);

        String otherSelected = getIntent().getStringExtra("otherSelected");
        // The button label set here in each branch is what startClickListener later compares
        // against to choose the game, so the label strings must stay distinct.
        if (otherSelected.equals("coin")) {
            text.setText(getResources().getString(R.string.coin_toss));
            coin.setVisibility(View.VISIBLE);
            dice.setVisibility(View.INVISIBLE);
            dollar.setVisibility(View.INVISIBLE);

            bTop.setVisibility(View.INVISIBLE);
            bBottom.setVisibility(View.INVISIBLE);
            numbersTop.setVisibility(View.INVISIBLE);
            numbersBottom.setVisibility(View.INVISIBLE);

            startText.setText(getResources().getString(R.string.toss));
        } else if (otherSelected.equals("dice")) {
            text.setText(getResources().getString(R.string.dice_roll));
            coin.setVisibility(View.INVISIBLE);
            dice.setVisibility(View.VISIBLE);
            dollar.setVisibility(View.INVISIBLE);

            bTop.setVisibility(View.INVISIBLE);
            bBottom.setVisibility(View.INVISIBLE);
            numbersTop.setVisibility(View.INVISIBLE);
            numbersBottom.setVisibility(View.INVISIBLE);

            startText.setText(getResources().getString(R.string.roll));
        } else if (otherSelected.equals("dollar")) {
            text.setText(getResources().getString(R.string.odd_n_even));
            coin.setVisibility(View.INVISIBLE);
            dice.setVisibility(View.INVISIBLE);
            dollar.setVisibility(View.VISIBLE);

            // Only the odd-and-even mode shows the number views before a play; startClickListener
            // hides them again once the draw starts.
            numbersTop.setVisibility(View.VISIBLE);
            numbersBottom.setVisibility(View.VISIBLE);

            startText.setText(getResources().getString(R.string.start));
        }

        // Gives the three buttons a shrink effect on press before their click listeners are
        // attached.
        ClickShrinkUtils.applyClickShrink(back);
        ClickShrinkUtils.applyClickShrink(prime);
        ClickShrinkUtils.applyClickShrink(startText);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is finished first, then the click sound plays and any running game
                // sound is stopped and dropped so it does not keep playing after leaving.
                finish();
                if (soundOn == true)
                    player.start();
                if (coinPlayer != null)      //Stop Coin Sound
                {
                    if (coinPlayer.isPlaying()) {
                        coinPlayer.stop();
                        coinPlayer = null;
                    }
                }
                if (dicePlayer != null)      //Stop Dice Sound
                {
                    if (dicePlayer.isPlaying()) {
                        dicePlayer.stop();
                        dicePlayer = null;
                    }
                }
                if (dollarPlayer != null)      //Stop Dollar Sound
                {
                    if (dollarPlayer.isPlaying()) {
                        dollarPlayer.stop();
                        dollarPlayer = null;
                    }
                }
            }
        });

        prime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records where the purchase screen was opened from before launching it; onResume
                // reads the purchase flag again when this activity comes back.
                FirebaseConstants.PlaceValue = "other_rou_in_prime_button";
                Intent intent = new Intent(OtherActivity.this, PurchaseScreen.class);
                startActivity(intent);

                if (soundOn == true)
                    player.start();
            }
        });

        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The counter is bumped and saved before anything else, so with a stored value of
                // 3 the tap makes it 4, 4 % 2 is 0 and a non-buyer sees an interstitial first; a
                // count of 5 plays at once.
                startClick++;
                PreferenceManager.putInteger("btnClick", startClick);
                if (startClick % 2 == 0) {
                    if (!purchased) {

                        // The game does not start here; the ad callbacks call startClickListener
                        // once the ad is dismissed, fails or is closed.
                        showAdMobFullScreen();
                    } else {
                        startClickListener();
                    }
                } else {
                    startClickListener();
                }
            }
        });
    }

    /**
     * Chooses the game by comparing the start button text with the localized toss, start and roll
     * strings; each branch hides the button and makes it unclickable until btnAnimation brings it
     * back.
     */
    public void startClickListener() {
        if (startText.getText().toString().equals(getResources().getString(R.string.toss))) {
            // Resetting the pass counter lets flipCoin run its six passes again from the top.
            flipCount = 0;
            flipCoin();
            coins.add(getResources().getDrawable(R.drawable.coin_3x));
            coins.add(getResources().getDrawable(R.drawable.coin_2x));

            // Moves the coin up by its own height over 1850 ms; fill-after keeps it there until
            // the fourth flip pass starts the drop back down.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -coin.getHeight());
            animation.setDuration(1850);
            animation.setFillAfter(true);
            coin.startAnimation(animation);

            startText.setVisibility(View.GONE);
            startText.setClickable(false);

            // The old player is released before a new one is made, so repeated tosses do not leave
            // unreleased players behind.
            if (coinPlayer != null)
                coinPlayer.release();
            coinPlayer = null;
            coinPlayer = MediaPlayer.create(getApplicationContext(), R.raw.cointoss_minor);
            if (soundOn == true)
                coinPlayer.start();
        } else if (startText.getText().toString().equals(getResources().getString(R.string.start))) {
            if (dollarPlayer != null)
                dollarPlayer.release();
            dollarPlayer = MediaPlayer.create(getApplicationContext(), R.raw.dollar_spin);
            // Starts the spin sound 100 ms into the clip.
            dollarPlayer.seekTo(100);
            if (soundOn == true)
                dollarPlayer.start();

            startText.setVisibility(View.GONE);
            startText.setClickable(false);

            numbersTop.setVisibility(View.INVISIBLE);
            numbersBottom.setVisibility(View.INVISIBLE);

            // Both tickers scroll only through digits, upward and linearly, over 3000 ms.
            tickerViewTop.setCharacterLists(TickerUtils.provideNumberList());
            tickerViewTop.setAnimationDuration(3000);
            tickerViewTop.setAnimationInterpolator(new LinearInterpolator());
            tickerViewTop.setGravity(Gravity.START);
            tickerViewTop.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP);

            tickerViewBottom.setCharacterLists(TickerUtils.provideNumberList());
            tickerViewBottom.setAnimationDuration(3000);
            tickerViewBottom.setAnimationInterpolator(new LinearInterpolator());
            tickerViewBottom.setGravity(Gravity.START);
            tickerViewBottom.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP);

            // nextInt(90000000) gives 0 to 89999999, and adding 10000000 maps that to 10000000 to
            // 99999999, so the drawn number always has 8 digits; both tickers receive the same
            // value.
            int randomNumberTop = random.nextInt(90000000) + 10000000;
            tickerViewTop.setText(String.valueOf(randomNumberTop));
            tickerViewBottom.setText(String.valueOf(randomNumberTop));
            // The start button starts fading back in after 2600 ms, while the 3000 ms ticker
            // scroll is still running.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnAnimation();
                }
            }, 2600);

        } else if (startText.getText().toString().equals(getResources().getString(R.string.roll))) {
            // The dice animation starts before the sound player is created; rollDice itself calls
            // btnAnimation when the animation ends.
            rollDice();
            startText.setVisibility(View.GONE);
            startText.setClickable(false);
            if (dicePlayer != null)
                dicePlayer.release();
            dicePlayer = MediaPlayer.create(getApplicationContext(), R.raw.dice_3);
            if (soundOn == true)
                dicePlayer.start();
        }
    }

    /**
     * Plays the dice rotation animation with a face from d4 to d6 shown as it starts, then settles
     * on a random face from all six as it ends and brings the start button back.
     */
    private void rollDice() {
        // The six faces used for the final result; the start callback uses its own three-face list
        // only for the face shown while spinning.
        List<Integer> diceArray = new ArrayList<>();
        diceArray.add(R.drawable.d1);    // setImageResource
        diceArray.add(R.drawable.d2);
        diceArray.add(R.drawable.d3);
        diceArray.add(R.drawable.d4);
        diceArray.add(R.drawable.d5);
        diceArray.add(R.drawable.d6);

        //load the animation
        final Animation animation = AnimationUtils.loadAnimation(OtherActivity.this, R.anim.dice_rotation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                List<Integer> diceArray = new ArrayList<>();
                diceArray.add(R.drawable.d4);    // setImageResource
                diceArray.add(R.drawable.d5);
                diceArray.add(R.drawable.d6);

                int diceRandomNumber = diceArray.get(random.nextInt(diceArray.size()));    //generate random number
                dice.setImageResource(diceRandomNumber);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // nextInt(6) gives an index from 0 to 5, so each of d1 to d6 is equally likely as
                // the result.
                int diceRandomNumber = random.nextInt(diceArray.size());    //generate random number
                int diceRandomDrawable = diceArray.get(diceRandomNumber);
                dice.setImageResource(diceRandomDrawable);
                btnAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //start the animation
        dice.startAnimation(animation);
    }

    /**
     * Each call runs one flip pass: the coin turns to 90 degrees (edge on), its face is swapped
     * while invisible, then it jumps to 270 and turns on to 360 so it seems to finish the flip.
     * Passes 0 to 5 alternate faces, pass 3 also starts the drop back down, and pass 5 picks the
     * result from coins.
     */
    private void flipCoin() {
        coin.setRotationX(0);
        coin.animate().rotationX(90).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (flipCount == 0) {
                    coin.setImageResource(R.drawable.coin_2x);
                } else if (flipCount == 1) {
                    coin.setImageResource(R.drawable.coin_3x);
                } else if (flipCount == 2) {
                    coin.setImageResource(R.drawable.coin_2x);
                } else if (flipCount == 3) {
                    coin.setImageResource(R.drawable.coin_3x);
                    // Moves the coin from one coin height above back to its resting spot over 1500
                    // ms, undoing the rise started in startClickListener.
                    TranslateAnimation animation1 = new TranslateAnimation(0, 0, -coin.getHeight(), 0);
                    animation1.setDuration(1500);
                    animation1.setFillAfter(true);
                    coin.startAnimation(animation1);
                } else if (flipCount == 4) {
                    coin.setImageResource(R.drawable.coin_2x);
                } else if (flipCount == 5) {
                    // The final face is picked at random from the coins pool, so the two faces
                    // shown during earlier passes do not affect the result.
                    int CoinRandomNumber = random.nextInt(coins.size());    //generate random number
                    coin.setImageDrawable(coins.get(CoinRandomNumber));
                }

                coin.setRotationX(270);
                // The listener is cleared on the second half-turn so its end does not start
                // another face swap; only the first half-turn drives the sequence.
                coin.animate().rotationX(360).setListener(null);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a 250 ms pause the counter advances; passes run while it is below
                        // 6, so a toss takes six passes before btnAnimation re-enables the button.
                        flipCount++;
                        if (flipCount < 6) {
                            flipCoin();
                        } else {
                            btnAnimation();
                        }
                    }
                }, 250);
            }
        });
    }

    private void initChartboostMain() {

        // Needs to be set before SDK init
        Chartboost.addDataUseConsent(this, new GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL));
        // Both consent values are added before startWithAppId, as the comment above requires.
        Chartboost.addDataUseConsent(this, new CCPA(CCPA.CCPA_CONSENT.OPT_OUT_SALE));

        //start SDK with app id and app signature
        Chartboost.setDelegate(delegateInit);
        // The delegate is set before the SDK starts so didInitialize, which logs the GDPR consent,
        // is not missed.
        Chartboost.startWithAppId(getApplicationContext(), getResources().getString(R.string.appId), getResources().getString(R.string.appSignature));

    }

    /**
     * Reads the stored GDPR consent back and logs which value it holds; a failed lookup or cast is
     * logged and treated as not set.
     */
    private void displayGDPRConsentInLogs() {
        GDPR gdprConsent = null;
        try {
            gdprConsent = (GDPR) Chartboost.getDataUseConsent(this, "gdpr");
        } catch (Exception e) {
            Log.e("Chartboost", "Cannot parse consent to GDPR: " + e.toString());
        }

        if (gdprConsent != null) {
            // Compares the raw consent value with each enum's value string, so anything else is
            // logged as invalid.
            String consentValue = (String) gdprConsent.getConsent();
            if (GDPR.GDPR_CONSENT.BEHAVIORAL.getValue().equals(consentValue)) {
                Log.e("Chartboost", "GDPR is BEHAVIORAL");
            } else if (GDPR.GDPR_CONSENT.NON_BEHAVIORAL.getValue().equals(consentValue)) {
                Log.e("Chartboost", "GDPR is NON_BEHAVIORAL");
            } else {
                Log.e("Chartboost", "GDPR is INVALID CONSENT");
            }
        } else {
            Log.e("Chartboost", "GDPR is not set");
        }
    }

    /**
     * Modal placeholder dialog that cannot be cancelled; only the Ok button closes it, and that
     * then starts the game.
     */
    public void adDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Advertisement")
                .setMessage("Interstitial Advertise will be shown here..")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startClickListener();
                    }
                })
                .create().show();
    }

    /**
     * Fades the start button in with the btn_appear animation and makes it clickable only when the
     * fade ends, so taps made during the fade are ignored.
     */
    public void btnAnimation() {
        Animation myAnimFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.btn_appear);
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startText.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        myAnimFadeIn.setAnimationListener(animationListener);
        startText.startAnimation(myAnimFadeIn);
        // Visibility is restored here because every game branch set the button to GONE.
        startText.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the layout's banner view and attaches a listener that, on load failure, removes the
     * banner and switches to the Chartboost banner; the other callbacks only log.
     */
    private void initAdMob() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner_home_footer));
        mAdViewOtherAct.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();
                Log.d(TAG, "onAdClicked: AdClicked");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                super.onAdClosed();
                Log.d(TAG, "onAdClicked: AdClosed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
                Log.d(TAG, "onAdClicked: AdFailedToLoad");

                // On failure the layout banner is destroyed and hidden, then the Chartboost banner
                // is cached, shown and asked to display after a short delay.
                if (mAdViewOtherAct != null) {
                    mAdViewOtherAct.destroy();
                }
                mAdViewOtherAct.setVisibility(View.GONE);
                chartboostBannerOtherAct.cache();
                chartboostBannerOtherAct.setVisibility(View.VISIBLE);
                showChartboostBanner();


            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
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
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
                Log.d(TAG, "onAdClicked: AdOpened");
            }
        });

        mAdViewOtherAct.loadAd(adRequest);
    }

    /**
     * Waits 1000 ms before showing the Chartboost banner, giving the cache call made just before
     * it a head start; it skips the show if the banner reference is null.
     */
    private void showChartboostBanner() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chartboostBannerOtherAct != null) {
                    chartboostBannerOtherAct.show();
                }
            }
        }, 1000);
    }

    /**
     * Shows a dialog that cannot be cancelled and has a transparent window background, blocking
     * input while an interstitial loads.
     */
    private void startAdvertisementLoader() {
        mLoader = new loader(this);
        mLoader.setCancelable(false);
        mLoader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLoader.show();
    }

    private void dismissAdvertisementLoader() {
        // Dismissing is skipped while the activity is finishing or when the dialog is no longer
        // showing.
        if (mLoader != null && !isFinishing()) {
            if (mLoader.isShowing()) {
                mLoader.dismiss();
            }
        }
    }

    /**
     * Checks the purchase flag again from preferences; non-buyers get the loader and an
     * interstitial load, while buyers start the game at once.
     */
    private void showAdMobFullScreen() {
        if (!PreferenceManager.getBoolean("purchased", false)) {
            startAdvertisementLoader();

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getResources().getString(R.string.interstitial_full_screen), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error

                            super.onAdFailedToLoad(loadAdError);
                            Log.i(TAG, loadAdError.getMessage());
                            mInterstitialAdOtherAct = null;

                            String error =
                                    String.format(
                                            "domain: %s, code: %d, message: %s",
                                            loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());

                            Log.d(TAG, "onAdFailedToLoad: " + error);

                            // On load failure the Chartboost interstitial is tried instead; the
                            // delegate's callbacks then dismiss the loader and start the game.
                            loadChartBoostInterStitial();
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            mInterstitialAdOtherAct = interstitialAd;
                            Log.i(TAG, "onAdLoaded");

                            // The ad is shown before its full-screen callback is set, so events
                            // come through the callback set on the next line.
                            showInterstitial();
                            mInterstitialAdOtherAct.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            mInterstitialAdOtherAct = null;
                                            Log.d("TAG", "The ad was dismissed.");

                                            // After the ad is dismissed, event 1 is logged and the
                                            // game starts.
                                            FirebaseConstants.logAdvertiseEvent(1, activity);
                                            startClickListener();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            mInterstitialAdOtherAct = null;
                                            Log.d("TAG", "The ad failed to show.");

                                            FirebaseConstants.logAdvertiseEvent(2, activity);
                                            // If the ad cannot be shown, the flow falls back to
                                            // Chartboost, whose delegate finishes it.
                                            loadChartBoostInterStitial();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.

                                            Log.d("TAG", "The ad was shown.");
                                            // The loader is dismissed only once the ad is actually
                                            // on screen, so it covers the whole load time.
                                            dismissAdvertisementLoader();
                                        }
                                    });
                        }
                    });
        } else {
            startClickListener();
        }
    }

    /**
     * Caches and then shows the interstitial at the "Default" location; the outcome is reported to
     * delegateInit.
     */
    private void loadChartBoostInterStitial() {
        Chartboost.cacheInterstitial("Default");
        Chartboost.showInterstitial("Default");
    }

    /**
     * Receives the Chartboost SDK callbacks; the interstitial ones finish the ad-gated start tap
     * by dismissing the loader and starting the game.
     */
    private ChartboostDelegate delegateInit = new ChartboostDelegate() {
        @Override
        public void didInitialize() {
            super.didInitialize();
            displayGDPRConsentInLogs();
        }

        @Override
        public void didFailToLoadInterstitial(String s, CBError.CBImpressionError error) {
            super.didFailToLoadInterstitial(s, error);
            Log.e("123", error.toString());
            // A failed Chartboost load dismisses the loader, logs event 3 and starts the game.
            dismissAdvertisementLoader();
            FirebaseConstants.logAdvertiseEvent(3, activity);
            startClickListener();
        }

        @Override
        public void didCloseInterstitial(String location) {
            super.didCloseInterstitial(location);
            Log.e("123", "    Closed");
            // Closing the Chartboost interstitial starts the game, matching the dismissal path of
            // the AdMob interstitial.
            startClickListener();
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
            // On display, event 1 is logged and the loader is dismissed.
            FirebaseConstants.logAdvertiseEvent(1, activity);
            dismissAdvertisementLoader();
        }
    };

    private void showInterstitial() {
        // Shows the interstitial only if one is held; failure and dismissal callbacks set the
        // field back to null.
        if (mInterstitialAdOtherAct != null) {
            mInterstitialAdOtherAct.show(OtherActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Get NoAds Shared Pref
        PreferenceManager.init(getApplicationContext());
        // Re-reading the flag here covers a purchase made on the purchase screen; the button is
        // only ever hidden, never shown again, by this check.
        purchased = PreferenceManager.getBoolean("purchased", false);

        if (purchased == true) {                    // true: Purchased
            prime.setVisibility(View.INVISIBLE);
            prime.setClickable(false);
        }
    }


    @Override
    protected void onPause() {
        // The banner is paused before super.onPause.
        if (mAdViewOtherAct != null) {
            mAdViewOtherAct.pause();
        }
        super.onPause();

        // Each game sound is stopped and dropped only when it is playing; a finished player is
        // kept until the next play or onDestroy releases it.
        if (coinPlayer != null)      //Stop Sound
        {
            if (coinPlayer.isPlaying()) {
                coinPlayer.stop();
                coinPlayer = null;
            }
        }
        if (dicePlayer != null)      //Stop Dice Sound
        {
            if (dicePlayer.isPlaying()) {
                dicePlayer.stop();
                dicePlayer = null;
            }
        }
        if (dollarPlayer != null)      //Stop Dollar Sound
        {
            if (dollarPlayer.isPlaying()) {
                dollarPlayer.stop();
                dollarPlayer = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down both banners, then releases every player that is still held.
        if (mAdViewOtherAct != null) {
            mAdViewOtherAct.destroy();
        }

        if (chartboostBannerOtherAct != null) {
            chartboostBannerOtherAct.detachBanner();
        }

        // Players stopped and set to null in onPause or by the back button are skipped here.
        for (MediaPlayer mediaPlayer : new MediaPlayer[]{player, coinPlayer, dicePlayer, dollarPlayer}) {
            if (mediaPlayer != null)
                mediaPlayer.release();
        }

        super.onDestroy();
    }


    @Override
    public void onAdCached(ChartboostCacheEvent event, ChartboostCacheError error) {
        // Banner cache result; an error is logged with its code.
        if (error != null)
            Log.e("vv", "Banner cached error: " + error.code);
        else
            Log.e("vv", "Banner cached");
    }

    @Override
    public void onAdShown(ChartboostShowEvent event, ChartboostShowError error) {
        // Banner show result; on success the location is logged.
        if (error != null)
            Log.e("vv", "Banner shown error: " + error.code);
        else
            Log.e("vv", "Banner shown for location: " + event.location);
    }

    @Override
    public void onAdClicked(ChartboostClickEvent event, ChartboostClickError error) {
        // Banner click result; an error is logged with its code.
        if (error != null)
            Log.e("vv", "Banner clicked error: " + error.code);
        else
            Log.e("vv", "Banner clicked");
    }
}
