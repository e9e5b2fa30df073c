package cn.ixvezo.calendar.callback;

/**
 * Feedback screen callback; showFeedbackResult reports whether the feedback was accepted.
 */
public interface LoadMoreView extends BaseView {

    void showFeedbackResult(boolean success);
}
