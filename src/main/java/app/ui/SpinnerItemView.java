/*
 * A selectable row view with a title, a check image and an attached item of type T. ItemKind names
 * the three ringtone targets that the export callbacks pass to RingtoneSaver.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtadex.operationmusic.R;

public final class SpinnerItemView<T> extends FrameLayout {
    public boolean checked;

    public ImageView checkBox;

    public T item;

    public TextView titleView;

    public SpinnerItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.spinner_item_view, this);
        this.titleView = findViewById(com.coder.ffmpeg.R.id.title);
        this.checkBox = findViewById(com.coder.ffmpeg.R.id.checkbox);
    }

    public T getItemType() {
        return this.item;
    }

    public void setCheck(boolean checked) {
        // The flag and the image are changed together, so the checked state matches what is shown.
        this.checked = checked;
        int image = checked ? R.mipmap.ringtones_checked : R.mipmap.ringtones_unchecked;
        this.checkBox.setImageResource(image);
    }

    public void setImage(Drawable icon) {
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
        // size first; the icon appears to the left of the title.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        this.titleView.setCompoundDrawables(icon, null, null, null);
    }

    public void setItemType(T item) {
        this.item = item;
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public enum ItemKind {
        PHONE, SMS, ALARM
    }
}
