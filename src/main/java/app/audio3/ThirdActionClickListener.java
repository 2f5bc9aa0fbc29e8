/*
 * Forwards a tap to the adapter's callback with code 2; the adapter attaches it to each audio
 * row's ringtones view.
 */
package app.audio3;

import android.view.View;

public final class ThirdActionClickListener implements View.OnClickListener {
    public final AudioFileAdapter adapter;

    @Override
    public final void onClick(View v) {
        this.adapter.callback.onItemAction(v, 2);
    }

    public ThirdActionClickListener(AudioFileAdapter adapter) {
        this.adapter = adapter;
    }
}
