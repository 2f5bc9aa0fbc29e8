package refreshlayout;

import contract.OffsetState;

/** Whether the app bar above a refresh layout is fully expanded or fully collapsed. */
public class AppBarState implements OffsetState {
    public boolean isExpanded;
    public boolean isCollapsed;
}
