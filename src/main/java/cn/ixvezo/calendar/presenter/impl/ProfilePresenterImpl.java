/*
 * Sends profile edits and loads the user info for the profile screen. updateProfile adds a
 * multipart part for each field that was given, always adds gender, and tells the view whether the
 * update succeeded, along with the nickname. loadUserInfo shows the server's user info and, on res
 * 0, stores its Gson JSON under "userInfo" plus the login token. loadCachedUserInfo parses that
 * entry back into a UserInfo. All three load the login token from TokenStore at call time and do
 * nothing when it is empty.
 */
package cn.ixvezo.calendar.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.bean.ResultData;
import cn.ixvezo.calendar.bean.UserInfo.UserInfo;
import cn.ixvezo.calendar.callback.UserView;
import cn.ixvezo.calendar.presenter.PostEditPresenter;
import cn.ixvezo.calendar.utils.CacheHelper;
import cn.ixvezo.calendar.utils.token.TokenStore;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter for the user profile. updateProfile sends profile edits as multipart parts.
 * loadUserInfo fetches user info from the server and caches it. loadCachedUserInfo shows the cached
 * copy without a request.
 */
public class ProfilePresenterImpl extends BasePresenterImpl<UserView> implements PostEditPresenter {
    /**
     * Used to load the login token from TokenStore and to get the CacheHelper.
     */
    private Context context;
    /**
     * Holds the user info JSON under "userInfo" plus the token, the same key format
     * MainPresenterImpl.refresh writes.
     */
    private CacheHelper cache;

    public ProfilePresenterImpl(Context context) {
        this.context = context;
        this.cache = CacheHelper.getInstance(context);
    }

    @Override
    public void saveDraft() {
    }

    @Override
    public void updateProfile(File file, final String nickname,int gender, String birthday, String mobile, String location, String address) {
        checkViewAttached();
        final String token = TokenStore.loadToken(context).getToken();
        if(!TextUtils.isEmpty(token)){
            List<MultipartBody.Part> parts = new ArrayList<>();
            if(null != file) {
                // The whole file is the body of the portrait part, sent under its own file name
                // with the multipart/form-data media type.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                parts.add(MultipartBody.Part.createFormData("portrait", file.getName(), requestFile));
            }
            if(!TextUtils.isEmpty(nickname)){
                parts.add(MultipartBody.Part.createFormData("nickname", nickname));
            }
            // gender is an int with no empty check, so it is always sent, even when 0.
            parts.add(MultipartBody.Part.createFormData("gender", String.valueOf(gender)));
            if(!TextUtils.isEmpty(birthday)){
                parts.add(MultipartBody.Part.createFormData("birthday", birthday));
            }
            if(!TextUtils.isEmpty(mobile)){
                // The mobile argument goes to the server under the field name "tel".
                parts.add(MultipartBody.Part.createFormData("tel", mobile));
            }
            if(!TextUtils.isEmpty(location)){
                parts.add(MultipartBody.Part.createFormData("location", location));
            }
            if(!TextUtils.isEmpty(address)){
                parts.add(MultipartBody.Part.createFormData("address", address));
            }
            ApiClient apiClient = new ApiClient(token);
            apiClient.getApiService().updateInfo(parts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResultData>() {
                        @Override
                        public void accept(ResultData resultData) throws Exception {
                            handleResult(resultData);
                        }

                        // res 0 reports success; any other res is logged and reported as a
                        // failure, each time with the nickname the caller passed.
                        public void handleResult(ResultData resultData) throws Exception {
                            if (isViewAttached()) {
                                if (resultData.getRes() == 0) {
                                    getView().showUpdateResult(true, nickname);
                                } else {
                                    Logger.e(resultData.getMsg());
                                    getView().showUpdateResult(false, nickname);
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
                            // A failed request is reported as a failure, the same as a non-zero
                            // res.
                            getView().showUpdateResult(false, nickname);
                        }
                    });
        }
    }

    @Override
    public void loadUserInfo() {
        checkViewAttached();
        final String token = TokenStore.loadToken(context).getToken();
        if(!TextUtils.isEmpty(token)){
            ApiClient apiClient = new ApiClient(token);
            apiClient.getApiService().getUserInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UserInfo>() {
                        @Override
                        public void accept(UserInfo userInfo) throws Exception {
                            handleUserInfo(userInfo);
                        }

                        public void handleUserInfo(UserInfo userInfo) throws Exception {
                            if (isViewAttached()) {
                                // Only res 0 reaches the view and the cache; res 1 and 2 are
                                // logged, and any other res is dropped without a log.
                                if (userInfo.getRes() == 0) {
                                    getView().showUser(userInfo);
                                    // The view is shown the data before it is cached; the stored
                                    // JSON is what loadCachedUserInfo later parses.
                                    cache.put("userInfo"+token, new Gson().toJson(userInfo));
                                } else if(userInfo.getRes() == 1) {
                                    Logger.e("参数错误");
                                } else if (userInfo.getRes() == 2) {
                                    Logger.e("失败" + userInfo.getMsg());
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
                        }
                    });
        }
    }

    @Override
    public void loadCachedUserInfo() {
        checkViewAttached();
        final String token = TokenStore.loadToken(context).getToken();
        // The key "userInfo" plus the token matches the writes in loadUserInfo and
        // MainPresenterImpl.refresh, so an entry from either is shown here. With no token or no
        // entry, nothing is shown.
        if(!TextUtils.isEmpty(token) && (cache.get("userInfo"+ token)) != null) {
            if (isViewAttached()) {
                // The cached value is turned into a string and parsed by Gson back into UserInfo,
                // so it has to be JSON in the shape the Gson writers stored.
                UserInfo user = new Gson().fromJson(cache.get("userInfo"+ token).toString(), UserInfo.class);
                getView().showUser(user);
            }
        }
    }
}
