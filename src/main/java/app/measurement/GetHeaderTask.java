package app.measurement;

/** Hands the session's header to the waiting caller. */
public final class GetHeaderTask implements Runnable {
    public final SessionCore core;
    public final ResultHolder result;

    public GetHeaderTask(SessionCore core, ResultHolder result) {
        this.core = core;
        this.result = result;
    }

    @Override
    public void run() {
        result.set(core.header);
    }
}
