package com.pingan.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import AppContext.AppContextHolder;

/**
 * Key/value settings kept in the app's SharedPreferences.
 */
public class PropertiesUtil {
    private static final String FILE_NAME = "properties";
    private static PropertiesUtil instance;
    private final SharedPreferences preferences;

    private PropertiesUtil(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PropertiesUtil getInstance() {
        if (instance == null) {
            instance = new PropertiesUtil(AppContextHolder.getContext());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public PropertiesUtil putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return this;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public PropertiesUtil putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return this;
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public PropertiesUtil putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return this;
    }

    public PropertiesUtil remove(String key) {
        preferences.edit().remove(key).apply();
        return this;
    }

    /**
     * The names under which settings are stored.
     */
    public static class SpKey {
        public static final String URL_DM = "url_dm";
        public static final String DEVICE_TOKEN = "device_token";
        public static final String AGREE_AGREEMENT = "agree_agreement";
        public static final String CARD_AGREEMENT = "card_agreement";
        public static final String TEENAGER_MODE_OPEN = "teenager_mode_open";
        public static final String FIRST_IN_LOGIN = "first_in_login";
        public static final String FIRST_START = "first_start";
        public static final String LAST_TEAM_USER = "last_team_user";
        public static final String LAST_COMBO_GIFT = "last_combo_gift";
        public static final String CLUB_COMBO_USER = "club_combo_user";
        public static final String READ_CACHE = "read_cache";
        public static final String SELECT_PIC = "select_pic";
        public static final String LIVING = "living";
        public static final String LIVING_VOICE_ID = "living_voice_id";
        public static final String LIMITED = "limited";
        public static final String WEB_AD_IDS = "web_ad_ids";
        public static final String PERMISSION_STATE = "permission_state";
        public static final String DIALOG_NOTIFY_SETTING = "dialog_notify_setting";
        public static final String DIALOG_PRICE = "dialog_price";
        public static final String DIALOG_GREET = "dialog_greet";
        public static final String AUTO_SET_SAY_HELLO_GUIDE = "auto_set_say_hello_guide";
        public static final String USER_NOTIFY = "user_notify";
        public static final String LOGIN_BY_FAST = "login_by_fast";
    }
}
