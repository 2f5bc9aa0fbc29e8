package app.measurement;

/** Hands the session's label to the waiting caller. */
public final class GetPositionTask implements Runnable {
    public final SessionCore core;
    public final ResultHolder result;

    public GetPositionTask(SessionCore core, ResultHolder result) {
        this.core = core;
        this.result = result;
    }

    @Override
    public void run() {
        result.set(core.label);
    }
}
