/*
 * Runs a finger-picking game on a full-screen layout: each finger placed on the screen gets a
 * spinning image that follows it, and a five-second countdown starts once two images are down.
 * When the countdown ends, the mode stored under "tapPopUpSelect" picks the result: single mode
 * removes images one at a time until one is left, group mode splits them into two image sets, and
 * ordered mode puts a random number on each. The touch listener, the countdown, the delayed result
 * handlers and the lifecycle callbacks all share imageArray, orderedArray, downTimer and the
 * "timerStart" preference flag, which the back button and onPause use to tear down a running
 * round. After a result a reset button appears that recreates the activity; without the
 * "purchased" flag, every second reset shows an AdMob interstitial that falls back to Chartboost.
 * Banners try AdMob first and fall back to Chartboost, and the locked entries in the mode picker
 * lead to PurchaseScreen.
 */
package com.renrolin.mytouch;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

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
import com.skydoves.balloon.Balloon;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Implements ChartboostBannerListener so that the Chartboost banner in the layout reports its
 * cache, show and click results to the three onAd callbacks near the end of the class.
 */
public class SingleActivity extends AppCompatActivity implements ChartboostBannerListener {

    /**
     * player plays the button click sound. The other four hold the sound of the current result;
     * back and onPause stop whichever is playing, and onDestroy releases every one that is not
     * null.
     */
    MediaPlayer player, singlePlayer, singleWinnerPlayer, groupPlayer, orderedPlayer;
    /**
     * Set by startVibration each time it runs, so it stays null until the first vibration; back
     * and onPause cancel any vibration through it.
     */
    Vibrator vibrator;
    Random random = new Random();
    /**
     * Drawable ids filled in onCreate with 20 entries and indexed by a touch's action index;
     * groupResult also reads entries 3 and 7 as the two team images.
     */
    List<Integer> images = new ArrayList<>();
    /**
     * Down positions keyed by pointer id, written on every ACTION_DOWN or ACTION_POINTER_DOWN;
     * ACTION_MOVE uses it only to check that a pointer id has been seen.
     */
    SparseArray<PointF> pointers = new SparseArray<PointF>();
    /**
     * Spinning image views in the order they were added. Single mode takes views off the screen
     * but leaves them in this list, so the positions stored in removingIndex keep pointing at the
     * same views.
     */
    List<View> imageArray = new ArrayList<>();
    /**
     * Number badges added by orderedResult; they are kept here so that a finger lift or onPause
     * can take them off the screen.
     */
    List<View> orderedArray = new ArrayList<>();
    /**
     * Filled with 0..n-1 and shuffled when a single-mode round ends; singleResult removes the
     * views at positions 1 onward in this order, and the view at position 0 is left as the winner.
     */
    List<Integer> removingIndex = new ArrayList<>();
    ImageView back, put, hand, primeSingle, iv_ArrowDown, ivShowIcon;
    ConstraintLayout parent;
    TextView reset, timer;
    /**
     * Persisted count of reset presses read from "btnClick"; its parity decides whether a reset
     * shows an interstitial.
     */
    int resetClick = 0;
    ImageView timerBg;
    TextView tapText;
    CountDownTimer downTimer;
    /**
     * onCreate overwrites both from preferences with these same defaults, so sound starts off and
     * vibration on when nothing is stored.
     */
    boolean soundOn = false, vibrateOn = true;
    /**
     * Step counter for singleResult; it starts at 0 on each new instance, so every recreate begins
     * the elimination again.
     */
    int counter = 0;
    Activity activity;
    InterstitialAd mInterstitialAdSingle;
    Adapter_PopUp adpPopUp;
    ArrayList<popup_model> datamodel;
    RecyclerView listRecycler;
    Balloon customListBalloon;
    /**
     * Current mode name, always one of the single, group or ordered strings after onCreate
     * normalises it; startTimer compares against these strings to choose the result.
     */
    private String singleText;
    private loader mLoader;
    //Chartboost Banner Add
    private ChartboostBanner chartboostBannerSingle = null;
    //////////adMob Banners///////
    private AdView mAdViewSingle = null;
    /**
     * Container for both banners; it is hidden when the user has purchased and shown again in
     * onResume otherwise.
     */
    LinearLayout ll_banner_SingleAct;
    private static final String TAG = "SingleActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be initialised before the language, mode and purchase flags below are
        // read.
        PreferenceManager.init(getApplicationContext());
        Locale myLocale;
        // Only en, pt, ru, es and tr are accepted; any other stored or device language falls back
        // to English.
        String language = PreferenceManager.getString("Selected.Language", Locale.getDefault().getLanguage());
        if (language.equals("en") || language.equals("pt") || language.equals("ru") || language.equals("es") || language.equals("tr")) {
            myLocale = new Locale(language);
        } else {
            myLocale = new Locale("en");
        }
        // The locale is pushed into the resources before setContentView, so the inflated layout
        // and later getString calls use the chosen language.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_single);
        // Hides the navigation bar and lays out full screen, so fingers can be placed across the
        // whole display.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        PreferenceManager.init(getApplicationContext());
        tapText = findViewById(R.id.tapTextSingle);
        back = findViewById(R.id.backSingle);
        put = findViewById(R.id.put);
        hand = findViewById(R.id.single_hand);
        parent = findViewById(R.id.parentLayout);
        timerBg = findViewById(R.id.timerbg);
        timer = findViewById(R.id.timer);
        reset = findViewById(R.id.resetBtn);
        primeSingle = findViewById(R.id.primeSingle);
        iv_ArrowDown = findViewById(R.id.iv_ArrowDown);
        ivShowIcon = findViewById(R.id.ivShowIcon);
        activity = this;

