/*
 * Holds one equipment combination, a base item plus Armor parts with the weapon slot item at index
 * 5, and derives defense, resistance, slot and skill totals and display strings from them. The
 * main constructor packs every part's indexInGroup into key, which equals, hashCode and
 * BuildRankComparator use as identity. accumulateStats is the core skill sum: it merges parts,
 * base and the charms of a RecordSource, weighting the part found by findSpecialItem and the
 * boosted charms by countActive. collectEffects and then getExportRow, formatDetails and
 * formatSummary build on that sum. getRow caches its first result, so parts and base should be
 * final before it is called.
 */
package app.build;

import app.config.AppState;
import app.armor.Armor;
import app.armor.Charm;
import app.armor.GearSet;
import app.armor.Item;
import app.armor.SlotTracker;
import app.config.CharmItem;
import app.config.EquipmentData;
import app.config.EquipmentItem;
import app.config.NoneEquipment;
import app.config.NoneProtection;
import app.config.WeaponSlotItem;
import util.Codec;
import util.ItemLookup;
import ui.detail.Setting;

import java.util.HashMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * 防具セットデータ Bean
 */
public final class Build {
	/** 防具 */
	private Armor[] parts;

	/** isPlaceholder() が真の部位の数 */
	public int activeCount = 0;
	/**
	 * Counts items that are not placeholders but are a CharmItem base or EquipmentItem parts.
	 */
	private int passiveCount = 0;

	/** 護石 */
	public GearSet base;

	/** キー情報 */
	public long key;

	/** 設定プロファイル */
	public FilterSettings profile;

	/** 性別/武器情報 */
	public Setting labels = null;

	/** コンストラクタ（空のBuild用） */
	public Build(final FilterSettings settings) {
		// Empty build: five NoneEquipment parts plus a level-0 weapon slot item, with activeCount
		// fixed at 5 instead of counted and key left at 0, so all empty builds are equal to each
		// other.
		this.base = new NoneProtection();
		this.parts = new Armor[] {
			new NoneEquipment(), new NoneEquipment(), new NoneEquipment(), new NoneEquipment(), new NoneEquipment(),
			new WeaponSlotItem(0)
		};
		this.activeCount = 5;
		this.profile = settings;
	}

	/** コンストラクタ（通常用） */
	public Build(final FilterSettings settings, final GearSet protection, final Armor... items) {
		// 各部位のIDをビット単位でキーに詰める
		this.profile = settings;
		this.base = protection;
		this.parts = items;
		// The base index fills the low 10 bits and part i starts at bit i*9+10, e.g. base 3 and
		// part 0 index 2 give 3 | 2<<10 = 2051; keys stay distinct only while base indexes stay
		// below 1024 and part indexes below 512, and six parts reach bit 63.
		this.key  = this.base.indexInGroup;
		for (int i = 0; i < items.length; i++) {
			this.key |= ((long)items[i].indexInGroup << ((i * 9) + 10));
		}

		// 部位の数を数える
		if (this.base.isPlaceholder()) {
			// A placeholder counts as active even if it is also a CharmItem or EquipmentItem, so
			// no item lands in both counters.
			++activeCount;
		} else if (this.base instanceof CharmItem){
			++passiveCount;
		}
		for (final Armor part : items) {
			if (part.isPlaceholder()) {
				++activeCount;
			} else if (part instanceof EquipmentItem) {
				++passiveCount;
			}
		}
	}

	/**
	 * コンストラクタ（ラベル付き生成）。
	 * @param settings this.profile
	 * @param labels this.labels
	 * @param protection 護石データ
	 * @param items 防具データ6部位
	 */
	public Build(final FilterSettings settings, final Setting labels, final GearSet protection, final Armor... items) {
		// Delegating first lets key and both counters be computed before labels is attached.
		this(settings, protection, items);
		this.labels = labels;
	}

	/** 防具取得 */
	public final Armor getPart(final int pos) { return this.parts[pos]; }


