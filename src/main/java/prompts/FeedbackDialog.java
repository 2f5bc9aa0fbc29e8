/*
 * Inflates the feedback layout into a dialog and prefills its text box. The send button forwards
 * the trimmed text and the star rating to a FeedbackHandler.
 */
package prompts;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.evtadex.operationmusic.R;

/** Asks for a feedback text (prefilled with text when given) and hands it with the star to the handler. */
public final class FeedbackDialog {
    public static AlertDialog show(Activity activity, final FeedbackHandler handler, String text, final int star) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_feedback, null);
        final EditText input = view.findViewById(R.id.feedback_text);
        // A null text leaves the box as the layout defines it.
        if (text != null) input.setText(text);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.label_feedback).setView(view).create();
        view.findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only whitespace count as empty.
                String content = input.getText().toString().trim();
                // Empty input keeps the dialog open and sends nothing.
                if (content.isEmpty()) return;
                // The dialog is dismissed before the handler runs, so it is already gone while the
                // send is under way.
                dialog.dismiss();
                handler.onSubmit(content, star);
            }
        });
        dialog.show();
        // The dialog is returned already showing.
        return dialog;
    }
}
