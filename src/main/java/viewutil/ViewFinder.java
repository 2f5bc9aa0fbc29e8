package viewutil;

import android.view.View;

/** Looks up a view of a just-inflated layout by id; null when it is missing. */
public final class ViewFinder {
    public static View findChild(View root, int id) {
        return root.findViewById(id);
    }
}
