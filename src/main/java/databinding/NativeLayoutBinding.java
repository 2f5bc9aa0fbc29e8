package databinding;

import android.view.View;

/** View binding of the native ad slot. */
public final class NativeLayoutBinding {
    public final View root;

    public NativeLayoutBinding(View root) {
        this.root = root;
    }

    public static NativeLayoutBinding bind(View root) {
        return new NativeLayoutBinding(root);
    }
}
