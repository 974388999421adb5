package ui.search2;

import app.config.AppState;

/**
 * Brings the fixed-armor tab up to date. Does nothing until the window has opened.
 */
public final class TableRefresher {
	private boolean running = false;

	public final void setRunning(boolean running) {
		this.running = running;
	}

	public final void refresh() {
		if (!this.running)
			return;
		AppState.searchPanel.updateSummary();
		AppState.searchTable.repaint();
	}
}
