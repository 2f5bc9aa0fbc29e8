/*
 * Plays the same role as ChainedCallback, but hands off through DelayedDispatch, and its next
 * listener is a ScaledCallback. Start, progress and error go directly to the editor's listener,
 * and duration is ignored. Completion is posted to the editor's handler.
 */
package app.audio;

public final class DelayedCallback implements AudioEditor.EditListener {
    public final AudioEditor target;
    public final long totalMs;
    public final long offsetMs;
    public final int mode;
    public final String path;
    public final AudioEditor.EditListener next;

    @Override
    public final void onEditStart() {
        target.listener.onEditStart();
    }

    @Override
    public final void onEditProgress(int progress) {
        target.listener.onEditProgress(progress);
    }

    @Override
    public final void onDuration(long durationMs) {
    }

    @Override
    public final void onEditComplete(String outputPath) {
        target.handler.post(new DelayedDispatch(this, outputPath));
    }

    @Override
    public final void onEditError(String errorMessage) {
        target.listener.onEditError(errorMessage);
    }

    /**
     * totalMs and offsetMs are read only in DelayedDispatchTask, where their difference feeds the
     * fade-out calls.
     */
    public DelayedCallback(AudioEditor target, long totalMs, long offsetMs, int mode, String path, ScaledCallback next) {
        this.target = target;
        this.totalMs = totalMs;
        this.offsetMs = offsetMs;
        this.mode = mode;
        this.path = path;
        this.next = next;
    }
}
