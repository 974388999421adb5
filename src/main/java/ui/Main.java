/*
 * Starts the application: sets the Metal look and feel, installs a global uncaught-exception
 * handler, initialises AppState, then shows the main frame.
 */
package ui;

import app.config.AppState;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * 頑張って作ったモンハンシミュレータ
 */
public class Main 
{
	public static MainFrame frame;

	public static void main(String[] args)
	{
		try {
			UIManager.setLookAndFeel(new MetalLookAndFeel());
		} catch (UnsupportedLookAndFeelException e) {
		}

		Thread.setDefaultUncaughtExceptionHandler(
				new app.error.ExceptionHandler());

		// MainFrame reads panels from AppState, so initialisation must succeed first; on failure
		// the error is printed and the program exits.
		try {
			AppState.init();
		} catch (Exception e) {
			System.out.println("■初期化失敗！");
			e.printStackTrace();
			System.exit(0);
		}

		frame = new MainFrame();
		frame.setVisible(true);
	}

}
