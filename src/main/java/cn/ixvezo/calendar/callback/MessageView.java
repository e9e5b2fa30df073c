/*
 * Standalone callbacks, not extending BaseView, for an empty state and messages.
 */
package cn.ixvezo.calendar.callback;

public interface MessageView {
    void showEmpty();

    void showMessage(String msg);

    void hideMessage();
}
