package fragments;

import app.playlist.BaseFragment;

/** A tab of the audio picker. */
public abstract class SelectFragment extends BaseFragment {
    public interface SelectCallback {
    }

    public SelectCallback tabCallback;
}
