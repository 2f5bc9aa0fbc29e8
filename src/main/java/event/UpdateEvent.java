package event;

/** Posted sticky to the main screen: type 4 shows the Ringtones tab, any other the Home tab. */
public final class UpdateEvent {
    public int type;

    public UpdateEvent(int type) {
        this.type = type;
    }
}