        mAdViewSingle = findViewById(R.id.adViewSingle);
        ll_banner_SingleAct = findViewById(R.id.llBanner);
        chartboostBannerSingle = findViewById(R.id.adChartboostSingle);
        // Routes this banner's events to the ChartboostBannerListener callbacks this class
        // implements.
        chartboostBannerSingle.setListener(this);


        ClickShrinkUtils.applyClickShrink(reset);
        ClickShrinkUtils.applyClickShrink(back);
        ClickShrinkUtils.applyClickShrink(primeSingle);
        // First set of ten images: the first finger gets e1, the second e2, and so on by action
        // index.
        images.add(R.drawable.e1);
        images.add(R.drawable.e2);
        images.add(R.drawable.e3);
        images.add(R.drawable.e4);
        images.add(R.drawable.e5);
        images.add(R.drawable.e6);
        images.add(R.drawable.e7);
        images.add(R.drawable.e8);
        images.add(R.drawable.e9);
        images.add(R.drawable.e10);

        // A second copy of the same ten images, so action indexes 10 to 19 also map to an image,
        // for 20 entries in all.
        images.add(R.drawable.e1);
        images.add(R.drawable.e2);
        images.add(R.drawable.e3);
        images.add(R.drawable.e4);
        images.add(R.drawable.e5);
        images.add(R.drawable.e6);
        images.add(R.drawable.e7);
        images.add(R.drawable.e8);
        images.add(R.drawable.e9);
        images.add(R.drawable.e10);

        datamodel = new ArrayList<>();
        // Positions 0, 1 and 2 here are the ids the popup click handler receives; entries 1 and 2
        // carry the lock icon and are the ones the handler sends to PurchaseScreen when the user
        // has not purchased.
        datamodel.add(0, new popup_model(getResources().getString(R.string.single), R.drawable.ic_single_dark, 0, R.drawable.ic_info_black));
        datamodel.add(1, new popup_model(getResources().getString(R.string.group), R.drawable.ic_group_black, R.drawable.ic_lock, R.drawable.ic_info_black));
        datamodel.add(2, new popup_model(getResources().getString(R.string.ordered), R.drawable.ic_ordered_black, R.drawable.ic_lock, R.drawable.ic_info_black));

        singleText = PreferenceManager.getString("tapPopUpSelect", "");
        // Anything other than the group or ordered string, including the empty default, becomes
        // single, so singleText always matches one of the three branches in startTimer.
        if (!singleText.equals(getResources().getString(R.string.group)) && !singleText.equals(getResources().getString(R.string.ordered)))
            singleText = getResources().getString(R.string.single);

        Log.d("BTAG", "singleText" + singleText);
        // Records that this screen has been opened; the flag is only written here.
        PreferenceManager.putBoolean("oncePlayed", true);
        // Without a purchase the header icon is set only for single mode; with a purchase each of
        // the three modes gets its own white icon.
        if (!PreferenceManager.getBoolean("purchased", false)) {
            if (singleText.equals(getResources().getString(R.string.single))) {
                ivShowIcon.setImageResource(R.drawable.ic_single_light);
                Log.d("BTAG", "not purchase==>" + singleText);
            }
        } else {
            if (singleText.equals(getResources().getString(R.string.single))) {
                ivShowIcon.setImageResource(R.drawable.ic_single_light);
            } else if (singleText.equals(getResources().getString(R.string.group))) {
                ivShowIcon.setImageResource(R.drawable.ic_group_white);
            } else if (singleText.equals(getResources().getString(R.string.ordered))) {
                ivShowIcon.setImageResource(R.drawable.ic_ordered_white);
            }
            Log.d("BTAG", "purchase==>" + singleText);
        }

        // Restores the reset count across recreates, so the every-second-reset ad rule carries
        // over from earlier rounds.
        resetClick = PreferenceManager.getInteger("btnClick");
        // Ads are set up only for users without the purchased flag; purchased users get the banner
        // container hidden instead.
        if (!PreferenceManager.getBoolean("purchased", false)) {
            initAdMob();
            initChartboostMain();
        } else {
            ll_banner_SingleAct.setVisibility(View.GONE);
        }
        soundOn = PreferenceManager.getBoolean("soundOn", false);
        vibrateOn = PreferenceManager.getBoolean("vibrateOn", true);
        //initialize raw clicksound
        player = MediaPlayer.create(getApplicationContext(), R.raw.u_click);

