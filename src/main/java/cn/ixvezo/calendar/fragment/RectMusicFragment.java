/*
 * Plays one Datum's audio behind a play/pause button and draws its spectrum in a RectView, over
 * the date views from DateFragment. The MediaPlayer is created lazily, in loadData or on the first
 * tap. togglePlayback then pauses, resumes a prepared player, or starts loading; before loading it
 * asks for confirmation when not on Wi-Fi and requests the record-audio permission. prepareAudio
 * loads the stream asynchronously, and onPrepared starts playback and the Visualizer. The prepared
 * and preparing flags steer each tap; onUserInvisible and onPause clear preparing, and
 * onDestroyView clears both together with the player.
 */
package cn.ixvezo.calendar.fragment;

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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.bean.main.Datum;
import cn.ixvezo.calendar.music.rectAnim.RectView;
import cn.ixvezo.calendar.view.AppTextView;
import cn.ixvezo.calendar.view.BgChangeRelativeLayout;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import java.io.IOException;

public class RectMusicFragment extends DateFragment {
    private static String argumentKey = "content";

    private MediaPlayer mediaPlayer;
    /**
     * Set only in onPrepared and cleared only in onDestroyView. While it is true, a tap resumes
     * with start instead of loading again.
     */
    private boolean prepared;
    /**
     * True from prepareAudio until onPrepared or onDestroyView; taps in between do nothing.
     */
    private boolean preparing;
    private Context context;
    /**
     * Feeds FFT data to mMusicView. It is created only if RECORD_AUDIO was granted when
     * preparation finished.
     */
    private Visualizer visualizer;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.id_wave)
    RectView mMusicView;
    @BindView(R.id.id_music_controller)
    ImageView mMusicController;
    @BindView(R.id.id_word_root)
    BgChangeRelativeLayout mBgChangeRL;
    @BindView(R.id.id_alpha_change)
    RelativeLayout mChangeLayout;
    @BindView(R.id.id_music_note)
    AppTextView mNoteTV;

    private Datum datum;

    public static RectMusicFragment newInstance(Datum item) {
        RectMusicFragment fragment = new RectMusicFragment();
        Bundle args = new Bundle();
        args.putSerializable(argumentKey, item);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rect_music;
    }

    @Override
    protected void initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, getRootView());
    }

    @Override
    protected void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        context = getContext();
        datum = (Datum)getArguments().getSerializable(argumentKey);
        if(datum != null && datum.getContent() != null) {
            updateBackground(datum);
            mNoteTV.setText(!isTraditionalChinese ? datum.getContent().getNoteSim() : datum.getContent().getNoteTra());
            bindDatum(datum);
        }
    }

    @OnClick(R.id.id_music_controller)
    public void togglePlayback(){
        // A player is created here only if loadData has not already made one. With a null datum
        // none is created, and the tap does nothing.
        if(mediaPlayer == null && datum != null) {
            initMediaPlayer(datum);
        }
        // An item without content has nothing to play.
        if(mediaPlayer != null && datum.getContent() != null) {
            if (mediaPlayer.isPlaying()) {
                mMusicController.setImageResource(R.mipmap.media_play);
                mediaPlayer.pause();
                mMusicView.setRunning(false);
            } else {
                // For a player that is not playing there are three cases. A prepared player
                // resumes at once, a tap while preparing is ignored so no second setDataSource is
                // issued, and otherwise loading starts: directly on Wi-Fi, elsewhere only after
                // the dialog.
                if (prepared) {
                    mediaPlayer.start();
                    mMusicController.setImageResource(R.mipmap.media_stop);
                    mMusicView.setRunning(true);
                } else {
                    if(!preparing) {
                        boolean isWifiNetWork = CommonUtil.isWifiConnected(getContext());
                        if (!isWifiNetWork) {
                            showNotWifiDialog();
                        }else{
                            checkPermissionAndPlay();
                        }
                    }
                }
            }
        }
    }

    private void initMediaPlayer(Datum item) {
        // Repeated calls from loadData and togglePlayback keep the first player. STREAM_MUSIC ties
        // it to the media volume.
        if(mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * The progress bar stays visible until onPrepared. If setDataSource throws, it goes and the
     * next tap tries again.
     */
    private void prepareAudio() {
        // The progress bar and preparing are set before setDataSource, so any tap during loading
        // is ignored by togglePlayback.
        final String songUrl = datum.getContent().getAudio();
        mProgressBar.setVisibility(View.VISIBLE);
        preparing = true;
        try {
            mediaPlayer.setDataSource(songUrl); // 设置数据源
            mediaPlayer.prepareAsync(); // 异步准备，完成后在回调中播放
        } catch (IOException e) {
            e.printStackTrace();
            preparing = false;
            mProgressBar.setVisibility(View.GONE);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // From here on, prepared is true, so taps only pause or resume this player.
                prepared = true;
                preparing = false;
                mProgressBar.setVisibility(View.GONE);
                mediaPlayer.start();
                // The Visualizer needs RECORD_AUDIO. Without it the music still plays, but the
                // spectrum view gets no data.
                if (PermissionsUtil.hasPermission(getActivity(), new String[]{ Manifest.permission.RECORD_AUDIO})) {
                    initVisualizer();
                }
                mMusicController.setImageResource(R.mipmap.media_stop);
                mMusicView.setRunning(true);
            }
        });
        // With looping on, the track restarts at its end instead of stopping.
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(visualizer != null){
                    visualizer.setEnabled(true);
                }
            }
        });
    }

    protected void showNotWifiDialog() {
        // Without any network a toast appears and nothing plays. With a network that is not Wi-Fi
        // the user must confirm: confirm continues to checkPermissionAndPlay, while cancel only
        // closes the dialog.
        if (!NetworkUtils.isAvailable(context)) {
            Toast.makeText(context, getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                checkPermissionAndPlay();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    private void updateBackground(Datum item) {
        // A timestamp of -1 leaves the background as the layout sets it.
        if(item.getTimeStamp() != -1) {
            mBgChangeRL.setBackground(item.getTimeStamp());
        }
    }

    /**
     * Pauses whenever a player exists, whether or not it is playing, unless it is still loading,
     * and resets the icon to play.
     */
    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        if (mediaPlayer != null) {
            mMusicController.setImageResource(R.mipmap.media_play);
            if (preparing) {
                // A player still loading can't pause: it stops, and the next tap loads it again.
                mediaPlayer.reset();
                // prepared is still false here, so the next tap goes through prepareAudio and sets
                // the data source on the reset player.
                preparing = false;
                mProgressBar.setVisibility(View.GONE);
            } else {
                mediaPlayer.pause();
            }
            mMusicView.setRunning(false);
        }
    }

    /**
     * Pauses whenever a player exists, whether or not it is playing, unless it is still loading,
     * and resets the icon to play.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mMusicController.setImageResource(R.mipmap.media_play);
            if (preparing) {
                // A player still loading can't pause: it stops, and the next tap loads it again.
                mediaPlayer.reset();
                preparing = false;
                mProgressBar.setVisibility(View.GONE);
            } else {
                mediaPlayer.pause();
            }
            mMusicView.setRunning(false);
        }
    }

    @Override
    protected void loadData() {
        if(datum != null){
            // Creating the player here means the first tap only has to load the stream.
            initMediaPlayer(datum);
        }
    }

    private void checkPermissionAndPlay() {
        // RECORD_AUDIO is requested before loading because the Visualizer started in onPrepared
        // requires it. A denial shows a toast and leaves the player unloaded, so the next tap asks
        // again.
        if (PermissionsUtil.hasPermission(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO})) {
            prepareAudio();
        } else {
            PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    //授权后准备播放
                    prepareAudio();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    Toast.makeText(getActivity(), getString(R.string.audio_error), Toast.LENGTH_LONG).show();
                }
            }, new String[]{Manifest.permission.RECORD_AUDIO});
        }
    }

    private void initVisualizer() {
        if (mediaPlayer != null) {
            visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
            // The capture size can only be changed while the Visualizer is disabled, so it is
            // switched off first and back on once the listener is set.
            visualizer.setEnabled(false);
            // Index 1 of getCaptureSizeRange is the largest capture size the device supports.
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            // Only FFT capture is requested (waveform false, fft true), at the highest rate the
            // device allows, so onWaveFormDataCapture is never called.
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {

                }

                @Override
                public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                    // The check skips a frame when the bound view has already been cleared.
                    if(mMusicView != null) {
                        mMusicView.setBytes(fft);
                    }
                }
            }, Visualizer.getMaxCaptureRate(), false, true);
            visualizer.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Visualizer is released before the player whose audio session it reads.
        if (visualizer != null){
            visualizer.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            // Clearing both flags means a recreated view starts with a fresh player that must load
            // the stream again.
            prepared = false;
            preparing = false;
        }
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void refreshContent() {
        mChangeLayout.setAlpha(1);
    }
}
