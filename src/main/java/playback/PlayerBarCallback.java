package playback;

/**
 * What a player bar asks of its screen. Bars and screens name the same request differently:
 * each name hands on to the next, so a screen overrides the one it names.
 */
public interface PlayerBarCallback {
    default void play() { onPlay(); }

    default void onPlay() {}

    default void pause() {}

    default void next() {}

    default void stop() {}

    default void prev() { previous(); }

    default void previous() { resume(); }

    default void resume() { onResumePlay(); }

    default void onResumePlay() {}

    default void seekTo(int position) { seekToMillis(position); }

    default void seekToMillis(int position) { selectTrack(position); }

    default void selectTrack(int position) { onSelectTrack(position); }

    default void onSelectTrack(int position) {}

    default void seekTo(long position) {}

    default void onSeek(long position) {}

    default void onSeeking(long position) {}

    default void onProgress(long position) { onPositionChanged(position); }

    default void onPositionChanged(long position) {}

    default void onDurationChanged(long duration) {}

    default void setTimingDelay(long delay) { onSeekTo(delay); }

    default void onSeekTo(long delay) {}

    default void showPlaylist() { onShowPlaylist(); }

    default void onShowPlaylist() {}

    default void setPlayMode(PlayMode mode) { onPlayModeChanged(mode); }

    default void onPlayModeChanged(PlayMode mode) {}
}
