/*
 * Handles the broadcast sent when a push notification is tapped. A type 1 message with a non-empty
 * parcelable list under "items" opens RecommendActivity on a copy of that list, at position 0 with
 * no autoplay. Any other broadcast with this action opens the home screen.
 */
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
            // A missing "type" extra reads as 0, so the message falls through to the home screen.
            if (intent.getIntExtra("type",0) == 1) {
                ArrayList<Parcelable> recommendItems = intent.getParcelableArrayListExtra("items");
                if (recommendItems != null && recommendItems.size() > 0) {
                    Intent recommendIntent = null;
                    if (recommendItems.size() > 0) {
                        recommendIntent = new Intent(context, RecommendActivity.class);
                        // The items are copied into a new list and passed under the "recommends"
                        // key.
                        ArrayList<Parcelable> items = new ArrayList<Parcelable>();
                        items.addAll(recommendItems);
                        recommendIntent.putExtra("position",0);
                        recommendIntent.putExtra("",false);
                        recommendIntent.putExtra("autoPlay",false);
                        recommendIntent.putParcelableArrayListExtra("recommends",items);
                        // A receiver's context is not an Activity, so NEW_TASK is needed to start
                        // an activity from it.
                        recommendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    }
                    if (recommendIntent != null) {
                        context.startActivity(recommendIntent);
                        return;
                    }
                }
            }
            ActivityLauncher.launchHome(context);
        }
    }
}