	/** コピー生成 */
	public final Build copy() {
		// The copy shares this build's parts array and base rather than cloning them, and starts
		// with an empty row cache.
		Build out = new Build(this.profile, this.labels, this.base, this.parts);
		// Carries over key as it is now, since key is public and may have been changed after
		// construction.
		out.key = this.key;
		return out;
	}

	/** 重複判定 */
	@Override
	public final boolean equals(final Object obj) {
		// Only key is compared, so builds with the same parts but different labels or profile
		// count as equal.
		return (obj instanceof Build && this.key == ((Build)obj).key);
	}

	/** equals に合わせたハッシュ値 */
	@Override
	public final int hashCode() {
		return Long.hashCode(this.key);
	}

/*
[番号]; 列
	0; 防御力
	1; 武器スロ
	2; 頭防具
	3; 体防具
	4; 腕防具
	5; 腰防具
	6; 足防具
	7; 護石
	8; 火耐性
	9; 水耐性
	10; 雷耐性
	11; 氷耐性
	12; 龍耐性
	13; 耐性合計
	14; スロ合計
	15; 初期防御力
*/
	private Object[] cache = null; // getRowキャッシュ

	/** 表示用データ配列を生成して返す */
	public final Object[] getRow() {
		// The cache is never cleared, so later changes to parts or base do not show in the row.
		if (this.cache != null) {return this.cache;} // キャッシュ
		// Column order follows the numbered list above; the cast requires parts[5] to be a
		// WeaponSlotItem.
		Object[] row = {
			/* 0: 防御力           */  this.getTotalBase(),
			/* 1: 武器スロ         */  ((WeaponSlotItem)this.parts[5]).getLevelText(),
			/* 2: 頭防具名         */  this.parts[0].name,
			/* 3: 体防具名         */  this.parts[1].name,
			/* 4: 腕防具名         */  this.parts[2].name,
			/* 5: 腰防具名         */  this.parts[3].name,
			/* 6: 足防具名         */  this.parts[4].name,
			/* 7: 護石名           */  this.base.toDisplayString(),
			/* 8: 火耐性           */  this.getTotalFire(),
			/* 9: 水耐性           */  this.getTotalWater(),
			/* 10: 雷耐性          */  this.getTotalThunder(),
			/* 11: 氷耐性          */  this.getTotalIce(),
			/* 12: 龍耐性          */  this.getTotalDragon(),
			/* 13: 耐性合計        */  this.getTotalBonus(),
			/* 14: スロ合計        */  this.getTotalSlots(),
			/* 15: 初期防御力      */  this.getTotalInitialDefense()
		};
		return (this.cache = row);
	}

	/**
	 * エクスポート用の1行分のデータを生成して返す。
	 */
	public final Object[] getExportRow(final RecordSource parent) {
		// Requires labels to be set, which only the labelled constructor does; kind and state
		// index the name tables and only the first character is kept.
		Object[] row = new Object[21];
		row[0] = EquipmentData.genderNames[this.labels.kind].substring(0, 1); // 性別
		row[1] = EquipmentData.genders[this.labels.state].substring(0, 1);
		row[2] = this.getTotalBase();
		row[3] = this.parts[5].getLevelText(); // 武器スロ
		row[4] = this.labels.name;
		StringBuilder effects = new StringBuilder();
		// Skill names are joined with an ideographic space and the trailing one is cut off, so an
		// empty skill set yields an empty string.
		for (Item item : this.collectEffects(parent)) {
			effects.append(item.getName());
			effects.append("\u3000");
		}
		if (effects.length() != 0) {
			effects.delete(effects.length() - 1, effects.length());
		}
		row[5] = effects.toString(); // 発動スキル
		row[6] = this.getTotalFire();
		row[7] = this.getTotalWater();
		row[8] = this.getTotalThunder();
		row[9] = this.getTotalIce();
		row[10] = this.getTotalDragon();
		row[11] = this.getTotalBonus();
		row[12] = this.getTotalSlots();
		row[13] = this.getTotalInitialDefense();
		row[14] = this.parts[0].name;
		row[15] = this.parts[1].name;
		row[16] = this.parts[2].name;
		row[17] = this.parts[3].name;
		row[18] = this.parts[4].name;
		row[19] = this.base.toDisplayString();
		row[20] = parent.toString();
		return row;
	}

