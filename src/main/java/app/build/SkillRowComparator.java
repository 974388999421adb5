/*
 * Sorts describeStats rows by their mark, then by name.
 */
package app.build;

import java.util.Comparator;

/**
 * describeStats の行 {印, 名前, ポイント} の並び順。<BR>
 * ◎、空白、×の順、次に名前で比較する。
 */
final class SkillRowComparator implements Comparator {
	SkillRowComparator(final Build parent){}

	@Override
	public final int compare(final Object rowA, final Object rowB) {
		Object[] a = (Object[])rowA;
		Object[] b = (Object[])rowB;
		int out = "◎　×".indexOf((String)a[0]) - "◎　×".indexOf((String)b[0]);
		return (out != 0) ? out : ((String)a[1]).compareTo((String)b[1]);
	}
}
