/*
 * Gives each listed country code a drawable resource ID for its flag. The IDs are public static
 * final int fields, so they can be found by field name. Every field points at the same default
 * flag, so a lookup for any listed code returns the same image.
 */
package com.SYVIVIO.country;

import com.SYVIVIO.R;

/**
 * Flag drawable of each country in assets/countries.json, named country_ plus the lowercase ISO
 * code and looked up by name (AppUtils.getCountryId). Every country shows the default flag until
 * per-country flag drawables are added.
 */
public class CountryCodes {
    /**
     * Because every value is identical, an ID cannot be mapped back to a country, and anything
     * that needs the country has to keep the code itself.
     */
    public static final int country_ae = R.drawable.icon_flag_default;
    public static final int country_au = R.drawable.icon_flag_default;
    public static final int country_bn = R.drawable.icon_flag_default;
    public static final int country_cn = R.drawable.icon_flag_default;
    public static final int country_gb = R.drawable.icon_flag_default;
    public static final int country_hk = R.drawable.icon_flag_default;
    public static final int country_id = R.drawable.icon_flag_default;
    public static final int country_in = R.drawable.icon_flag_default;
    public static final int country_jp = R.drawable.icon_flag_default;
    public static final int country_kh = R.drawable.icon_flag_default;
    public static final int country_kr = R.drawable.icon_flag_default;
    public static final int country_la = R.drawable.icon_flag_default;
    public static final int country_mm = R.drawable.icon_flag_default;
    public static final int country_my = R.drawable.icon_flag_default;
    public static final int country_nz = R.drawable.icon_flag_default;
    public static final int country_ph = R.drawable.icon_flag_default;
    public static final int country_sg = R.drawable.icon_flag_default;
    public static final int country_th = R.drawable.icon_flag_default;
    public static final int country_tw = R.drawable.icon_flag_default;
    public static final int country_us = R.drawable.icon_flag_default;
    public static final int country_vn = R.drawable.icon_flag_default;
}