	/** 防御力合計 */
	public final int getTotalBase() {
		int baseSum = 0;
		// Sums finalDefense of all parts including the weapon slot item; the base contributes
		// nothing here.
		for (Armor part : this.parts) {
			baseSum += part.finalDefense;
		}
		return baseSum;
	}

	/** 初期防御力合計 */
	private int getTotalInitialDefense() {
		int initialSum = 0;
		for (Armor part : this.parts) {
			initialSum += part.initialDefense;
		}
		return initialSum;
	}

	/** スロ合計 */
	public final int getTotalSlots() {
		int slots = 0;
		for (Armor part : this.parts) {
			slots += part.getSlots();
		}
		// Unlike defense, the base's slotCount is added to the parts' getSlots().
		return (slots + this.base.slotCount);
	}

	/**
	 * isFirstGroup() が真の最初の部位を返す。
	 * なければnullが返る
	 */
	private Armor findSpecialItem() {
		// Searches in array order, so the head part wins when several qualify.
		for (Armor part :this.parts) {
			if (part.isFirstGroup()) {
				return part;
			}
		}
		return null;
	}

	/** 発動部位の数 */
	public final int countActive() {
		// Counts isDoubled parts; this is independent of the activeCount field, which counts
		// placeholders.
		int sum = 0;
		for (Armor part : this.parts) {
			if (part.isDoubled()) { ++sum;}
		}
		return sum;
	}

	/** 詳細_画面表示用整形 */
	public final String formatDetails(final FilterSettings cond, final RecordSource parent) {
		// Array positions must match the argument indexes of summaryFormat; gender labels come
		// from cond rather than this build's profile or labels, and the slot figure is this
		// build's total minus parent.getSlotCount().
		return EquipmentData.summaryFormat.format(new Object[] {
			EquipmentData.genders[cond.modeA],
			EquipmentData.genderNames[cond.modeB],
			this.parts[5].getLevelText(),
			(this.getTotalSlots() - parent.getSlotCount()),
			this.parts[0].name,
			this.parts[0].getLevelText(),
			this.parts[1].name,
			this.parts[1].getLevelText(),
			this.parts[2].name,
			this.parts[2].getLevelText(),
			this.parts[3].name,
			this.parts[3].getLevelText(),
			this.parts[4].name,
			this.parts[4].getLevelText(),
			parent.toString(),
			this.getTotalInitialDefense(),
			this.getTotalBase(),
			this.getTotalFire(),
			this.getTotalWater(),
			this.getTotalThunder(),
			this.getTotalIce(),
			this.getTotalDragon(),
			this.getTotalBonus(),
			this.collectEffects(parent).stream().map(item -> {
				// A decorated item shows its decorated name first, otherwise an alias when its id
				// is in SkillAliases; every name, the last included, ends with CRLF.
				if (item.isDecorated()) {
					return Item.decorate(item.name);
				} else if (AppState.SkillAliases.containsKey(item.id)) {
					return item.getAlias();
				} else {
					return item.name;
				}
			}).map(line -> line + "\r\n").collect(Collectors.joining()),
			this.base.toLabel(),
			this.base.slotCount
		});
	}

