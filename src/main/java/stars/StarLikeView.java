/*
 * A LikeView star with its own layout and a 300 ms duration; setLike also sets the selected state,
 * so selected-state resources in that layout follow the like.
 */
package stars;

import android.content.Context;

import com.evtadex.operationmusic.R;
import com.jalnevex.feedback_lib.widget.LikeView;

/** One star of the rating bar; a lit star shows selected. */
public final class StarLikeView extends LikeView {
    public StarLikeView(Context context) {
        super(context);
    }

    @Override
    public long getDuration() {
        return 300;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_star_like_view;
    }

    @Override
    public void setLike(boolean like) {
        super.setLike(like);
        setSelected(like);
    }
}
