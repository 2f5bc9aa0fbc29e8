/*
 * Decides what follows a chained step. Mode 0 reports the result as final, while modes 1, 2 and 3
 * run a fade-in, a fade-out or both on the result. The fades write to owner.path and report to
 * owner.next.
 */
package app.audio;

public final class ChainedDispatchTask implements Runnable {
    public final ChainedDispatch dispatch;

    @Override
    public final void run() {
        ChainedCallback owner = dispatch.owner;
        // The value passed to the fade-out calls is the editor duration minus the span totalMs -
        // offsetMs, e.g. 60000 - (30000 - 10000) = 40000 ms.
        long correction = owner.target.durationMs - (owner.totalMs - owner.offsetMs);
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
            AudioEditor.fadeOut(editor, editor.fadeOutMs, correction, dispatch.result, owner.path, owner.next);
            return;
        }
        // A mode other than 0 to 3 ends the run with no listener call.
        if (mode == 3) {
            AudioEditor editor = owner.target;
            AudioEditor.fadeInOut(editor, editor.fadeInMs, editor.fadeOutMs, correction, dispatch.result, owner.path, owner.next);
        }
    }

    public ChainedDispatchTask(ChainedDispatch dispatch) {
        this.dispatch = dispatch;
    }
}
