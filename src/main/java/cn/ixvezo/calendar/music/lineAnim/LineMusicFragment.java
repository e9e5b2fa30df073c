/*
 * Plays one Datum's audio track on a looping MediaPlayer and feeds the player's FFT into a
 * MusicView animation. newInstance puts the Datum in the arguments, initViews reads it back and
 * sets the background, and loadData creates the player without loading anything. A tap on the
 * controller runs togglePlayback, which pauses, resumes, or starts a first load after a network
 * check and the RECORD_AUDIO permission. preparePlayer then loads asynchronously, and onPrepared
 * starts playback and attaches the Visualizer. The prepared flag and mediaPlayer are shared by
 * these paths and by onUserInvisible and onDestroyView, which pause, reset or release the player.
 */
package cn.ixvezo.calendar.music.lineAnim;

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
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class LineMusicFragment extends MainBaseFragment
{

    private Context context;
    /**
     * Bundle key under which newInstance stores the Datum and initViews reads it back.
     */
    private static String ARG_DATUM_KEY = "content";
    @BindView(R.id.id_alpha_change)
    RelativeLayout mChangeLayout;
    @BindView(R.id.id_word_root)
    BgChangeRelativeLayout mBgChangeRL;
    @BindView(R.id.id_music_draw)
    MusicView mMusicView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.id_music_controller)
    AlphaChangeImageView mMusicController;

    /**
     * Created once in loadData, then released and nulled in onDestroyView; togglePlayback does
     * nothing while it is null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Attached to the player's audio session in onPrepared, and only when RECORD_AUDIO is granted.
     */
    private Visualizer visualizer;
    private Datum datum;
    /**
     * Set when onPrepared fires and cleared on release. A tap uses it to choose between resuming
     * and loading, and onUserInvisible uses it to choose between pausing and resetting.
     */
    private boolean prepared;
    private boolean dateRecorded;


    /**
     * The Datum travels through the arguments Bundle as a Serializable, so initViews can read it
     * back from getArguments().
     */
    public static LineMusicFragment newInstance(Datum datum)
    {
        LineMusicFragment fragment = new LineMusicFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATUM_KEY, datum);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_line_music;
    }

    @Override
    protected void initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Fills the @BindView fields and wires the @OnClick handlers; the returned binder is kept
        // in the base class's unbinder field.
        unbinder = ButterKnife.bind(this, getRootView());
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState)
    {
        context = getContext();
        // Requires the arguments set by newInstance.
        datum = (Datum) getArguments().getSerializable(ARG_DATUM_KEY);
        // The background is applied only when the Datum has content, and applyBackground also
        // skips a timestamp of -1.
        if (datum != null && datum.getContent() != null)
        {
            applyBackground(datum);

        }
    }

    @Override
    protected void loadData()
    {
        // Only creates the player; no audio is loaded until the user taps the controller.
        if (datum != null)
            initMediaPlayer(datum);
    }

    @Override
    public void refreshContent()
    {
        mChangeLayout.setAlpha(1.0f);
    }

    @Override
    protected void onUserInvisible()
    {
        super.onUserInvisible();
        if (mediaPlayer != null)
        {
            mMusicController.setImageResource(R.mipmap.media_play);
            // Only a prepared player can pause; one not yet started goes back to idle, and the
            // next tap loads it again.
            if (prepared)
                mediaPlayer.pause();
            else
            {
                mediaPlayer.reset();
                mProgressBar.setVisibility(View.GONE);
            }
            // Stops the lines from moving; MusicView keeps drawing its last frozen state.
            mMusicView.setRunning(false);
        }
    }

    @OnClick({R.id.id_music_draw})
    public void toggleController()
    {
        if (mMusicController.isFadedIn())
            mMusicController.fadeOut();
        else
            mMusicController.fadeIn();

        // Hide the controller again after two seconds while the music is playing
        Observable.create(new ObservableOnSubscribe<Boolean>()
        {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Boolean> e) throws Exception
            {
                // The emitted value is not read by the consumer, which checks the view again after
                // the delay.
                e.onNext(mMusicController.isFadedIn());
            }
        })
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>()
                {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception
                    {
                        // Rechecked after 2000 ms, so the controller stays visible while paused
                        // and the user can tap play.
                        if (mMusicController.isFadedIn() && mediaPlayer.isPlaying())
                            mMusicController.fadeOut();
                    }
                }, new Consumer<Throwable>()
                {
                    // Errors from the delayed check are dropped.
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {

                    }
                });
    }

    @OnClick({R.id.id_music_controller})
    public void togglePlayback()
    {
        // Reported once, and only for a card with a Datum.
        if (!dateRecorded && datum != null)
        {
            AnalyticsTracker.trackMusicClick(getContext(), datum.getDate());
            dateRecorded = true;
        }

        // There are three cases: playing pauses, prepared but paused resumes, and not yet loaded
        // goes through the network check before loading.
        if (mediaPlayer != null)
        {
            if (mediaPlayer.isPlaying())
            {
                mMusicController.setImageResource(R.mipmap.media_play);
                mediaPlayer.pause();
                mMusicView.setRunning(false);
            } else if (prepared)
            {
                mediaPlayer.start();
                mMusicController.setImageResource(R.mipmap.media_stop);
                mMusicController.fadeOut();
                mMusicView.setRunning(true);

            } else
            {
                // Off Wi-Fi, the dialog asks before streaming; with no network at all it shows a
                // toast instead.
                if (!CommonUtil.isWifiConnected(getContext()))
                {
                    showNotWifiDialog();
                } else
                {
                    startPlayback();
                }
            }
        }
    }

    /**
     * Creates the player only once, so repeated loadData calls keep the same instance;
     * STREAM_MUSIC plays through the media volume.
     */
    private void initMediaPlayer(Datum datum)
    {
        if (mediaPlayer == null)
        {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * setDataSource is only valid on an idle player, so a load that is still running or has
     * failed is reset first.
     */
    private void preparePlayer()
    {
        // The spinner stays up while prepareAsync runs; onPrepared hides it, as does a failed
        // setDataSource.
        mProgressBar.setVisibility(View.VISIBLE);
        mMusicController.fadeOut();
        try
        {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(datum.getContent().getAudio());
            // Returns at once; the player calls onPrepared when loading finishes.
            mediaPlayer.prepareAsync();
        } catch (IOException e)
        {
            e.printStackTrace();
            mProgressBar.setVisibility(View.GONE);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer player)
            {
                // From here on, a tap pauses or resumes instead of loading again.
                prepared = true;
                mProgressBar.setVisibility(View.GONE);
                // Playback starts on its own once loaded. Without RECORD_AUDIO no Visualizer is
                // attached, so the lines animate with whatever levels they already hold, which are
                // zeros at first.
                mediaPlayer.start();
                if (PermissionsUtil.hasPermission(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}))
                    setupVisualizer();
                mMusicController.setImageResource(R.mipmap.media_stop);
                mMusicView.setRunning(true);
            }
        });
        // The track repeats until it is paused or released.
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer)
            {
                if (visualizer != null)
                    visualizer.setEnabled(true);
            }
        });
    }

    /**
     * Called from togglePlayback when Wi-Fi is off. The positive button goes on to startPlayback;
     * the negative one only closes the dialog.
     */
    protected void showNotWifiDialog()
    {

        if (!NetworkUtils.isAvailable(context))
        { //当前若无网络
            Toast.makeText(context, getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                startPlayback();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Loading waits for RECORD_AUDIO because the Visualizer needs it; if it is denied, a toast is
     * shown and nothing is loaded.
     */
    private void startPlayback()
    {
        if (PermissionsUtil.hasPermission(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}))
        {
            preparePlayer();
        } else
        {
            PermissionsUtil.requestPermission(getActivity(), new PermissionListener()
            {
                @Override
                public void permissionGranted(@NonNull String[] permission)
                {
                    preparePlayer();

                }

                @Override
                public void permissionDenied(@NonNull String[] permission)
                {

                    Toast.makeText(getActivity(), getString(R.string.audio_error), Toast.LENGTH_LONG).show();

                }
            }, new String[]{Manifest.permission.RECORD_AUDIO});
        }
    }

    /**
     * Binds a Visualizer to the player's session and passes each FFT frame to MusicView.setBytes.
     */
    private void setupVisualizer()
    {
        if (mediaPlayer != null)
        {
            visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
            // A Visualizer must be disabled while its capture size is changed.
            visualizer.setEnabled(false);
            // Index 1 of the range is the largest capture size, which gives the most frequency
            // bins.
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            // Only FFT capture is requested (waveform false, fft true), at one tenth of the
            // maximum capture rate.
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener()
            {
                @Override
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate)
                {
                }

                @Override
                public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate)
                {
                    // The binding nulls this on unbind, so callbacks that arrive later are
                    // ignored.
                    if (mMusicView != null)
                    {
                        Logger.e(fft[0] + "");
                        mMusicView.setBytes(fft);
                    }
                }
            }, Visualizer.getMaxCaptureRate() / 10, false, true);
            visualizer.setEnabled(true);
        }
    }


    private void applyBackground(Datum datum)
    {
        if (datum.getTimeStamp() != -1)
            mBgChangeRL.setBackground(datum.getTimeStamp());
    }


    @Override
    public boolean handleBackPressed()
    {
        // Returns false, so the back press is not consumed here.
        return false;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The Visualizer is released before the player whose session it reads; prepared is cleared
        // so that any later player loads afresh.
        if (visualizer != null)
            visualizer.release();
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }
}
