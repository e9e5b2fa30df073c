/*
 * Page callbacks for a posted comment, its failure and messages.
 */
package cn.ixvezo.calendar.callback;

public interface PageView extends BaseView {

    void onCommentPosted(int commentId, String comment);

    void showMessage(String message);

    void showCommentFailed();
}
