package audio;

import app.state.MediaItem;
import model.AudioFormat;
import playback.PlayState;

/** A row of the audio picker: the media, its row layout (itemType) and the picker's target (actionType). */
public class AudioItem {
    public MediaItem media;
    public int itemType;
    public int actionType;
    public int index;
    public boolean selected;
    public boolean downloading;
    public int progress;
    public PlayState playState = PlayState.STOP;
    public AudioFormat type = AudioFormat.mp3;
}
