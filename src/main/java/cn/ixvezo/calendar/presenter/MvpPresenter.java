package cn.ixvezo.calendar.presenter;

import cn.ixvezo.calendar.callback.BaseView;

/**
 * presenter层接口
 */
public interface MvpPresenter<V extends BaseView> {
    //建立与View的关联
    void attachView(V view);

    //解除与View的关联
    void detachView();
}
