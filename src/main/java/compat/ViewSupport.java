/*
 * Passes through to View's relative padding, where start and end follow layout direction, and
 * keeps a weakly keyed per-view record map.
 */
package compat;

import android.view.View;

import java.util.WeakHashMap;

/** View helpers: relative paddings. */
public final class ViewSupport {
    /**
     * Weak keys let an entry go once its view is otherwise unreachable.
     */
    public static final WeakHashMap<View, ViewRecord> viewRecords = new WeakHashMap<>();

    public static final class Rtl {
        public static int getPaddingStart(View view) {
            return view.getPaddingStart();
        }

        public static int getPaddingEnd(View view) {
            return view.getPaddingEnd();
        }

        public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
            view.setPaddingRelative(start, top, end, bottom);
        }
    }
}
