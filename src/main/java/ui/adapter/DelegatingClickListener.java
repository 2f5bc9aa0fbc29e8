/*
 * Passes each click straight to the RingtoneTypeAdapter's clickListener field, which is read at
 * click time rather than at construction.
 */
package ui.adapter;

import android.view.View;

public final class DelegatingClickListener implements View.OnClickListener {

    public final RingtoneTypeAdapter delegate;

    public DelegatingClickListener(RingtoneTypeAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View v) {
        this.delegate.clickListener.onClick(v);
    }
}
