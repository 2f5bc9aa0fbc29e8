/*
 * Forwards a tap to the adapter's callback with code 3; the adapter attaches it to each audio
 * row's share view.
 */
package app.audio3;

import android.view.View;

public final class FourthActionClickListener implements View.OnClickListener {
    public final AudioFileAdapter adapter;

    @Override
    public final void onClick(View v) {
        this.adapter.callback.onItemAction(v, 3);
    }

    public FourthActionClickListener(AudioFileAdapter adapter) {
        this.adapter = adapter;
    }
}
