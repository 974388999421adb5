/*
 * Rewrites the markers (1), (2) and (3) in item names as full-width bracketed digits.
 */
package util;

import java.util.HashMap;
import java.util.Map;

public final class BracketDigitConverter
{
	private static Map gearNames = new HashMap();

	static {
		gearNames.put("ギルドガードＧコイル", "ギルドバードＧコイル");
		gearNames.put("ギルドガードＧコート",	"ギルドバードＧコート");
	}

	private static Map markerNames = new HashMap();

	static {
		markerNames.put("(1)", "【１】");
		markerNames.put("(2)", "【２】");
		markerNames.put("(3)", "【３】");
	}

	/** 「アーマーネーム(1)」を「アーマーネーム【１】」に変換 */
	public static String toBracketedDigits(final String s)
	{
		// Only names ending in ")" change; then every marker anywhere is replaced, e.g. "Helm(2)"
		// becomes "Helm【２】", while "(4)" stays.
		if (!s.endsWith(")")) return s;

		return s
			.replace("(1)", "【１】")
			.replace("(2)", "【２】")
			.replace("(3)", "【３】");
	}
}
