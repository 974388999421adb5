package ui.search2;

import java.awt.CardLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import app.config.AppState;
import ui.detail.DetailPane;

/**
 * Builds the simulator tab from the search2 parts, sets the AppState view fields and sizes the
 * frame. Must run before the tab is added.
 */
public final class WindowBinder {
	public static void install(JFrame frame) {
		AppState.simulationPanel = assemble();
		frame.setSize(1000, 720);
	}

	/**
	 * The tab itself, with the AppState view fields set (install adds only the frame size).
	 */
	static JSplitPane assemble() {
		// left column: the search form above the filter panel, both at fixed sizes
		PlaceholderPanel left = new PlaceholderPanel();
		left.setLayout(null);
		left.setPreferredSize(new Dimension(131, 437));
		left.add(AppState.skillSearchPanel = new SkillSearchPanel());
		AppState.skillSearchPanel.setBounds(0, 0, 130, 370);
		left.add(AppState.saveManager = new FilterPanel());
		AppState.saveManager.setBounds(0, 370, 131, 67);
		// SkillSearchPanel has restored the class: show that class's 除外・固定 box
		AppState.saveManager.clearInvalidSelection();
		SearchSplitPane searchSplit = new SearchSplitPane();
		searchSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
		searchSplit.setTopComponent(left);
		searchSplit.setBottomComponent(AppState.log = new LogScrollPane());
		// "manual" comes first, so it is the card shown at start
		DetailPane detailPane = new DetailPane();
		ResultSplitPane resultSplit = new ResultSplitPane();
		resultSplit.setLeftComponent(new JScrollPane(AppState.resultView = new ResultView(detailPane)));
		resultSplit.setRightComponent(detailPane);
		AppState.cardPanel = new CardSwitchPanel();
		AppState.cardPanel.setLayout(new CardLayout());
		AppState.cardPanel.add(new DualTextPanel(), "manual");
		AppState.cardPanel.add(resultSplit, "result");
		TableSplitPane tableSplit = new TableSplitPane();
		tableSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
		tableSplit.setTopComponent(AppState.resultPane = new TableScrollPane());
		tableSplit.setBottomComponent(AppState.cardPanel);
		tableSplit.setDividerLocation(300);
		JSplitPane outer = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, searchSplit, tableSplit);
		outer.setDividerLocation(140);
		return outer;
	}
}
