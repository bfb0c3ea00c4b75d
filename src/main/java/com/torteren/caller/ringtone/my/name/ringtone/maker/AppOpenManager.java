package com.torteren.caller.ringtone.my.name.ringtone.maker;

/**
 * Holds the app-open ad flag that the screens set: cleared before the app hands the user to
 * another app (share, settings), set again when the user comes back.
 */
public class AppOpenManager {
    public static boolean appopen_AD = true;
}
