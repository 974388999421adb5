/*
 * Element-wise helpers for int arrays, plus a null-or-empty string check; result length follows
 * the first array.
 */
package util;

public final class ArrayMath
{
	/** 要素ごとの最大値を求める */
	public static int[] max(int[] a, int[] b)
	{
		// b must be at least as long as a; e.g. max({1,5},{3,2}) gives {3,5}.
		int[] m = new int[a.length];
		for (int i = 0; i < m.length; ++i) {
			m[i] = -999;
		}
		for (int i = 0; i < m.length; ++i) {
			m[i] = a[i] > b[i] ? a[i] : b[i];
		}
		return m;
	}

	/** 要素ごとの合計を求める */
	public static int[] sum(int[] a, int[] b)
	{
		// addInto stops at the shorter input, so sum({1,2,3},{4,5}) gives {5,7,0}.
		int[] s = new int[a.length];
		addInto(s, a, b);
		return s;
	}

	/** 要素ごとの合計を求めてtargetに入れる */
	public static void addInto(int[] target, int[] a, int[] b)
	{
		for (int i = 0; i < a.length && i < b.length; ++i) {
			target[i] = a[i] + b[i];
		}
	}

	/** 要素ごとの差を求める */
	public static int[] subtract(int[] a, int[] b)
	{
		// As in max, b must be at least as long as a.
		int[] d = new int[a.length];
		for (int i = 0; i < d.length; ++i) {
			d[i] = a[i] - b[i];
		}
		return d;
	}

	/** 文字列がnullか空かを判定 */
	public static boolean isEmpty(String s)
	{
		return s == null || s.length() == 0;
	}
}
