package cn.ixvezo.calendar.utils.token;

import android.content.Context;

import cn.ixvezo.calendar.utils.PreferencesHelper;

/**
 * The one store of the login, kept in the app's preferences. Every request reads the token from
 * here, so clearing it logs the user out everywhere.
 */
public class TokenStore {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";

    /**
     * Never null; with nothing stored the token is "" and the user id null.
     */
    public static AccessToken loadToken(Context context) {
        String token = PreferencesHelper.getPreference(context, KEY_TOKEN, "").toString();
        String userId = null;
        if (PreferencesHelper.hasPreference(context, KEY_USER_ID)) {
            userId = PreferencesHelper.getPreference(context, KEY_USER_ID, "").toString();
        }
        return new AccessToken(token, userId);
    }

    public static void saveToken(Context context, AccessToken accessToken) {
        PreferencesHelper.putPreference(context, KEY_TOKEN, accessToken.getToken());
        if (accessToken.getUserId() != null) {
            PreferencesHelper.putPreference(context, KEY_USER_ID, accessToken.getUserId());
        } else {
            PreferencesHelper.removePreference(context, KEY_USER_ID);
        }
    }

    public static void clear(Context context) {
        PreferencesHelper.removePreference(context, KEY_TOKEN);
        PreferencesHelper.removePreference(context, KEY_USER_ID);
    }
}
