package viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Finds a view by id among the descendants of a bound root. */
public final class ViewBindings {
    public static <T extends View> T findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) return view;
        }
        return null;
    }
}
