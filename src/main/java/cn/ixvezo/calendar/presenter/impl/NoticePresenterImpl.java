/*
 * Loads comment and like notices for the notice screen and deletes single notices. The two load
 * methods call getNotifications with the same first two arguments and a different last one. Each
 * pairs showLoading with hideLoading in both its success and error handler. Every request loads
 * the login token from TokenStore at call time, builds a new ApiClient even when the token is
 * empty, works on the io scheduler and delivers on the main thread. A res equal to 0 counts as
 * success; any other res, or a failed request, goes to showError with a message.
 */
package cn.ixvezo.calendar.presenter.impl;

import android.content.Context;

import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.bean.notice.ResultData;
import cn.ixvezo.calendar.callback.NoticeView;
import cn.ixvezo.calendar.presenter.ContentActionPresenter;
import cn.ixvezo.calendar.utils.CacheHelper;
import cn.ixvezo.calendar.utils.token.TokenStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * loadCommentNotices fetches and shows the comment notices, loadLikeNotices the like notices, and
 * deleteNotice deletes one notice. Their parameters are not sent except deleteNotice's id.
 */
public class NoticePresenterImpl extends BasePresenterImpl<NoticeView> implements ContentActionPresenter {
    private Context context;
    private CacheHelper cache;

    public NoticePresenterImpl(Context context) {
        this.context = context;
        this.cache = CacheHelper.getInstance(context);
    }

    @Override
    public void loadCommentNotices(String type, int id) {
        // hideLoading follows in both the success and the error handler, so the loading state ends
        // whichever way the request goes.
        getView().showLoading();
        final String token = TokenStore.loadToken(context).getToken();
        ApiClient apiClient = new ApiClient(token);
        // Differs from loadLikeNotices only in the last argument, 1 here and 2 there, and in calling
        // showCommentNotices instead of showLikeNotices.
        apiClient.getApiService().getNotifications("after", 0, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultData>() {
                    @Override
                    public void accept(ResultData noticeList) throws Exception {
                        handleResult(noticeList);
                    }

                    public void handleResult(ResultData noticeList) throws Exception {
                        getView().hideLoading();
                        // getRes is compared with equals(0), so only a value equal to the boxed
                        // Integer 0 counts as success.
                        if (noticeList.getRes().equals(0)) {
                            getView().showCommentNotices(noticeList.getData());
                        }else{
                            // The error text starts with the res value itself; a res of 2, for
                            // example, gives "2" followed by the message.
                            getView().showError(noticeList.getRes() + "获取消息列表出错。");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        getView().hideLoading();
                        // For a failed request the throwable's message takes the place of the res
                        // in front of the same text.
                        getView().showError(throwable.getMessage() + "获取消息列表出错。");
                    }
                });
    }

    @Override
    public void deleteNotice(int id, final int position) {
        final String token = TokenStore.loadToken(context).getToken();
        ApiClient apiClient = new ApiClient(token);
        apiClient.getApiService().deleteNotification(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<cn.ixvezo.calendar.bean.ResultData>() {
                               @Override
                               public void accept(cn.ixvezo.calendar.bean.ResultData response) throws Exception {
                                   handleResult(response);
                               }

                               public void handleResult(cn.ixvezo.calendar.bean.ResultData response) throws Exception {
                                   if (response.getRes().equals(0)) {
                                       getView().removeNotice(position);
                                   } else {
                                       getView().showError(response.getMsg());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }
                            public void handleError(Throwable throwable) throws Exception{
                                // A failed request shows the throwable's message followed by the
                                // delete error text, and nothing is removed.
                                getView().showError(throwable.getMessage() + "删除消息出错");
                            }
                        }
                );

    }

    @Override
    public void loadLikeNotices(String type, int id) {
        getView().showLoading();
        final String token = TokenStore.loadToken(context).getToken();
        ApiClient apiClient = new ApiClient(token);
        apiClient.getApiService().getNotifications("after", 0, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultData>() {
                    @Override
                    public void accept(ResultData noticeList) throws Exception {
                        handleResult(noticeList);
                    }

                    public void handleResult(ResultData noticeList) throws Exception {
                        getView().hideLoading();
                        // Same success rule as loadCommentNotices, but the data goes to
                        // showLikeNotices.
                        if (noticeList.getRes().equals(0)) {
                            getView().showLikeNotices(noticeList.getData());
                        } else {
                            getView().showError(noticeList.getRes() + "获取消息列表出错。");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        getView().hideLoading();
                        getView().showError(throwable.getMessage() + "获取消息列表出错。");
                    }
                });
    }
}
