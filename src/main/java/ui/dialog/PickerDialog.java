/*
 * Shows a bottom popup with a non-cyclic wheel of strings and a title. The wheel's selection
 * listener writes the current index into a one-element array, and the OK button's handler receives
 * that same array along with the popup and the caller's listener.
 */
package ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.evtadex.operationmusic.R;

import schedule.PickerAdapter;

import java.util.ArrayList;

public final class PickerDialog<T> {

    /**
     * Receives the index into the strings list of the chosen entry.
     */
    public interface ValueSelectListener {
        void onValueSelected(int index);
    }

    public static void showPicker(Activity activity, String title, ArrayList strings, int selectedIndex, final ValueSelectListener clickListener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_picker_view, null, false);
        final PopupWindow popupWindow = PopupHelper.showPopup(activity, contentView, null);

        WheelView wheelView = contentView.findViewById(R.id.wheelview);
        wheelView.setCyclic(false);
        // A one-element array lets the wheel listener and the OK handler share one mutable index;
        // it starts at selectedIndex, matching the item set by setCurrentItem below.
        final int[] value = new int[]{selectedIndex};
        wheelView.setDividerType(WheelView.DividerType.BUTTON);
        wheelView.setDividerColor(activity.getResources().getColor(R.color.pickerview_type_button_bg));
        wheelView.setTextColorOut(activity.getResources().getColor(R.color.pickerview_wheelview_textcolor_out));
        wheelView.setTextColorCenter(activity.getResources().getColor(R.color.pickerview_wheelview_textcolor_center));
        wheelView.setTextSize(16);
        wheelView.setAdapter(new PickerAdapter(strings, 2));
        wheelView.setOnItemSelectedListener(new SelectedIndexListener(value));
        // selectedIndex is an index into strings and must be in range for the wheel.
        wheelView.setCurrentItem(selectedIndex);

        TextView titleView = contentView.findViewById(com.coder.ffmpeg.R.id.title);
        titleView.setText(title);

        Button okButton = contentView.findViewById(R.id.ok);
        okButton.setOnClickListener(new IndexedPopupClickListener(popupWindow, clickListener, value));
    }
}
