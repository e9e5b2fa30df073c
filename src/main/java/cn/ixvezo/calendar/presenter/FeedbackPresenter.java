/*
 * Declares a single call that submits feedback text with an email.
 */
package cn.ixvezo.calendar.presenter;

public interface FeedbackPresenter {
    void submitFeedback(String email, String content);
}
