package com.torteren.caller.ringtone.my.name.ringtone.maker;

import java.util.Locale;

/**
 * The language that the makers speak in: the one LocaleHelper has saved, English until then.
 */
public class Activity_Languages {
    public static Locale selected_language = Locale.ENGLISH;
}
