/*
 * Implements MediaSessionApi by forwarding to a SessionCore. String getters post a task carrying a
 * fresh ResultHolder to the core and block the calling thread on that holder for a bounded time.
 * Duration, count, list and map queries call the core directly and return its answer
 * synchronously. Commands post a task and return at once without waiting for it to run. Each call
 * builds its own holder, so concurrent calls never share a result slot.
 */
package mediasession;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import app.measurement.DeleteItemTask;
import app.measurement.GetHeaderTask;
import app.measurement.GetLabelTask;
import app.measurement.GetPositionTask;
import app.measurement.GetStatusTask;
import app.measurement.PerformActionTask;
import app.measurement.RemoveItemTask;
import app.measurement.ResultHolder;
import app.measurement.SendCommandTask;
import app.measurement.SessionCore;
import app.measurement.SetBundleTask;

import sdkapi.MediaSessionApi;

public final class SessionDelegate implements MediaSessionApi {
    public final SessionCore core;

    public SessionDelegate(SessionCore core) {
        this.core = core;
    }

    @Override
    public final String getStatus() {
        SessionCore core = this.core;
        // The task fills this holder on the core's side, and awaitString blocks for at most the
        // given number of milliseconds.
        ResultHolder result = new ResultHolder();
        core.post(new GetStatusTask(core, result));
        return result.awaitString(500L);
    }

    @Override
    public final String getHeader() {
        SessionCore core = this.core;
        ResultHolder result = new ResultHolder();
        core.post(new GetHeaderTask(core, result));
        return result.awaitString(500L);
    }

    @Override
    public final long getDuration() {
        // Direct call on the calling thread, with no task and no timeout, unlike the string
        // getters.
        return this.core.getDuration();
    }

    @Override
    public final int countItems(String origin) {
        return this.core.countItems(origin);
    }

    @Override
    public final List fetchList(String origin, String name) {
        return this.core.fetchList(origin, name);
    }

    @Override
    public final Map fetchMap(String origin, String name, boolean include) {
        return this.core.fetchMap(origin, name, include);
    }

    @Override
    public final String getLabelQuick() {
        SessionCore core = this.core;
        ResultHolder result = new ResultHolder();
        core.post(new GetPositionTask(core, result));
        // Waits only 50 ms, a tenth of the 500 ms the other getters allow, so this call blocks its
        // caller far less.
        return result.awaitString(50L);
    }

    @Override
    public final String getLabelWithTimeout() {
        SessionCore core = this.core;
        ResultHolder result = new ResultHolder();
        core.post(new GetLabelTask(core, result));
        return result.awaitString(500L);
    }

    @Override
    public final void applyBundle(Bundle bundle) {
        SessionCore core = this.core;
        // The bundle is handed to the task and the method returns before the core has applied it,
        // so callers cannot observe completion here.
        core.post(new SetBundleTask(core, bundle));
    }

    @Override
    public final void deleteItem(String name) {
        SessionCore core = this.core;
        core.post(new DeleteItemTask(core, name));
    }

    @Override
    public final void performAction(String name, String origin, Bundle params) {
        SessionCore core = this.core;
        // Arguments reach the task in the order name, origin, params.
        core.post(new SendCommandTask(core, name, origin, params));
    }

    @Override
    public final void sendCommand(String origin, String name, Bundle params) {
        SessionCore core = this.core;
        // Arguments reach this task in the order origin, name, params, with true as the extra
        // final argument.
        core.post(new PerformActionTask(core, origin, name, params, true));
    }

    @Override
    public final void removeItem(String name) {
        SessionCore core = this.core;
        core.post(new RemoveItemTask(core, name));
    }
}
