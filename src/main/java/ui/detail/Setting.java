package ui.detail;

import app.armor.Charm;

/**
 * セットの設定項目
 * 
 */
public class Setting {

	public int kind;
	public int state;
	public String name;
	public String memo;

	/**
	 * 設定項目を生成します。
	 * 
	 * @param kind
	 * @param state
	 * @param name
	 * @param memo
	 */
	public Setting(int kind, int state, String name, String memo) {
		this.kind = kind;
		this.state = state;
		this.name = name;
		this.memo = memo;
	}

	public Setting() {}

	/**
	 * 配列を指定サイズで切り詰めた新しい配列を返します。
	 * 
	 * @param arr
	 * @param count
	 */
	public static Charm[] truncate(Charm[] arr, int count) {
		// count must lie between 0 and arr.length or arraycopy throws. For example, count 3 keeps
		// arr[0] to arr[2].
		Charm[] ret = new Charm[count];
		System.arraycopy(arr, 0, ret, 0, count);
		return ret;
	}
}
