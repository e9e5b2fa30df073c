/*
 * Declares one call that posts comment text for a content id.
 */
package cn.ixvezo.calendar.presenter;

/**
 * 提交评论的Presenter接口
 */
public interface CommentPostPresenter {
    void postComment(int contentId, String comment, Integer id);
}
