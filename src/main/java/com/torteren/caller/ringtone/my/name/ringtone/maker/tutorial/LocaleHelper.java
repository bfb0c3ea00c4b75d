package com.torteren.caller.ringtone.my.name.ringtone.maker.tutorial;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.torteren.caller.ringtone.my.name.ringtone.maker.Activity_Languages;

import java.util.Locale;

/**
 * Saves the app's language and gives a context whose resources use it.
 */
public class LocaleHelper {
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /** The saved language code, "en" when none is saved. */
    public static String get_Language(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, "en");
    }

    /** Saves the language, makes it the one the makers speak, and returns a context in it. */
    public static Context setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply();
        Locale locale = new Locale(language);
        Activity_Languages.selected_language = locale;
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }
}
