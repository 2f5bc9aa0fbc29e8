/*
 * Posted task that refreshes one adapter row, at the position captured when the task was created;
 * it does nothing if the adapter is null.
 */
package app.actions;

public final class NotifyItemTask implements Runnable {
    public final AudioQueueActivity activity;

    public final int position;

    public NotifyItemTask(AudioQueueActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        if (activity.adapter != null) {
            activity.adapter.notifyItemChanged(position);
        }
    }
}
