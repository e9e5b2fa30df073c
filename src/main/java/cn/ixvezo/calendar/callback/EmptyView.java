/*
 * Adds nothing to BaseView; only the error and loading callbacks.
 */
package cn.ixvezo.calendar.callback;

public interface EmptyView extends BaseView {
}
