/*
 * Retrofit declaration of the server endpoints, each returning an RxJava2 Observable that emits
 * the parsed response. Paths are relative to ApiClient's base URL. Form posts take a map of
 * fields, and list endpoints page with a direction string plus an id. The profile update goes as
 * multipart parts.
 */
package cn.ixvezo.calendar.api;

import cn.ixvezo.calendar.bean.Bookmark.Bookmark;
import cn.ixvezo.calendar.bean.UserInfo.UserInfo;
import cn.ixvezo.calendar.bean.comment.CommentDatum;
import cn.ixvezo.calendar.bean.login.LoginData;
import cn.ixvezo.calendar.bean.login.VerificationData;
import cn.ixvezo.calendar.bean.main.MainData;
import cn.ixvezo.calendar.bean.notice.ResultData;
import cn.ixvezo.calendar.bean.userbookmark.UserBookmark;
import cn.ixvezo.calendar.bean.widget.ResultWidgetData;
import cn.ixvezo.calendar.bean.wuhou.WuHou;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Field map entries become URL-encoded form fields; Retrofit rejects a null value in the map.
     */
    @FormUrlEncoded
    @POST("sendVerificationCode")
    Observable<VerificationData> sendVerificationCode(@FieldMap Map<String, String> params);



    @FormUrlEncoded
    @POST("login")
    Observable<LoginData> login(@FieldMap Map<String, Object> params);

    /**
     * Pages by sending the caller's direction string as type along with a date id.
     */
    @GET("datelist")
    Observable<MainData> getDateList(@Query("type") String direction, @Query("id") int dateId);

    @FormUrlEncoded
    @POST("content/like")
    Observable<cn.ixvezo.calendar.bean.ResultData> likeContent(@FieldMap Map<String, Object> params);

    /**
     * Shares the bookmark endpoint with updateBookmark; the two differ only in the type the
     * response is parsed into.
     */
    @FormUrlEncoded
    @POST("bookmark")
    Observable<cn.ixvezo.calendar.bean.Bookmark.add.ResultData> addBookmark(@FieldMap Map<String, Object> params);

    @GET("content")
    Observable<UserBookmark> getContent(@Query("content_id") int contentId);

    /**
     * Returns a bare JSON array of comments, with page and type sent as query parameters.
     */
    @GET("comment/list")
    Observable<List<CommentDatum>> getComments(@Query("content_id") int contentId, @Query("page") int page, @Query("type") String type);

    @FormUrlEncoded
    @POST("comment")
    Observable<cn.ixvezo.calendar.bean.comment.ResultData.ResultData> postComment(@FieldMap Map<String, Object> params);

    /**
     * Combines paging by direction and notification id with a numeric notification type parameter.
     */
    @GET("notifications")
    Observable<ResultData> getNotifications(@Query("type") String direction, @Query("notification_id") int notificationId, @Query("notification_type") int notificationType);

    @FormUrlEncoded
    @POST("comment/like")
    Observable<cn.ixvezo.calendar.bean.ResultData> likeComment(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("bookmark")
    Observable<cn.ixvezo.calendar.bean.ResultData> updateBookmark(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("feedback")
    Observable<cn.ixvezo.calendar.bean.ResultData> sendFeedback(@FieldMap Map<String, String> params);

    /**
     * DELETE calls identify the item by a query parameter, not a path segment.
     */
    @DELETE("comment")
    Observable<cn.ixvezo.calendar.bean.ResultData> deleteComment(@Query("comment_id") int commentId);

    @FormUrlEncoded
    @POST("devicetoken")
    Observable<cn.ixvezo.calendar.bean.ResultData> registerDevice(@FieldMap Map<String, Object> params);

    @GET("bookmark/list")
    Observable<Bookmark> getBookmarks(@Query("type") String direction, @Query("bookmark_id") int bookmarkId);

    /**
     * Sends each prepared part as is, so callers build the text and file parts themselves.
     */
    @Multipart
    @POST("updateinfo")
    Observable<cn.ixvezo.calendar.bean.ResultData> updateInfo(
            @Part List<MultipartBody.Part> params
    );

    @DELETE("notification")
    Observable<cn.ixvezo.calendar.bean.ResultData> deleteNotification(@Query("notification_id") int notificationId);

    @GET("wuhoulist")
    Observable<WuHou> getWuHou();


    @GET("cdate")
    Observable<ResultWidgetData> getDate();

    @GET("userinfo")
    Observable<UserInfo> getUserInfo();

}
