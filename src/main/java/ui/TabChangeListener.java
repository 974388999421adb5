/*
 * On each tab switch, saves the settings of the tab being left, records and loads the newly
 * selected tab, then saves all loadouts.
 */
package ui;

import app.config.AppState;
import app.config.LoadoutPlanner;
import app.config.SetStore;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener implements ChangeListener
{
	TabChangeListener(MainFrame frame) {
	}

	public final void stateChanged(ChangeEvent e)
	{
		try {
			// Must run before currentTab is reassigned below, since it still names the tab being
			// left; e.g. going from tab 2 to tab 4 saves the search panel settings, then applies
			// the browser filter.
			switch (MainFrame.currentTab) {
			case 1:
				AppState.filterPanel.saveState(); break;
			case 2:
				AppState.searchPanel.saveSettings(); break;
			case 3:
				AppState.equipFilterPanel.saveSettings(); break;
			case 4:
				AppState.browser.persistFilter(); break;
			case 5:
				SetStore.save(); break;
			default:
				break;
			}
			
			final int selected = MainFrame.tabs.getSelectedIndex();

			switch (MainFrame.currentTab = selected) {
			case 0:
				AppState.saveManager.clearInvalidSelection(); break;
			case 1:
				AppState.filterPanel.loadState(); break;
			case 2:
				AppState.searchPanel.reload(); break;
			case 3:
				AppState.equipFilterPanel.reloadFilter(); break;
			case 4:
				AppState.browser.applyFilter(); break;
			case 5:
				SetStore.load(); break;
			default:
				break;
			}

			LoadoutPlanner.saveAll();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
