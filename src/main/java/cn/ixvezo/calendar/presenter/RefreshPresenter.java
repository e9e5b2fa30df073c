/*
 * Its only member is refresh, which takes no arguments and returns nothing.
 */
package cn.ixvezo.calendar.presenter;

/**
 * 自身实现刷新功能的接口
 */
public interface RefreshPresenter {

    void refresh();
}
