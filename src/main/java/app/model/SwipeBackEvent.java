package app.model;

/** Posted when the full player closes, so the play bar below shows itself again. */
public class SwipeBackEvent {
    public boolean enabled;
}
