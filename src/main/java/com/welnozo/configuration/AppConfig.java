package com.welnozo.configuration;

/**
 * Build settings of the game: a Google Play build on the cocos2d-2 engine library.
 */
public class AppConfig {
    public static int cocos2dVersion = 2;
    public static boolean isAmazon = false;
    public static boolean isSamsung = false;
}
