/*
 * A playback control bar that inflates its layout, routes every button to its own onClick, and
 * forwards play, pause, previous, next, playlist and mode actions to the PlayerBarCallback given
 * to setCallback. Outside code pushes state in through setPlaylistItem, setPlayMode and
 * updatePlayState, and those stored values decide what later clicks do. Like toggles are posted on
 * EventBus and saved through MediaDao, and sleep-timer choices are stored under the "timing_delay"
 * preference from a popup list. Download and ringtone clicks hand a runnable to e0_2.o, and each
 * handled click is logged with its action name.
 */
package com.evtadex.operationmusic.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.e0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.RingtoneDownloader;

import com.evtadex.operationmusic.R;

import playback.PlayMode;
import playback.PlayState;
import playback.PlayerBarCallback;

import schedule.Logger;

import ui.dialog.PlayerBarPopupDismissListener;
import ui.dialog.PopupHelper;
import ui.dialog.RingtonesSetDialog;

import ui.adapter.TimingAdapter;

import app.database2.MediaDao;

import app.ui.MediaExportCallback;
import app.ui.PlayerBarDownloadCallback;
import app.ui.PlayerBarDownloadRunnable;
import app.ui.PlayerBarEmptyRunnable;
import app.ui.PlayerBarSeekListener;

import util.FileUtils;
import util.PermissionUtils;
import app.util.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;

import model.PlaylistItem;
import timing.TimingItem;

import toast.ToastMaker;

import app.state.MediaItem;

import java.util.ArrayList;

public class PlayerBar extends LinearLayout implements View.OnClickListener {
    /**
     * Set only through setPlaylistItem; while it is null, the like, download and ringtone clicks
     * do nothing beyond logging.
     */
    public PlaylistItem playlistItem;

    public ImageView likeIcon;
    public ImageView playIcon;
    public ImageView modeIcon;
    public ImageView downloadIcon;
    public RingtoneDownloader downloader;
    public TextView currentTimeText;
    public TextView endTimeText;

    public PlayerBarCallback callback;
    /**
     * Null until the first updatePlayState call, and a play click then matches neither branch and
     * does nothing.
     */
    public PlayState playState;
    public ProgressBar loadingBar;
    public AppCompatSeekBar seekBar;
    /**
     * Starts at Cycle so the first mode click moves to Random unless setPlayMode was called
     * earlier.
     */
    public PlayMode playMode = PlayMode.Cycle;
    public boolean seekBarEnabled = true;

    public Drawable likeDrawable;
    public Drawable likedDrawable;

    public ImageView timingIcon;

    public PlayerBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before every findViewById below, since the lookups search the
        // children it adds to this bar.
        LayoutInflater.from(context).inflate(R.layout.layout_player_bar, this);

        downloader = new RingtoneDownloader();
        likeDrawable = context.getDrawable(R.mipmap.menu_like);
        likedDrawable = context.getDrawable(R.mipmap.menu_liked);

        // Both like drawables are bounded to their own minimum size once here and then swapped in
        // and out of likeIcon without reloading.
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        likedDrawable.setBounds(0,0,likedDrawable.getMinimumWidth(),likedDrawable.getMinimumHeight());

        likeIcon = findViewById(R.id.like);
        likeIcon.setOnClickListener(this);

