// Stand-in for the Android-PickerView wheel library's com.contrarywind.listener.OnItemSelectedListener (not served).
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
