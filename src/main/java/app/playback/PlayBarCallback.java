package app.playback;

import playback.PlayMode;

/** What the play bar on list screens asks of its host. */
public interface PlayBarCallback {
    void seekTo(long position);

    void next();

    void play();

    void resume();

    void pause();

    void stop();

    void setPosition(long position);

    void setPlayMode(PlayMode mode);

    void selectTrack(int track);
}
