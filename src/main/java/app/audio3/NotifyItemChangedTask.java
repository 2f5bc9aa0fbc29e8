/*
 * Posted by HomeFragment to redraw one row. The adapter is read when the task runs and skipped if
 * it has not been created yet.
 */
package app.audio3;

public final class NotifyItemChangedTask implements Runnable {
    public final HomeFragment fragment;
    public final int position;

    public NotifyItemChangedTask(HomeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        if (fragment.adapter != null) {
            fragment.adapter.notifyItemChanged(position);
        }
    }
}
