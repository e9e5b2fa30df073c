/*
 * Comment list screen callbacks: the first page through showCommentsAt, later pages through
 * showComments, plus results of posting, deleting and liking; position arguments are list indexes.
 */
package cn.ixvezo.calendar.callback;

import cn.ixvezo.calendar.bean.comment.CommentDatum;

import java.util.List;

public interface CommentView extends BaseView {
    void showCommentFailed();

    void removeComment(int position);

    void onCommentPosted(int commentId, String comment);

    void showToast(String msg);

    void showComments(List<CommentDatum> comments);

    void showCommentsAt(List<CommentDatum> comments, int position);

    void setLoadingMore(boolean loadingMore);

    void updateCommentLike(boolean isLiked, int commentId, int position);
}
