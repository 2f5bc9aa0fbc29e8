package refresh.contract;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 刷新视图绑定器接口。
 */
public interface RefreshBinder {

    /**
     * 绑定刷新布局。
     *
     * @param refreshLayout 待绑定的刷新布局实例
     */
    void bindRefreshLayout(SmartRefreshLayout refreshLayout);
}
