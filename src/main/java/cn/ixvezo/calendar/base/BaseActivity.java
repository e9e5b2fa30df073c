/*
 * Base for swipe-back activities. onCreate inflates the subclass layout, records whether the
 * locale is exactly zh_TW, binds views with ButterKnife, can set up the status bar and registers
 * with EventBus; onDestroy undoes that registration. Resume and pause are passed to Bugtags and
 * Umeng analytics, and each touch goes to Bugtags before normal dispatch. Back navigation ends
 * with a fade when the subclass asks for it.
 */
package cn.ixvezo.calendar.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cn.ixvezo.calendar.model.BlankHolder;
import cn.ixvezo.calendar.utils.StatusBarUtils;

import com.bugtags.library.Bugtags;
import com.example.swipebackactivity.app.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  Activity基类
 */
public abstract class BaseActivity extends SwipeBackActivity {
    /**
     * Set to this activity in onCreate, so it is null before that.
     */
    protected Context context;
    protected boolean isTraditionalChinese;           // true:正体中文(zh_TW)

    public abstract int getLayoutId();
    /**
     * Read once in onCreate; true runs applyStatusBar.
     */
    public abstract boolean shouldInitStatusBar();
    /**
     * Checked when back is pressed; true swaps the exit animation for the system fade.
     */
    public abstract boolean useFadeTransition();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind below, which looks up the annotated views
        // in it.
        setContentView(getLayoutId());
        // The locale test below compares the whole locale string, so zh_HK or a locale string with
        // a script suffix gives false.
        context = this;
        // locale 为 zh_TW 时为 true
        isTraditionalChinese = getApplicationContext().getResources().getConfiguration().locale.toString().equals("zh_TW");
        // 注入控件
        ButterKnife.bind(this);
        // 初始化状态栏属性
        boolean shouldInit = shouldInitStatusBar();
        if (shouldInit) {
            applyStatusBar();
        }
        // 订阅 EventBus
        EventBus.getDefault().register(this);
        if(useFadeTransition()){
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bugtags 回调
        Bugtags.onResume(this);
        // 友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void empty(BlankHolder blankHolder){
        // 空订阅方法，使注册到 EventBus 时至少存在一个订阅方法
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Bugtags 回调
        Bugtags.onPause(this);
        // 友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解除 EventBus 订阅
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(useFadeTransition()){
            // Called right after super has finished the activity, so the fade replaces the default
            // exit animation.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Bugtags.onDispatchTouchEvent(this, ev);
        // Returns the normal dispatch result, so Bugtags only observes touches and changes no
        // handling.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 透明状态栏
     */
    protected void setImmersiveWindow() {
        // Status and navigation bars become translucent and the layout flags let content draw
        // beneath them; the fullscreen, hide-navigation and immersive flags then hide both bars
        // until the user swipes from an edge.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * 初始化状态栏
     */
    protected void applyStatusBar() {
        // Runs from onCreate only when shouldInitStatusBar returns true, or when a subclass calls
        // it.
        StatusBarUtils.initStatusBar(this);
    }
}
