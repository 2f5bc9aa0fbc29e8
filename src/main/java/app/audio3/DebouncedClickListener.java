/*
 * Forwards row taps to the adapter's callback with code 0 and drops any tap that comes within 500
 * ms of the last accepted one.
 */
package app.audio3;

import android.view.View;

public final class DebouncedClickListener implements View.OnClickListener {
    public final AudioFileAdapter adapter;

    @Override
    public final void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        AudioFileAdapter adapter = this.adapter;
        // The window is adapter-wide: a tap on another row 300 ms later is also dropped.
        if (currentTimeMillis - adapter.lastClickTime < 500) {
            return;
        }
        adapter.lastClickTime = System.currentTimeMillis();
        this.adapter.callback.onItemAction(v, 0);
    }

    public DebouncedClickListener(AudioFileAdapter adapter) {
        this.adapter = adapter;
    }
}
