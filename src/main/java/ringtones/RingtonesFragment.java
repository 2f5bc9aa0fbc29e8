/*
 * Fragment screen showing ringtone types as ViewPager tabs, with a collapsible grid of all types,
 * buttons for search, likes and downloads, and a native ad. onCreateView inflates the layout and
 * checks it. onViewCreated wires the views, registers for EventBus and billing updates, and starts
 * a background InitDefaultsTask given a FragmentRef to this fragment. Tapping a grid cell closes
 * the grid and jumps the pager to that entry's index. After a drag, onClear rebuilds the tabs,
 * renumbers the entries and saves them on a thread. Billing state hides the ad through a
 * main-looper handler, and onDestroyView undoes the registrations.
 */
package ringtones;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.e0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.audio.InitDefaultsTask;
import app.audio.RingtoneLoader;
import app.playlist.BaseFragment;
import app.subscription.BillingManager;
import app.subscription.FlagHolder;

import ads.NativeAdManager;

import listener.ItemActionListener;

import viewutil.ViewFinder;

import com.google.android.material.tabs.TabLayout;
import com.evtadex.operationmusic.R;
import com.evtadex.operationmusic.ui.activity.DownloadActivity;
import com.evtadex.operationmusic.ui.activity.LikeActivity;
import com.evtadex.operationmusic.ui.activity.SearchActivity;

import schedule.NativeAdBinder;

import databinding.RingtoneViewBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ui.adapter.PlaylistPagerAdapter;
import ui.adapter.RingtoneTypeAdapter;
import ui.adapter.TouchMoveCallback;

