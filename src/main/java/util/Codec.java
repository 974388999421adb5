/*
 * String helpers for names: toSearchKey strips a trailing part name so pieces of one series share
 * a key, encode and normalize convert between full-width and half-width forms, needsWildcard tests
 * for regex metacharacters, and pad right-fills to a width.
 */
package util;

import java.text.Normalizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 文字列の整形（全角・半角、幅そろえ、正規表現の判定） */
public final class Codec
{
	/** 部位をまたいで同じシリーズを並べるためのキー（末尾の部位名を除いた名前） */
	public static String toSearchKey(String s)
	{
		return s.replaceFirst("(ヘルム|キャップ|メイル|レジスト|アーム|ガード|フォールド|コート|グリーヴ|レギンス)$", "");
	}

	/** 省略版コピー用の名前 */
	public static String toCode(String s)
	{
		return encode(s);
	}

	/** 省略版コピー用に全角英数記号と全角空白を半角にする */
	public static String encode(String s)
	{
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			// Full-width '！' to '～' shift down by 0xFEE0 onto ASCII, so 'Ａ' becomes 'A'; the
			// ideographic space becomes a plain space.
			sb.append(c >= '！' && c <= '～' ? (char) (c - 0xFEE0) : c == '　' ? ' ' : c);
		}
		return sb.toString();
	}

	/** 入力を名前の表記にそろえる：半角英数を全角に、半角カナを全角カナにする */
	public static String normalize(String s)
	{
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			sb.append(Character.isLetterOrDigit(c) && c < 0x80 ? (char) (c + 0xFEE0) : c);
		}
		// Runs of half-width katakana go through NFKC, which also merges a voiced mark, so ｶﾞ
		// becomes ガ.
		Matcher m = Pattern.compile("[\uFF61-\uFF9F]+").matcher(sb);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(out, Normalizer.normalize(m.group(), Normalizer.Form.NFKC));
		}
		return m.appendTail(out).toString();
	}

	/** 正規表現の記号を含まなければ真（部分一致にするため .* で囲む） */
	public static boolean needsWildcard(String s)
	{
		return !s.matches(".*[\\\\^$.|?*+()\\[\\]{}].*");
	}

	/** 幅 w になるまで右側を c で埋める */
	public static String pad(String s, char c, int w)
	{
		StringBuilder sb = new StringBuilder(s);
		while (sb.length() < w) {
			sb.append(c);
		}
		return sb.toString();
	}

	/** 画面表示用（そのまま） */
	public static String formatForDisplay(String s)
	{
		return s;
	}
}
