package app.measurement;

/** Hands the session's status to the waiting caller. */
public final class GetStatusTask implements Runnable {
    public final SessionCore core;
    public final ResultHolder result;

    public GetStatusTask(SessionCore core, ResultHolder result) {
        this.core = core;
        this.result = result;
    }

    @Override
    public void run() {
        result.set(core.status);
    }
}
