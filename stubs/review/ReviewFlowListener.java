// Stand-in for the review flow's completion listener: logs whether the in-app review finished.
package review;

import android.util.Log;

import tasks.Task;
import tasks.TaskListener;

public final class ReviewFlowListener implements TaskListener {
    @Override
    public void onSuccess(Task task) {
        Log.d("Review", "In-app review finished " + task.isSuccessful());
    }
}
