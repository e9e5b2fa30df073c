/*
 * Binds the views of a RectMusicFragment layout into the fragment's fields after the parent
 * DateFragment binding has bound its own. It also wires the music controller image to call
 * togglePlayback. The controller view is kept so that unbind can detach its click listener, and
 * unbind clears every field this binding set after the parent's unbind has run.
 */
package cn.ixvezo.calendar.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.music.rectAnim.RectView;
import cn.ixvezo.calendar.view.AppTextView;
import cn.ixvezo.calendar.view.BgChangeRelativeLayout;

public class RectMusicFragment_ViewBinding<T extends RectMusicFragment> extends DateFragment_ViewBinding<T> {
    /**
     * Held only so unbind can remove the click listener from the same view that got it in the
     * constructor.
     */
    private View musicControllerView;

    @UiThread
    public RectMusicFragment_ViewBinding(final T target, View source) {
        super(target, source);

        target.mMusicView = Utils.findRequiredViewAsType(source, R.id.id_wave, "field 'mMusicView'", RectView.class);
        target.mBgChangeRL = Utils.findRequiredViewAsType(source, R.id.id_word_root, "field 'mBgChangeRL'", BgChangeRelativeLayout.class);
        View view;
        // One lookup serves both the field and the click handler, which is why the failure
        // description names both; a missing id fails here, before any cast.
        view = Utils.findRequiredView(source, R.id.id_music_controller, "field 'mMusicController' and method 'togglePlayback'");
        target.mMusicController = Utils.castView(view, R.id.id_music_controller, "field 'mMusicController'", ImageView.class);
        musicControllerView = view;
        // The debouncing listener drops taps that arrive in quick succession, so a double tap does
        // not toggle playback twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.togglePlayback();
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mNoteTV = Utils.findRequiredViewAsType(source, R.id.id_music_note, "field 'mNoteTV'", AppTextView.class);
        target.mChangeLayout = Utils.findRequiredViewAsType(source, R.id.id_alpha_change, "field 'mChangeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the parent unbind runs, so clearing the fields
        // below does not depend on what the parent does to the shared target field.
        T target = this.target;
        super.unbind();

        target.mMusicView = null;
        target.mBgChangeRL = null;
        target.mMusicController = null;
        target.mProgressBar = null;
        target.mNoteTV = null;
        target.mChangeLayout = null;

        // Detaching the listener lets the view no longer reach the fragment through the anonymous
        // class, which captured target.
        musicControllerView.setOnClickListener(null);
        musicControllerView = null;
    }
}
