/*
 * Declares the callbacks a pull-to-refresh header receives from its host: initialization with its
 * heights, pulling and releasing progress with offsets, refresh state changes and finishing, plus
 * access to its view, spinner style and colors.
 */
package app.refresh;

import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import priority.Mode;
import refresh.contract.ResultConfigurer;

public interface RefreshHeader extends ResultConfigurer {
    void onInitialized(RefreshHost host, int height, int extendHeight);
    void onPullingDown(float percent, int offset, int extendHeight);
    void onReleasing(float percent, int offset, int extendHeight, int mainScrollY, boolean valueAnimator);
    boolean isSupportHorizontalDrag();
    int onFinish(RefreshHost host, boolean success);
    Mode getSpinnerStyle();
    View getView();
    void onReleased(RefreshHost host, int height, int extendHeight);
    void onRefreshStateChanged(RefreshKernel kernel, int newState, int offset);
    void setPrimaryColors(int... colors);
}