	/** 短縮表示用整形 */
	public final String formatSummary(final FilterSettings cond, final RecordSource parent) {
		return EquipmentData.compactFormat.format(new Object[] {
			EquipmentData.genders[cond.modeA].substring(0, 1),
			EquipmentData.genderNames[cond.modeB].substring(0, 1),
			this.parts[5].getLevelText(), // 武器スロ
			this.collectEffects(parent).stream().map(item -> {
				// Skill names are passed through Codec.encode and joined with commas; the parts
				// that follow appear as codes rather than names.
				return Codec.encode(item.name);
			}).collect(Collectors.joining(",")),
			this.parts[0].getCode(),
			this.parts[1].getCode(),
			this.parts[2].getCode(),
			this.parts[3].getCode(),
			this.parts[4].getCode(),
			parent.getCode(),
			this.base.getCode()
		});
	}

	/** スキル合計を計算 (Format) */
	public final TreeSet<Item> collectEffects(final RecordSource parent) {
		// Items the comparator treats as equal collapse into one, and the set lists positive
		// levels first, then by id.
		TreeSet<Item> tree = new TreeSet<>(new BuildCellComparator(this));
		int[][] cells = this.accumulateStats(parent);
		for (int i = 0; i < cells.length; i++) {
			// Each id is looked up together with its summed value; pairs without a matching Item
			// are dropped.
			Item item = ItemLookup.find(cells[i][0], cells[i][1]);
			if (item != null) {tree.add(item);}
		}
		return tree;
	}

	/** スキル合計を計算 (Internal) */
	public final int[][] accumulateStats(final RecordSource parent) {
		// Sums are keyed by skill id; the returned rows follow HashMap iteration and are unsorted.
		HashMap<Integer, Integer> hash = new HashMap<>();
		// 防具スキル加算
		Integer key, value;
		for (Armor part : this.parts) {
			for (int[] skill : part.skills) {
				key = skill[0]; value = skill[1];
				// すでに同じIdが登録されているか調べる
				if (hash.containsKey(key)) {
					hash.put(key, value + hash.get(key));
				} else {
					hash.put(key, value);
				}
			}
		}
		// 護石スキルマージ
		for (int[] skill : this.base.skills) {
			key = skill[0]; value = skill[1];
			if (hash.containsKey(key)) {
				hash.put(key, value + hash.get(key));
			} else {
				hash.put(key, value);
			}
		}
		// Plain charms add their values once, like parts and the base.
		for (Charm charm : parent.getPlainCharms()) { // そのまま加算
			for (int[] skill : charm.skills) {
				key = skill[0]; value = skill[1];
				if (hash.containsKey(key)) {
					hash.put(key, value + hash.get(key));
				} else {
					hash.put(key, value);
				}
			}
		}
		// 最初の部位のスキルは発動数倍
		int count = this.countActive();
		// The special part was already added once in the parts loop, so adding it count more times
		// gives value × (count + 1); e.g. value 2 with countActive 2 adds 2 then 4, total 6.
		for (int[] skill : this.findSpecialItem().skills) {
			key = skill[0]; value = skill[1] * count;
			if (hash.containsKey(key)) {
				hash.put(key, value + hash.get(key));
			} else {
				hash.put(key, value);
			}
		}
		// Boosted charms get the full (count + 1) weight in one step, e.g. value 1 with
		// countActive 2 adds 3.
		for (Charm charm : parent.getBoostedCharms()) { // (発動数 + 1)倍で加算
			for (int[] skill : charm.skills) {
				key = skill[0]; value = skill[1] * (count + 1);
				if (hash.containsKey(key)) {
					hash.put(key, value + hash.get(key));
				} else {
					hash.put(key, value);
				}
			}
		}
		// 結果を配列にして返す
		int[][] result = new int[hash.keySet().size()][2];
		int i = 0;
		for (int k : hash.keySet()) {
			result[i++] = new int[] {k, hash.get(k)};
		}

		return result;
	}

	/** 防具合計 - 火 */
	public final int getTotalFire() {
		int fireSum = 0;
		for (Armor part : this.parts) {
			fireSum += part.fireRes;
		}
		return fireSum;
	}

	/** 防具合計 - 水 */
	public final int getTotalWater() {
		int waterSum = 0;
		for (Armor part : this.parts) {
			waterSum += part.waterRes;
		}
		return waterSum;
	}

