package app.measurement;

/** Drops a named item from the session (it holds none here). */
public final class RemoveItemTask implements Runnable {
    public final SessionCore core;
    public final String name;

    public RemoveItemTask(SessionCore core, String name) {
        this.core = core;
        this.name = name;
    }

    @Override
    public void run() {
    }
}
