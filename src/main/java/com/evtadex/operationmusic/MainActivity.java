/*
 * Runs the app's main screen: a two-tab view pager, settings and subscription buttons,
 * version-check dialogs, the notification permission request, a purchase query and an exit popup
 * that can carry a native ad. onCreate builds the views and may show a dismissible update dialog
 * when the installed version code lies in [min_version, last_version). Each onResume shows a
 * non-cancelable dialog while the code is below min_version. The ad manager is created in
 * onCreate, is used by the exit popup in onBackPressed, and is destroyed in onDestroy.
 */
package com.evtadex.operationmusic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.e0_2;

import adapter.TabFragmentPagerAdapter;

import app.actions.PlayerBaseActivity;
import app.database2.MediaDao;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.playlist.BaseFragment;
import app.util.PreferenceUtil;
import app.subscription.BillingManager;

import ads.NativeAdManager;

import backpress.BackPressHelper;

import com.evtadex.operationmusic.ui.activity.SettingActivity;
import com.evtadex.operationmusic.ui.activity.SubBillingActivity;
import com.evtadex.operationmusic.ui.widget.PlayBarView;

import databinding.ActivityMainBinding;

import event.UpdateEvent;

import schedule.Logger;

import ui.dialog.DelayedPopupAction;
import ui.dialog.MainPopupDismissListener;
import ui.dialog.PopupHelper;
import ui.dialog.PopupTaskHelper;

