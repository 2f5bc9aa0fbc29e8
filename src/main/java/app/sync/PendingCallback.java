/*
 * Holds two untyped objects and casts them according to the method called. onSuccess treats them
 * as a TaskIntentService and an Intent and reports that the intent finished. onResult treats them
 * as a TaskCompletionSource and a SessionReport, and completes the source with the exception or
 * with the report.
 */
package app.sync;

import android.content.Intent;

import messaging.TaskIntentService;

import reports.SessionReport;

import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskListener;

import transport.ScheduleCallback;

public final class PendingCallback implements ScheduleCallback, TaskListener {

    public final Object target;
    public final Object listener;

    /**
     * Each instance must be built with the pair that matches the method that will be called; with
     * the other pair, the casts throw ClassCastException.
     */
    public PendingCallback(Object target, final Object listener) {
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Task result) {
        TaskIntentService service = ((TaskIntentService)target); Intent intent = ((Intent)listener);
        service.onTaskFinished(intent);
    }

    @Override
    public void onResult(Exception ex) {
        TaskCompletionSource delegate = ((TaskCompletionSource)target); SessionReport result = ((SessionReport)listener);
        if (ex != null) {
            delegate.setException(ex);
        } else {
            delegate.setResult(result);
        }
    }
}
