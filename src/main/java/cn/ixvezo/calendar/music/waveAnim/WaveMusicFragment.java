/*
 * Plays the audio of one Datum and shows its spectrum in a WaveView. The Datum arrives through the
 * arguments Bundle: initViews reads it and sets the background, and loadData creates a MediaPlayer
 * only when a Datum exists. The first controller tap checks Wi-Fi, asks for confirmation on mobile
 * data, and then checks RECORD_AUDIO before startPlayback prepares the stream asynchronously.
 * onPrepared starts playback and a Visualizer that pushes FFT frames into the WaveView. The
 * prepared flag lets later taps pause and resume without reloading; onUserInvisible pauses or
 * resets, and onDestroyView releases the player and visualizer.
 */
package cn.ixvezo.calendar.music.waveAnim;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.base.MainBaseFragment;
import cn.ixvezo.calendar.bean.main.Datum;
import cn.ixvezo.calendar.utils.AnalyticsTracker;
import cn.ixvezo.calendar.view.AlphaChangeImageView;
import cn.ixvezo.calendar.view.BgChangeRelativeLayout;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class WaveMusicFragment extends MainBaseFragment {
    /**
     * Bundle key shared by newInstance, which writes the Datum, and initViews, which reads it
     * back.
     */
    private static String DATUM_KEY = "content";
    @BindView(R.id.id_wave)
    WaveView mMusicView;
    @BindView(R.id.id_alpha_change)
    RelativeLayout mChangeLayout;
    @BindView(R.id.id_word_root)
    BgChangeRelativeLayout mBgChangeRL;
    @BindView(R.id.id_music_controller)
    AlphaChangeImageView mMusicController;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    private Datum datum;
    private MediaPlayer mediaPlayer;
    private Visualizer visualizer;
    /**
     * True once onPrepared has run; it is cleared only in onDestroyView, so pausing and hiding
     * keep it set.
     */
    private boolean prepared;
    private Context context;


    /**
     * The Datum goes into the arguments Bundle, which the framework keeps when it recreates the
     * fragment; initViews reads it from there.
     */
    public static WaveMusicFragment newInstance(Datum datum) {
        WaveMusicFragment musicFragment = new WaveMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATUM_KEY, datum);
        musicFragment.setArguments(bundle);
        return musicFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wave_music;
    }

    @Override
    protected void initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the @BindView fields and click handlers; the returned Unbinder clears them again.
        unbinder = ButterKnife.bind(this, getRootView());
    }

    @Override
    protected void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        context = getContext();
        // getArguments() must be non-null, so the fragment has to be built through newInstance; a
        // missing entry only leaves datum null.
        datum = (Datum) (getArguments()).getSerializable(DATUM_KEY);

        // The background changes only when the Datum carries content.
        if (datum != null && datum.getContent() != null) {
            updateBackground(datum);
        }
    }

    private void prepareMediaPlayer(Datum datum) {
        // Because the player is created only once, repeated loadData calls keep the existing
        // player and its prepared state.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Limits the analytics click report to at most one per fragment instance.
     */
    private boolean statsReported;

    /**
     * Flips the controller icon between shown and hidden, then schedules a check 2000 ms later
     * that hides it again if it is still opaque while music plays.
     */
    @OnClick(R.id.id_wave)
    public void toggleController() {
        if (mMusicController.isOpaque()) {
            mMusicController.fadeOut();
        } else {
            mMusicController.fadeIn();
        }

        // delay runs on RxJava's computation scheduler by default, so observeOn moves the result
        // back to the main thread before the views and player are touched.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> e) throws Exception {
                e.onNext(mMusicController.isOpaque());
            }
        }).delay(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                onNext(aBoolean);
            }

            public void onNext(Boolean aBoolean) throws Exception {
                //不透明度改变后没有再进行任何操作, 将不透明图标设置为透明
                if (mMusicController.isOpaque() && mediaPlayer.isPlaying()) {
                    mMusicController.fadeOut();
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onError((Throwable) o);
            }

            // Errors from the delayed check end here and are dropped.
            public void onError(Throwable e) throws Exception {
            }
        });
    }

    @OnClick(R.id.id_music_controller)
    public void togglePlayback() {
        // Reported on the first tap only, and only when a Datum exists.
        if (!statsReported && datum != null) {
            AnalyticsTracker.trackMusicClick(getContext(), datum.getDate());
            statsReported = true;
        }

        // Without a Datum no player exists, so clicks do nothing. A prepared player is
        // resumed directly. Otherwise a first start confirms mobile data before the permission
        // check.
        if (mediaPlayer != null) {
            // A playing player is paused and the play icon is shown; prepared stays true, so the
            // next tap resumes.
            if (mediaPlayer.isPlaying()) {
                mMusicController.setImageResource(R.mipmap.media_play);
                mediaPlayer.pause();
            } else {
                if (prepared) {
                    mediaPlayer.start();
                    mMusicController.setImageResource(R.mipmap.media_stop);
                    mMusicController.fadeOut();
                    return;
                }

                // Off Wi-Fi the user confirms first; on Wi-Fi the tap goes straight to the
                // permission check.
                if (!CommonUtil.isWifiConnected(getContext())) {
                    showNotWifiDialog();
                } else {
                    checkPermissionAndPlay();
                }
            }
        }
    }

    /**
     * Shows the spinner and hides the controller while the stream loads; onPrepared later hides
     * the spinner, starts playback and swaps in the stop icon. datum.getContent() must be non-null
     * here.
     */
    private void startPlayback() {
        mProgressBar.setVisibility(View.VISIBLE);
        mMusicController.fadeOut();
        try {
            // A load that is still running or has failed is reset, as setDataSource needs an
            // idle player.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(datum.getContent().getAudio());
            // The data source is set only on the first start, since a prepared player resumes
            // through the branch in togglePlayback.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // On a bad data source the spinner is hidden; the listeners below are still attached,
            // but prepareAsync has not run.
            e.printStackTrace();
            mProgressBar.setVisibility(View.GONE);
        }

        // Activate Visualizer when prepared for playback

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer player) {
                // Set before start so that a tap after a later pause resumes instead of reloading.
                prepared = true;
                mProgressBar.setVisibility(View.GONE);
                mediaPlayer.start();


                // The Visualizer needs RECORD_AUDIO; without it the music still plays, but no
                // spectrum is drawn.
                if (PermissionsUtil.hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                    startVisualizer();
                }
                mMusicController.setImageResource(R.mipmap.media_stop);
            }
        });

        // Looping keeps the same prepared stream repeating with no reload.
        mediaPlayer.setLooping(true);

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer player) {
                // Re-enables the visualizer only if startVisualizer has created one.
                if (visualizer != null) {
                    visualizer.setEnabled(true);
                }
            }
        });
    }

    /**
     * Uses the context captured in initViews for the network check and the toast. With any network
     * available, the user must confirm before playback starts over mobile data.
     */
    protected void showNotWifiDialog() {
        if (NetworkUtils.isAvailable(context)) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
            dialog.setMessage(getResources().getString(R.string.tips_not_wifi));

            dialog.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Confirming continues into the same permission check used on Wi-Fi.
                            checkPermissionAndPlay();
                        }
                    });

            dialog.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            dialog.create().show();
        } else {
            // Without any network, nothing is done to the player and only a toast is shown.
            Toast.makeText(context, getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
        }
    }

    private void updateBackground(Datum datum) {
        // A time stamp of -1 leaves the current background unchanged.
        if (datum.getTimeStamp() != -1) {
            mBgChangeRL.setBackground(datum.getTimeStamp());
        }
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        // Pausing keeps prepared set, so the next controller tap resumes without reloading. Only a
        // prepared player can pause; one not yet started goes back to idle.
        if (mediaPlayer != null) {
            // The play icon is shown in both branches, since playback stops either way.
            mMusicController.setImageResource(R.mipmap.media_play);
            if (prepared) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.reset();
                // Resetting abandons an unfinished prepareAsync, so the spinner is hidden here;
                // prepared stays false and the next tap loads the stream again.
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void loadData() {
        if (datum != null) {
            prepareMediaPlayer(datum);
        }
    }

    private void checkPermissionAndPlay() {
        // RECORD_AUDIO gates playback itself, not only the visualizer: a denial shows a toast and
        // nothing plays.
        if (PermissionsUtil.hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
            startPlayback();
        } else {

            PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {

                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    startPlayback();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    Toast.makeText(getActivity(), getString(R.string.audio_error), Toast.LENGTH_LONG).show();
                }
            }, Manifest.permission.RECORD_AUDIO);
        }
    }

    private void startVisualizer() {
        if (mediaPlayer != null) {
            // The Visualizer attaches to the player's audio session, so it captures this player's
            // output.
            visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
            // Capture size can only be changed while the Visualizer is disabled, so it is switched
            // off first and enabled again after configuring.
            visualizer.setEnabled(false);
            // getCaptureSizeRange returns {min, max}; index 1 picks the largest FFT frame.
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);

            // The rate is a tenth of the maximum, in milliHertz; the flags request FFT data only,
            // so the waveform callback receives no data.
            visualizer.setDataCaptureListener(
                    new Visualizer.OnDataCaptureListener() {
                        public void onWaveFormDataCapture(
                                Visualizer visualizer,
                                byte[] bytes,
                                int samplingRate) {
                        }

                        public void onFftDataCapture(
                                Visualizer visualizer,
                                byte[] bytes,
                                int samplingRate) {
                            // Capture callbacks can arrive after unbind has set this field to
                            // null.
                            if (mMusicView != null) {
                                mMusicView.setBytes(bytes);
                            }
                        }
                    }, Visualizer.getMaxCaptureRate() / 10, false, true);

            visualizer.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (visualizer != null) {
            visualizer.release();
        }
        // Releasing the player and clearing prepared lets a recreated view start from a fresh
        // player through loadData.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }

    @Override
    public void refreshContent() {
        // Restores the background layout to full opacity.
        mBgChangeRL.setAlpha(1.0f);
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }
}