	/** 防具合計 - 雷 */
	public final int getTotalThunder() {
		int thunderSum = 0;
		for (Armor part : this.parts) {
			thunderSum += part.thunderRes;
		}
		return thunderSum;
	}

	/** 防具合計 - 氷 */
	public final int getTotalIce() {
		int iceSum = 0;
		for (Armor part : this.parts) {
			iceSum += part.iceRes;
		}
		return iceSum;
	}

	/** 防具合計 - 龍 */
	public final int getTotalDragon() {
		int dragonSum = 0;
		for (Armor part : this.parts) {
			dragonSum += part.dragonRes;
		}
		return dragonSum;
	}

	/** 防具耐性値の合計 */
	public final int getTotalBonus() {
		// Each element total is summed over all parts; the base's resistances are not included.
		return this.getTotalFire() + this.getTotalWater() + this.getTotalThunder() + this.getTotalIce() + this.getTotalDragon();
	}

	/**
	 * 防具スキルを返す
	 * @return {重複有効, 追加スキル}の2要素
	 */
	public final int[] getStatsBy(final int skillID) {
		// out[0] holds points from isFirstGroup parts and out[1] from all other parts plus the
		// base, with no multiplier applied.
		int[] out = {0, 0};
		for (Armor part : this.parts) {
			if (part.isFirstGroup()) {
				out[0] += part.getSkillPoint(skillID);
			} else {
				out[1] += part.getSkillPoint(skillID);
			}
		}
		out[1] += this.base.getSkillPoint(skillID);
		return out;
	}

	/**
	 * 現在のスロットカウンタを生成して返す。
	 */
	public final SlotTracker createSummary() {
		SlotTracker slot = new SlotTracker();

		// Starting at countActive means a first-group part's slots are reserved only when some
		// part is doubled.
		slot.extra = this.countActive(); // 重複有効スキルの発動数を一旦加算
		for (Armor part : this.parts) {
			// 「重複できる」パーツのスロットは、フリースロットへ予約
			// 重複できるものがなければ普通の空きスロに計上
			if (part.isFirstGroup() & slot.extra > 0) {
				// Assigned rather than added, so with several first-group parts the last one's
				// count remains; when extra is 0 these parts go to addSlot like any other.
				slot.freePoints = part.slotCount;
			} else if (part.slotCount > 0) {
				slot.addSlot(part.slotCount);
			}
		}

		// 護石のスロットもついでに加算
		slot.addSlot(this.base.slotCount);
		return slot;
	}

	/** 重複ありで指定したスキルの評価値を計算（防具・護石のみ） */
	public final int getValueAt(final int skillID) {
		int value = 0;
		// Every first-group part gets weight count + 1, e.g. 3 points with countActive 2 gives 9;
		// other parts and the base count once, and charms are left out.
		final int count = this.countActive();
		for (final Armor part : this.parts) {
			if (part.isFirstGroup()) {
				// 重複あり × (発動数 + 1)
				value += part.getSkillPoint(skillID) * (count + 1);
			} else {
				value += part.getSkillPoint(skillID);
			}
		}
		value += this.base.getSkillPoint(skillID);
		return value;
	}

	/** 重複ありで指定したスキルの評価値を計算（防具・護石・parentの装飾品） */
	public final int getValueWith(final int skillID, final RecordSource parent) {
		int value = 0;
		// Same weighting as getValueAt, plus boosted charms at count + 1 and plain charms once, as
		// accumulateStats weights charms.
		final int count = this.countActive();
		for (final Armor part : this.parts) {
			if (part.isFirstGroup()) {
				// 重複あり × (発動数 + 1)
				value += part.getSkillPoint(skillID) * (count + 1);
			} else {
				value += part.getSkillPoint(skillID);
			}
		}
		value += this.base.getSkillPoint(skillID);
		for (final Charm item : parent.getBoostedCharms()) {
			value += (item.getSkillPoint(skillID) * (count + 1));
		}
		for (final Charm item : parent.getPlainCharms()) {
			value += item.getSkillPoint(skillID);
		}
		return value;
	}

