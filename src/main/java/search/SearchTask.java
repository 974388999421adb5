/*
 * Base thread for searches: run calls execute and catches whatever it throws. On OutOfMemoryError
 * it releases every task through the task manager, shows a memory message and restores the search
 * button. Any other Throwable is only printed.
 */
package search;

import app.config.AppState;


/**
 * 検索処理スレッドの基底クラス.
 * <p/>
 * 実際の処理は継承したクラスのexecute()に実装する。
 */
public abstract class SearchTask extends Thread {
	public abstract void cancel();

	public abstract boolean isRunning();

	/** 問題が出たときにJVMの追加メモリを促す処理は、検索処理の外側で隠ぺいする */
	public abstract void execute();

	// 型に従い, Thread#runをfinalで宣言
	@Override
	public final void run() {
		try {
			this.execute();

		} catch (final OutOfMemoryError e) {
			// メモリ不足関連は共通で処理してしまう
			AppState.taskManager.release();
			AppState.log.setTextAsync("OutOfMemoryError\n頑張り度を下げて下さい。\n" + "又は、頑シミュ.bat内の説明を参考に利用メモリを増やして起動して下さい。",
					true);
			AppState.skillSearchPanel.searchButton.setVisible(true);
			AppState.skillSearchPanel.stopButton.setVisible(false);
			e.printStackTrace();
		} catch (final Throwable e) {
			System.out.println("スレッドでエラー？");
			e.printStackTrace();
		}
		return;
	}
}
