/*
 * Assigns VideoFragment's seven view fields from the layout after the DateFragment binding has
 * assigned its own, and nulls them again in unbind after the parent's unbind. No click listeners
 * are attached here; VideoFragment sets its controller click itself in setupVideo.
 */
package cn.ixvezo.calendar.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.view.AppTextView;
import cn.ixvezo.calendar.view.BgChangeRelativeLayout;
import cn.ixvezo.calendar.view.LandLayoutVideo;

public class VideoFragment_ViewBinding<T extends VideoFragment> extends DateFragment_ViewBinding<T> {
    @UiThread
    public VideoFragment_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup fails when its id is missing from the inflated layout, so the layout must
        // contain all seven ids.
        target.mChangeLayout = Utils.findRequiredViewAsType(source, R.id.id_alpha_change, "field 'mChangeLayout'", RelativeLayout.class);
        target.mBgChangeRL = Utils.findRequiredViewAsType(source, R.id.id_word_root, "field 'mBgChangeRL'", BgChangeRelativeLayout.class);
        target.mVideo = Utils.findRequiredViewAsType(source, R.id.id_video, "field 'mVideo'", LandLayoutVideo.class);
        target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.id_video_title, "field 'mVideoTitle'", AppTextView.class);
        target.mThumbForShare = Utils.findRequiredViewAsType(source, R.id.id_thumb_for_share, "field 'mThumbForShare'", ImageView.class);
        target.mVideoBg = Utils.findRequiredViewAsType(source, R.id.id_bg, "field 'mVideoBg'", RelativeLayout.class);
        target.videoController = Utils.findRequiredViewAsType(source, R.id.id_video_controller, "field 'videoController'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copied before the parent unbind so the fields below can still be reached whatever the
        // parent does to the shared target field.
        T target = this.target;
        super.unbind();

        // Clearing drops the fragment's references into the destroyed view hierarchy.
        target.mChangeLayout = null;
        target.mBgChangeRL = null;
        target.mVideo = null;
        target.mVideoTitle = null;
        target.mThumbForShare = null;
        target.mVideoBg = null;
        target.videoController = null;
    }
}
