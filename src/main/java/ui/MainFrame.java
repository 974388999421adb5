/*
 * Main window holding six tabs in a static JTabbedPane; together with TabChangeListener it saves
 * and reloads each tab's settings as the user switches tabs. Opening the window starts the
 * AppState refresher, and closing it saves all loadouts.
 */
package ui;

import app.config.AppState;
import app.config.LoadoutPlanner;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import ui.amulet.ItemBrowserPanel;
import ui.detail.SplitView;
import ui.equip.FilterView;
import ui.filter.TablePanel;
import ui.search2.WindowBinder;

/**
 * 頑張って作ったモンハンシミュレータ
 **/

public final class MainFrame extends JFrame implements WindowListener
{
	/**
	 * Static so TabChangeListener can read the selected index; currentTab holds the last tab it
	 * handled, starting at the first.
	 */
	public static JTabbedPane tabs;
	public static int currentTab = 0;

	public MainFrame()
	{
		super("頑張って作ったモンハンシミュレータ for MH4　ベータ３");
		super.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

		WindowBinder.install(this);

		ImageIcon icon = new ImageIcon(getClass().getClassLoader().getResource("icn.jpg"));
		super.setIconImage(icon.getImage());

		tabs = new JTabbedPane();
		// The order of these tabs fixes the indexes 0 to 5 that TabChangeListener switches on, so
		// reordering them means changing its cases too.
		tabs.addTab("シミュレータ", AppState.simulationPanel);
		tabs.addTab("除外装備設定", new TablePanel());
		tabs.addTab("固定装備設定", new ui.search.TablePanel());
		tabs.addTab("装飾品除外設定", new FilterView());
		tabs.addTab("お守り設定", new ItemBrowserPanel());
		tabs.addTab("マイセット", SplitView.instance);

		tabs.addChangeListener(new TabChangeListener(this));

		tabs.setBorder(new EmptyBorder(0, 0, 0, 0));

		add(tabs);

		addWindowListener(this);
	}
	

	public final void windowOpened(WindowEvent e)
	{
		try {
			AppState.refresher.setRunning(true);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void windowActivated(WindowEvent e)
	{	}

	public final void windowClosed(WindowEvent e)
	{	}

	/**
	 * Runs before EXIT_ON_CLOSE ends the program, so the save happens while the frame is closing;
	 * a failed save is only printed.
	 */
	public final void windowClosing(WindowEvent e)
	{
		try {
			LoadoutPlanner.saveAll();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void windowDeactivated(WindowEvent e)
	{	}

	public final void windowDeiconified(WindowEvent e)
	{	}

	public final void windowIconified(WindowEvent e)
	{	}
}
