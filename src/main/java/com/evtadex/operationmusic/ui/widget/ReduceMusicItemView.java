/*
 * A row showing an audio file's size, duration, sampling rate and bitrate, each setter storing the
 * raw value and writing its formatted text. The getters return the last value set, or 0 before any
 * call. setColor and setSizeLabel restyle labels found by id in the inflated layout.
 */
package com.evtadex.operationmusic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtadex.operationmusic.R;

import format.TimeFormatter;

public class ReduceMusicItemView extends LinearLayout {

    public TextView sizeText;
    public TextView durationText;
    public TextView rateText;
    public TextView bitrateText;

    public long size;
    public long duration;
    public int samplingRate;
    public int bitrate;

    public ReduceMusicItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_reduce_item_view, this);
        sizeText = findViewById(R.id.size);
        durationText = findViewById(R.id.duration);
        rateText = findViewById(R.id.rate);
        bitrateText = findViewById(R.id.bitrate);
    }

    public void setSizeLabel(String text) {
        // The label is looked up by id on each call rather than kept in a field.
        TextView t = findViewById(R.id.sizelabel);
        t.setText(text);
    }

    public void setColor(int color) {
        TextView t = findViewById(R.id.sizelabel);
        t.setTextColor(color);
        t = findViewById(R.id.ratelabel);
        t.setTextColor(color);
        t = findViewById(R.id.bitratelabel);
        t.setTextColor(color);
        sizeText.setTextColor(color);
        rateText.setTextColor(color);
        bitrateText.setTextColor(color);
    }

    public void setSize(long size) {
        this.size = size;
        String text = TimeFormatter.formatSize(size);
        sizeText.setText(text);
    }



    public long getSize() {
        return size;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        // The cast applies before the division, so milliseconds are turned into seconds as ints,
        // e.g. 185000 gives 185; values above Integer.MAX_VALUE milliseconds wrap when cast.
        String text = TimeFormatter.formatDuration((int)duration / 1000);
        durationText.setText(text);
    }

    public long getDuration() {
        return duration;
    }

    public void setSamplingRate(int samplingRate) {
        this.samplingRate = samplingRate;
        // Shown as given with an "Hz" suffix, e.g. 44100 gives "44100Hz".
        String text = this.samplingRate + "Hz";
        rateText.setText(text);
    }

    public int getSamplingRate() {
        return samplingRate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
        // Integer division drops the remainder, e.g. 128000 gives "128kbps" and 127999 gives
        // "127kbps".
        String text = this.bitrate / 1000 + "kbps";
        bitrateText.setText(text);
    }

    public int getBitrate() {
        return bitrate;
    }
}
