/*
 * Sorts ids ascending and drops repeats: {3,1,3} gives {1,3}.
 */
package util;

import java.util.Arrays;

public final class IdUtils
{
	/** 重複を除いて昇順に並べる */
	public static int[] normalize(int[] ids)
	{
		return Arrays.stream(ids).distinct().sorted().toArray();
	}
}
