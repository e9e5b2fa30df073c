/*
 * Adds Umeng page tracking between resume and pause to the lazy-loading fragment, along with
 * EventBus registration only while started and ButterKnife unbinding when the view is destroyed.
 * Subclasses also supply back-press handling and content refresh.
 */
package cn.ixvezo.calendar.base;

import butterknife.Unbinder;

import cn.ixvezo.calendar.model.BlankHolder;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MainBaseFragment extends LazyLoadFragment {
    /**
     * Set by subclasses; if left null, no unbinding happens.
     */
    protected Unbinder unbinder;

    public abstract boolean handleBackPressed();

    public abstract void refreshContent();

    @Override
    public void onResume() {
        super.onResume();
        // 友盟页面统计
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events reach this fragment only
        // while it is started.
        EventBus.getDefault().register(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void empty(BlankHolder blankHolder){
        // 空订阅方法，使注册到 EventBus 时至少存在一个订阅方法
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟页面统计
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // super runs first, resetting the lazy-load flags before the views are unbound.
        super.onDestroyView();
        // 解除 butterKnife 绑定
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
