/*
 * Single-choice behaviour for SpinnerItemView rows in a LinearLayout: a click checks the clicked
 * row and clears every other row.
 */
package ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import app.ui.SpinnerItemView;

public final class LinearCheckClickListener implements View.OnClickListener {
    private final LinearLayout layout;

    public LinearCheckClickListener(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Children are compared by identity with v and each is cast to SpinnerItemView; a child of
        // another type throws ClassCastException.
        for(int i = 0; i < layout.getChildCount(); i++){
            SpinnerItemView item = (SpinnerItemView)layout.getChildAt(i);
            if(item == v)
                item.setCheck(true);
            else
                item.setCheck(false);
        }
    }
}
