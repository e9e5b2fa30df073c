/*
 * Posts a comment for a content item to the server and reports the outcome to the attached
 * PageView. It requires an attached view, reads the stored token and makes no request when the
 * token is empty. The request runs on the io scheduler and the result is handled on the main
 * thread.
 */
package cn.ixvezo.calendar.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.bean.comment.ResultData.ResultData;
import cn.ixvezo.calendar.callback.PageView;
import cn.ixvezo.calendar.presenter.CommentPostPresenter;
import cn.ixvezo.calendar.utils.token.TokenStore;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CommentPostPresenterImpl extends BasePresenterImpl<PageView>
        implements CommentPostPresenter {

    private Context context;

    public CommentPostPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void postComment(int contentId, final String comment, Integer toCommentId) {
        // Throws MvpViewNotAttachedException before any request if no view is attached.
        checkViewAttached();
        String token = TokenStore.loadToken(context).getToken();
        if (!TextUtils.isEmpty(token)) {
            Map<String, Object> map = new HashMap<>();
            map.put("content_id", contentId);
            map.put("comment", comment);
            // toCommentId is an Integer and may be null; HashMap stores a null value, and the map
            // is sent as built.
            map.put("to_comment_id", toCommentId);
            new ApiClient(token)
                    .getApiService()
                    .postComment(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResultData>() {
                        @Override
                        public void accept(ResultData resultData) throws Exception {
                            if (isViewAttached()) {
                                // res 0 hands the new comment id from the response data, and the
                                // local text, to onCommentPosted; res 1 shows the failure state
                                // and other codes show the server message.
                                if (resultData.getRes() == 0) {
                                    getView().onCommentPosted(resultData.getData().getCommentId(), comment);
                                } else if (resultData.getRes() == 1) {
                                    Logger.e(resultData.getMsg());
                                    getView().showCommentFailed();
                                } else {
                                    Logger.e("失败" + resultData.getMsg());
                                    getView().showMessage(resultData.getMsg());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network errors also show the failure state, without logging.
                            getView().showCommentFailed();
                        }
                    });
        }
    }
}
