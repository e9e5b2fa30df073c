/*
 * Sends a feedback email and text to the server without a user token and tells the attached
 * LoadMoreView whether the feedback was accepted.
 */
package cn.ixvezo.calendar.presenter.impl;

import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.bean.ResultData;
import cn.ixvezo.calendar.callback.LoadMoreView;
import cn.ixvezo.calendar.presenter.FeedbackPresenter;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class FeedbackPresenterImpl extends BasePresenterImpl<LoadMoreView>
        implements FeedbackPresenter {

    @Override
    public void submitFeedback(String email, String content) {
        // There is no checkViewAttached here, so the request is sent even with no view; the result
        // is then dropped by the attachment check.
        Map<String, String> map = new HashMap<>();
        // Both values are sent as given, with no empty or format check.
        map.put("email", email);
        map.put("content", content);
        // The client is built without a token, so no stored token is read and an empty one does
        // not block the call.
        new ApiClient()
                .getApiService()
                .sendFeedback(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultData>() {
                    @Override
                    public void accept(ResultData resultData) throws Exception {
                        // showFeedbackResult is true only for res 0; every other code gives false. A
                        // network error makes no view call.
                        if (isViewAttached()){
                            if (resultData.getRes() == 0) {
                                getView().showFeedbackResult(true);
                            } else if (resultData.getRes() == 1) {
                                Logger.e(resultData.getMsg());
                                getView().showFeedbackResult(false);
                            } else {
                                Logger.e("失败" + resultData.getMsg());
                                getView().showFeedbackResult(false);
                            }}
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable.getMessage());
                    }
                });
    }

}