        // Leaving the screen first cancels a running countdown and stops any result sound and
        // vibration, so none of them outlive the activity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundOn) {
                    if (player != null) {
                        player.start();
                    }
                }if (PreferenceManager.getBoolean("timerStart", false)) {
                    downTimer.cancel();
                    PreferenceManager.removePreference("timerStart");
                } if (singlePlayer != null && singlePlayer.isPlaying()) {
                    singlePlayer.stop();
                    singlePlayer = null;
                    if (vibrateOn) {
                        if (vibrator != null) {
                            vibrator.cancel();
                        }
                    }
                } if (singleWinnerPlayer != null && singleWinnerPlayer.isPlaying()) {
                    singleWinnerPlayer.stop();
                    singleWinnerPlayer = null;
                    if (vibrateOn) {
                        if (vibrator != null) {
                            vibrator.cancel();
                        }
                    }
                } if (groupPlayer != null && groupPlayer.isPlaying()) {
                    groupPlayer.stop();
                    groupPlayer = null;
                    if (vibrateOn) {
                        if (vibrator != null) {
                            vibrator.cancel();
                        }
                    }
                } if (orderedPlayer != null && orderedPlayer.isPlaying()) {
                    orderedPlayer.stop();
                    orderedPlayer = null;
                    if (vibrateOn) {
                        if (vibrator != null) {
                            vibrator.cancel();
                        }
                    }
                }
                // Closes this screen once the cleanup above has run.
                finish();
            }
        });

        // Turns each finger into a spinning image that follows it; startTimer's onFinish removes
        // this listener, so the layout stops reacting to touches once a result is shown.
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The placement hint images go away on the first touch and stay hidden.
                put.setVisibility(View.GONE);
                hand.setVisibility(View.GONE);
                // The action index is the finger's position in this event, while the id stays the
                // same for that finger until it lifts; the code uses both.
                int pointerIndex = event.getActionIndex();
                int id = event.getPointerId(pointerIndex);
                // A new ImageView is built for every event, but it is only placed on the screen in
                // the down branch.
                ImageView im = new ImageView(getApplicationContext());

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        PointF f = new PointF();
                        f.x = event.getX(pointerIndex);
                        f.y = event.getY(pointerIndex);
                        // Stores the down position under the pointer id.
                        pointers.put(id, f);

                        if (pointers.size() != 0) {
                            // Picks the image by action index, e.g. a third finger (index 2) gets
                            // e3.
                            im.setImageResource(images.get(pointerIndex));

                            // The bitmap's own size is used to centre the image on the finger
                            // before layout has given the view a size.
                            Bitmap bitmap = ((BitmapDrawable) im.getDrawable()).getBitmap();
                            // Looks up the stored position using the action index as the key, and
                            // positions the image only when an entry exists.
                            if (pointers.get(pointerIndex) != null) {

                                im.setX(pointers.get(pointerIndex).x - (bitmap.getWidth() / 2f));
                                im.setY(pointers.get(pointerIndex).y - (bitmap.getHeight() / 2f));
                            }
                            // Every image is a _90sdp square, whatever the bitmap size.
                            im.setLayoutParams(new ConstraintLayout.LayoutParams((int) getResources().getDimension(R.dimen._90sdp), (int) getResources().getDimension(R.dimen._90sdp)));
                            parent.addView(im);

                            // Spins each image one full turn every 500 ms, for as long as the view
                            // exists.
                            ObjectAnimator rotate = ObjectAnimator.ofFloat(im, View.ROTATION, 0f, 359f);
                            rotate.setDuration(500);
                            rotate.setInterpolator(new LinearInterpolator());
                            rotate.setRepeatCount(ObjectAnimator.INFINITE);
                            rotate.start();

                            imageArray.add(im);
                            // The countdown starts only when the count becomes exactly two; a
                            // third finger does not restart it, and lifting back below two cancels
                            // it.
                            if (imageArray.size() == 2) {
                                startTimer();
                            }
                        }
                        break;

                    // Moves each image to follow its finger, pairing the j-th pointer of the event
                    // with the j-th image in imageArray. Any exception in the loop is swallowed,
                    // so an index mismatch such as more pointers than images (an out-of-range get)
                    // just skips the rest of that move event.
                    case MotionEvent.ACTION_MOVE:
                        try {
                            if (imageArray.size() != 0) {
                                for (int j = 0; j < event.getPointerCount(); j++) {
                                    int l = event.getPointerId(j);
                                    if (pointers.get(l) != null) {
                                        ImageView iv = (ImageView) imageArray.get(j);
                                        // The view's measured size is used to centre it under the
                                        // finger.
                                        float cropX = event.getX(j) - iv.getWidth() / 2f;
                                        float cropY = event.getY(j) - iv.getHeight() / 2f;

                                        // Keeps the image fully on screen horizontally: with
                                        // parent width 1080 and image width 270, a finger at
                                        // x=1000 gives cropX 865, which is clamped to 810.
                                        float xPos = Math.max(0, Math.min(cropX, parent.getWidth() - iv.getWidth()));
                                        // The top edge is held at _15sdp or below, and the bottom
                                        // edge is kept inside the parent.
                                        float yPos = Math.max((int) getResources().getDimension(R.dimen._15sdp), Math.min(cropY, parent.getHeight() - iv.getHeight()));

                                        iv.setX(xPos);
                                        iv.setY(yPos);
                                    }
                                }
                            }
                        } catch (Exception ignored) {

                        }

                        break;

                    // A lift removes one image: the one at the lifting finger's action index,
                    // capped at the last image, e.g. action index 3 with two images removes index
                    // 1.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (imageArray.size() != 0) {
                            if (imageArray.size() > 0) {
                                int upIndex = Math.min(pointerIndex, imageArray.size() - 1);
                                ImageView iv = (ImageView) imageArray.get(upIndex);
                                parent.removeView(iv);
                                imageArray.remove(upIndex);
                            }
                            // Once fewer than two images are left, a visible countdown is
                            // cancelled and hidden; the visibility doubles as the "countdown
                            // running" test here.
                            if (imageArray.size() < 2) {
                                if (timer.getVisibility() == View.VISIBLE) {
                                    downTimer.cancel();
                                    timer.setVisibility(View.INVISIBLE);
                                    timerBg.setVisibility(View.INVISIBLE);
                                }
                            }
                            // Any number badges from an ordered result are taken off the screen on
                            // a lift.
                            if (orderedArray.size() != 0) {
                                for (int i = 0; i < orderedArray.size(); i++) {
                                    parent.removeView(orderedArray.get(i));
                                }
                                orderedArray.clear();
                            }
                        }
                        break;

                }
                // Returning true consumes ACTION_DOWN, which Android needs before it will deliver
                // the later move and up events for that gesture.
                return true;
            }
        });


        // Opens the purchase screen, tagged with the "tap_rou_prime_button" place value, and
        // recreates this activity so the new instance rereads the purchase state.
        primeSingle.setOnClickListener(view -> {
            if (soundOn) {
                if (player != null) {
                    player.start();
                }
            }
            FirebaseConstants.PlaceValue = "tap_rou_prime_button";
            Intent i = new Intent(SingleActivity.this, PurchaseScreen.class);
            startActivity(i);
            recreate();
        });

        // The balloon's content view holds the RecyclerView that lists the three modes.
        customListBalloon = new CustomListBalloonFactory().create(this, this);
        listRecycler = customListBalloon.getContentView().findViewById(R.id.list_recyclerView);
        adpPopUp = new Adapter_PopUp(this, datamodel);

        // A locked mode (id 1 or 2) without a purchase opens PurchaseScreen and leaves the stored
        // mode unchanged; otherwise the picked name is stored. Either way the activity recreates,
        // and onCreate then reads the stored mode again.
        adpPopUp.setOnItemClickListener((int id, ArrayList<popup_model> popupModel) -> {
            popup_model model = popupModel.get(id);
            if (!PreferenceManager.getBoolean("purchased", false)) {
                if (id == 1 || id == 2) {
                    FirebaseConstants.PlaceValue = "tap_rou_locked";
                    Intent i = new Intent(SingleActivity.this, PurchaseScreen.class);
                    startActivity(i);
                } else {
                    PreferenceManager.putString("tapPopUpSelect", model.getTap_name());
                }
            } else {
                PreferenceManager.putString("tapPopUpSelect", model.getTap_name());
            }
            adpPopUp.notifyDataSetChanged();
            customListBalloon.dismiss();
            recreate();
        });



        listRecycler.setAdapter(adpPopUp);

        // The arrow points up while the picker is open and turns back down when it is dismissed,
        // whatever closed it.
        customListBalloon.setOnBalloonDismissListener(() -> iv_ArrowDown.setImageResource(R.drawable.ic_arrow_down));
        // The arrow, the mode text and the mode icon all open the same picker below the arrow.
        iv_ArrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_ArrowDown.setImageResource(R.drawable.ic_arrow_up);
                customListBalloon.showAlignBottom(iv_ArrowDown);
            }
        });
        tapText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_ArrowDown.setImageResource(R.drawable.ic_arrow_up);
                customListBalloon.showAlignBottom(iv_ArrowDown);
            }
        });
        ivShowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_ArrowDown.setImageResource(R.drawable.ic_arrow_up);
                customListBalloon.showAlignBottom(iv_ArrowDown);
            }
        });
    }

    /**
     * Fetches the vibrator on each call and vibrates once for the given number of milliseconds.
     * API 26 and later use a one-shot VibrationEffect at default amplitude; older versions use the
     * deprecated duration call.
     */
    private void startVibration(long duration) {
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(duration);
            }
        }
    }

    /**
     * Marks the round as running, shows the countdown and, after about five seconds, runs the
     * result for the current mode.
     */
    private void startTimer() {
        PreferenceManager.putBoolean("timerStart", true);
        timerBg.setVisibility(View.VISIBLE);
        timer.setVisibility(View.VISIBLE);
        // 5050 ms with 1000 ms ticks: the extra 50 ms makes the first tick read 5 instead of 4, so
        // the display counts about 5, 4, 3, 2, 1.
        downTimer = new CountDownTimer(5050, 1000) {
            @Override
            public void onTick(long l) {
                // Whole seconds left, modulo 60, e.g. 4030 ms shows "4".
                NumberFormat f = new DecimalFormat("0");
                long div = l / 1000;
                long rem = div % 60;
                timer.setText(f.format(rem));
            }

            // When the countdown ends, the timer is hidden and the flag cleared before the result
            // runs, so back and onPause no longer treat the round as running.
            @Override
            public void onFinish() {

                timerBg.setVisibility(View.INVISIBLE);
                timer.setVisibility(View.INVISIBLE);
                PreferenceManager.removePreference("timerStart");

                // Single mode waits 1.5 s here; the group and ordered results add the same 1.5 s
                // delay inside their own methods.
                if (singleText.equals(getResources().getString(R.string.single))) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // The list is filled only when at least two images remain; with fewer,
                            // the shuffle runs on an empty list and singleResult does nothing.
                            if (imageArray.size() > 1) {
                                for (int j = 0; j < imageArray.size(); j++) {
                                    removingIndex.add(j);
                                }
                            }
                            Collections.shuffle(removingIndex);
                            singleResult();
                        }
                    }, 1500);
                } else if (singleText.equals(getResources().getString(R.string.group))) {
                    groupResult();
                }else if (singleText.equals(getResources().getString(R.string.ordered))) {
                    orderedResult();
                }
                // Touches stop being handled as soon as the countdown ends, before the delayed
                // result is shown, so the images cannot move or be lifted away during the result.
                parent.setOnTouchListener(null);
            }
        }.start();
    }

    /**
     * Shows a non-cancelable placeholder dialog in place of an ad and starts a new round when it
     * is confirmed.
     */
    public void adDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Advertisement").setMessage("Interstitial Advertise will be shown here..").setCancelable(false).setPositiveButton("Ok", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            recreate();
        });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Explains that the feature is locked. Ok opens PurchaseScreen and closes this screen, and Not
     * Now only closes it.
     */
    public void premiumDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Tap Roulette").setMessage("This is the premium feature. Please unlock to access.").setCancelable(false).setPositiveButton("Ok", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            Intent i1 = new Intent(this, PurchaseScreen.class);
            startActivity(i1);
            finish();
        }).setNegativeButton("Not Now", (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        // The dialog is only shown while the activity is still alive; showing a dialog on a
        // finishing or destroyed activity fails.
        if (!this.isFinishing() && !this.isDestroyed()) {
            AlertDialog dialog = alert.create();
            dialog.show();
        }
    }

    /**
     * Animates the reset button into view. Its click handler is attached only when the animation
     * ends, so a result cannot be reset while the button is still appearing.
     */
    public void btnAnimation() {
        Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.btn_appear);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                reset.setClickable(true);
                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (soundOn) {
                            if (player != null) {
                                player.start();
                            }
                        }
                        // Also increments the SplashScreen rate counter on each press.
                        SplashScreen.rateClick = SplashScreen.rateClick + 1;
                        resetClick = resetClick + 1;
                        PreferenceManager.putInteger("btnClick", resetClick);
                        boolean compute_approve = PreferenceManager.getBoolean("purchased", false);
                        // Every second press overall shows an ad for non-purchased users, e.g. a
                        // stored count of 3 becomes 4, which is even, so showAdMobFullScreen runs;
                        // otherwise the activity just recreates for a new round.
                        if (resetClick % 2 == 0) {
                            if (!compute_approve) {
                                showAdMobFullScreen();
                            } else {
                                recreate();
                            }
                        } else {
                            recreate();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The animation starts first and the button is made visible right after it.
        reset.startAnimation(a);
        reset.setVisibility(View.VISIBLE);
    }


    /**
     * Removes one image per call and reschedules itself every 200 ms until a winner is left. Trace
     * with 3 images and removingIndex [2,0,1]: call 1 (counter 1) removes view 0, call 2 (counter
     * 2) removes view 1, call 3 (counter 3) does nothing, and call 4 (counter 4 > 3) plays the
     * winner effects and stops. View 2, at shuffled position 0, wins.
     */
    private void singleResult() {
        if (imageArray.size() > 1) {
            counter = counter + 1;
            int imageSize = imageArray.size();
            // While counter is below the image count there is another view to remove; position 0
            // of removingIndex is never reached, so that view survives.
            if (counter < imageSize) {
                // A new player is created for each elimination; the sound plays only when sound is
                // on.
                singlePlayer = MediaPlayer.create(getApplicationContext(), R.raw.rain_drop_small);
                if (soundOn) {
                    if (singlePlayer.isPlaying()) {
                        singlePlayer.seekTo(0);
                    }
                    singlePlayer.start();
                }

                // The short buzz is delayed 200 ms after the removal starts.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (vibrateOn) {
                            startVibration(250);
                        }
                    }
                }, 200);

                Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.img_disappear);
                int randomIndex = removingIndex.get(counter);
                imageArray.get(randomIndex).setAnimation(a);
                // The view leaves the screen but stays in imageArray, so later positions in
                // removingIndex still refer to the right views.
                parent.removeView(imageArray.get(randomIndex));

                Log.d("number", "singleResult: counter: " + counter);
                Log.d("number", "singleResult: index: " + randomIndex);
            } else if (counter > imageSize) {
                // When sound is on, the reset button appears only after the fanfare finishes; with
                // sound off it appears at once.
                if (vibrateOn) {
                    startVibration(1000);
                }
                singleWinnerPlayer = MediaPlayer.create(getApplicationContext(), R.raw.success_fanfare_trumpets_6185);
                if (soundOn) {
                    singleWinnerPlayer.start();
                    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            btnAnimation();
                        }
                    };
                    singleWinnerPlayer.setOnCompletionListener(completionListener);
                } else {
                    btnAnimation();
                }
            }

            // Keeps stepping while counter is at most the image count, which gives exactly one
            // step past it for the winner branch.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (counter <= imageSize) {
                        singleResult();
                    }
                }
            }, 200);
        }
    }

    /**
     * After 1.5 s, splits the images at random into two sets, re-skins each set and puts the views
     * back at their old positions, so imageArray ends up holding the first set followed by the
     * second.
     */
    private void groupResult() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (imageArray.size() > 1) {
                    List<View> boyImages = new ArrayList<>();
                    List<View> girlImages = new ArrayList<>();
                    for (int i = 0; i < imageArray.size(); i++) {
                        // Takes every view off the screen first so each one can be re-added with
                        // its new image.
                        parent.removeView(imageArray.get(i));
                    }

                    // The bound shrinks as items are removed, so this takes ceil(n/2) views: with
                    // 5 images it runs for i = 0, 1, 2 (sizes 5, 4, 3) and stops at size 2, giving
                    // sets of 3 and 2.
                    for (int i = 0; i < imageArray.size(); i++) {
                        int index = random.nextInt(imageArray.size());
                        boyImages.add(imageArray.get(index));
                        imageArray.remove(index);
                    }

                    // Whatever is left in imageArray after the random picks forms the second set.
                    for (int i = 0; i < imageArray.size(); i++) {
                        girlImages.add(imageArray.get(i));
                    }

                    imageArray.clear();
                    for (int i = 0; i < boyImages.size(); i++) {
                        ImageView iv = (ImageView) boyImages.get(i);
                        // The first set all shows entry 3 of images (e4), and the second set shows
                        // entry 7 (e8).
                        iv.setImageResource(images.get(3));
                        parent.addView(iv);
                        imageArray.add(iv);
                    }

                    for (int i = 0; i < girlImages.size(); i++) {
                        ImageView iv = (ImageView) girlImages.get(i);
                        iv.setImageResource(images.get(7));
                        parent.addView(iv);
                        imageArray.add(iv);
                    }
                    if (vibrateOn) {
                        startVibration(500);
                    }
                    // With sound on, the reset button waits for this sound to end; otherwise it
                    // appears at once.
                    groupPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound_sfx);
                    if (soundOn) {
                        groupPlayer.start();
                        MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                btnAnimation();
                            }
                        };
                        groupPlayer.setOnCompletionListener(completionListener);
                    } else {
                        btnAnimation();
                    }
                }
            }
        }, 1500);
    }

    /**
     * After 1.5 s, puts a numbered badge on each image, using a shuffled 1..n order, so every
     * image gets a distinct rank.
     */
    private void orderedResult() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (imageArray.size() > 1) {
                    List<Integer> ordered = new ArrayList<>();
                    for (int i = 0; i < imageArray.size(); i++) {
                        ordered.add(i);
                    }

                    // Shuffling 0..n-1 and adding 1 gives each image a unique number from 1 to n.
                    Collections.shuffle(ordered);

                    for (int i = 0; i < imageArray.size(); i++) {
                        TextView iv = new TextView(getApplicationContext());
                        iv.setBackground(getResources().getDrawable(R.drawable.ordered_bg));
                        // Each badge is a _20sdp square.
                        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                                (int) getResources().getDimension(R.dimen._20sdp),
                                (int) getResources().getDimension(R.dimen._20sdp)
                        );

                        iv.setText(String.valueOf(ordered.get(i) + 1));
                        iv.setTextColor(Color.BLACK);
                        iv.setTextSize((int) getResources().getDimension(R.dimen._4ssp));
                        iv.setGravity(Gravity.CENTER);
                        iv.setLayoutParams(params);

                        // Places the badge relative to the image's top-left corner, e.g. for a 270
                        // px wide image, 112.5 px to the right and about 36.2 px above it.
                        iv.setX((imageArray.get(i).getX() + ((imageArray.get(i).getWidth() / 2.4f))));
                        iv.setY((imageArray.get(i).getY() - ((imageArray.get(i).getWidth() / 7.45f))));
                        parent.addView(iv);
                        // Badges are tracked so a finger lift or onPause can take them off the
                        // screen.
                        orderedArray.add(iv);
                    }
                    if (vibrateOn) {
                        startVibration(500);
                    }
                    orderedPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound_sfx);
                    if (soundOn) {
                        orderedPlayer.start();
                        MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                btnAnimation();
                            }
                        };
                        orderedPlayer.setOnCompletionListener(completionListener);
                    } else {
                        btnAnimation();
                    }
                }
            }
        }, 1500);
    }



    /**
     * Reads the stored Chartboost GDPR consent and only logs which value it is; any failure
     * reading it is logged as well.
     */
    private void displayGDPRConsentInLogs() {
        GDPR gdpr = null;
        try {
            gdpr = (GDPR) Chartboost.getDataUseConsent(this, "gdpr");
        } catch (Exception e) {
            Log.e("Chartboost", "Cannot parse consent to GDPR: " + e.toString());
        }

        if (gdpr != null) {
            String consent = (String) gdpr.getConsent();
            if (GDPR.GDPR_CONSENT.BEHAVIORAL.getValue().equals(consent))
                Log.e("Chartboost", "GDPR is BEHAVIORAL");
            else if (GDPR.GDPR_CONSENT.NON_BEHAVIORAL.getValue().equals(consent))
                Log.e("Chartboost", "GDPR is NON_BEHAVIORAL");
            else
                Log.e("Chartboost", "GDPR is INVALID CONSENT");
        } else
            Log.e("Chartboost", "GDPR is not set");
    }

    /**
     * Registers non-behavioural GDPR consent and a CCPA opt-out of sale before starting the SDK,
     * so the consent is in place before any ad is requested, then sets the delegate that handles
     * interstitial results.
     */
    private void initChartboostMain() {
        //GDPR
        GDPR gdpr = new GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL);
        Chartboost.addDataUseConsent(this, gdpr);
        CCPA ccpa = new CCPA(CCPA.CCPA_CONSENT.OPT_OUT_SALE);
        Chartboost.addDataUseConsent(this, ccpa);

        Chartboost.setDelegate(delegateInit);
        Chartboost.startWithAppId(getApplicationContext(), getResources().getString(R.string.appId), getResources().getString(R.string.appSignature));
    }

    /**
     * Loads the layout's AdMob banner. The listener only logs events, except on load failure,
     * where the banner is destroyed and hidden and the Chartboost banner is cached, made visible
     * and shown.
     */
    private void initAdMob() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner_home_footer));

        mAdViewSingle.setAdListener(new AdListener() {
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
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d(TAG, "onAdClicked: AdFailedToLoad");
                if (mAdViewSingle != null) {
                    mAdViewSingle.destroy();
                }
                mAdViewSingle.setVisibility(View.GONE);
                chartboostBannerSingle.cache();
                chartboostBannerSingle.setVisibility(View.VISIBLE);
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

        // Starts loading the banner; the listener above was attached before this, so a failed load
        // still reaches the fallback.
        mAdViewSingle.loadAd(adRequest);
    }

    /**
     * Shows the Chartboost banner one second after the call, skipping it if the banner view is
     * null.
     */
    private void showChartboostBanner() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chartboostBannerSingle != null) {
                    chartboostBannerSingle.show();
                }
            }
        }, 1000);
    }

    /**
     * Shows a non-cancelable loading dialog with a transparent window background while an
     * interstitial is loading.
     */
    private void startAdvertisementLoader() {
        mLoader = new loader(this);
        mLoader.setCancelable(false);
        mLoader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLoader.show();
    }

    /**
     * Dismisses the loader only if it exists, is showing and the activity is not finishing.
     */
    private void dismissAdvertisementLoader() {
        if (mLoader != null && !isFinishing() && mLoader.isShowing())
            mLoader.dismiss();
    }

    /**
     * Non-purchased users see the loader and an AdMob interstitial. Any failure to load or show
     * falls through to a Chartboost interstitial, and the round restarts when either ad closes.
     * Purchased users get an immediate recreate.
     */
    private void showAdMobFullScreen() {
        if (!PreferenceManager.getBoolean("purchased", false)) {
            startAdvertisementLoader();
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getResources().getString(R.string.interstitial_full_screen), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    // The loaded ad is stored before showInterstitial, which reads it from the
                    // field.
                    mInterstitialAdSingle = interstitialAd;
                    Log.i(TAG, "onAdLoaded");
                    showInterstitial();
                    mInterstitialAdSingle.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            mInterstitialAdSingle = null;
                            Log.d("TAG", "The ad was dismissed.");
                            FirebaseConstants.logAdvertiseEvent(1, activity);
                            // A closed ad starts the next round.
                            recreate();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            mInterstitialAdSingle = null;
                            Log.d("TAG", "The ad failed to show.");
                            FirebaseConstants.logAdvertiseEvent(2, activity);
                            // If AdMob cannot show, the Chartboost interstitial is tried; its
                            // delegate then dismisses the loader and recreates.
                            loadChartBoostInterStitial();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                            // The loader stays up until the ad is actually on screen.
                            dismissAdvertisementLoader();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.i(TAG, loadAdError.getMessage());
                    mInterstitialAdSingle = null;

                    String error =
                            String.format(
                                    "domain: %s, code: %d, message: %s",
                                    loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                    Log.d(TAG, "onAdFailedToLoad: " + error);
                    // A failed load also falls back to Chartboost, so each ad attempt ends either
                    // in an ad or in the delegate's recreate.
                    loadChartBoostInterStitial();
                }
            });
        } else {
            recreate();
        }
    }

    /**
     * Asks Chartboost to cache and show at the "Default" location right away; the outcome arrives
     * through delegateInit.
     */
    private void loadChartBoostInterStitial() {
        Chartboost.cacheInterstitial("Default");
        Chartboost.showInterstitial("Default");
    }

    private void showInterstitial() {
        // Show the ad if it's ready.

        if (mInterstitialAdSingle != null) {
            mInterstitialAdSingle.show(this);
        }
    }


    /**
     * Reads the purchase flag each time the activity comes back to the front: banners are resumed
     * and shown for non-purchased users, and destroyed and hidden, along with the prime button,
     * once the flag is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PreferenceManager.init(getApplicationContext());
        if (!PreferenceManager.getBoolean("purchased", false)) {
            if (mAdViewSingle != null) {
                mAdViewSingle.resume();
                ll_banner_SingleAct.setVisibility(View.VISIBLE);
            }
        } else {
            if (mAdViewSingle != null) {
                mAdViewSingle.destroy();
                ll_banner_SingleAct.setVisibility(View.GONE);
            }
            primeSingle.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses the banner, and if a countdown is still running, removes every image and badge and
     * cancels it, so a round interrupted by leaving the screen does not finish in the background.
     */
    @Override
    public void onPause() {
        if (mAdViewSingle != null) {
            mAdViewSingle.pause();
        }
        super.onPause();

        //Timer Removal
        boolean isPlayed = PreferenceManager.getBoolean("timerStart", false);
        // "timerStart" together with a non-null downTimer means a countdown is running; rounds
        // whose countdown already finished are left on screen.
        if (isPlayed && downTimer != null) {
            if (imageArray.size() != 0) {
                for (int i = 0; i < imageArray.size(); i++) {
                    parent.removeView(imageArray.get(i));
                }
                if (orderedArray.size() != 0) {
                    for (int i = 0; i < orderedArray.size(); i++) {
                        parent.removeView(orderedArray.get(i));
                    }
                }
                imageArray.clear();
                orderedArray.clear();
            }
        }
        if (isPlayed && downTimer != null) {
            downTimer.cancel();
            PreferenceManager.removePreference("timerStart");
            timerBg.setVisibility(View.INVISIBLE);
            timer.setVisibility(View.INVISIBLE);
        }
        //Sound Removal
        if (singlePlayer != null && singlePlayer.isPlaying()) {
            // Any result sound still playing is stopped and its vibration cancelled, the same way
            // the back button does it.
            singlePlayer.stop();
            singlePlayer = null;
            if (vibrateOn) {
                if (vibrator != null) {
                    vibrator.cancel();
                }
            }
        } if (singleWinnerPlayer != null && singleWinnerPlayer.isPlaying()) {
            singleWinnerPlayer.stop();
            singleWinnerPlayer = null;
            if (vibrateOn) {
                if (vibrator != null) {
                    vibrator.cancel();
                }
            }
        } if (groupPlayer != null && groupPlayer.isPlaying()) {
            groupPlayer.stop();
            groupPlayer = null;
            if (vibrateOn) {
                if (vibrator != null) {
                    vibrator.cancel();
                }
            }
        } if (orderedPlayer != null && orderedPlayer.isPlaying()) {
            orderedPlayer.stop();
            orderedPlayer = null;
            if (vibrateOn) {
                if (vibrator != null) {
                    vibrator.cancel();
                }
            }
        }
    }

    /**
     * Frees the ad views and releases every media player that was created.
     */
    @Override
    protected void onDestroy() {
        if (mAdViewSingle != null) {
            mAdViewSingle.destroy();
        }
        if (chartboostBannerSingle != null) {
            chartboostBannerSingle.detachBanner();
        }
        // Players nulled in back or onPause are skipped here; the rest are released before the
        // activity goes away.
        for (MediaPlayer mediaPlayer : new MediaPlayer[]{player, singlePlayer, singleWinnerPlayer, groupPlayer, orderedPlayer}) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
        super.onDestroy();
    }

    /**
     * Banner cache results are only logged; a failed cache leaves the banner empty.
     */
    @Override
    public void onAdCached(ChartboostCacheEvent event, @Nullable ChartboostCacheError error) {
        if (error != null) {
            Log.e("vv", "Banner cached error: " + error.code);
        } else {
            Log.e("vv", "Banner cached");
        }
    }

    @Override
    public void onAdShown(ChartboostShowEvent event, @Nullable ChartboostShowError error) {
        if (error != null) {
            Log.e("vv", "Banner shown error: " + error.code);
        } else {
            Log.e("vv", "Banner shown for location: " + event.location);
        }
    }

    @Override
    public void onAdClicked(ChartboostClickEvent event, @Nullable ChartboostClickError error) {
        if (error != null) {
            Log.e("vv", "Banner clicked error: " + error.code);
        } else {
            Log.e("vv", "Banner clicked");
        }
    }

    /**
     * Handles Chartboost SDK start-up and interstitial results. Both failing to load and closing
     * an interstitial end in recreate, which starts a new round, and the display callback
     * dismisses the loader.
     */
    private ChartboostDelegate delegateInit = new ChartboostDelegate() {

        @Override
        public void didInitialize() {
            super.didInitialize();
            displayGDPRConsentInLogs();
        }

        // A failed Chartboost interstitial is the last fallback: the loader is dismissed, event 3
        // is logged and the round restarts without an ad.
        @Override
        public void didFailToLoadInterstitial(@NonNull String location, @NonNull CBError.CBImpressionError error) {
            super.didFailToLoadInterstitial(location, error);
            Log.e("123", error.toString());
            dismissAdvertisementLoader();
            FirebaseConstants.logAdvertiseEvent(3, activity);
            recreate();
        }

        // Closing the interstitial starts a new round, just as dismissing an AdMob interstitial
        // does.
        @Override
        public void didCloseInterstitial(@NonNull String location) {
            super.didCloseInterstitial(location);
            Log.e("123", "    Closed");
            recreate();
        }

        @Override
        public void didCompleteInterstitial(@NonNull String location) {
            super.didCompleteInterstitial(location);
            Log.e("123", "    Complete");
        }

        // Logs event 1, the same code used for a dismissed AdMob ad, and removes the loader once
        // the ad is on screen.
        @Override
        public void didDisplayInterstitial(@NonNull String location) {
            super.didDisplayInterstitial(location);
            Log.e("123", "    display");
            FirebaseConstants.logAdvertiseEvent(1, activity);
            dismissAdvertisementLoader();
        }
    };

}
