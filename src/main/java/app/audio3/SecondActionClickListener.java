/*
 * Forwards a tap to the adapter's callback with code 1; the adapter attaches it to each audio
 * row's menu icon.
 */
package app.audio3;

import android.view.View;

public final class SecondActionClickListener implements View.OnClickListener {
    public final AudioFileAdapter adapter;

    @Override
    public final void onClick(View v) {
        this.adapter.callback.onItemAction(v, 1);
    }

    public SecondActionClickListener(AudioFileAdapter adapter) {
        this.adapter = adapter;
    }
}
