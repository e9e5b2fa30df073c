/*
 * Drives the main screen: the date list, the user's info, push registration and bookmark and like
 * changes. loadMore fetches the first page, reverses and shows it, then calls refresh. refresh
 * fetches the user info, caches it on res 0 under "userInfo" plus the login token, shows it and
 * passes the server's device token to registerPush. registerPush calls uploadDeviceToken when the
 * push service reports a different token. loadPage appends later pages. Every API call loads the
 * login token from TokenStore at call time, builds a new ApiClient, works on the io scheduler and
 * delivers on the main thread. toggleBookmark and toggleLike set the view's state first and undo
 * it if the request fails.
 */
package cn.ixvezo.calendar.presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.bean.ResultData;
import cn.ixvezo.calendar.bean.UserInfo.UserInfo;
import cn.ixvezo.calendar.bean.main.MainData;
import cn.ixvezo.calendar.callback.MainView;
import cn.ixvezo.calendar.presenter.ContentPresenter;
import cn.ixvezo.calendar.utils.CacheHelper;
import cn.ixvezo.calendar.utils.token.TokenStore;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MainPresenterImpl extends BasePresenterImpl<MainView> implements ContentPresenter {
    /**
     * Used to load the login token, resolve string resources and configure the push service.
     */
    private Context context;
    /**
     * refresh writes the user info JSON here, under the same "userInfo" plus token key format that
     * ProfilePresenterImpl reads.
     */
    private CacheHelper cache;

    public MainPresenterImpl(Context context) {
        this.context = context;
        this.cache = CacheHelper.getInstance(context);
    }

    @Override
    public void loadMore() {
        checkViewAttached();
        if (isViewAttached()) {
            // showLoading is shown only with a view attached, and each branch of the success and
            // error handlers below calls hideLoading.
            getView().showLoading();
        }
        // Unlike refresh, toggleBookmark and toggleLike, this request is sent even when the stored
        // token is empty.
        final String token = TokenStore.loadToken(context).getToken();
        ApiClient apiClient = new ApiClient(token);
        // loadMore always asks for id 0, while loadPage passes the caller's id with the same
        // "before" argument.
        apiClient.getApiService().getDateList("before", 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MainData>() {
                    @Override
                    public void accept(MainData mainData) throws Exception {
                        handleMainData(mainData);
                    }

                    public void handleMainData(MainData mainData) throws Exception {
                        if (isViewAttached()) {
                            // res 0 is the only success value; 1 and any other value both show the
                            // same error text and differ only in what is logged.
                            if (mainData.getRes()==0) {
                                // The list is reversed in place before the view sees it, so the
                                // view gets the items in the opposite order to the response;
                                // loadPage reverses its pages the same way.
                                Collections.reverse(mainData.getData());
                                getView().hideLoading();
                                getView().showMainData(mainData);
                                //完成首次加载后立即调用一次刷新
                                refresh();
                            }else if(mainData.getRes()==1){
                                getView().hideLoading();
                                getView().showError(context.getString(R.string.common_loading_error));
                                Logger.e(mainData.getMsg());
                            }else{
                                getView().hideLoading();
                                getView().showError(context.getString(R.string.common_loading_error));
                                Logger.e("失败" + mainData.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        getView().hideLoading();
                        getView().showError(context.getString(R.string.common_loading_error));
                        Logger.e(throwable.getMessage());
                    }
                });
    }

    @Override
    public void loadPage(int id) {
        checkViewAttached();
        final String token = TokenStore.loadToken(context).getToken();
        ApiClient apiClient = new ApiClient(token);
        apiClient.getApiService().getDateList("before", id)
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Function<Throwable, MainData>() {
                    @Override
                    public MainData apply(Throwable throwable) throws Exception {
                        return handleError(throwable);
                    }

                    public MainData handleError(Throwable throwable) throws Exception {
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MainData>() {
                    @Override
                    public void accept(MainData mainData) throws Exception {
                        handleMainData(mainData);
                    }

                    public void handleMainData(MainData mainData) throws Exception {
                        if (isViewAttached()) {
                            // A res of 0 with an empty list is not treated as data: for example
                            // res 0 with zero items falls through to the last branch, which only
                            // logs the message and calls onDataLoaded.
                            if (mainData.getRes()==0 && mainData.getData().size() > 0) {
                                Collections.reverse(mainData.getData());
                                getView().updateMainData(mainData);
                                getView().onDataLoaded();
                            }else if(mainData.getRes()==1){
                                Logger.e(mainData.getMsg() + " 可能没数据");
                                getView().onDataLoaded();
                            }else{
                                Logger.e(mainData.getMsg());
                                getView().onDataLoaded();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        Logger.e(throwable.getMessage());
                        // The failure is only logged; onDataLoaded is still called when a view is
                        // attached, so the view hears that the load ended.
                        if (isViewAttached()) {
                            getView().onDataLoaded();
                        }
                    }
                });

    }

    @Override
    public void refresh() {
        final String token = TokenStore.loadToken(context).getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiClient apiClient = new ApiClient(token);
            apiClient.getApiService().getUserInfo()
                    .subscribeOn(Schedulers.io())
                    .doOnNext(new Consumer<UserInfo>() {
                        @Override
                        public void accept(UserInfo userInfo) throws Exception {
                            handleUserInfo(userInfo);
                        }

                        public void handleUserInfo(UserInfo userInfo) throws Exception {
                            if (userInfo.getRes()==0) {
                                // Only a res of 0 is cached. The key is "userInfo" followed by the
                                // token, so each login token has its own entry.
                                cache.put("userInfo"+token, new Gson().toJson(userInfo));
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UserInfo>() {
                        @Override
                        public void accept(UserInfo userInfo) throws Exception {
                            handleUserInfo(userInfo);
                        }

                        // The view gets the user info whatever its res. The device token the
                        // server holds is passed on so registerPush can decide whether to upload a
                        // new one.
                        public void handleUserInfo(UserInfo userInfo) throws Exception {
                            if (isViewAttached()) {
                                getView().updateUserInfo(userInfo);
                                getView().showUserInfo(userInfo);
                                registerPush(userInfo.getData().getDeviceToken());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) throws Exception {
                            Logger.e(throwable.getMessage());
                        }
                    });

        }
    }

    @Override
    public void registerPush(final String deviceToken) {
        XGPushConfig.enableOtherPush(context, true);
        XGPushConfig.enableDebug(context, true);
        // 注册接口
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
                // The token reported by the push service is compared with the server's copy. A
                // differing value triggers an upload, as does a null deviceToken, for which equals
                // returns false. With equal tokens nothing is sent.
                if(!data.toString().equals(deviceToken)) {
                    uploadDeviceToken();
                }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                // A failed registration is only logged; the view is not told and registration is
                // not tried again here.
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });

    }

    /**
     * Reads the device token from XGPushConfig at call time instead of taking it from the
     * registration callback, and posts it with type 1 to registerDevice; without a login token it
     * does nothing.
     */
    private void uploadDeviceToken() {
        String deviceToken = XGPushConfig.getToken(context);
        final String token = TokenStore.loadToken(context).getToken();
        if (!TextUtils.isEmpty(token)) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", 1);
            map.put("token", deviceToken);
            ApiClient apiClient = new ApiClient(token);
            apiClient.getApiService().registerDevice(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResultData>() {
                        @Override
                        public void accept(ResultData resultData) throws Exception {
                            handleResult(resultData);
                        }

                        public void handleResult(ResultData resultData) throws Exception {
                            // The server's reply is only logged, whatever its res; a failed
                            // request is likewise only logged.
                            Log.d("main",resultData.getMsg());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) throws Exception {
                            Logger.e(throwable.getMessage());
                        }
                    });
        }
    }

    @Override
    public void toggleBookmark(final String type, int id) {
        checkViewAttached();
        final String token = TokenStore.loadToken(context).getToken();
        if (!TextUtils.isEmpty(token)) {
            // type must not be null, because equals is called on it. "add" and "remove"
            // change the collected state before the request is sent. Any other value is still
            // posted, but leaves the state as it was.
            if (type.equals("add")) {
                getView().setCollected(true);
            } else if (type.equals("remove")) {
                getView().setCollected(false);
            }
            Map<String, Object> post = new HashMap<>();
            post.put("type", type);
            post.put("content_id", id);
            ApiClient apiClient = new ApiClient(token);
            apiClient.getApiService().addBookmark(post)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<cn.ixvezo.calendar.bean.Bookmark.add.ResultData>() {
                        @Override
                        public void accept(cn.ixvezo.calendar.bean.Bookmark.add.ResultData resultData) throws Exception {
                            handleResult(resultData);
                        }

                        public void handleResult(cn.ixvezo.calendar.bean.Bookmark.add.ResultData resultData) throws Exception {
                            if (isViewAttached()) {
                                // On res 0 nothing more is needed because the collected state was
                                // already set. A non-zero res shows the server message but keeps
                                // the state as set, so only a failed request reverses it.
                                if(resultData.getRes()==0){
                                }else if(resultData.getRes()==1){
                                    Logger.e(resultData.getMsg());
                                    getView().showMessage(resultData.getMsg());
                                }else{
                                    Logger.e("失败" + resultData.getMsg());
                                    getView().showMessage(resultData.getMsg());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) throws Exception {
                            Logger.e(throwable.getMessage());
                            if (isViewAttached()) {
                                // On a failed request the collected change is reversed: "add"
                                // un-collects again, "remove" collects again.
                                if (type.equals("add")) {
                                    getView().setCollected(false);
                                } else if (type.equals("remove")) {
                                    getView().setCollected(true);
                                }
                                getView().showMessage("网络异常");
                            }
                        }
                    });
        }
    }

    @Override
    public void toggleLike(final String state, int id) {
        checkViewAttached();
        final String token = TokenStore.loadToken(context).getToken();
        if (!TextUtils.isEmpty(token)) {
            // state must not be null. "like" and "cancel" set the liked state before the request,
            // and the error handler reverses it. A non-zero res leaves it as set.
            if (state.equals("like")) {
                getView().setLiked(true);
            } else if (state.equals("cancel")) {
                getView().setLiked(false);
            }
            Map<String, Object> post = new HashMap<>();
            post.put("type", state);
            post.put("content_id", id);
            ApiClient apiClient = new ApiClient(token);
            apiClient.getApiService().likeContent(post)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResultData>() {
                        @Override
                        public void accept(ResultData resultData) throws Exception {
                            handleResult(resultData);
                        }

                        public void handleResult(ResultData resultData) throws Exception {
                            if (isViewAttached()) {
                                // On res 0 the liked state already set stands; any other res only
                                // logs and shows the server message.
                                if(resultData.getRes()==0){
                                }else if(resultData.getRes()==1){
                                    Logger.e(resultData.getMsg());
                                    getView().showMessage(resultData.getMsg());
                                }else{
                                    Logger.e("失败" + resultData.getMsg());
                                    getView().showMessage(resultData.getMsg());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) throws Exception {
                            Logger.e(throwable.getMessage());
                            getView().showMessage("网络异常");
                            if (state.equals("like")) {
                                getView().setLiked(false);
                            } else if (state.equals("cancel")) {
                                getView().setLiked(true);
                            }
                        }
                    });
        }
    }

}
