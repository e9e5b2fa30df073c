/*
 * Loads the user's profile and bookmarks and updates a bookmark for the token read from TokenStore
 * at the start of each call. Each network method builds an ApiClient with that token and runs the
 * request on the RxJava io scheduler. It delivers the result on the Android main thread, where the
 * res code picks the FavoriteView callback and res 1 or 2 is logged. Without a token, the profile
 * and update calls do nothing and loadBookmarks reports an empty state. A view must be attached
 * first, since every method begins with checkViewAttached.
 */
package cn.ixvezo.calendar.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.bean.Bookmark.Bookmark;
import cn.ixvezo.calendar.bean.ResultData;
import cn.ixvezo.calendar.bean.UserInfo.UserInfo;
import cn.ixvezo.calendar.callback.FavoriteView;
import cn.ixvezo.calendar.presenter.SettingPresenter;
import cn.ixvezo.calendar.utils.CacheHelper;
import cn.ixvezo.calendar.utils.token.TokenStore;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class UserPresenterImpl extends BasePresenterImpl<FavoriteView> implements SettingPresenter {

    /**
     * Used only to read the token from TokenStore.
     */
    private Context context;
    /**
     * Shared CacheHelper for this context; this class only reads entries from it.
     */
    private CacheHelper cache;

    public UserPresenterImpl(Context context) {
        this.context = context;
        cache = CacheHelper.getInstance(context);
    }

    @Override
    public void loadCachedUserInfo() {
        checkViewAttached();
        String token = TokenStore.loadToken(context).getToken();
        if(!TextUtils.isEmpty(token)) {
            Object json;
            // The entry is keyed by "userInfo" plus the token, so each token has its own cached
            // profile. The stored value's toString is parsed as UserInfo JSON. With no entry or no
            // token, the view is not called at all.
            if ((json = cache.get("userInfo" + token)) != null)
                if (isViewAttached()) getView().showFavoriteUser(new Gson().fromJson(json.toString(), UserInfo.class));
        }
    }


    @Override
    public void loadUserInfo() {
        checkViewAttached();
        String token = TokenStore.loadToken(context).getToken();
        // With an empty token no request is made and the view gets no callback.
        if(!TextUtils.isEmpty(token))
            new ApiClient(token).getApiService().getUserInfo().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleUserInfo((UserInfo) o);
                        }

                        public void handleUserInfo(UserInfo userInfo) throws Exception {
                            // The view may detach while the request is in flight; the result is
                            // then dropped.
                            if (isViewAttached()) {
                                // Only res 0 reaches the view; res 1 and 2 are logged, and any
                                // other code is ignored.
                                if (userInfo.getRes() == 0) {
                                    getView().showFavoriteUser(userInfo);
                                } else if (userInfo.getRes() == 1)
                                    com.orhanobut.logger.Logger.e("参数错误");
                                else if (userInfo.getRes() == 2)
                                    com.orhanobut.logger.Logger.e("失败" + userInfo.getMsg());
                            }
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable throwable) throws Exception {
                            // Failures are only logged, so the view is not told that the load
                            // failed.
                            com.orhanobut.logger.Logger.e(throwable.getMessage());
                        }
                    });
    }

    @Override
    public void loadBookmarks(String direction, int bookmarkId, boolean isLoadMore) {
        checkViewAttached();
        String token = TokenStore.loadToken(context).getToken();
        // A missing token reports the same empty state as a failed load, without making a request.
        if(TextUtils.isEmpty(token)){
            getView().showBookmarkState(null, true);
        }else
            new ApiClient(token).getApiService().getBookmarks(direction, bookmarkId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleBookmark((Bookmark) o);
                    }

                    public void handleBookmark(Bookmark bookmark) throws Exception {
                        if (isViewAttached()) {
                            if (bookmark.getRes() == 0) {
                                // With res 0: null data gives setFavoriteFlags(false, true). Empty
                                // data gives showBookmarkState(bookmark, true), or the flags call
                                // when isLoadMore. Non-empty data gives showBookmarkState(bookmark,
                                // false), or showBookmark when isLoadMore.
                                if(bookmark.getData() == null) getView().setFavoriteFlags(false, true);
                                else if (bookmark.getData().size() == 0) {
                                    if (!isLoadMore) {
                                        getView().showBookmarkState(bookmark, true);
                                    } else
                                        getView().setFavoriteFlags(false, true);
                                }else if (!isLoadMore)
                                    getView().showBookmarkState(bookmark, false);
                                else
                                    getView().showBookmark(bookmark);
                            } else if (bookmark.getRes() == 1) {
                                // For res 1 and 2, showBookmarkState gets a null bookmark, so the
                                // view must handle null data.
                                com.orhanobut.logger.Logger.e("参数错误");
                                getView().showBookmarkState(null, true);
                            } else if (bookmark.getRes() == 2) {
                                com.orhanobut.logger.Logger.e("失败" + bookmark.getMsg());
                                getView().showBookmarkState(null, true);
                            }
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        com.orhanobut.logger.Logger.e(throwable.getMessage());
                        // Network errors also show the empty state. This handler does not check
                        // isViewAttached as handleBookmark does.
                        getView().showBookmarkState(null, true);
                    }
                });
    }

    @Override
    public void updateBookmark(String type, int contentId, int position) {
        checkViewAttached();
        String token = TokenStore.loadToken(context).getToken();
        if(!TextUtils.isEmpty(token)) {
            // The map keys "type" and "content_id" become the request's parameters.
            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            params.put("content_id", contentId);
            new ApiClient(token).getApiService().updateBookmark(params).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleResult((ResultData) o);
                        }

                        public void handleResult(ResultData result) throws Exception {
                            if (isViewAttached()) {
                                if (result.getRes() == 0) {
                                    // Success calls onBookmarkRemoved whatever the type value was,
                                    // passing position so the view can drop that row.
                                    getView().onBookmarkRemoved(position, contentId);
                                } else if (result.getRes() == 1)
                                    com.orhanobut.logger.Logger.e(result.getMsg());
                                else
                                    com.orhanobut.logger.Logger.e("失败" + result.getMsg());
                            }
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable throwable) throws Exception {
                            // Errors are only logged, so the view keeps the row when the update
                            // fails.
                            com.orhanobut.logger.Logger.e(throwable.getMessage());
                        }
                    });
        }
    }
}
