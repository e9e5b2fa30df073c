/*
 * Holds the one view a presenter talks to: attachView stores it, detachView sets it to null, and
 * isViewAttached tests for null. Subclasses call checkViewAttached before starting work, and it
 * throws the unchecked MvpViewNotAttachedException when no view is held. The presenters here
 * recheck attachment in many callbacks, because detachView may run before a response arrives.
 */
package cn.ixvezo.calendar.presenter.impl;

import cn.ixvezo.calendar.callback.BaseView;
import cn.ixvezo.calendar.presenter.MvpPresenter;

/**
 * 基类presenter的实现
 */
public class BasePresenterImpl<V extends BaseView> implements MvpPresenter<V> {
    private V view;

    @Override
    public void attachView(V v) {
        view = v;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }

    public void checkViewAttached() {
        if (!isViewAttached()) {
            throw new MvpViewNotAttachedException();
        }
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("\u8bf7\u6c42\u6570\u636e\u524d\u8bf7\u5148\u8c03\u7528 attachView(MvpView) \u65b9\u6cd5\u4e0eView\u5efa\u7acb\u8fde\u63a5");
        }
    }
}
