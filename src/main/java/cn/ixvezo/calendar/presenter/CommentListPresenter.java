/*
 * Declares paged comment loading, replying, and liking or deleting a comment identified by id and
 * list position.
 */
package cn.ixvezo.calendar.presenter;

public interface CommentListPresenter {
    void loadComments(int contentId, int page);

    void replyComment(int contentId, String content, int toCommentId);

    void toggleCommentLike(boolean isLiked, int commentId, int position);

    void deleteComment(int commentId, int position);
}
