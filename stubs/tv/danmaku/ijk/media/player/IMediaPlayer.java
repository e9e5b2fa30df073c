package tv.danmaku.ijk.media.player;

/** Stand-in for ijkplayer's player interface (not served): the playback position the app reads. */
public interface IMediaPlayer {
    /** Position in milliseconds. */
    long getCurrentPosition();
}
