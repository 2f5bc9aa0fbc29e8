/*
 * Shows the audio files passed in the "list" extra as a swipeable banner of images, plays them
 * through a bound player service, and offers buttons that send the current item or a copy of the
 * list to editing screens. When the service is ready, the whole list is queued and play mode 3 is
 * set. Each track change then updates currentItem, the player bar, the toolbar title, the banner
 * position and a blurred background. Banner swipes go the other way: onPageSelected posts the new
 * index to the main-thread handler as a PageIndexRunnable. Leaving the screen may first show an
 * interstitial ad or a confirmation dialog.
 */
package com.evtadex.operationmusic.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.lifecycle.e0_2;

import actions.PageIndexRunnable;
import app.actions.ResultViewVisibilityTask;
import app.actions.ResultVisibilityListener;
import app.actions.ServiceBoundActivity;

import ui.adapter.ImageListAdapter;

import ads.InterstitialAdManager;
import ads.NativeAdManager;

import app.audio2.PlayerAidl;

import app.subscription.BillingManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.MaterialToolbar;
import com.ixdavik.recyclerbanner.BannerLayout;
import com.ixdavik.recyclerbanner.layoutmanager.BannerLayoutManager;
import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.widget.ResultPlayerBar;

import transform.BlurTransform;

import app.audio3.HomeFragment;

import schedule.Logger;

import app.state.MediaItem;

import launcher.ActivityLauncher;

import playback.PlayMode;
import playback.PlayState;
import playback.PlayerBarCallback;

import backpress.BackPressHelper;

import format.TimeFormatter;

import java.util.ArrayList;

//类似音频细节界面
public class ResultActivity extends ServiceBoundActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, BannerLayoutManager.PageListener {

    public static final int DEFAULT_INDEX = 0;
    public BannerLayout banner;
    /**
     * Raw list read from the "list" extra, null when the extra is absent; the banner adapter, the
     * service queue and the edit buttons all read it, and indexOfMedia maps an item to its banner
     * position within it.
     */
    public ArrayList audioList;
    public MaterialToolbar toolbar;
    public ResultPlayerBar playerBar;
    /**
     * Created by the field initializer on the thread that constructs the activity, so posted
     * page-index and visibility tasks run there.
     */
    public Handler handler = new Handler();//主线程handler
    public ImageView backgroundImage;
    public View nativeLayout;
    public NativeAdManager nativeAdManager;
    /**
     * Assigned only in onTrackChanged, so it stays null until the service reports a track; until
     * then the cutter and reduce-music buttons open nothing.
     */
    public MediaItem currentItem;

    //在主线程中处理页面索引
    public static void postPageIndex(ResultActivity activity, int index) {
        // Shared by the swipe callback and playerCallback.prev(), so both routes reach the same
        // PageIndexRunnable; posting defers the work instead of running it inside the caller.
        activity.handler.post(new PageIndexRunnable(activity, index));
    }

    public static void postAdVisibility(ResultActivity activity, int visibility) {
        // Queues a ResultViewVisibilityTask carrying the given View visibility constant on the
        // same handler.
        activity.handler.post(new ResultViewVisibilityTask(activity, visibility));
    }

    @Override
    public final void onPageSelected(int position) {
        // This listener is detached while onTrackChanged moves the banner itself, so only user
        // swipes arrive here.
        postPageIndex(this, position);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_layout);

        playerBar = (ResultPlayerBar) findViewById(R.id.playbar);
        // playerCallback is assigned by its field initializer, which runs at construction, so it
        // is already non-null here.
        playerBar.setCallback(playerCallback);


        toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithConfirm();
            }
        });

         banner = (BannerLayout) findViewById(R.id.recycler);

        banner.setOnPageChangeListener(this);//如果页面滑动了

        Intent intent = getIntent();
        if (intent != null) {
            // The adapter is created only for a non-empty list, so a missing or empty extra leaves
            // the banner without an adapter.
            audioList = intent.getParcelableArrayListExtra("list");
            if (audioList != null && audioList.size() > 0) {
                ImageListAdapter adapter = new ImageListAdapter(this, audioList);
                banner.setAdapter(adapter);
            }
            // Logged whenever an intent exists, even if the list was missing, with the "type"
            // extra as the value.
            e0_2.logEventValue(this, "result_complete", intent.getStringExtra("type"));
        }

        findViewById(R.id.audio_cutter).setOnClickListener(this);
        findViewById(R.id.audio_merger).setOnClickListener(this);
        findViewById(R.id.reduce_music).setOnClickListener(this);
        findViewById(R.id.audio_mixer).setOnClickListener(this);
        findViewById(R.id.format_switch).setOnClickListener(this);

        backgroundImage = (ImageView) findViewById(R.id.bg);
        nativeLayout=findViewById(R.id.nativeLayout);
        BillingManager.getInstance(this).addListener(new ResultVisibilityListener(this));
        BackPressHelper.countVisit(this);
        //加载全屏广告
        InterstitialAdManager.getInstance(this).loadAd();
        nativeAdManager=new NativeAdManager();
        // The manager is kept in a field because onDestroy must release it.
        nativeAdManager.refreshAd(nativeLayout,this);


    }

    @Override
    public void onClick(View v) {
        // Stays null for an unknown view id, which suppresses the event at the end; every matched
        // branch sets it even when its action was skipped, so the click is still reported.
        String type = null;
        if (v.getId() == R.id.audio_cutter) {//点击了切割器
            if (currentItem != null) {
                ActivityLauncher.openCutter(this, currentItem,true);
            }
            type = "audio_cutter";
        } else if (v.getId() == R.id.audio_merger) {//点击了音频融合
            // A copy is put in the intent so the next screen gets its own list object rather than
            // the one the banner and adapter use.
            ArrayList list = new ArrayList<>(audioList);//拷贝一个新的列表
            Intent intent = new Intent(this, AudioMergerActivity.class);//开启音频融合界面
            intent.putParcelableArrayListExtra("list", list);
            startActivity(intent);
            type = "audio_merger";
        } else if (v.getId() == R.id.reduce_music) {//点击了去除人声
            if (currentItem != null) {
                Intent intent = new Intent(this, ReduceMusicActivity.class);//跳转到去除人声界面
                intent.putExtra("item", currentItem);
                intent.putExtra("ad", true);
                startActivity(intent);
            }
            type = "reduce_music";
        } else if (v.getId() == R.id.audio_mixer) {//点击了音频混合器
            ArrayList list = new ArrayList<>(audioList);
            Intent intent = new Intent(this, AudioMixerActivity.class);
            intent.putParcelableArrayListExtra("list", list);
            startActivity(intent);
            type = "audio_mixer";
        } else if (v.getId() == R.id.format_switch) {//如果点击了格式切换
            // Only this branch checks the size first, yet the type is recorded either way.
            if (audioList.size() > 0) {
                ArrayList list = new ArrayList<>(audioList);
                Intent intent = new Intent(this, FormatSwitchActivity.class);
                intent.putParcelableArrayListExtra("list", list);
                startActivity(intent);
            }
            type = "format_switch";
        }
        //上报点击事件
        if (type != null) {
            e0_2.logEventValue(this, "edit_again_click", type);
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        nativeAdManager.destroy();
    }

    @Override
    public final void onBackPressed() {
        exitWithConfirm();
    }

    /**
     * Returns true when leaving is handed off to the ad or the dialog, false when the activity
     * finished directly. With an ad loaded, the ad is shown and its completion callback finishes
     * the activity; otherwise a new ad is requested and BackPressHelper decides between the dialog
     * and finishing now.
     */
    public final boolean exitWithConfirm() {

        if (InterstitialAdManager.getInstance(this).isAdLoaded()){
            // A task root is not finished here; finishing waits for the ad callback, which then
            // opens the home screen.
            if (!isTaskRoot()){
                finish();
            }
            InterstitialAdManager.getInstance(ResultActivity.this).showAd(this, new Runnable() {
                @Override
                public void run() {
                    Activity activity = ResultActivity.this;
                    activity.finish();
                    if (activity.isTaskRoot()) {
                        ActivityLauncher.launchHome(activity);
                    }
                }
            });
            return true;
        }else {

            // Requests an ad so that a later exit may find one loaded.
            InterstitialAdManager.getInstance(ResultActivity.this).loadAd();

            if (BackPressHelper.shouldIntercept(this)) {
                BackPressHelper.showDialog(this, new int[]{0}, getResources().getString(R.string.app_name));
                return true;
            } else {
                finish();
                // When this activity is the task root, the home screen is opened after finishing.
                if (isTaskRoot()) {
                    ActivityLauncher.launchHome(this);
                }
                return false;
            }
        }



    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public final void onServiceReady() {
        // Queues the whole list at index 0; a RemoteException is swallowed, so the screen stays up
        // without playback.
        if (audioList != null && audioList.size() > 0) {
            ArrayList itemArrayList = audioList;

            PlayerAidl playerService = this.playerService;
            if (playerService != null) {
                try {
                    playerService.addTracks(0, itemArrayList, false);
                } catch (RemoteException e) {
                }
            }

        }
        PlayerAidl playerService = this.playerService;
        if (playerService != null) {
            try {
                // Set even when there is no list to queue.
                playerService.setPlayMode(3);
            } catch (RemoteException e) {
            }
        }


    }

    @Override
    public final void onTrackChanged(MediaItem item) {
        Logger.log(this.getClass().getName() + " onPlayItemChange");

        currentItem = item;
        playerBar.setMediaItem(item);
        if (audioList != null && audioList.size() > 0) {
            toolbar.setTitle(item.getTitle());
            // Detached so that moving the banner to the new track is not reported back through
            // onPageSelected as a swipe.
            banner.setOnPageChangeListener(null);
            //获得媒体资源在列表中的索引
            int position = HomeFragment.indexOfMedia(item, audioList);
            banner.setSelection(position);
            // Removing the pending runnable first means rapid track changes leave a single
            // re-attach, timed 300 ms after the latest change.
            banner.removeCallbacks(pageChangeRunnable);
            banner.postDelayed(pageChangeRunnable, 300);
        }
        if (!isFinishing()) {
            // Loading into a finishing activity is skipped; the 100x100 override keeps the bitmap
            // small before the blur transform runs.
            Glide.with(this)
                    .load(item.getThumbnailsPathDefault())
                    .override(100, 100)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .apply(RequestOptions.bitmapTransform(new BlurTransform(14, 3)))//高斯模糊
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(backgroundImage);
        }
    }

    @Override
    public final void onProgressChanged(int position, int duration) {
        ResultPlayerBar bar = playerBar;
        // Progress reaches the bar only while bar.autoUpdate is set. Negative positions are clamped
        // to 0, and the seek bar max is reset only when the duration changes.
        if (bar.autoUpdate) {
            if (position < 0) {
                position = 0;
            }
            // Example: position -50 with duration 120000 gives progress 0 and max 120000, and both
            // labels show the formatted values.
            bar.seekBar.setProgress(position);
            if (bar.seekBar.getMax() != duration) {
                bar.seekBar.setMax(duration);
            }
            bar.currentTimeText.setText(TimeFormatter.format(position));
            bar.endTimeText.setText(TimeFormatter.format(duration));
            bar.callback.onProgress(position);
        }
    }

    //管理播放条的播放状态
    @Override
    public final void onStateChanged(int state) {
        // state is used as an ordinal of PlayState, so it must lie within values() or indexing
        // throws; states other than the three handled leave the icon as it was but are still
        // stored on the bar.
        PlayState playState = PlayState.values()[state];
        if (playState == PlayState.PLAYING) {
            playerBar.playIcon.setImageResource(R.mipmap.player_pause);
        } else if (playState == PlayState.PAUSE || playState == PlayState.STOP) {
            playerBar.playIcon.setImageResource(R.mipmap.player_play);
        }
        playerBar.playState = playState;
    }


    /**
     * Forwards player-bar buttons to the service, reading playerService at call time because it is
     * null until bound; each remote failure is swallowed.
     */
    public PlayerBarCallback playerCallback = new PlayerBarCallback() {
        @Override
        public final void play() {
            PlayerAidl playerService = ResultActivity.this.playerService;
            if (playerService != null) {
                try {
                    playerService.play();
                } catch (RemoteException e) {
                }
            }
        }

        @Override
        public final void stop() {
        }

        @Override
        public final void pause() {
            PlayerAidl playerService = ResultActivity.this.playerService;
            if (playerService != null) {
                try {
                    playerService.pause();
                } catch (RemoteException e) {
                }
            }
        }

        @Override
        public final void resume() {
            PlayerAidl playerService = ResultActivity.this.playerService;
            if (playerService != null) {
                try {
                    playerService.previous();
                } catch (RemoteException e) {
                }
            }
        }


        @Override
        public final void next() {

            PlayerAidl playerService = ResultActivity.this.playerService;

            if (playerService != null) {
                try {
                    playerService.next();
                } catch (RemoteException e) {
                }
            }
        }

        @Override
        public final void prev() {
            if (audioList != null && currentItem != null) {
                // Moves through the banner path rather than the service: with the current item at
                // index 2 this posts 1, and at index 0 Math.max keeps it at 0.
                postPageIndex(ResultActivity.this, Math.max(HomeFragment.indexOfMedia(currentItem, audioList) - 1, 0));
            }
        }

        @Override
        public final void onSeek(long position) {

        }

        @Override
        public final void onProgress(long position) {
        }

        @Override
        public final void selectTrack(int index) {

            PlayerAidl iPlayerService = ResultActivity.this.playerService;
            if (iPlayerService == null) {
                return;
            }
            try {
                // The index from the bar is passed to seekTo unchanged.
                iPlayerService.seekTo(index);
            } catch (RemoteException e) {
            }

        }


        @Override
        public final void onPlayModeChanged(PlayMode playMode) {
        }


    };

    /**
     * Posted 300 ms after each track change to restore swipe reporting.
     */
    public Runnable pageChangeRunnable = new Runnable() {
        @Override
        public final void run() {
            banner.setOnPageChangeListener(ResultActivity.this);
        }
    };

}
