/*
 * EditListener for one editing step whose completion can trigger a fade step. Start, progress and
 * error pass straight to the editor's own listener, and duration reports are dropped. Completion
 * is posted to the editor's handler, and ChainedDispatch then hands it to a background thread,
 * where ChainedDispatchTask picks the next step from mode.
 */
package app.audio;

public final class ChainedCallback implements AudioEditor.EditListener {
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
        // This step's output path becomes the input of the fade chosen in ChainedDispatchTask.
        target.handler.post(new ChainedDispatch(this, outputPath));
    }

    @Override
    public final void onEditError(String errorMessage) {
        target.listener.onEditError(errorMessage);
    }

    public ChainedCallback(AudioEditor target, long totalMs, long offsetMs, int mode, String path, SegmentedCallback next) {
        this.target = target;
        this.totalMs = totalMs;
        this.offsetMs = offsetMs;
        this.mode = mode;
        this.path = path;
        // next receives the fade step's events, so its progress mapping applies from then on.
        this.next = next;
    }
}
