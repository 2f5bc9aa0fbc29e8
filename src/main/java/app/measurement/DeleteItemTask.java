package app.measurement;

/** Drops a named item from the session (it holds none here). */
public final class DeleteItemTask implements Runnable {
    public final SessionCore core;
    public final String name;

    public DeleteItemTask(SessionCore core, String name) {
        this.core = core;
        this.name = name;
    }

    @Override
    public void run() {
    }
}
