/*
 * Loads a content item's comments page by page and sends replies, comment likes and deletions for
 * the attached CommentView. It uses RxJava, with network work on the io scheduler and results on
 * the main thread. Page 1 is built from two chained requests, with "top" comments first and "date"
 * comments appended, and the view learns where the first group ends; later pages fetch dated
 * comments only. The write operations read the stored token and do nothing when it is empty, while
 * loading runs even without one. Position arguments are not used in requests; they are only handed
 * back to the view to locate the row.
 */
package cn.ixvezo.calendar.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.bean.ResultData;
import cn.ixvezo.calendar.bean.comment.CommentDatum;
import cn.ixvezo.calendar.callback.CommentView;
import cn.ixvezo.calendar.presenter.CommentListPresenter;
import cn.ixvezo.calendar.utils.token.TokenStore;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListPresenterImpl extends BasePresenterImpl<CommentView>
        implements CommentListPresenter {

    /**
     * Used only to load the saved token on each call.
     */
    private Context context;

    public CommentListPresenterImpl(Context context) {
        this.context = context;
    }

    /**
     * 获得评论
     * 第一页评论分置顶和按时间两部分，需要两次请求加载数据
     */
    @Override
    public void loadComments(final int contentId, final int page) {
        checkViewAttached();
        // Only the first page shows the loading indicator; later pages load without it.
        if (isViewAttached() && page==1) {
            getView().showLoading();
        }
        final String token = TokenStore.loadToken(context).getToken();

        // One client serves both chained page-1 requests, and the token is passed even when empty
        // because this method has no token check.
        final ApiClient apiClient = new ApiClient(token);
        if (page == 1) {
            // Requests the "top" comments first; the "date" request is made only after this one
            // succeeds, so a failure here shows an error and stops.
            apiClient.getApiService().getComments(contentId,page, "top")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<CommentDatum>>() {
                        @Override
                        public void accept(List<CommentDatum> commentList) throws Exception {
                            // The received list is kept so the nested callback can extend it.
                            final List<CommentDatum> list = commentList;
                            // size is taken before appending, so it marks where the top comments
                            // end: with 2 top and 10 dated comments, the list holds 12 and
                            // showCommentsAt gets 2.
                            final int size = list.size();
                            apiClient.getApiService().getComments(contentId,page, "date")
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<List<CommentDatum>>() {
                                        @Override
                                        public void accept(List<CommentDatum> comments) throws Exception {
                                            // The dated comments are appended into the list that
                                            // the first request returned.
                                            list.addAll(comments);
                                            // hideLoading follows the data, so the indicator stays
                                            // up across both requests.
                                            getView().showCommentsAt(list, size);
                                            getView().hideLoading();
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            Logger.e(throwable.getMessage());
                                            // Errors from either page-1 request show an empty
                                            // error message and hide the indicator.
                                            getView().showError("");
                                            getView().hideLoading();
                                        }
                                    });
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.e(throwable.getMessage());
                            getView().showError("");
                            getView().hideLoading();
                        }
                    });

        } else {
            // Later pages fetch dated comments only and pass them to showComments.
            apiClient.getApiService().getComments(contentId,page, "date")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<CommentDatum>>() {
                        @Override
                        public void accept(List<CommentDatum> comments) throws Exception {
                            if (isViewAttached()) {
                                // An empty page makes no view call at all.
                                if (comments.size() != 0) {
                                    getView().showComments(comments);
                                }
                            }
                        }


                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors on later pages also call hideLoading, although no loading
                            // indicator was shown for them.
                            Logger.e(throwable.getMessage());
                            getView().showError("");
                            getView().hideLoading();

                        }
                    });
        }
    }

    /**
     * 评论
     */
    @Override
    public void replyComment(int contentId, final String comment, int toCommentId) {
        // Sends content_id, comment and to_comment_id together. res 0 passes the new comment id
        // from the response data, with the text, to onCommentPosted; res 1 shows the failure
        // state; other codes show the server message as a toast.
        checkViewAttached();
        String token = TokenStore.loadToken(context).getToken();
        if (!TextUtils.isEmpty(token)) {
            Map<String, Object> map = new HashMap<>();
            map.put("content_id", contentId);
            map.put("comment", comment);
            map.put("to_comment_id", toCommentId);
            new ApiClient(token)
                    .getApiService()
                    .postComment(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<cn.ixvezo.calendar.bean.comment.ResultData.ResultData>() {
                        @Override
                        public void accept(cn.ixvezo.calendar.bean.comment.ResultData.ResultData resultData) throws Exception {
                            if (isViewAttached()) {
                                if (resultData.getRes() == 0) {
                                    // The comment text passed on is the local argument, not a
                                    // value read from the response.
                                    getView().onCommentPosted(resultData.getData().getCommentId(), comment);
                                } else if (resultData.getRes() == 1) {
                                    Logger.e(resultData.getMsg());
                                    getView().showCommentFailed();
                                } else {
                                    Logger.e("失败" + resultData.getMsg());
                                    getView().showToast(resultData.getMsg());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A network error shows the failure state and is not logged.
                            getView().showCommentFailed();
                        }
                    });
        }
    }

    /**
     * 赞同
     */
    @Override
    public void toggleCommentLike(final boolean isLiked, final int commentId, final int position) { //点赞还是取消
        checkViewAttached();
        String token = TokenStore.loadToken(context).getToken();
        if (!TextUtils.isEmpty(token)) {
            // isLiked true sends "cancel" and false sends "like".
            final String type = isLiked ? "cancel" : "like";
            Map<String, Object> map = new HashMap<>();
            map.put("type", type);
            map.put("comment_id", commentId);
            new ApiClient(token)
                    .getApiService()
                    .likeComment(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResultData>() {
                        @Override
                        public void accept(ResultData result) throws Exception {
                            // res 0 makes no view call. Any other code, like a network error
                            // below, calls updateCommentLike with !isLiked for that comment and
                            // position; for example, isLiked true sends cancel and, on failure,
                            // reports false.
                            if (isViewAttached() && result.getRes() != 0) {
                                if (result.getRes() == 1) {
                                    Logger.e(result.getMsg());
                                    getView().updateCommentLike(isLiked?false:true, commentId, position);
                                } else {
                                    Logger.e("失败" + result.getMsg());
                                    getView().updateCommentLike(isLiked?false:true, commentId, position);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            getView().updateCommentLike(!isLiked, commentId, position);
                            Logger.e(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * 删除评论
     */
    @Override
    public void deleteComment(final int commentId, final int position) {
        checkViewAttached();
        String token = TokenStore.loadToken(context).getToken();
        if (!TextUtils.isEmpty(token)) {
            // The request carries only the comment id; position is kept for the callback.
            new ApiClient(token)
                    .getApiService()
                    .deleteComment(commentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResultData>() {
                        @Override
                        public void accept(ResultData result) throws Exception {
                            if (isViewAttached()) {
                                if (result.getRes() == 0) {
                                    // Only res 0 removes the row at position; other codes and
                                    // network errors are only logged, and the row stays.
                                    getView().removeComment(position);
                                } else if (result.getRes() == 1) {
                                    Logger.e(result.getMsg());
                                } else {
                                    Logger.e("失败" + result.getMsg());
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
}
