package ui;

import app.config.AppState;
import app.config.LoadoutPlanner;
import app.config.SetStore;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.search2.TableRefresher;

final class TabChangeListener implements ChangeListener
{
	TabChangeListener(MainFrame frame) {
	}

	public final void stateChanged(ChangeEvent e)
	{
		try {
			// currentTab still holds the tab being left, so its state is saved before the new tab
			// loads.
			switch (MainFrame.currentTab) {
			case 1:
				AppState.sideFilter.saveState(); break;
			case 2:
				AppState.fixedPanel.saveState(); break;
			case 3:
				AppState.charmPanel.saveState(); break;
			case 4:
				AppState.amuletPanel.saveState(); break;
			case 5:
				SetStore.save(); break;
			default:
				break;
			}
			
			final int k = MainFrame.tabs.getSelectedIndex();

			// Updated here so the next change saves this tab; an exception before this point
			// leaves the old index.
			switch (MainFrame.currentTab = k) {
			case 0:
				TableRefresher.saveManager.load(); break;
			case 1:
				AppState.sideFilter.loadState(); break;
			case 2:
				AppState.fixedPanel.loadState(); break;
			case 3:
				AppState.charmPanel.loadState(); break;
			case 4:
				AppState.amuletPanel.loadState(); break;
			case 5:
				SetStore.load(); break;
			default:
				break;
			}

			// All settings are saved after every tab switch; errors are only printed.
			LoadoutPlanner.saveAll();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
