package com.evtadex.operationmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.evtadex.operationmusic.ui.activity.RecommendActivity;

import launcher.ActivityLauncher;

import java.util.ArrayList;

public final class MessageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action_message_preview")) {
            if (intent.getIntExtra("type",0) == 1) {
                ArrayList<Parcelable> recommendItems = intent.getParcelableArrayListExtra("items");
                if (recommendItems != null && recommendItems.size() > 0) {
                    Intent recommentIntent = null;
                    if (recommendItems.size() > 0) {
                        recommentIntent = new Intent(context, RecommendActivity.class);
                        ArrayList<Parcelable> items = new ArrayList<Parcelable>();
                        items.addAll(recommendItems);
                        recommentIntent.putExtra("position",0);
                        recommentIntent.putExtra("",false);
                        recommentIntent.putExtra("autoPlay",false);
                        recommentIntent.putParcelableArrayListExtra("recommends",items);
                        recommentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    }
                    if (recommentIntent != null) {
                        context.startActivity(recommentIntent);
                        return;
                    }
                }
            }
            ActivityLauncher.launchHome(context);
        }
    }
}
