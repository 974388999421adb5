/*
 * Finds the skill that a point total in one skill tree triggers by scanning AppState.itemsById;
 * judge reduces that skill to its sign.
 */
package util;

import app.armor.Item;
import app.config.AppState;

public final class ItemLookup
{
	/**
	 * 系統 tree のポイント points で発動するスキル。正なら points 以下で最大の正の値、
	 * 負なら points 以上で最小の負の値のもの。なければnull
	 */
	public static Item find(int tree, int points)
	{
		Item found = null;
		for (Item item : AppState.itemsById) {
			if (item.group != tree) {
				continue;
			}
			// Points 12 with levels 10 and 15 picks 10; zero points matches no level and gives
			// null.
			if (points > 0 ? item.level > 0 && item.level <= points && (found == null || item.level > found.level)
					: item.level < 0 && item.level >= points && (found == null || item.level < found.level)) {
				found = item;
			}
		}
		return found;
	}

	/** 発動するスキルが良いものなら1、悪いものなら-1、なければ0 */
	public static int judge(int tree, int points)
	{
		Item item = find(tree, points);
		return (item == null) ? 0 : Integer.signum(item.level);
	}
}
