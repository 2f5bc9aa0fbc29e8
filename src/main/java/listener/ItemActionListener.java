package listener;

import android.view.View;

/** Row action callback; implementers override one of the names below, the others lead to it. */
public interface ItemActionListener {
    default void onItemAction(View view, int action) { onItemClick(view, action); }

    default void onItemClick(View view, int action) { onItemMenuClick(view, action); }

    default void onItemMenuClick(View view, int action) { onTabChanged(view, action); }

    default void onTabChanged(View view, int action) { onRemoveClick(view, action); }

    default void onRemoveClick(View view, int action) { onItemAction(view, action); }

    default void onSelectionClick(View view, int action) { onItemAction(view, action); }

    default void onAction(View view, int action) { onItemAction(view, action); }
}
