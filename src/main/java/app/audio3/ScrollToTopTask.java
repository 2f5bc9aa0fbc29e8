/*
 * Posted after rows are prepended: scrolls the list to the top, then refreshes the empty view from
 * the given list, which may be null.
 */
package app.audio3;

import java.util.List;

public final class ScrollToTopTask implements Runnable {
    public final HomeFragment fragment;
    public final List items;

    public ScrollToTopTask(HomeFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run() {
        fragment.recyclerView.scrollToPosition(0);
        fragment.updateEmptyView(items);
    }
}
