/*
 * Binds PlayActivity's single video player view by id into its videoPlayer field and nulls it
 * again in unbind, with no click listeners involved. Construction throws if the id is absent or is
 * not a LandLayoutVideo. A second unbind throws because target has already been cleared.
 */
package cn.ixvezo.calendar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.view.LandLayoutVideo;

public class PlayActivity_ViewBinding<T extends PlayActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PlayActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", LandLayoutVideo.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.videoPlayer = null;

        this.target = null;
    }
}
