package refresh.contract;

import app.refresh.RefreshHeaderExt;

/**
 * 刷新头部组件代理提供者接口。
 */
public interface SourceProvider {
    /**
     * 获取刷新头部组件代理。
     */
    RefreshHeaderExt getDelegate();
}
