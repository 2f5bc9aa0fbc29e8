package messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A service that handles each intent as a task and stops itself when the last one is done. */
public abstract class TaskIntentService extends Service {
    public int lastStartId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        return START_NOT_STICKY;
    }

    public void onTaskFinished(Intent intent) {
        stopSelfResult(lastStartId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
