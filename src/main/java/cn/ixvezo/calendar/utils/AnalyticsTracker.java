/*
 * Reports user activity to the MobclickAgent analytics SDK. trackShare signs a profile in under a
 * provider chosen by position, and flushEvents signs that profile off, so the two bracket a
 * signed-in session. Each of the three click trackers sends a counted event whose attributes are
 * the stored user id and the caller's tag.
 */
package cn.ixvezo.calendar.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import cn.ixvezo.calendar.utils.token.TokenStore;

public class AnalyticsTracker {

    /**
     * Positions 1 to 4 choose the provider. Position 1 uses the SDK's default provider, and 2 to 4
     * pass "winxin", "winbo" or "qq". Any other position signs nothing in.
     */
    public static void trackShare(int sharePosition, String tag) {
        switch (sharePosition) {
            case 1:
                MobclickAgent.onProfileSignIn(tag);
                break;
            case 2:
                MobclickAgent.onProfileSignIn("winxin", tag);
                break;
            case 3:
                MobclickAgent.onProfileSignIn("winbo", tag);
                break;
            case 4:
                MobclickAgent.onProfileSignIn("qq", tag);
                break;
        }
    }

    public static void flushEvents() {
        // Although the method is named for flushing, it sends no events; it only signs off the
        // profile that trackShare signed in.
        MobclickAgent.onProfileSignOff();
    }

    /**
     * The user id is added only when one is stored, and "time" always carries tag. The next two
     * methods have the same shape and differ only in the event id.
     */
    public static void trackWuhouClick(Context context, String tag) {
        Map<String, String> map = new HashMap<>();
        // The token is looked up on every call rather than cached here, so the user id reflects
        // whatever is stored at the moment of the click.
        String userId = TokenStore.loadToken(context).getUserId();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        map.put("time", tag);
        MobclickAgent.onEventValue(context, "wuhou_click", map, 1);
    }

    public static void trackVideoClick(Context context, String tag) {
        Map<String, String> map = new HashMap<>();
        String userId = TokenStore.loadToken(context).getUserId();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        map.put("time", tag);
        MobclickAgent.onEventValue(context, "video_click", map, 1);
    }

    public static void trackMusicClick(Context context, String tag) {
        Map<String, String> map = new HashMap<>();
        String userId = TokenStore.loadToken(context).getUserId();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        map.put("time", tag);
        MobclickAgent.onEventValue(context, "music_click", map, 1);
    }

}
