package app.output;

import androidx.fragment.app.Fragment;

/** One page of a tab pager: its title and the fragment it shows. */
public abstract class OutputTab {
    public String title;

    public abstract Fragment createFragment();
}
