package refresh.contract;

import app.refresh.ChildComponent;

/**
 * 子组件代理提供者接口。
 */
public interface TargetProvider {
    /**
     * 获取子组件代理。
     */
    ChildComponent getDelegate();
}
