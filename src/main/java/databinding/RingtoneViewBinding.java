/*
 * Holds the ringtones screen's root and two frame containers, storing exactly what the constructor
 * is given.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of fragment_ringtones. */
public final class RingtoneViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout files;
    public final FrameLayout like;

    public RingtoneViewBinding(ConstraintLayout root, FrameLayout files, FrameLayout like) {
        this.root = root;
        this.files = files;
        this.like = like;
    }
}
