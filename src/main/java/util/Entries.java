package util;

public final class Entries
{
	/** {id, ポイント} の組から id のポイントを返す。なければ0 */
	public static int lookup(int id, int[][] pairs)
	{
		for (int[] pair : pairs) {
			if (pair[0] == id) {
				return pair[1];
			}
		}
		return 0;
	}
}
