package dispatch;

import android.os.Bundle;

import bridge.EventBridge;

/** Receives the forwarded analytics events by kind. */
public interface EventDispatcher extends EventBridge.Receiver {
    void dispatch(int kind, Bundle bundle);
}
