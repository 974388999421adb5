/*
 * Keeps recent-item history lists per weapon type, most recent first, and builds them when the
 * class loads. The single instance is created eagerly, and its constructor turns the ken and gun
 * id lists from Settings into items through AppState.itemsById. push updates a list in place,
 * getList hands out that list itself, and getSortedList returns a separate copy ordered by id.
 */
package history;

import app.config.Settings;
import app.armor.Item;
import app.config.AppState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class HistoryCache {
	/** HistoryCacheのシングルトン・インスタンス */
	private static HistoryCache instance = new HistoryCache();

	public static HistoryCache getInstance() {
		return HistoryCache.instance;
	}

	/**
	 * Index 0 is the ken history and index 1 the gun history, in the order the constructor adds
	 * them. getList indexes this list directly, so any other type throws
	 * IndexOutOfBoundsException.
	 */
	private List lists = new ArrayList();

	private HistoryCache() {
		final Settings settings = Settings.getInstance();

		// 剣を実体化
		final List kenlist = new ArrayList();
		for (final int id : settings.getKenRireki()) {
			kenlist.add(AppState.itemsById.get(id));
		}
		this.lists.add(kenlist);

		// 銃を実体化
		final List gunlist = new ArrayList();
		for (final int id : settings.getGunRireki()) {
			gunlist.add(AppState.itemsById.get(id));
		}
		this.lists.add(gunlist);
	}

	/**
	 * 履歴に追加する.
	 * @param type 武器種別
	 * @param item 履歴に追加する武器
	 */
	public final void push(final int type, final Item item) {
		final List list = this.getList(type);

		// Items are matched by name, not identity. A match is removed and the new item is put at
		// the front, so pushing a repeat never grows the list.
		for (int i = 0; i < list.size(); i++) {
			final Item existing = (Item) list.get(i);

			if (existing.name.equals(item.name)) {
				list.remove(i);
				list.add(0, item);
				return;
			}
		}

		// 履歴は最大15件
		if (list.size() >= 15) {
			// Drops the oldest entry at the tail before inserting, so a full list of 15 goes to 14
			// and back to 15 with the new item first.
			list.remove(list.size() - 1);
		}

		list.add(0, item);
		return;
	}

	/**
	 * 指定した武器リストを返す.
	 * @param type 武器クラス
	 * @return そのリスト
	 */
	public final List getList(final int type) {
		return (List) this.lists.get(type);
	}

	/**
	 * 指定した武器種別の履歴を昇順ソートした武器リストを返す.
	 * @param type 武器種別
	 * @return 昇順ソートされたその武器リスト
	 * @see ValueComparator
	 */
	public final List getSortedList(final int type) {
		// The TreeSet sorts by ascending id, and items with equal ids count as one, so only the
		// first is kept. The returned list is new, so sorting it or changing it leaves the history
		// alone.
		final Set set = new TreeSet(new ValueComparator(this));
		set.addAll(this.getList(type));
		final List list = new ArrayList();
		for (final Iterator iterator = set.iterator(); iterator.hasNext();) {
			final Item item = (Item) iterator.next();
			list.add(item);
		}
		return list;
	}
}
