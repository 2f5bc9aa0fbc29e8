package app.playlist;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** Pull-to-refresh of a list, told the layout that asked. */
public interface RefreshListener extends OnRefreshListener {
    void onRefresh(SmartRefreshLayout layout);

    @Override
    default void onRefresh(RefreshLayout layout) {
        onRefresh((SmartRefreshLayout) layout);
    }
}
