/*
 * Wuhou screen callback that shows one loaded WuHou on screen.
 */
package cn.ixvezo.calendar.callback;

import cn.ixvezo.calendar.bean.wuhou.WuHou;

public interface WuHouView extends BaseView {

    void showWuHou(WuHou wuhou);
}
