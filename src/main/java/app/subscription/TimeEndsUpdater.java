package app.subscription;

/** Shows the offer's remaining time on the screen's countdown. */
public final class TimeEndsUpdater implements Runnable {
    public final SubscriptionActivity activity;
    public final long time;

    public TimeEndsUpdater(SubscriptionActivity activity, long time) {
        this.activity = activity;
        this.time = time;
    }

    @Override
    public void run() {
        if (activity.timeEndsView != null) activity.timeEndsView.setTime(time);
    }
}