	/** UI表示用発動スキル計算 */
	public final String describeStats() {
		StringBuilder sb = new StringBuilder();

		// Sums with a RecordSource built from this build itself rather than one passed in.
		int[][] skills = this.accumulateStats(new RecordSource(this));
		String mark, name; int effect;
		int judge;
		TreeSet<Object[]> set = new TreeSet<>(new SkillRowComparator(this));
		for (int t = 0; t < skills.length; t++) {
			int id = skills[t][0];
			// ID -98, -99 は表示しない
			if (id != -98 && id != -99) {
				name = AppState.SkillNames.get(id);
				effect = skills[t][1];
				// The sign of the judgment picks the mark: positive ◎, negative ×, zero a
				// full-width space.
				judge = ItemLookup.judge(id, effect);
				mark = (judge > 0) ? "◎" : (judge < 0) ? "×" : "　";
				// Rows are ordered by SkillRowComparator, and rows it deems equal are dropped.
				set.add(new Object[] {mark, name, effect});
			}
		}

		if(set.isEmpty()){return "なし";}

		for(Object[] obj : set){
			mark = (String) obj[0];
			name = (String) obj[1];
			effect = (Integer) obj[2];
			sb.append(mark);
			// The name is padded to width 5 with full-width spaces.
			sb.append(Codec.pad(name, '　', 5));
			sb.append(" ");
			// Zero and positive values get a plus sign, so 0 prints as "+0".
			if(effect >= 0){sb.append("+");}
			sb.append(effect);
			sb.append("\n");
		}

		// 最後の改行を削除
		if (sb.length() > 0){sb.delete(sb.length() - 1, sb.length());}
		return sb.toString();
	}

	/**
	 * 防具の持つ値を種類ごとに集計して返す。数字は単純合算。<BR>
	 * KeyにはAppState#StatKindsの文字列が入っている。<BR>
	 * <STRONG>護石は含まない！</STRONG><BR>
	 * @return TreeMap<String種類, Integer発動値>
	 */
	public final TreeMap collectStatTotals() {
	    // Keys are ordered by LabelComparator; ids that map to the same StatKinds name are summed
	    // into one entry.
	    final TreeMap<String, Integer> map = new TreeMap<String, Integer>(new LabelComparator(this));
	    String name;
	    int ptr, score;

	    for(Armor part : this.parts){
		    // Only the parts' materials() are read; the base is never consulted.
		    final int[][] blocks = part.materials();
		    int[][] skills = blocks;
		    innerLoop:
			{
				ptr = 0;
				while(true){
					if (ptr >= skills.length) {break innerLoop;}
					name = AppState.StatKinds.get(skills[ptr][0]);
					score = skills[ptr][1];
					if(map.containsKey(name)){
						map.put(name, map.get(name) + score);
					} else {
						map.put(name, score);
					}
					ptr++;
				}
			}
	    }
	    // 集計完了
	    return map;
	}

	/** UI表示用性能集計 */
	public final String describeTotals() {
	    final TreeMap<String, Integer> map = this.collectStatTotals();
	    StringBuilder sb = new StringBuilder();

	    for (String key : map.keySet()) {
	    	sb.append(key); sb.append(" "); sb.append(map.get(key)); sb.append("\n");
	    }
	    // Drops the trailing newline, or gives "なし" when there are no totals.
	    if (sb.length() > 0) {sb.delete(sb.length() - 1, sb.length());
	    } else {sb.append("なし");}

	    return sb.toString();
	}

	/**
	 * すべての防具が isPlaceholder() かどうか
	 */
	public final boolean allItemsActive() {
		// A build with zero parts also returns true.
		for (Armor part : this.parts) {
			if (!part.isPlaceholder()) {
				return false;
			}
		}
		return true;
	}
}