        timingIcon = findViewById(R.id.timing);
        timingIcon.setOnClickListener(this);

        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new PlayerBarSeekListener(this));
        currentTimeText = findViewById(R.id.time_current);
        endTimeText = findViewById(R.id.time_end);

        playIcon = findViewById(R.id.play);
        playIcon.setOnClickListener(this);

        findViewById(R.id.playlist).setOnClickListener(this);
        findViewById(R.id.prev).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);

        modeIcon = findViewById(R.id.mode);
        modeIcon.setOnClickListener(this);
        downloadIcon = findViewById(R.id.download);
        downloadIcon.setOnClickListener(this);

        findViewById(R.id.ringstones).setOnClickListener(this);

        loadingBar = findViewById(R.id.progressBar);
    }

    public PlaylistItem getPlaylistItem() {
        return playlistItem;
    }

    public void setCallback(PlayerBarCallback callback) {
        this.callback = callback;
    }

    /**
     * The item must not be null because its media is read straight away; the like icon is chosen
     * from the media's current like flag.
     */
    public void setPlaylistItem(PlaylistItem playlistItem) {
        this.playlistItem = playlistItem;

        if (playlistItem.media.isLike()) {
            likeIcon.setImageDrawable(likedDrawable);
        } else {
            likeIcon.setImageDrawable(likeDrawable);
        }

        // Kind 3 hides the download and like buttons, and kind 2 shows them and picks the
        // downloaded or download icon by whether a file exists at the media path. Any other kind
        // leaves their visibility as the previous item left it.
        if(playlistItem.media.getKind() == 3) {
            downloadIcon.setVisibility(GONE);
            likeIcon.setVisibility(GONE);
        } else if(playlistItem.media.getKind() == 2) {
            downloadIcon.setVisibility(VISIBLE);
            likeIcon.setVisibility(VISIBLE);
            if(FileUtils.exists(playlistItem.media.getMediaPath())) {
                downloadIcon.setImageResource(R.mipmap.downloaded);
            } else {
                downloadIcon.setImageResource(R.mipmap.download);
            }
        }

        // A missing preference reads as 0, so the timer icon shows on only when a positive delay
        // has been stored.
        if (PreferenceUtil.getLong(getContext(), "timing_delay", 0) > 0 ) {
            timingIcon.setImageResource(R.mipmap.timing_on);
        } else {
            timingIcon.setImageResource(R.mipmap.timing_off);
        }


    }

    public void setSeekBarEnable(boolean enable) {
        seekBarEnabled = enable;
    }

    public void setPlayMode(PlayMode mode) {
        switch (mode) {
            case Cycle:
                modeIcon.setImageResource(R.mipmap.mode_cycle);
                break;

            case Random:
                modeIcon.setImageResource(R.mipmap.mode_random);
                break;

            case Single:
                modeIcon.setImageResource(R.mipmap.mode_single);
                break;
        }
        // Storing the mode lets the next mode-button click continue the cycle from here rather
        // than from the old value.
        playMode = mode;
    }

    public void updatePlayState(PlayState playState) {
        // BUFFERING swaps the play icon for the loading bar, while PLAYING, STOP and PAUSE restore
        // the icon; a state matched by no branch leaves the views unchanged but is still stored
        // below.
        if (playState == PlayState.PLAYING) {
            playIcon.setVisibility(VISIBLE);
            playIcon.setImageResource(R.mipmap.player_pause);
            loadingBar.setVisibility(GONE);
        } else if (playState == PlayState.STOP || playState == PlayState.PAUSE) {
            playIcon.setVisibility(VISIBLE);
            playIcon.setImageResource(R.mipmap.player_play);
            loadingBar.setVisibility(GONE);
            // On stop or pause the timer icon is turned off only when the stored delay is 0; with
            // a positive stored delay the icon is left as it is.
            if(PreferenceUtil.getLong(getContext(), "timing_delay", 0) == 0) {
                timingIcon.setImageResource(R.mipmap.timing_off);
            }
        } else if (playState == PlayState.BUFFERING) {
            playIcon.setVisibility(GONE);
            loadingBar.setVisibility(VISIBLE);
        }
        // The state must not be null, since toString is called on it on the next line.
        this.playState = playState;
        Logger.log("onPlayStateChange " + playState.toString());
    }

    @Override
    public void onClick(View v) {
        // Each branch names its action here so the shared logging call at the end can report which
        // button was pressed.
        String action = "";
        if(v.getId() == R.id.like) {
            action = "like";
            if (this.playlistItem != null) {
                //如果用户喜欢，取消喜欢
                if (playlistItem.media.isLike()) {
                    likeIcon.setImageDrawable(likeDrawable);
                    playlistItem.media.setLike(false);
                } else {
                    likeIcon.setImageDrawable(likedDrawable);
                    playlistItem.media.setLike(true);
                }
                // The flag is flipped before the post and the database update, so both receive the
                // new like value.
                EventBus.getDefault().post(playlistItem.media);
                MediaDao dao = MediaDao.getInstance(getContext());
                dao.update(playlistItem.media);
            }
        } else if (v.getId() == R.id.play) {
            action = "play";
            // BUFFERING and a null state fall through both conditions, so a press during loading
            // is ignored.
            if (playState == PlayState.STOP || playState == PlayState.PAUSE) {
                callback.play();
            } else if (playState == PlayState.PLAYING) {
                callback.pause();
            }
        } else if (v.getId() == R.id.timing) {
            action = "timing";
            // Read once while the popup is built; the inner listener compares the picked option
            // against this snapshot.
            long currentDelay =PreferenceUtil.getLong(getContext(), "timing_delay", 0);

            // The bar's context must be an Activity, or this cast throws ClassCastException.
            Activity context = (Activity)getContext();

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row is expected to carry its TimingItem as the view tag; a row with no
                    // tag is ignored.
                    TimingItem item = (TimingItem) v.getTag();
                    if (item != null) {
                        // Picking the option that was already active neither rewrites the
                        // preference, calls the callback nor shows the toast.
                        if (currentDelay != item.delay) {
                            PreferenceUtil.putLong(getContext(), "timing_delay", item.delay);
                            if (callback != null) {
                                callback.setTimingDelay(item.delay);
                            }
                            ToastMaker.makeText(getContext(), getResources().getString(R.string.label_pause) + " " + item.title).show();
                        }
                        // The icon follows the picked delay even when it was unchanged, e.g.
                        // picking "off" shows timing_off.
                        if (item.delay > 0) {
                            timingIcon.setImageResource(R.mipmap.timing_on);
                        } else {
                            timingIcon.setImageResource(R.mipmap.timing_off);
                        }
                    }
                }
            };

            // Seven options with delays in milliseconds: 0 turns the timer off, 10*60*1000 =
            // 600000 is ten minutes, and the last is 60*60*1000 = 3600000.
            ArrayList<TimingItem> items = new ArrayList<>();
            TimingItem item = new TimingItem();
            item.title = context.getResources().getString(R.string.label_timing_not_open);
            item.delay = 0;
            items.add(item);

            item = new TimingItem();
            item.title = context.getResources().getString(R.string.label_timing_10);
            item.delay = 10*60*1000;
            items.add(item);

            item = new TimingItem();
            item.title = context.getResources().getString(R.string.label_timing_20);
            item.delay = 20*60*1000;
            items.add(item);

            item = new TimingItem();
            item.title = context.getResources().getString(R.string.label_timing_30);
            item.delay = 30*60*1000;
            items.add(item);

            item = new TimingItem();
            item.title = context.getResources().getString(R.string.label_timing_40);
            item.delay = 40*60*1000;
            items.add(item);

            item = new TimingItem();
            item.title = context.getResources().getString(R.string.label_timing_50);
            item.delay = 50*60*1000;
            items.add(item);

            item = new TimingItem();
            item.title = context.getResources().getString(R.string.label_timing_60);
            item.delay = 60*60*1000;
            items.add(item);

            // Marks the option equal to the stored delay as selected; a stored value such as
            // 900000 matches no option, so then nothing is selected.
            for(TimingItem i : items) {
                i.selected = (i.delay == currentDelay);
            }


            View timingView = LayoutInflater.from(context).inflate(R.layout.dialog_timing_layout, null, false);
            // The popup is shown through PopupHelper before its title and list are filled in
            // below.
            PopupWindow popup = PopupHelper.showPopup(context, timingView, null);


            String title = context.getResources().getString(R.string.label_timing_title);
            View timingItem = timingView.findViewById(R.id.timingitem);
            TextView titleText = timingItem.findViewById(R.id.title);
            titleText.setText(title);
            RecyclerView recyclerView = timingView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // The adapter receives the options and a PlayerBarPopupDismissListener built from both
            // the popup and the timer listener above.
            recyclerView.setAdapter(new TimingAdapter(context, items, new PlayerBarPopupDismissListener(popup, listener)));

        }
        else if (v.getId() == R.id.playlist) {
            action = "playlist";
            callback.showPlaylist();
        } else if (v.getId() == R.id.prev) {
            action = "prev";
            callback.prev();
        } else if (v.getId() == R.id.next) {
            action = "next";
            callback.next();
        } else if (v.getId() == R.id.mode) {
            action = "mode";
            // Advances Cycle to Random, Random to Single and Single back to Cycle, and updates the
            // icon before the callback is told the new mode.
            switch (playMode) {
                case Random:
                    modeIcon.setImageResource(R.mipmap.mode_single);
                    playMode = PlayMode.Single;
                    break;

                case Cycle:
                    modeIcon.setImageResource(R.mipmap.mode_random);
                    playMode = PlayMode.Random;
                    break;

                case Single:
                    modeIcon.setImageResource(R.mipmap.mode_cycle);
                    playMode = PlayMode.Cycle;
                    break;
            }
            callback.setPlayMode(playMode);
        }  else if (v.getId() == R.id.download) {
            action = "download";
            if(playlistItem != null) {
                // When a file already exists at the media path the click does nothing but log.
                if(!FileUtils.exists(playlistItem.media.getMediaPath())) {
                    MediaItem mediaItemToDownload = playlistItem.media;
                    PlayerBarDownloadCallback downloadCallback = new PlayerBarDownloadCallback(this);
                    PlayerBarDownloadRunnable downloadRunnable = new PlayerBarDownloadRunnable(this, mediaItemToDownload, downloadCallback);
                    PlayerBarEmptyRunnable emptyCallback = new PlayerBarEmptyRunnable();
                    // The context must be a FragmentActivity here, or the cast throws.
                    FragmentActivity activity = (FragmentActivity) getContext();
                    e0_2.o(activity,"download",downloadRunnable,emptyCallback);
                }
            }
        } else if (v.getId() == R.id.ringstones) {
            PlaylistItem item = playlistItem;
            action = "ringstones";
            if(item != null) {
                // An existing file goes to the ringtone dialog, while a missing one starts the
                // same download flow as the download button.
                if(FileUtils.exists(item.media.getMediaPath())) {
                    MediaItem mediaItem = item.media;
                    //download ringstone success
                    if (PermissionUtils.hasPermission(getContext())) {
                        RingtonesSetDialog.show((Activity)getContext(),new MediaExportCallback(mediaItem));
                    } else {
                        PermissionUtils.requestPermission((Activity) getContext());
                    }

                } else {
                    MediaItem mediaItemToDownload = item.media;
                    PlayerBarDownloadCallback downloadCallback = new PlayerBarDownloadCallback(this);
                    PlayerBarDownloadRunnable downloadRunnable = new PlayerBarDownloadRunnable(this, mediaItemToDownload, downloadCallback);
                    PlayerBarEmptyRunnable emptyCallback = new PlayerBarEmptyRunnable();
                    FragmentActivity activity = (FragmentActivity) getContext();
                    e0_2.o(activity,"download",downloadRunnable,emptyCallback);
                }
            }
        } else {
            // Clicks from views with no handled id return here, so they are not logged.
            return;
        }
        // Logged as "playbar_click" with the action name, including like, download and ringtone
        // clicks that did nothing because no item was set.
        e0_2.logEventValue(getContext(),"playbar_click",action);
    }


}
