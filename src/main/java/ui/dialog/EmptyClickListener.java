/*
 * Installed on popup content so taps inside it are consumed with no action.
 */
package ui.dialog;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // 空实现：阻止事件冒泡，防止触发父容器的退出操作
    }
}
