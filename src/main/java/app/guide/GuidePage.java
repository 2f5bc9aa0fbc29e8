/*
 * The caller sets image and text before the view is built. onCreateView reads them only once, when
 * it inflates.
 */
package app.guide;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtadex.operationmusic.R;

/** One page of the guide: its picture above its text. */
public final class GuidePage extends Fragment {
    public Drawable image;
    public String text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager attaches the returned view itself.
        View view = inflater.inflate(R.layout.layout_guide_page, container, false);
        ((ImageView) view.findViewById(R.id.image)).setImageDrawable(image);
        ((TextView) view.findViewById(R.id.txt)).setText(text);
        return view;
    }
}
