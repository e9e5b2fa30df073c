/*
 * Sends a content item's bookmark and like changes to the server with RxJava, and loads its
 * bookmark details for the attached BookmarkView. Each public method first requires an attached
 * view, then reads the stored token and does nothing at all when it is empty. Requests run on the
 * io scheduler and results come back on the Android main thread. The two toggles update the view
 * before the request and undo that update only when the request itself errors; a non-zero res code
 * instead shows the server message. Callbacks check that the view is still attached before
 * touching it.
 */
package cn.ixvezo.calendar.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.bean.ResultData;
import cn.ixvezo.calendar.bean.userbookmark.UserBookmark;
import cn.ixvezo.calendar.callback.BookmarkView;
import cn.ixvezo.calendar.presenter.BookmarkPresenter;
import cn.ixvezo.calendar.utils.token.TokenStore;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class BookmarkPresenterImpl extends BasePresenterImpl<BookmarkView>
        implements BookmarkPresenter {


    /**
     * Used only to read the saved token through TokenStore on each call.
     */
    private Context context;

    public BookmarkPresenterImpl(Context context) {
        this.context = context;
    }

    /**
     * Fetches the content's bookmark data; res 0 passes it to showUserBookmark, while any other
     * code and any network error are only logged, so the view sees nothing on failure.
     */
    @Override
    public void loadBookmark(final int contentId) {
        checkViewAttached();
        String token = TokenStore.loadToken(context).getToken();
        if (!TextUtils.isEmpty(token)) {
            // A new ApiClient is built on each call with the current token, so a token saved after
            // login takes effect on the next call.
            new ApiClient(token)
                    .getApiService()
                    .getContent(contentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UserBookmark>() {
                        @Override
                        public void accept(UserBookmark userBookmark) throws Exception {
                            if (isViewAttached()) {
                                if (userBookmark.getRes() == 0) {
                                    getView().showUserBookmark(userBookmark);
                                } else if (userBookmark.getRes() == 1) {
                                    Logger.e(userBookmark.getMsg());
                                } else {
                                    Logger.e("失败" + userBookmark.getMsg());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.e(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * type is sent as given; only "add" and "remove" set the bookmarked state up front, so any
     * other value still makes a request but leaves the view unchanged. A null type throws before
     * any request.
     */
    @Override
    public void toggleBookmark(final String type, int contentId) {
        checkViewAttached();
        String token = TokenStore.loadToken(context).getToken();
        if (!TextUtils.isEmpty(token)) {
            if (type.equals("add")) {
                getView().setBookmarked(true);
            } else if (type.equals("remove")) {
                getView().setBookmarked(false);
            }
            // The request body carries the raw type string and the id under content_id.
            Map<String, Object> map = new HashMap<>();
            map.put("type", type);
            map.put("content_id", contentId);
            new ApiClient(token)
                    .getApiService()
                    .updateBookmark(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResultData>() {
                        @Override
                        public void accept(ResultData resultData) throws Exception {
                            // res 0 is success and needs no view call, since the state was already
                            // set; code 1 and all other codes show the server message and leave
                            // the state as set.
                            if (isViewAttached() && resultData.getRes() != 0) {
                                if (resultData.getRes() == 1) {
                                    Logger.e(resultData.getMsg());
                                    getView().showBookmarkMessage(resultData.getMsg());
                                } else {
                                    Logger.e("失败" + resultData.getMsg());
                                    getView().showBookmarkMessage(resultData.getMsg());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.e(throwable.getMessage());
                            if (isViewAttached()) {
                                // A network error puts the state back: a failed add becomes not
                                // bookmarked and a failed remove becomes bookmarked again, then a
                                // message is shown.
                                if (type.equals("add")) {
                                    getView().setBookmarked(false);
                                } else if (type.equals("remove")) {
                                    getView().setBookmarked(true);
                                }
                                getView().showBookmarkMessage("网络异常");
                            }
                        }
                    });
        }
    }

    /**
     * Mirrors toggleBookmark for likes, sending type and content_id to the like endpoint; messages
     * also go through showBookmarkMessage.
     */
    @Override
    public void toggleLike(final String type, final int contentId) {
        checkViewAttached();
        String token = TokenStore.loadToken(context).getToken();
        if (!TextUtils.isEmpty(token)) {
            // As with bookmarks, the liked state changes before the request. Only like and
            // cancel change it.
            if (type.equals("like")) {
                getView().setLiked(true);
            } else if (type.equals("cancel")) {
                getView().setLiked(false);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("type", type);
            map.put("content_id", contentId);
            new ApiClient(token)
                    .getApiService()
                    .likeContent(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<cn.ixvezo.calendar.bean.ResultData>() {
                        @Override
                        public void accept(cn.ixvezo.calendar.bean.ResultData resultData) throws Exception {
                            // As for bookmarks, res 0 makes no view call, and other codes only
                            // show the server message without undoing the like state.
                            if (isViewAttached() && resultData.getRes() != 0) {
                                if (resultData.getRes() == 1) {
                                    Logger.e(resultData.getMsg());
                                    getView().showBookmarkMessage(resultData.getMsg());
                                } else {
                                    Logger.e("失败" + resultData.getMsg());
                                    getView().showBookmarkMessage(resultData.getMsg());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.e(throwable.getMessage());
                            // On error the message is shown before the state is undone, the
                            // reverse of the bookmark order; like reverts to not liked and cancel
                            // reverts to liked.
                            if (isViewAttached()) {
                                getView().showBookmarkMessage("网络异常");
                                if (type.equals("like")) {
                                    getView().setLiked(false);
                                } else if (type.equals("cancel")) {
                                    getView().setLiked(true);
                                }
                            }
                        }
                    });
        }
    }

    private void notifyBookmarkChanged(String type, int contentId) {
        if (isViewAttached()) {
            if (type.equals("add")) {
                getView().setBookmarkState(true, contentId);
            } else if (type.equals("remove")) {
                getView().setBookmarkState(false, contentId);
            }
        }
    }
}
