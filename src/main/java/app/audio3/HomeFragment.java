/*
 * Runs the home screen: a row of tool shortcuts, a native ad slot and a RecyclerView of saved
 * audio outputs. onViewCreated wires the click listeners, registers with EventBus and the billing
 * manager, starts the scan service and loads items asynchronously. The result comes back through
 * DataLoadCallback and SetAdapterTask, which install the adapter. After that, EventBus messages
 * insert or remove rows, and playback status changes mark the playing row. Row actions start the
 * player, open the item menu handled by ItemActionHandler, start the ringtone flow or share the
 * file. All list changes go through the shared adapter.items list, mostly via tasks posted to
 * handler, and onDestroyView undoes the registrations.
 */
package app.audio3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.e0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.activity.AudioPlayerActivity;
import com.evtadex.operationmusic.ui.activity.OutputFileActivity;
import com.evtadex.operationmusic.ui.activity.VideoSelectActivity;

import ads.NativeAdManager;
import app.audio.RingtoneLoader;
import app.playlist.BaseFragment;
import app.subscription.BillingManager;
import app.subscription.FlagHolder;
import databinding.NativeLayoutBinding;
import ui.dialog.AudioFileMenu;
import ui.dialog.RingtonesSetDialog;
import event.PlaylistEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import launcher.ActivityLauncher;
import listener.ItemActionListener;
import app.state.MediaItem;
import model.PlaylistItem;
import app.audio2.PlayerAidl;
import util.FileUtils;
import util.PermissionUtils;
import viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener, ItemActionListener {

    public static final int INIT_VALUE = 0;

    public RecyclerView recyclerView;
    public AudioFileAdapter adapter;

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the fragment.
     * Adapter creation, single-row refreshes and ad visibility changes are all posted here.
     */
    public Handler handler = new Handler();
    public View emptyView;
    public NativeAdManager adManager;

    public RingtoneLoader dataLoader;

    /**
     * Row currently marked as playing; previousSelectedItem holds the one marked before it, so
     * that its row can be redrawn without the mark.
     */
    public PlaylistItem selectedItem;
    public PlaylistItem previousSelectedItem;
    public View nativeAdLayout;
    /**
     * Kept in a field so onDestroyView can remove this same instance from the billing manager's
     * listeners.
     */
    public MenuVisibilityListener menuListener;

    public HomeFragment() {
    }

    @Override
    public final PlayerAidl getRemoteService() {
        return null;
    }

    @Override
    public final void onTaskStatusChanged(MediaItem item) {
        // Only status kinds 2 and 3 change the marking; any other kind is ignored, and nothing
        // happens before the adapter exists.
        if ((item.getKind() == 3 || item.getKind() == 2)
                && adapter != null) {
            List<PlaylistItem> items = adapter.items;
            if (items != null && items.size() > 0) {
                // Rows are matched by media path. Example: with rows A, B, C and an item whose
                // path equals B's, the old selection moves to previousSelectedItem, B becomes
                // selectedItem, and only B has selected set to true.
                for (PlaylistItem pli : items) {
                    if (pli.media.getMediaPath().equals(item.getMediaPath())) {
                        previousSelectedItem = selectedItem;
                        selectedItem = pli;
                        pli.selected = true;
                    } else {
                        pli.selected = false;
                    }
                }

                // Both refreshes are posted rather than run inline, so they execute on the
                // handler's thread after this method returns.
                if (selectedItem != null) {
                    handler.post(new NotifyItemChangedTask(HomeFragment.this, selectedItem.position));
                }

                if (previousSelectedItem != null) {
                    handler.post(new NotifyItemChangedTask(HomeFragment.this, previousSelectedItem.position));
                }

                // After this loop the flag is true only when at least one row still has selected
                // set, meaning some path above matched.
                boolean anyUnsetItem = false;

                for (PlaylistItem pli : items) {
                    if (pli.selected) {
                        anyUnsetItem = true;
                    }
                }

                // reset stored selected item
                if (!anyUnsetItem) {
                    // No row matched the current path, so both references are cleared and the last
                    // marked row is redrawn unmarked.
                    PlaylistItem prevSelected = selectedItem;
                    selectedItem = null;
                    previousSelectedItem = null;

                    if (prevSelected != null) {
                        prevSelected.selected = false;
                        handler.post(new NotifyItemChangedTask(HomeFragment.this, prevSelected.position));
                    }
                }
            }
        }
    }


    // Adapter events
    @Override
    public final void onItemAction(View view, int action) {

        // Row action codes: 0 plays, 1 opens the item menu, 2 starts the ringtone flow, 3 shares.
        // Each reads the PlaylistItem from the view's tag.
        if (action == 0) {
            PlaylistItem item = (PlaylistItem) view.getTag();
            if (item != null && adapter != null) {
                List<PlaylistItem> items = adapter.items;
                if (items != null && items.size() > 0) {
                    // collectMedia leaves out rows of type 10001, so the index is a position in
                    // this filtered list, not an adapter position.
                    ArrayList<MediaItem> playlist = collectMedia(items);
                    if (playlist.size() > 0) {
                        int index = indexOfMedia(item.media, playlist);
                        // The player receives a copy of the list, so later changes to this list do
                        // not reach it.
                        AudioPlayerActivity.startWithPlaylist(getContext(), index, new ArrayList<>(playlist));
                    }
                }
            }

            // Logged for every action 0, even when no playlist was started.
            e0_2.logEventValue(getContext(), "page_item_click", "home");

        } else if (action == 1) {
            PlaylistItem item = (PlaylistItem) view.getTag();
            if (item != null) {
                // The menu reports its choices to ItemActionHandler, whose action codes differ
                // from the ones handled here.
                AudioFileMenu.showAudioFileMenu(
                        getActivity(), item, new ItemActionHandler(HomeFragment.this));
            }
        } else if (action == 2) {
            PlaylistItem item = (PlaylistItem) view.getTag();
            if (item != null) {
                startProcessing(item);
            }
        } else if (action == 3) {
            PlaylistItem item = (PlaylistItem) view.getTag();
            if (item != null) {
                FileUtils.share(getContext(), item.media.getMediaPath());
            }
        }
    }

    // View events
    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.video_to_music) {
            Activity act = getActivity();
            Intent intent = new Intent(act, VideoSelectActivity.class);
            // The video picker receives extra "target" set to 1; each tool shortcut below passes
            // its own code, 1 to 5, to ActivityLauncher.launchTool.
            intent.putExtra("target", 1);
            act.startActivity(intent);
        } else if (view.getId() == R.id.audio_cutter) {
            ActivityLauncher.launchTool(getActivity(), 1);
        } else if (view.getId() == R.id.audio_merger) {
            ActivityLauncher.launchTool(getActivity(), 2);
        } else if (view.getId() == R.id.reduce_music) {
            ActivityLauncher.launchTool(getActivity(), 3);
        } else if (view.getId() == R.id.audio_mixer) {
            ActivityLauncher.launchTool(getActivity(), 4);
        } else if (view.getId() == R.id.format_switch) {
            ActivityLauncher.launchTool(getActivity(), 5);
        } else if (view.getId() == R.id.out_put_more) {
            Context context = getContext();
            Intent intent = new Intent(context, OutputFileActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment framework attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // check the required views of the layout, failing on the first one missing
        int missingId = R.id.audio_cutter;
        if ((TextView) ViewBindings.findChildViewById(view, R.id.audio_cutter) != null) {
            missingId = R.id.audio_merger;
            if ((TextView) ViewBindings.findChildViewById(view, R.id.audio_merger) != null) {
                missingId = R.id.audio_mixer;
                if ((TextView) ViewBindings.findChildViewById(view, R.id.audio_mixer) != null) {
                    // The root is the inflated view itself; it is returned unchanged only after
                    // every required child has been found.
                    ConstraintLayout root = (ConstraintLayout) view;
                    missingId = R.id.format_switch;
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.format_switch) != null) {
                        missingId = R.id.list1;
                        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.list1) != null) {
                            missingId = R.id.list2;
                            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.list2) != null) {
                                missingId = R.id.list3;
                                if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.list3) != null) {
                                    missingId = R.id.nativeLayout;
                                    View nativeLayout = ViewBindings.findChildViewById(view, R.id.nativeLayout);
                                    if (nativeLayout != null) {
                                        NativeLayoutBinding.bind(nativeLayout);
                                        missingId = R.id.nocontent;
                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.nocontent) != null) {
                                            missingId = R.id.out_put_more;
                                            if ((ImageView) ViewBindings.findChildViewById(view, R.id.out_put_more) != null) {
                                                missingId = R.id.recyclerView;
                                                if ((RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView) != null) {
                                                    missingId = R.id.reduce_music;
                                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.reduce_music) != null) {
                                                        missingId = R.id.video_to_music;
                                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.video_to_music) != null) {
                                                            return root;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the last ID assigned before a lookup failed. Example: if list2 is
        // absent, the exception names list2.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Delivered on the main thread. When the flag is enabled the ad slot is hidden, but only while
     * the fragment is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUptateBillingState(FlagHolder event) {
        if (event.enabled) {
            if (isAdded()) {
                setNativeAdVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMessage(PlaylistEvent event) {
        // Type 1 prepends rows and type 3 removes rows; any other type, or an empty item list,
        // changes nothing.
        if (event != null) {
            if (event.type == 1) {
                List<PlaylistItem> newItems = event.items;
                if (newItems != null && newItems.size() > 0) {

                    if (adapter != null) {
                        List<PlaylistItem> items = adapter.items;
                        if (items != null) {
                            // New rows go to the front. Example: 3 new rows before 5 existing ones
                            // give inserted positions 0 to 2, and the old rows shift to 3 to 7.
                            items.addAll(0, newItems);
                            adapter.notifyItemRangeInserted(0, newItems.size());
                        }

                        // Posted to the RecyclerView so the scroll runs after the insert has been
                        // dispatched; if items is null, the empty view is shown.
                        recyclerView.post(new ScrollToTopTask(this, items));
                    }
                }
            } else if (event.type == 3) {
                List<PlaylistItem> eventItems = event.items;
                if (eventItems != null && eventItems.size() > 0) {

                    if (adapter != null) {
                        List<PlaylistItem> items = adapter.items;
                        ArrayList<PlaylistItem> toRemove = new ArrayList<>();
                        if (items != null && items.size() > 0) {
                            // Each existing row is checked against every event item by media path.
                            // Rows that share a path are all removed, and the cost grows with the
                            // product of both list sizes.
                            for (PlaylistItem i1 : items) {
                                boolean contains = false;
                                for (PlaylistItem i2 : eventItems) {
                                    if (i2.media.getMediaPath().equals(i1.media.getMediaPath())) {
                                        contains = true;
                                        break;
                                    }
                                }
                                if (contains) {
                                    toRemove.add(i1);
                                }
                            }
                        }

                        if (toRemove.size() > 0) {
                            items.removeAll(toRemove);
                            // A full refresh is used because the removed rows may be scattered
                            // across the list.
                            adapter.notifyDataSetChanged();
                        }

                        // Runs even when nothing was removed, so the empty view always matches the
                        // list.
                        updateEmptyView(items);
                    }
                }
            }
        }
    }

    public final void startProcessing(PlaylistItem pli) {
        // Without the permission the method only requests it and returns; the user has to trigger
        // the action again after granting it.
        if (!PermissionUtils.hasPermission(getContext())) {
            PermissionUtils.requestPermission(getActivity());
            return;
        }

        RingtonesSetDialog.show(getActivity(), new ProcessCallback(pli));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice, so the view must not be recreated without it.
        EventBus.getDefault().register(this);

        view.findViewById(R.id.video_to_music).setOnClickListener(this);
        view.findViewById(R.id.audio_cutter).setOnClickListener(this);
        view.findViewById(R.id.audio_merger).setOnClickListener(this);
        view.findViewById(R.id.reduce_music).setOnClickListener(this);
        view.findViewById(R.id.audio_mixer).setOnClickListener(this);
        view.findViewById(R.id.format_switch).setOnClickListener(this);
        view.findViewById(R.id.out_put_more).setOnClickListener(this);

        // The list has no adapter until SetAdapterTask runs, which is why handlers elsewhere check
        // adapter for null.
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        nativeAdLayout = view.findViewById(R.id.nativeLayout);

        BillingManager.getInstance(getContext()).addListener(menuListener = new MenuVisibilityListener(this));

        // emptyView must be set before any call to updateEmptyView, which dereferences it without
        // a check.
        emptyView = view.findViewById(R.id.nocontent);

        dataLoader = new RingtoneLoader(getContext());
        adManager = new NativeAdManager();
        // The ad manager is created per view and destroyed in onDestroyView.
        adManager.refreshAdInFragment(this, view);

        // The scan service re-checks the stored outputs: rows whose file is gone are dropped.
        getContext().startService(new android.content.Intent(getContext(), com.evtadex.operationmusic.service.ScanService.class));
        // The loaded list arrives in DataLoadCallback, which posts SetAdapterTask to handler to
        // build and attach the adapter.
        dataLoader.loadItemsAsync(getContext(), 1, new DataLoadCallback(HomeFragment.this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Undoes the registrations made in onViewCreated, using the same listener instance stored
        // in menuListener.
        EventBus.getDefault().unregister(this);
        BillingManager.getInstance(getContext()).listeners.remove(menuListener);
        adManager.destroy();
    }

    /**
     * Builds the player's playlist from the rows' media, skipping rows whose type is 10001. An
     * empty input gives an empty list.
     */
    public static ArrayList collectMedia(List<PlaylistItem> items) {
        ArrayList items2 = new ArrayList();
        for (PlaylistItem item : items) {
            if (item.type == 10001) {
                continue;
            }
            items2.add(item.media);
        }
        return items2;
    }

    /**
     * Returns the position of the first row whose media id equals the item's. It returns -1 when
     * there is no match, or when the item or its media id is null.
     */
    public static int indexOfItem(PlaylistItem item, List<PlaylistItem> playlist) {
        for (int i = 0; i < playlist.size(); i++) {
            if (item.media != null && item.media.getId() != null
                    && playlist.get(i).media != null && item.media.getId().equals(playlist.get(i).media.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Posted to handler, so it can be called from any thread. The null check covers calls made
     * before onViewCreated has found the ad layout.
     */
    public final void setNativeAdVisibility(final int visibility) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (nativeAdLayout != null) {
                    nativeAdLayout.setVisibility(visibility);
                }
            }
        });
    }

    /**
     * Matches by media path. If nothing matches, or media is null, it returns 0, so the player
     * starts at the first track rather than failing.
     */
    public static int indexOfMedia(MediaItem media, List<MediaItem> playlist) {
        for (int i = 0; i < playlist.size(); i++) {
            if (media != null && playlist.get(i) != null &&
                    playlist.get(i).getMediaPath() != null &&
                    playlist.get(i).getMediaPath().equals(media.getMediaPath())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Shown when the list is null or empty, and hidden otherwise.
     */
    public final void updateEmptyView(List<PlaylistItem> items) {
        emptyView.setVisibility(items == null || items.size() <= 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Logged each time the fragment becomes visible to the user.
            e0_2.logEvent(getContext(), "page_home", null);
        }
    }
}
