/*
 * Picks the step after a delayed edit. Mode 0 hands the result to the editor's listener as final,
 * and modes 1, 2 and 3 fade the result in, out or both into owner.path, reporting to owner.next.
 */
package app.audio;

public final class DelayedDispatchTask implements Runnable {
    public final DelayedDispatch dispatch;

    @Override
    public final void run() {
        DelayedCallback owner = dispatch.owner;
        // For example, totalMs 30000 and offsetMs 10000 give 20000 ms, passed unchanged to the
        // fade-out calls; unlike ChainedDispatchTask, the editor duration plays no part.
        long elapsedMs = owner.totalMs - owner.offsetMs;
        int mode = owner.mode;
        if (mode == 0) {
            owner.target.listener.onEditComplete(dispatch.result);
            return;
        }
        if (mode == 1) {
            AudioEditor editor = owner.target;
            AudioEditor.fadeIn(editor, editor.fadeInMs, dispatch.result, owner.path, owner.next);
            return;
        }
        if (mode == 2) {
            AudioEditor editor = owner.target;
            AudioEditor.fadeOut(editor, editor.fadeOutMs, elapsedMs, dispatch.result, owner.path, owner.next);
            return;
        }
        // Any mode outside 0 to 3 leaves the run without a listener call.
        if (mode == 3) {
            AudioEditor editor = owner.target;
            AudioEditor.fadeInOut(editor, editor.fadeInMs, editor.fadeOutMs, elapsedMs, dispatch.result, owner.path, owner.next);
        }
    }

    public DelayedDispatchTask(DelayedDispatch dispatch) {
        this.dispatch = dispatch;
    }
}
