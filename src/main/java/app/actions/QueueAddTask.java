package app.actions;

import org.greenrobot.eventbus.EventBus;

import event.PlaylistEvent;
import model.PlaylistItem;
import app.state.MediaItem;

import java.util.ArrayList;

public final class QueueAddTask implements Runnable {

  public final MediaItem mediaItem;

  public QueueAddTask(MediaItem mediaItem) {
    this.mediaItem = mediaItem;
  }

  @Override
  public final void run() {
    // Wraps the single media item in a one-element list. It is sent as a type-1 PlaylistEvent
    // through EventBus.
    ArrayList<PlaylistItem> playlistItems = new ArrayList<>();
    PlaylistItem musicItem = new PlaylistItem();
    musicItem.media = mediaItem;
    playlistItems.add(musicItem);

    PlaylistEvent event = new PlaylistEvent();
    event.type = 1;
    event.items = playlistItems;
    EventBus.getDefault().post(event);
  }
}
