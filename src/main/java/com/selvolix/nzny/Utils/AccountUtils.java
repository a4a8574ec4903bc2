/*
 * Stores account and UI settings in two SharedPreferences stores. The file named
 * account_preference holds the generic key/value strings from save and load and the gift list as
 * JSON. The default preferences hold the login flag, the beauty-set flag and the three beauty
 * values. Every method is static and looks up the store on each call through
 * NznyApplication.getContext(), so that context must be ready first. All writes use apply(), which
 * commits to memory at once and writes to disk in the background.
 */
package com.selvolix.nzny.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvolix.nzny.Common.Model.GiftModelItem;
import com.selvolix.nzny.NznyApplication;

import java.util.List;

/**
 * Summary:用戶数据管理工具类
 */

public class AccountUtils {
    private static final String IS_LOGIN = "isLogin";
    public static final String ACCOUNT_PREFERENCE_NAME = "account_preference";
    private static final String IS_BEAUTY_VALUE = "isBeautyValue";

    private static AccountUtils instance = null;
    public static String GIFT_LIST = "gift_list";
    public static String LOCATION = "location";
    /**
     * The three beauty keys are non-final public statics, so the key string can be changed at
     * runtime.
     */
    public static String BEAUTY_LEVEL_VALUE = "beauty_level_value";
    public static String BEAUTY_REDDEN_VALUE = "beauty_redden_value";
    public static String BEAUTY_WHITEN_VALUE = "beauty_whiten_value";
    /**
     * This replaces the key, not the value: later saveBeautyWhiten and getBeautyWhiten calls use
     * the new key, and a float stored under the old key is no longer read.
     */
    public static void setBeautyWhitenValue(String beautyWhitenValue) {
        BEAUTY_WHITEN_VALUE = beautyWhitenValue;
    }
    /**
     * It is synchronized so that two first calls made at the same time cannot build two instances.
     * Every other member is static, so the instance carries no state.
     */
    public static synchronized AccountUtils getInstance() {
        if (instance == null) {
            instance = new AccountUtils();
        }
        return instance;
    }

    private static SharedPreferences getPreferences() {
        return NznyApplication.getContext().getSharedPreferences(ACCOUNT_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getDefaultSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(NznyApplication.getContext());
    }


    /*
    * 清除用户数据
    *
    * */
    public static void clear() {
        // This clears only the account_preference file. The login flag and beauty settings in the
        // default preferences survive, so a logout must also call setIsLogin(false).
        getPreferences().edit().clear().apply();
    }

    /*
    * 存储账户信息
    *
    * */
    public static void save(String key, String data) {
        getPreferences().edit().putString(key, data).apply();
    }


    /*
    * 读取保存信息
    *
    * */
    public static String load(String key) {
        // It returns an empty string when the key was never saved or the file was cleared.
        return getPreferences().getString(key, "");
    }

    /**
     * {1}得到是否已登录
     */
    public static boolean isLogin() {
        // It is false until setIsLogin(true) has been called and after the app data is wiped.
        return getDefaultSharedPreferences().getBoolean(IS_LOGIN, false);
    }

    /**
     * {2}记录登录状态
     */
    public static void setIsLogin(boolean isLogin) {
        getDefaultSharedPreferences().edit().putBoolean(IS_LOGIN, isLogin).apply();
    }

    public static boolean isSetBeautyValue() {
        return getDefaultSharedPreferences().getBoolean(IS_BEAUTY_VALUE, false);
    }

    public static void setIsSetBeautyValue(boolean isSetBeautyValue) {
        getDefaultSharedPreferences().edit().putBoolean(IS_BEAUTY_VALUE, isSetBeautyValue).apply();
    }

    public static void saveBeautyLevel(float beautyLevel) {
        getDefaultSharedPreferences().edit().putFloat(BEAUTY_LEVEL_VALUE,beautyLevel).apply();
    }
    public static Float getBeautyLevel() {
        // It returns 0 when nothing is saved, and the float is boxed into a Float. The same
        // default applies to the redden and whiten getters.
        return getDefaultSharedPreferences().getFloat(BEAUTY_LEVEL_VALUE,0);
    }

    public static void saveBeautyRedden(float beautyRedden) {
        getDefaultSharedPreferences().edit().putFloat(BEAUTY_REDDEN_VALUE,beautyRedden).apply();
    }
    public static Float getBeautyRedden() {
        return getDefaultSharedPreferences().getFloat(BEAUTY_REDDEN_VALUE,0);
    }
    public static void saveBeautyWhiten(float beautyWhiten) {
        getDefaultSharedPreferences().edit().putFloat(BEAUTY_WHITEN_VALUE,beautyWhiten).apply();
    }

    public static Float getBeautyWhiten(){
        return getDefaultSharedPreferences().getFloat(BEAUTY_WHITEN_VALUE,0);
    }
    public static void saveGiftList(List<GiftModelItem> giftList) {
        Gson gson = new Gson();
        // Gson turns the whole list into one JSON array string, which replaces any earlier list.
        String giftListStr = gson.toJson(giftList);
        getPreferences().edit().putString(GIFT_LIST, giftListStr).apply();
    }
    public static List<GiftModelItem> getGiftList() {
        // When no list has been saved this is an empty string, and Gson returns null for empty
        // input, so callers get null rather than an empty list.
        String giftListStr = getPreferences().getString(GIFT_LIST, "");
        Gson gson = new Gson();
        // An anonymous TypeToken subclass is needed so that Gson keeps the generic element type
        // and builds GiftModelItem objects instead of plain maps.
        List<GiftModelItem> list = gson.fromJson(giftListStr, new TypeToken<List<GiftModelItem>>() {}.getType());
        return list;
    }

}
