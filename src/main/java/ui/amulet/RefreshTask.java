/*
 * Polls until CharmIndex is ready, then cancels its timer and runs one first refresh of
 * AppState.browser off the Swing event thread.
 */
package ui.amulet;

import java.util.Timer;
import java.util.TimerTask;

import app.config.AppState;
import app.charm.CharmIndex;

final class RefreshTask extends TimerTask {

    private Timer timer;

    @Override
    public final void run() {
        if (!CharmIndex.getInstance().isReady()) {
            return;
        }
        timer.cancel();
        AppState.browser.refreshResults();
    }

    public RefreshTask(ItemBrowserPanel panel, Timer timer) {
        this.timer = timer;
    }
}