import version.LastVersionLeftClickListener;
import version.LastVersionRightClickListener;
import version.MinVersionLeftClickListener;
import version.MinVersionRightClickListener;
import version.VersionConfig;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends PlayerBaseActivity {

    public static final int[] TAB_TEXTS = new int[]{R.string.tab_text_1, R.string.tab_text_2};
    /**
     * Filled on every onCreate in selected/unselected pairs: indexes 0 and 1 for home, 2 and 3 for
     * ringtones.
     */
    public static final Drawable[] TAB_ICONS = new Drawable[4];

    public ActivityMainBinding binding;
    /**
     * The lambda reads the inherited player field each time it is called, so fragments holding
     * this provider always get the current player, not the one present when the activity was
     * built.
     */
    public BaseFragment.PlayerServiceProvider playerServiceProvider = () -> player;
    public NativeAdManager nativeAdManager;
    public AlertDialog minVersionDialog;
    /**
     * Registered during field initialisation, because the Activity Result API only accepts
     * registrations made before the activity is started. The callback ignores the result, so a
     * denial is not handled here.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {

            });

    @Override
    public final void onPlayerConnected() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("MainActivity onCreate");
        TAB_ICONS[0] = getResources().getDrawable(R.mipmap.tab_home_selected);
        TAB_ICONS[1] = getResources().getDrawable(R.mipmap.tab_home_unselected);
        TAB_ICONS[2] = getResources().getDrawable(R.mipmap.tab_ringtones_selected);
        TAB_ICONS[3] = getResources().getDrawable(R.mipmap.tab_ringtones_unselected);

        // binding must be set before anything calls getPlayBarView or onUptateMessage, since both
        // dereference it.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        FragmentManager fragmentManager = getSupportFragmentManager();
        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(this, fragmentManager);
        tabFragmentPagerAdapter.playerServiceProvider = playerServiceProvider;
        binding.viewPager.setAdapter(tabFragmentPagerAdapter);
        binding.tabs.addTab(binding.tabs.newTab().setText(TAB_TEXTS[0]));
        binding.tabs.addTab(binding.tabs.newTab().setText(TAB_TEXTS[1]));
        // setupWithViewPager removes the tabs added above and rebuilds them from the adapter's
        // pages, so text and icons are set again afterwards. getTabAt returns null if the adapter
        // has fewer than two pages.
        binding.tabs.setupWithViewPager(binding.viewPager);
        binding.tabs.getTabAt(0).setText(TAB_TEXTS[0]);
        binding.tabs.getTabAt(0).setIcon(R.drawable.tab_selected_home);
        binding.tabs.getTabAt(1).setText(TAB_TEXTS[1]);
        binding.tabs.getTabAt(1).setIcon(R.drawable.tab_selected_ringtones);
        MediaDao.getInstance(this);
        binding.settings.setOnClickListener(v -> {
            startActivity(new Intent(MainActivity.this, SettingActivity.class));

        });
        binding.vip.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, SubBillingActivity.class);
            intent.putExtra("mode", 1);
            startActivity(intent);
            // Opening the subscription screen is logged as "sub_show" with the value "main".
            e0_2.logEventValue(MainActivity.this,"sub_show","main");
        });
        // If the package lookup fails, versionCode becomes -1. With min_version 10 and
        // last_version 15: 12 shows this dialog, 8 skips it and gets the forced dialog in
        // onResume, and 15 or more shows neither.
        int versionCode;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            versionCode = -1;
        }
        if (versionCode >= VersionConfig.getInt(this, "min_version") && versionCode < VersionConfig.getInt(this, "last_version")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            @SuppressLint("InflateParams")
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_last_version, null, false);
            builder.setView(dialogView);
            AlertDialog alertDialog = builder.create();
            Window window = alertDialog.getWindow();
            // A transparent window leaves the dialog layout's own background visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The show is skipped once the activity is finishing, but the button listeners are
            // still attached to the unshown view.
            if (!isFinishing()) {
                alertDialog.show();
            }
            dialogView.findViewById(R.id.left).setOnClickListener(new LastVersionLeftClickListener(this, alertDialog));
            dialogView.findViewById(R.id.right).setOnClickListener(new LastVersionRightClickListener(this));
        }
        // Every create writes newUser=1 into the preferences file named after PreferenceUtil's
        // class. commit() writes synchronously on the main thread.
        SharedPreferences preferences = getSharedPreferences(PreferenceUtil.class.getName(), MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("newUser", 1);
        editor.commit();

        nativeAdManager = new NativeAdManager();
        nativeAdManager.loadAd( this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only on Android 13 and later, where POST_NOTIFICATIONS is a runtime permission, and only
        // when it is ungranted and no rationale is due. The request is made again on each resume
        // while all three conditions hold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU&&
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED &&
                !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
        BillingManager billingManager = BillingManager.getInstance(this);
        // Purchases are queried again on every resume.
        billingManager.queryPurchases(null, new int[1]);

        int versionCode;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            versionCode = -1;
        }
        // setCancelable(false) means back presses and outside touches cannot close this dialog.
        // Any earlier minVersionDialog is dismissed before being replaced, so repeated resumes
        // leave only one showing.
        if (versionCode < VersionConfig.getInt(this, "min_version")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_min_version, null, false);
            builder.setView(view);
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            Window window = alertDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (minVersionDialog != null) {
                minVersionDialog.dismiss();
            }
            minVersionDialog = alertDialog;
            if (!isFinishing()) {
                alertDialog.show();
            }
            view.findViewById(R.id.left).setOnClickListener(new MinVersionLeftClickListener(this, alertDialog));
            view.findViewById(R.id.right).setOnClickListener(new MinVersionRightClickListener(this));
        } else {
            // The value read here is discarded.
            VersionConfig.getInt(this, "last_version");
        }
    }

    /**
     * Sticky delivery hands over the last posted UpdateEvent even if it was posted before
     * registration. The handler unregisters first, so it runs at most once per registration. Type
     * 4 selects the second page and posts the event again as sticky, so later subscribers still
     * get it; this activity is no longer registered and does not see it again. Any other type
     * selects the first page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUptateMessage(UpdateEvent event) {
        EventBus.getDefault().unregister(this);
        if (event.type == 4) {
            binding.viewPager.setCurrentItem(1);
            // Posted again as a sticky event.
            EventBus.getDefault().postSticky(event);
        } else {
            binding.viewPager.setCurrentItem(0);
        }
    }

    @Override
    public final PlayBarView getPlayBarView() {
        return binding.playbar;
    }

    /**
     * Back presses take one of three paths: the helper's dialog when it intercepts, a plain exit
     * for VIP users, and otherwise an exit popup with an ad slot.
     */
    @Override
    public final void onBackPressed() {
        if (BackPressHelper.shouldIntercept(this)) {
            BackPressHelper.showDialog(this, new int[]{0}, getResources().getString(R.string.app_name));
        } else if (BillingManager.getInstance(this).isVip()) {
            super.onBackPressed();
        } else {
            // Calls the inherited back handling directly, so the confirm button exits without
            // passing through this override again.
            View.OnClickListener listener = v -> {
                super.onBackPressed();

            };
            PopupWindow popupWindow = null;
            @SuppressLint("InflateParams")
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null, false);
            // The popup is shown through PopupHelper with a DelayedPopupAction built on the same
            // ad manager. The confirm button is then wired to dismiss it and run the listener.
            popupWindow = PopupHelper.showPopup(this, inflate, new DelayedPopupAction(nativeAdManager,this));
            PopupWindow finalPopupWindow = popupWindow;
            inflate.findViewById(R.id.confirm).setOnClickListener(new MainPopupDismissListener(finalPopupWindow, listener));
            View nativeLayout = inflate.findViewById(R.id.nativeLayout);
            // PopupTaskHelper receives the ad manager, the popup and the ad container together.
            // The slot's visibility then follows the current VIP status.
            PopupTaskHelper.showWhenReady(nativeAdManager,popupWindow,nativeLayout);
            if(BillingManager.getInstance(this).isVip()){
                nativeLayout.setVisibility(View.GONE);
            }else {
                nativeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the ad manager created in onCreate. This assumes onCreate has run, because
        // nativeAdManager is only assigned there.
        nativeAdManager.destroy();

    }
}
