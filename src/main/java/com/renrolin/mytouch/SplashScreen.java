/*
 * Applies a saved or device language to the app's resources, shows a full-screen splash layout,
 * and starts the IAPCheck purchase check. When IAPCheck calls back through onIAPCheckEnd, the
 * activity switches to the UI thread and picks the next screens from two stored booleans, then
 * finishes itself. Static flags on IAPCheck are set just before the check starts, so they are in
 * place when it runs.
 */
package com.renrolin.mytouch;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Locale;

public class SplashScreen extends AppCompatActivity implements IAPCheck.IAPCheckCallback {

    private static final String TAG = "SplashScreen";
    public static int rateClick;
    /**
     * These price and currency strings start empty and are static, so they are shared by every
     * instance and outlive this activity.
     */
    static String inAppSKUPrice = "";
    static String inAppCurrency = "";
    static String inAppDiscountedCurrency = "";
    static String weeklyTrialPeriod = "";
    static String subscribeSkuPriceWeekly = "";
    static String subscribeMonthlyCurrency = "";
    static String subscribeWeeklyCurrency = "";
    public static boolean isAllPurchaseDetailsGet = false;

    loader mLoader;
    boolean isInAppPurchased = false;
    boolean isInAppPurchasedDiscounted = false;
    boolean isSubscribedWeekly = false;
    boolean isSubscribedMonthly = false;
    private static final int SPLASH_SCREEN_TIME_OUT = 1500;

    ArrayList<String> inAppSkuList = new ArrayList<>();
    ArrayList<String> subscribeSkuList = new ArrayList<>();
    private boolean isBillingErrorHandled = false;

    private boolean isAsyncMethodFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.init(getApplicationContext());
        // A saved "Selected.Language" value wins; the device language is used only when nothing
        // has been saved.
        String languageToLoad = (PreferenceManager.getString("Selected.Language", Locale.getDefault().getLanguage()));

        // Only supported languages are applied; anything else falls back to English
        Locale locale;
        if (languageToLoad.equals("en") || languageToLoad.equals("pt") || languageToLoad.equals("ru") || languageToLoad.equals("es") || languageToLoad.equals("tr")) {
            locale = new Locale(languageToLoad);
        } else {
            locale = new Locale("en");
        }
        // Both the JVM default and the base context resources get the locale, and this happens
        // before setContentView so the layout is inflated with localized strings.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_splash_screen);

        // Immersive sticky mode hides the navigation bar, and the bars show only briefly when the
        // user swipes.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);

        PreferenceManager.init(getApplicationContext());
        // These two keys are cleared each time this activity is created, so they never carry over
        // from an earlier launch.
        PreferenceManager.removePreference("nextTime");
        PreferenceManager.removePreference("btnClick");

        inAppSkuList.add("com.renrolin.mytouch.removeads");
        subscribeSkuList.add("com.renrolin.mytouch.weekly");


        // These flags are set before startIAPCheck so the check sees that it came from the splash
        // and has not finished yet.
        IAPCheck.isFromSplash = true;
        IAPCheck.isSplashComplete = false;
        IAPCheck.startIAPCheck(SplashScreen.this, true);
    }
    @Override
    public void onIAPCheckEnd() {
        // The check may finish on a background thread; navigate on the UI thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                moveToHomeScreen();
            }
        });

    }
    /**
     * On the first launch only HomeScreen opens, and "isFirstTime" is set so later launches skip
     * this branch. For example, on a second launch with "purchased" false, HomeScreen and then
     * PurchaseScreen are started.
     */
    private void moveToHomeScreen(){
        if (!PreferenceManager.getBoolean("isFirstTime", false)) {

            PreferenceManager.putBoolean("isFirstTime", true);
            Intent i = new Intent(SplashScreen.this, HomeScreen.class);
            startActivity(i);

        } else if (!PreferenceManager.getBoolean("purchased", false)) {


            Intent i = new Intent(SplashScreen.this, HomeScreen.class);
            startActivity(i);
            // Because PurchaseScreen starts after HomeScreen, it sits on top, and Back returns to
            // HomeScreen.
            Intent j = new Intent(SplashScreen.this, PurchaseScreen.class);
            startActivity(j);
        } else {

            Intent i = new Intent(SplashScreen.this, HomeScreen.class);
            startActivity(i);
        }
        // Finishing takes the splash off the back stack, so Back never returns to it.
        finish();
    }


}
