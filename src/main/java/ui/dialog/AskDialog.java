/*
 * Builds and shows a confirm-style dialog with a title, an action button and a close button. The
 * action button closes the dialog and then hands the click to the caller's listener. The close
 * button only closes it.
 */
package ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtadex.operationmusic.R;

public final class AskDialog {

    public static void show(final Context context, final String middle, final String title, final String bottom, final View.OnClickListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View root = LayoutInflater.from(context).inflate(R.layout.dialog_ask, null, false);
        builder.setView(root);
        final AlertDialog dialog = builder.create();
        // A fully transparent background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The context is cast to Activity, so callers must pass an Activity; showing is skipped
        // while it finishes, but the views below are still wired.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }

        TextView middleButton = root.findViewById(R.id.middle);
        middleButton.setText(middle);
        middleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });

        TextView bottomButton = root.findViewById(com.bumptech.glide.R.id.bottom);
        bottomButton.setText(bottom);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView titleTV = root.findViewById(com.coder.ffmpeg.R.id.title);
        titleTV.setText(title);
    }
}
