/*
 * Checks that the playback screen, given a video card and a start position in its intent, starts
 * its media player at that position. The media shadow needs media info registered for the exact
 * data source before a player can prepare. The create listener captures the player the screen
 * builds, so its shadow state can be read afterwards.
 */
package cn.ixvezo.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.ixvezo.calendar.bean.main.Content;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    @Test
    public void startsPlayingAtTheGivenPosition() {
        Context context = RuntimeEnvironment.getApplication();
        String video = "https://video.example/media/video/104.mp4";
        // A duration of 60 000 ms and no preparation delay; the 12 000 ms start position lies
        // inside it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(video)),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // A one-element array, because the lambda cannot assign a local variable.
        final MediaPlayer[] created = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        Content content = new Content();
        content.setType(4);
        content.setVideo(video);
        content.setNoteSim("萍始生");
        Intent intent = new Intent(context, PlayActivity.class)
                .putExtra(PlayActivity.CONTENT_KEY, content)
                .putExtra(PlayActivity.RATIO_KEY, 12_000L);

        Robolectric.buildActivity(PlayActivity.class, intent).setup();
        // Runs the queued prepare and start work before the state is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowMediaPlayer player = Shadow.extract(created[0]);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // The check is at least rather than equal, because the position can move on once the
        // player has started.
        assertTrue(created[0].getCurrentPosition() >= 12_000);
    }
}
