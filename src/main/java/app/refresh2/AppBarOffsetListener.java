/*
 * Records on a shared AppBarState whether the app bar is fully expanded or fully collapsed each
 * time its offset changes.
 */
package app.refresh2;

import com.google.android.material.appbar.AppBarLayout;

import contract.OffsetState;

import refreshlayout.AppBarState;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final OffsetState offsetState;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        boolean isExpanded = verticalOffset >= 0;
        // The offset runs from 0 down to minus the scroll range; with a range of 200, -200 is
        // collapsed and -50 is neither.
        boolean isCollapsed = appBarLayout.getTotalScrollRange() + verticalOffset <= 0;

        // The constructor accepts only AppBarState, so this cast cannot fail.
        AppBarState state = (AppBarState) offsetState;
        state.isExpanded = isExpanded;
        state.isCollapsed = isCollapsed;
    }

    public AppBarOffsetListener(AppBarState offsetState) {
        this.offsetState = offsetState;
    }
}
