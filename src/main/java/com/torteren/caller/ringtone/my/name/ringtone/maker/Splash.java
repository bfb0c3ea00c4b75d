package com.torteren.caller.ringtone.my.name.ringtone.maker;

import java.util.ArrayList;

/**
 * The house ad lists that Offline_ADS_Activity reads: online entries, and the package names and
 * drawables used offline, at the same index. Empty until filled.
 */
public class Splash {
    public static ArrayList<Offline_Model> Sorted_offline_list = new ArrayList<>();
    public static ArrayList<String> Sorted_offline_ads_pack = new ArrayList<>();
    public static ArrayList<Integer> Sorted_offline_ads_draw = new ArrayList<>();
}
