/*
 * Decides whether a back press should be intercepted to ask for a rating, and builds the rating
 * dialog. The static asked flag limits the prompt to once per process, while the "rated" key in
 * the class-named preferences stops it for good once submitted. showDialog wires a
 * RatingViewHolder to the star bar through a shared one-element array, and on submit opens
 * FeedbackDialog for ratings 1 to 4.
 */
package backpress;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtadex.operationmusic.R;
import com.jalnevex.feedback_lib.widget.LottieRatingBar;

import feedback.RatingViewHolder;
import prompts.FeedbackDialog;
import prompts.FeedbackHandler;

/** On the first back press of a run, asks a user who hasn't rated yet to rate the app. */
public final class BackPressHelper {
    /**
     * Process-wide; set by showDialog and never cleared here, so a new process asks again until
     * the user has rated.
     */
    public static boolean asked;

    public static boolean shouldIntercept(Activity activity) {
        return !asked && !prefs(activity).getBoolean("rated", false);
    }

    /** Counts the result screens a user has reached. */
    public static void countVisit(Activity activity) {
        // visits starts at 0 when absent; each call adds one.
        prefs(activity).edit().putInt("visits", prefs(activity).getInt("visits", 0) + 1).apply();
    }

    public static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences(BackPressHelper.class.getName(), Context.MODE_PRIVATE);
    }

    public static AlertDialog showDialog(final Activity activity, final int[] selectedStar, String appName) {
        // Set before the dialog is shown, so closing it through Later also stops further prompts
        // in this run.
        asked = true;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_rating, null);
        ((TextView) view.findViewById(R.id.rating_title)).setText(activity.getString(R.string.label_rate_title, appName));
        // The holder receives the bar's rating changes, and the submit handler reads
        // selectedStar[0], so both must share the same array.
        RatingViewHolder holder = new RatingViewHolder(activity, (ImageView) view.findViewById(R.id.rating_face),
                (TextView) view.findViewById(R.id.rating_label), selectedStar);
        ((LottieRatingBar) view.findViewById(R.id.rating_bar)).setOnRatingChangeListener(holder);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        view.findViewById(R.id.rating_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Any submit counts as rated, even with no star chosen.
                prefs(activity).edit().putBoolean("rated", true).apply();
                // Ratings 1 to 4 open the feedback form; 0 (none chosen) and 5 skip it.
                if (selectedStar[0] > 0 && selectedStar[0] < 5) {
                    FeedbackDialog.show(activity, new FeedbackHandler(activity), null, selectedStar[0]);
                }
            }
        });
        view.findViewById(R.id.rating_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }
}