import model.IndexedNameEntry;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class RingtonesFragment extends Fragment
        implements View.OnClickListener, ItemActionListener, TouchMoveCallback.ClearListener {

    public static final int DEFAULT_POSITION = 0;
    public NativeAdManager adLoader;
    public VisibilityListener visibilityListener;
    public BaseFragment.PlayerServiceProvider playerProvider;
    public RecyclerView recyclerView;
    public RingtoneViewBinding binding;
    public View nativeAdView;
    public ViewPager viewPager;
    public RingtoneLoader ringtoneLoader;
    public RingtoneTypeAdapter listAdapter;
    /**
     * Bound to the main looper, so posts from background callbacks change views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Grid cells carry their IndexedNameEntry as the view tag, and cells without a tag are
     * ignored. The entry's index is used directly as the pager page, so indexes must match tab
     * order, which onClear maintains.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public final void onClick(View view) {
            IndexedNameEntry tag = (IndexedNameEntry) view.getTag();
            if (tag != null) {
                RingtonesFragment.this.hideDetails();
                RingtonesFragment.this.viewPager.setCurrentItem(tag.getIndex());
            }
        }
    };

    /**
     * Collapses the details panel and resets the type_more icon; the false tag written here is
     * what onClick reads to make the next tap open the panel.
     */
    public final void hideDetails() {
        binding.root.findViewById(R.id.details).setVisibility(View.GONE);
        ImageView imageView = binding.root.findViewById(R.id.type_more);
        imageView.setImageResource(R.mipmap.ring_type_more);
        imageView.setTag(false);
    }

    /**
     * Can be called from any thread because the change is posted to the main-looper handler; the
     * null check runs when the post executes, so nothing happens before onViewCreated has stored
     * the ad view.
     */
    public final void setNativeAdVisibility(int visibility) {
        this.handler.post(new Runnable() {

            public final void run() {
                if (RingtonesFragment.this.nativeAdView != null) {
                    RingtonesFragment.this.nativeAdView.setVisibility(visibility);
                }
            }
        });
    }

    /**
     * Returns early when the fragment is not attached, since the child fragment manager and
     * context are needed. Each entry becomes one page, in list order, titled by getTypeTitle; the
     * pager adapter is replaced outright, so every call rebuilds all pages.
     */
    public final void setupTabs(List<IndexedNameEntry> list) {
        if (!isAdded()) {
            return;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        ArrayList pages = new ArrayList<>();
        for (IndexedNameEntry next : list) {
            RingtoneTabPage page = new RingtoneTabPage(this, next);
            page.title = RingtoneTypeAdapter.getTypeTitle(getContext(), next.getName());
            pages.add(page);
        }
        PlaylistPagerAdapter pagerAdapter = new PlaylistPagerAdapter(childFragmentManager, pages);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Reached through TouchMoveCallback's clear listener. Tabs are rebuilt in the adapter's
     * current order, then each entry's index is set to its position. For example, moving the third
     * entry to the front gives it index 0, so a later grid tap on it opens page 0.
     */
    @Override
    public final void onClear() {
        RingtoneTypeAdapter adapter = this.listAdapter;
        if (adapter != null) {
            List<IndexedNameEntry> items = adapter.items;
            if (items != null) {
                setupTabs(items);
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    items.get(i).setIndex(i);
                }
                // The database writes run on a new thread, keeping that work off the main thread.
                new Thread(new TrackUpdater(items, getContext())).start();
            }
        }
    }

    /**
     * Search opens with a where extra of 1, while like and files open their own activities.
     * type_more toggles the details panel according to its Boolean tag, and a tap on the open
     * panel itself closes it.
     */
    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.search) {
            Context context = getContext();
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("where", 1);
            context.startActivity(intent);
        } else if (view.getId() == R.id.like) {
            Context context = getContext();
            context.startActivity(new Intent(context, LikeActivity.class));
        } else if (view.getId() == R.id.files) {
            Context context = getContext();
            context.startActivity(new Intent(context, DownloadActivity.class));
        } else if (view.getId() != R.id.type_more || ((boolean) ((Boolean) view.getTag()))) {
            if (view.getId() == R.id.type_more || view.getId() == R.id.details) {
                hideDetails();
            }
        } else {
            // Opening sets the tag to true, so the next tap on type_more takes the closing branch.
            binding.root.findViewById(R.id.details).setVisibility(View.VISIBLE);
            ImageView imageView = binding.root.findViewById(R.id.type_more);
            imageView.setImageResource(R.mipmap.type_close);
            imageView.setTag(true);
        }
    }

    /**
     * Checks each required child in turn and records the id under test in missingId. The first
     * absent view ends the chain, and its resource name goes into the thrown NullPointerException.
     * The binding is built and the root returned only when every view is found.
     */
    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_ringtones, viewGroup, false);
        int missingId = R.id.details;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChild(inflate, R.id.details);
        if (linearLayout != null) {
            missingId = R.id.files;
            FrameLayout filesFrame = (FrameLayout) ViewFinder.findChild(inflate, R.id.files);
            if (filesFrame != null) {
                missingId = com.coder.ffmpeg.R.id.icon;
                ImageView imageView = (ImageView) ViewFinder.findChild(inflate, com.coder.ffmpeg.R.id.icon);
                if (imageView != null) {
                    missingId = R.id.layout2;
                    LinearLayout layout2 = (LinearLayout) ViewFinder.findChild(inflate, R.id.layout2);
                    if (layout2 != null) {
                        missingId = R.id.like;
                        FrameLayout likeFrame = (FrameLayout) ViewFinder.findChild(inflate, R.id.like);
                        if (likeFrame != null) {
                            missingId = R.id.nativeLayout;
                            View nativeLayout = ViewFinder.findChild(inflate, R.id.nativeLayout);
                            if (nativeLayout != null) {
                                // The ad container is bound as soon as it is found, before the
                                // remaining views are checked.
                                NativeAdBinder.bind(nativeLayout);
                                missingId = R.id.recyclerView;
                                RecyclerView grid = (RecyclerView) ViewFinder.findChild(
                                        inflate, R.id.recyclerView);
                                if (grid != null) {
                                    missingId = R.id.search;
                                    RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChild(
                                            inflate, R.id.search);
                                    if (relativeLayout != null) {
                                        missingId = R.id.tabs;
                                        TabLayout tabLayout = (TabLayout) ViewFinder.findChild(
                                                inflate, R.id.tabs);
                                        if (tabLayout != null) {
                                            missingId = R.id.tabslayout;
                                            LinearLayout tabsLayout = (LinearLayout) ViewFinder.findChild(inflate, R.id.tabslayout);
                                            if (tabsLayout != null) {
                                                missingId = R.id.type_more;
                                                ImageView typeMore = (ImageView) ViewFinder.findChild(inflate, R.id.type_more);
                                                if (typeMore != null) {
                                                    missingId = R.id.view_pager;
                                                    ViewPager pager = (ViewPager) ViewFinder.findChild(inflate, R.id.view_pager);
                                                    if (pager != null) {
                                                        this.binding = new RingtoneViewBinding(
                                                                (ConstraintLayout) inflate,
                                                                filesFrame,
                                                                likeFrame);
                                                        return inflate;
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
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Undoes what onViewCreated registered: EventBus, the billing listener created for this view,
     * and the ad loader. adLoader is assigned in onViewCreated, which must have run first.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        BillingManager.getInstance(getContext()).listeners.remove(visibilityListener);
        this.adLoader.destroy();
    }

    /**
     * Delivered on the main thread. An enabled flag hides the ad while the fragment is attached,
     * and a disabled one changes nothing. In this code only VisibilityListener sets the ad visible
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUptateBillingState(FlagHolder state) {
        if (state.enabled && isAdded()) {
            setNativeAdVisibility(View.GONE);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        EventBus.getDefault().register(this);
        Context context = getContext();
        this.ringtoneLoader = new RingtoneLoader(context);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        // Keeps two pages on each side of the current one alive, so nearby tabs keep their
        // fragments while swiping.
        viewPager.setOffscreenPageLimit(2);
        // The grid is looked up inside the details panel, not from the root view.
        recyclerView = (RecyclerView) view.findViewById(R.id.details).findViewById(R.id.recyclerView);
        // Four columns; each cell gets its bottom offset from BottomMarginDecoration.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new BottomMarginDecoration(this));
        view.findViewById(R.id.search).setOnClickListener(this);
        view.findViewById(R.id.like).setOnClickListener(this);
        view.findViewById(R.id.files).setOnClickListener(this);
        view.findViewById(R.id.type_more).setOnClickListener(this);
        // The initial false tag means the panel starts closed. onClick casts this tag, so it must
        // be in place before any tap.
        view.findViewById(R.id.type_more).setTag(false);
        view.findViewById(R.id.details).setOnClickListener(this);
        this.nativeAdView = view.findViewById(R.id.nativeLayout);
        // A new listener is registered each time the view is created and removed with the view;
        // it checks isAdded before acting.
        BillingManager.getInstance(getContext()).addListener(visibilityListener = new VisibilityListener(this));
        Context loaderContext = getContext();
        // Default types load on a background thread, and the FragmentRef lets that task reach this
        // fragment when it finishes.
        InitDefaultsTask task = new InitDefaultsTask(loaderContext, new FragmentRef(this));
        new Thread(task).start();
        // Created after the view is wired and destroyed in onDestroyView.
        this.adLoader = new NativeAdManager();
        this.adLoader.refreshAdInFragment(this, view);
    }

    /**
     * Tab changes need no action on this screen.
     */
    @Override
    public final void onTabChanged(View view, int position) {
    }

    /**
     * Each time the fragment is reported visible, one page_ringtones event is logged with no
     * parameters.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            e0_2.logEvent(getContext(), "page_ringtones", (Bundle) null);
        }
    }
}
