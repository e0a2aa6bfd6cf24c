/*
 * Gathers one compile-time flag and a set of shared string values, all reached as static fields.
 */
package com.renrolin.mytouch;

public class Constants {

    // When on, every purchase button unlocks the app for free: it stays false.
    public static final boolean isTestModeOn = false;


    /**
     * These strings are static but not final, so they are not compile-time constants, and an
     * assignment to one changes it for every reader.
     */
    public static String pref = "my_pref";
    public static String myList = "my_list";
    public static String isPurchased = "isPurchased";
    public static String showShareCount = "showShareCount";
    /**
     * The field name differs from its text, which is "rateClickCount".
     */
    public static String rateCount = "rateClickCount";
    public static String isInterstitialAdAmobShow = "isInterstitialAdAmobShow";
    public static String isReviewShowOneTime = "isReviewShowOneTime";
    public static String isShareShowOneTime = "isShareShowOneTime";
    public static String isRateClick= "isRateClick";
    public static String isAdsDialogShowOneTime = "isAdsDialogShowOneTime";
    public static String showAppPurchaseCount = "showAppPurchaseCount";
    public static String mainActivityAdsCount = "mainActivityAdsCount";

}
