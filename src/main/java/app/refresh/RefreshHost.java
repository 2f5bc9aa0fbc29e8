/*
 * Declares what a refresh header can ask of its host: the SmartRefreshLayout and its view group,
 * the setting of refresh and load-more listeners, and the calls that end a refresh or a load-more.
 */
package app.refresh;

import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.playlist.LoadMoreListener;
import app.playlist.RefreshListener;

public interface RefreshHost {
    SmartRefreshLayout getRefreshLayout();
    SmartRefreshLayout setRefreshListener(RefreshListener listener);
    SmartRefreshLayout setLoadMoreListener(LoadMoreListener listener);
    SmartRefreshLayout getRefreshLayoutSelf();
    ViewGroup getLayout();
    RefreshLayout finishRefresh();
    RefreshLayout finishLoadMore();
}
