/*
 * Runs on the editor's handler and pushes the delayed completion onto the shared
 * BackgroundExecutor, together with the owner callback and the output path.
 */
package app.audio;

import executor.BackgroundExecutor;

public final class DelayedDispatch implements Runnable {
    public final DelayedCallback owner;
    public final String result;

    @Override
    public final void run() {
        BackgroundExecutor.getInstance().execute(new DelayedDispatchTask(this));
    }

    public DelayedDispatch(DelayedCallback owner, String result) {
        this.owner = owner;
        this.result = result;
    }
}
