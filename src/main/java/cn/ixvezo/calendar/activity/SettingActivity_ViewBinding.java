/*
 * Connects SettingActivity's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each required view under source, casts it into the matching field on
 * target, and attaches a DebouncingOnClickListener that forwards to the handler method. It keeps a
 * reference to every clickable view so that unbind can later remove the listeners, null the
 * activity's fields and drop target. A second unbind call throws IllegalStateException.
 */
package cn.ixvezo.calendar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    /**
     * Also acts as the bound-state flag. It is non-null from construction until unbind, which
     * checks it to reject repeat calls.
     */
    protected T target;

    /**
     * Each clickable view is kept here only so that unbind can detach its listener.
     */
    private View sunmaoView;
    private View zheshanView;
    private View logoutView;
    private View removeCacheView;
    private View feedbackView;
    private View assessView;
    private View backView;
    private View tagView;

    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView and its variants throw when the id is missing from source. The quoted
        // text names the field or method in that error.
        target.mToolBarRL = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mToolBarRL'", RelativeLayout.class);
        // This id backs both a field and a click handler, so one lookup is cast into the field and
        // also receives the listener.
        view = Utils.findRequiredView(source, R.id.id_setting_logout, "field 'mLogoutBT' and method 'logout'");
        target.mLogoutBT = Utils.castView(view, R.id.id_setting_logout, "field 'mLogoutBT'", TextView.class);
        logoutView = view;
        // The debouncing listener suppresses rapid repeat taps, which keeps logout from opening
        // several confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logout();
            }
        });
        target.mCacheTV = Utils.findRequiredViewAsType(source, R.id.id_cache_tv, "field 'mCacheTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_setting_download_sunmao, "field 'mSunMaoDownload' and method 'openSunmao'");
        target.mSunMaoDownload = Utils.castView(view, R.id.id_setting_download_sunmao, "field 'mSunMaoDownload'", TextView.class);
        sunmaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openSunmao();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_setting_download_zheshan, "field 'mZheShanDownload' and method 'openZheShan'");
        target.mZheShanDownload = Utils.castView(view, R.id.id_setting_download_zheshan, "field 'mZheShanDownload'", TextView.class);
        zheshanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openZheShan();
            }
        });
        target.mVerTV = Utils.findRequiredViewAsType(source, R.id.ver, "field 'mVerTV'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.id_setting_sv, "field 'mScrollView'", ScrollView.class);
        target.mShadowIV = Utils.findRequiredViewAsType(source, R.id.id_toolbar_shadow, "field 'mShadowIV'", ImageView.class);
        // These ids only carry click handlers and have no field on the activity, so each view is
        // kept solely in its own field here.
        view = Utils.findRequiredView(source, R.id.id_remove_cache, "method 'deleteCache'");
        removeCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteCache();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_feedback, "method 'openFeedback'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openFeedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_assess, "method 'assess'");
        assessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.assess();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tag, "method 'openTag'");
        tagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openTag();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After the first unbind, target is null, so a second call fails here before touching any
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the activity release its views. Any code touching them after
        // unbind sees null.
        target.mToolBarRL = null;
        target.mLogoutBT = null;
        target.mCacheTV = null;
        target.mSunMaoDownload = null;
        target.mZheShanDownload = null;
        target.mVerTV = null;
        target.mScrollView = null;
        target.mShadowIV = null;

        // The listeners capture target, so they are cleared to stop the views from holding a
        // reference to the activity.
        logoutView.setOnClickListener(null);
        logoutView = null;
        sunmaoView.setOnClickListener(null);
        sunmaoView = null;
        zheshanView.setOnClickListener(null);
        zheshanView = null;
        removeCacheView.setOnClickListener(null);
        removeCacheView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        assessView.setOnClickListener(null);
        assessView = null;
        backView.setOnClickListener(null);
        backView = null;
        tagView.setOnClickListener(null);
        tagView = null;

        // Cleared last so the check at the top of unbind rejects any later call.
        this.target = null;
    }
}
