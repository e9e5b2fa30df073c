/*
 * Connects WaveMusicFragment's annotated fields and click methods to the views of an inflated
 * layout. The constructor looks up each id under source, casts the view and assigns it to the
 * target, and wires the wave and controller views to toggleController and togglePlayback. unbind
 * reverses all of this and may run only once.
 */
package cn.ixvezo.calendar.music.waveAnim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.view.AlphaChangeImageView;
import cn.ixvezo.calendar.view.BgChangeRelativeLayout;

public class WaveMusicFragment_ViewBinding<T extends WaveMusicFragment> implements Unbinder {
    protected T target;
    /**
     * Views that hold click listeners are kept so that unbind can detach the listeners after the
     * target's fields are cleared.
     */
    private View musicControllerView;
    private View musicWaveView;

    @UiThread
    public WaveMusicFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing id fails here with an error naming the field and the method from the
        // description string.
        View view = Utils.findRequiredView(source, R.id.id_wave, "field 'mMusicView' and method 'toggleController'");
        target.mMusicView = Utils.castView(view, R.id.id_wave, "field 'mMusicView'", WaveView.class);
        musicWaveView = view;
        // DebouncingOnClickListener drops clicks that follow a previous one too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toggleController();
            }
        });
        target.mChangeLayout = Utils.findRequiredViewAsType(source, R.id.id_alpha_change, "field 'mChangeLayout'", RelativeLayout.class);
        target.mBgChangeRL = Utils.findRequiredViewAsType(source, R.id.id_word_root, "field 'mBgChangeRL'", BgChangeRelativeLayout.class);
        // The same local view variable is reused for the controller after the wave view has been
        // stored.
        view = Utils.findRequiredView(source, R.id.id_music_controller, "field 'mMusicController' and method 'togglePlayback'");
        target.mMusicController = Utils.castView(view, R.id.id_music_controller, "field 'mMusicController'", AlphaChangeImageView.class);
        musicControllerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.togglePlayback();
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mMusicView = null;
        target.mChangeLayout = null;
        target.mBgChangeRL = null;
        target.mMusicController = null;
        target.mProgressBar = null;

        // Removing the listeners stops the views from calling back into a fragment whose view is
        // gone.
        musicWaveView.setOnClickListener(null);
        musicWaveView = null;
        musicControllerView.setOnClickListener(null);
        musicControllerView = null;


        this.target = null;
    }
}
