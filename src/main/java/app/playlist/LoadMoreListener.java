package app.playlist;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/** Load-more at the end of a list. */
public interface LoadMoreListener extends OnLoadMoreListener {
    void onLoadMore();

    @Override
    default void onLoadMore(RefreshLayout layout) {
        onLoadMore();
    }
}
