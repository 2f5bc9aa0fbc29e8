/*
 * Exposes SmartRefreshLayout through RefreshHost: both getters return the layout itself, and the
 * two setters hand the app's listener types to the library's setters. Each setter returns the
 * layout so calls can be chained.
 */
package app.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.playlist.LoadMoreListener;
import app.playlist.RefreshListener;

/** The lists' refresh layout (SmartRefreshLayout) seen through RefreshHost. */
public class RefreshHostLayout extends SmartRefreshLayout implements RefreshHost {
    public RefreshHostLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshListener(RefreshListener listener) {
        // RefreshListener extends the library's OnRefreshListener, so it is passed straight
        // through; its default method casts the layout back.
        setOnRefreshListener(listener);
        return this;
    }

    @Override
    public SmartRefreshLayout setLoadMoreListener(LoadMoreListener listener) {
        setOnLoadMoreListener(listener);
        return this;
    }

    @Override
    public SmartRefreshLayout getRefreshLayoutSelf() {
        return this;
    }
}
