/*
 * Runnable that takes the loaded type list, builds the ViewPager tabs from it, then installs a
 * RingtoneTypeAdapter on the details grid with drag support through ItemTouchHelper. It touches
 * views, which Android allows only on the main thread.
 */
package ringtones;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.List;

import ui.adapter.RingtoneTypeAdapter;
import ui.adapter.TouchMoveCallback;

public final class RingtoneTabSetup implements Runnable {

    public final FragmentRef ref;

    public final List list;

    public RingtoneTabSetup(FragmentRef ref, List list) {
        this.ref = ref;
        this.list = list;
    }

    @Override
    public final void run() {
        this.ref.fragment.setupTabs(this.list);
        RingtonesFragment parent = this.ref.fragment;
        parent.listAdapter = new RingtoneTypeAdapter(parent.getContext(), list, parent.clickListener);
        parent.recyclerView.setAdapter(parent.listAdapter);
        TouchMoveCallback callback = new TouchMoveCallback(parent.listAdapter, false);
        // Set before the helper is attached, so the fragment's onClear is wired up from the first
        // drag onward.
        callback.clearListener = parent;
        new ItemTouchHelper(callback).attachToRecyclerView(parent.recyclerView);
    }
}
