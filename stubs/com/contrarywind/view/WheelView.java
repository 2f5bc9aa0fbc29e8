// Stand-in for the Android-PickerView wheel library's com.contrarywind.view.WheelView (not served):
// a plain list whose tapped row becomes the current item and is reported to the listener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;

/**
 * Rows are chosen by tapping, not by scrolling a wheel as in the library.
 */
public class WheelView extends ListView {
    public enum DividerType {BUTTON}

    private WheelAdapter adapter;
    private com.contrarywind.listener.OnItemSelectedListener listener;
    private int currentItem;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private float textSize = 16;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrentItem(position);
                if (listener != null) listener.onItemSelected(position);
            }
        });
    }

    /**
     * Does nothing, so the list never loops; in the library a cyclic wheel wraps from the last
     * item to the first.
     */
    public void setCyclic(boolean cyclic) {
    }

    /**
     * The type is ignored; the library uses it to choose the divider's shape.
     */
    public void setDividerType(DividerType type) {
    }

    public void setDividerColor(int color) {
        setDivider(new ColorDrawable(color));
        setDividerHeight(1);
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setOnItemSelectedListener(com.contrarywind.listener.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        setSelection(index);
        invalidateViews();
    }

    public void setAdapter(WheelAdapter wheelAdapter) {
        adapter = wheelAdapter;
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemsCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                text.setGravity(Gravity.CENTER);
                text.setPadding(0, 24, 0, 24);
                text.setTextSize(textSize);
                text.setTextColor(position == currentItem ? textColorCenter : textColorOut);
                text.setText(String.valueOf(adapter.getItem(position)));
                return text;
            }
        });
    }
}
