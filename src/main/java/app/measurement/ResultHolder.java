package app.measurement;

/** A value handed from a task to the caller waiting for it. */
public final class ResultHolder {
    public Object value;
    public boolean set;

    public synchronized void set(Object value) {
        this.value = value;
        this.set = true;
        notifyAll();
    }

    public synchronized String awaitString(long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (!set && System.currentTimeMillis() < end) wait(end - System.currentTimeMillis());
        } catch (InterruptedException ignored) {
        }
        return (String) value;
    }
}
