/*
 * Shows a view as a bottom sheet popup over an activity and returns the window, or null if the
 * activity is finishing. The content sits at the bottom of a full-width wrapper; the popup is
 * focusable, 61.8% of screen height and anchored to the content view's bottom. The activity
 * window's alpha is lowered while it shows, and PopupWindowRestoreListener puts it back on
 * dismiss. Taps on the content are swallowed, while taps on the surrounding wrapper dismiss the
 * popup and run the optional action.
 */
package ui.dialog;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.evtadex.operationmusic.R;

public final class PopupHelper {
    public static PopupWindow showPopup(final Activity activity, View contentView, final DelayedPopupAction action) {
        // Activity 正在结束时不显示弹窗
        if (activity.isFinishing()) {
            // Callers get null here and must check it before using the window.
            return null;
        }

        // 创建一个容器将 contentView 填充进去, 内容贴底显示
        final FrameLayout wrapContentView = new FrameLayout(activity);
        // The content fills the width and wraps its height; gravity BOTTOM pins it low, leaving
        // empty wrapper space above that catches outside taps.
        FrameLayout.LayoutParams wrapLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        wrapLp.gravity = Gravity.BOTTOM;
        wrapContentView.addView(contentView, wrapLp);
        // 弹窗
        final PopupWindow popupWindow = new PopupWindow(wrapContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 动画
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        final Window window = activity.getWindow();
        Point size = new Point();
        // 获取屏幕尺寸
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // 设置 popupWindow 的尺寸为指定比例
        popupWindow.setHeight((int) (size.y * 0.618f));
        // 设置 popupWindow 获取焦点
        popupWindow.setFocusable(true);
        // 在底部显示弹窗
        popupWindow.showAtLocation((View) window.getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        // 设置背景的暗淡程度
        final WindowManager.LayoutParams windowLp = activity.getWindow().getAttributes();
        windowLp.alpha = 0.7f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(windowLp);
        // 点击内容区域不处理, 点击空白处消失弹窗
        contentView.setOnClickListener(new EmptyClickListener());
        wrapContentView.setOnClickListener(new PopupDismissRunnableClick(popupWindow, action));
        // The same params object is handed over, so the listener can reset its alpha and reapply
        // it.
        popupWindow.setOnDismissListener(new PopupWindowRestoreListener(windowLp, activity));
        return popupWindow;
    }
}
