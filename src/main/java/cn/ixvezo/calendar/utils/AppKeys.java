/*
 * Holds the constant app identifiers, the comma-separated Weibo permission scope and the website
 * address used by sharing code; interface fields are implicitly public static final.
 */
package cn.ixvezo.calendar.utils;

public interface AppKeys {
    String wechatAppId = "YOUR_WECHAT_APP_ID";
    String weiboAppKey = "YOUR_WEIBO_APP_KEY";   // 应用的APP_KEY
    String weiboScope =
            "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,"
                    + "invitation_write";
    String qqAppId = "YOUR_QQ_APP_ID";
    String websiteUrl = "http://www.appmaker.example/";
}
