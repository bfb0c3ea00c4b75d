package com.torteren.caller.ringtone.my.name.ringtone.maker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Values shared between screens: the last ringtone file made or picked, and the house ad index.
 */
public class Utils {
    /** Full path of the ringtone file, read for the viewer's "destinationFileName" extra. */
    public static String destinationFileName;
    /** File name of that ringtone, read for the viewer's "FileName" extra. */
    public static String name_file;
    /** Index of the house ad entry that Offline_ADS_Activity shows. */
    public static int counter_installs = 0;

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
