/*
 * A frame that shows a text label over a percent progress bar and switches to a percent readout
 * while a download runs. setDownloading swaps which text is visible, setProgress fills the bar and
 * readout, and setSelected turns the bar full or empty.
 */
package com.evtadex.operationmusic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtadex.operationmusic.R;

public class ProgressCheckBox extends FrameLayout {

    public TextView label;
    public TextView progressText;
    public ProgressBar progressBar;

    public ProgressCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_progress_check_box, this);
        label = findViewById(R.id.txt);
        progressText = findViewById(R.id.progressTxt);
        progressBar = findViewById(R.id.progress);
        // With a maximum of 100, setProgress takes a percentage directly.
        progressBar.setMax(100);
    }

    public void setTxt(String txt) {
        label.setText(txt);
    }

    public void setDownloading(boolean isDownloading) {
        if(isDownloading) {
            // INVISIBLE rather than GONE keeps both texts taking space, so the frame does not
            // change size when they swap.
            label.setVisibility(INVISIBLE);
            progressText.setVisibility(VISIBLE);
        } else {
            label.setVisibility(VISIBLE);
            progressText.setVisibility(INVISIBLE);
        }
    }

    /**
     * Also makes the bar visible, e.g. 42 fills the bar to 42 and shows "42%"; values outside 0 to
     * 100 are clamped by ProgressBar but shown as given in the text.
     */
    public void setProgress(int progress) {
        progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(progress);
        String progressString = progress + "%";
        progressText.setText(progressString);
    }

    @Override
    public void setSelected(boolean selected) {
        // Selected means a full, visible bar; deselected empties the bar and hides it.
        if (selected) {
            progressBar.setProgress(100);
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setProgress(0);
            progressBar.setVisibility(INVISIBLE);
        }
    }
}
