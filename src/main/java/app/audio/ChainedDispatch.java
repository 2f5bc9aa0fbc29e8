/*
 * Runs on the editor's handler and moves the chained completion onto the shared
 * BackgroundExecutor, carrying the owner callback and the finished output path.
 */
package app.audio;

import executor.BackgroundExecutor;

public final class ChainedDispatch implements Runnable {
    public final ChainedCallback owner;
    public final String result;

    @Override
    public final void run() {
        BackgroundExecutor.getInstance().execute(new ChainedDispatchTask(this));
    }

    public ChainedDispatch(ChainedCallback owner, String result) {
        this.owner = owner;
        this.result = result;
    }
}
