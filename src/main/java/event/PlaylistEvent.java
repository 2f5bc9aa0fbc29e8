package event;

import java.util.List;

import model.PlaylistItem;

/** Posted when tool outputs are added (type 1) or removed (type 3). */
public class PlaylistEvent {
    public int type;
    public List<PlaylistItem> items;
}
