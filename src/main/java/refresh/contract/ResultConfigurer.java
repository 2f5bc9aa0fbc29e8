/*
 * Declares one configure operation that receives a RefreshHost and two RefreshState values as
 * priorities.
 */
package refresh.contract;

import app.refresh.RefreshHost;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * 结果列表配置接口。
 */
public interface ResultConfigurer {

    void configure(RefreshHost primaryRefreshController, RefreshState resultPriority, RefreshState primaryPriority);
}
