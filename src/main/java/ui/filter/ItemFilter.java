/*
 * Holds one set of search criteria and tests armor, gear sets and charms against it. The
 * constructor parses the inputs once: it splits the keyword at '@' into a name pattern and a tag
 * pattern, and it turns the skill and tag regexes into lists of indices into AppState.StatKinds,
 * so each match call only checks list membership. matchesCard, matchesItem and matchesUnit try the
 * criteria in turn and return false at the first one that fails. The static helpers build Swing
 * detail labels and text, and buildGroups lines up five candidate lists from AppState.armorTable
 * into FilterRow rows.
 */
package ui.filter;

import app.armor.Armor;
import app.armor.ArmorTable;
import app.armor.Charm;
import app.armor.GearSet;

import app.build.FilterSettings;

import app.config.AppState;
import app.config.EquipmentData;
import app.config.Rank;

import util.ArrayMath;
import util.Codec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

/**
 * 絞り込み条件
 */
public class ItemFilter {
	/**
	 * Regex applied with String.matches, which must match the whole name; when ArrayMath.isEmpty
	 * reports it empty, the name check is skipped.
	 */
	private String name;
	private String keyword; // 指定された元の値
	private String keywordPattern; // キーワードの'@'より前
	private String tagPattern; // キーワードの'@'より後
	private String skillFilter;
	/**
	 * -1 means no element criterion and -98 is set for the name "胴系統倍化"; any other name gives its
	 * AppState.SkillNames index, so a name not in that list also yields -1.
	 */
	public int element;
	private int slotCount;
	private int rarity;
	private Rank hallRank;
	private Rank villageRank;
	/**
	 * Raw lists of Integer positions in AppState.StatKinds; the match methods look these up in
	 * each entry's skillIndices.
	 */
	private List includeIndices;  // スキル条件に合致する名前のインデックス
	private List tagIndices;      // タグ条件に合致する名前のインデックス

	public ItemFilter(
		String name, String keyword, String skillFilter, String element,
		int slotCount, int rarity, Rank hallRank, Rank villageRank
	) {
		super();
		this.name = "";
		this.keyword = "";
		this.keywordPattern = "";
		this.tagPattern = "";
		this.skillFilter = "";
		this.element = -1;
		this.slotCount = -1;
		this.rarity = -1;
		this.hallRank = null;
		this.villageRank = null;

		this.name = name;
		this.keyword = keyword;
		// 「属性@タグ」形式を分解
		if (keyword != null && keyword.contains("@")) {
			// For example, "火@攻撃" gives keywordPattern "火" and tagPattern "攻撃", and "@攻撃" leaves
			// the name part empty. split drops trailing empty strings, so "火@" yields one element
			// and the tag stays "", and a lone "@" yields none. Text after a second '@' is
			// ignored.
			String[] splits = keyword.split("@");
			if (splits.length > 0) {
				this.keywordPattern = splits[0];
			}
			if (splits.length >= 2) {
				this.tagPattern = splits[1];
			}
		}
		else {
			// Without '@' the whole keyword is the name pattern and tagPattern keeps its ""
			// default.
			this.keywordPattern = keyword;
		}

		this.skillFilter = skillFilter;
		if (element == null) {
			this.element = -1;
		}
		else if (element.equals("胴系統倍化")) {
			this.element = -98;
		}
		else {
			this.element = AppState.SkillNames.indexOf(element);
		}
		this.slotCount = slotCount;
		this.rarity = rarity;
		this.hallRank = hallRank;
		this.villageRank = villageRank;

		// スキル名正規表現条件に合致するインデックスを収集
		this.includeIndices = new ArrayList();
		List<String> skillNames = AppState.StatKinds;
		if (!ArrayMath.isEmpty(skillFilter)) {
			// スキルフィルタ
			for (int i = 0; i < skillNames.size(); i++) {
				String skillName = skillNames.get(i);
				// The match is on the whole name, so "攻撃" does not select "攻撃力" but ".*攻撃.*" does;
				// a malformed regex throws PatternSyntaxException from the constructor.
				if (skillName.matches(skillFilter)) {
					includeIndices.add(i);
				}
			}
		}
		// キーワードタグ正規表現条件に合致するインデックスを収集
		this.tagIndices = new ArrayList();
		if (!ArrayMath.isEmpty(tagPattern)) {
			// タグフィルタ
			for (int i = 0; i < skillNames.size(); i++) {
				String skillName = skillNames.get(i);
				if (skillName.matches(tagPattern)) {
					tagIndices.add(i);
				}
			}
		}
	}

	// ================================================================
	// フィルタ判定
	// ================================================================
	/**
	 * カードに合致するか
	 * @param card
	 * @return 合致ならtrue
	 */
	public final boolean matchesCard(Armor card) {
		// Checks run in a fixed order and the first failure rejects the card; each active
		// criterion must pass.
		if (!ArrayMath.isEmpty(name)) {
			if (!card.name.matches(name)) {
				return false;
			}
		}
		if (!ArrayMath.isEmpty(keyword)) {
			// 属性とタグのどちらかと一致すればOK
			boolean matchesKey = false;
			boolean matchesTag = false;
			if (!ArrayMath.isEmpty(keywordPattern)) {
				matchesKey = card.name.matches(keywordPattern);
			}
			if (!ArrayMath.isEmpty(tagPattern)) {
				// If tagPattern matched no StatKinds entry, this list is empty and the tag side
				// never passes.
				for (Integer tagId : (List<Integer>)this.tagIndices) {
					if (card.skillIndices.contains(tagId)) {
						matchesTag = true;
						break;
					}
				}
			}
			if (!matchesKey && !matchesTag) {
				return false;
			}
		}
		if (slotCount >= 0) {
			if (card.slotCount != slotCount) {
				return false;
			}
		}
		if (rarity >= 0) {
			if (card.rarity != rarity) {
				return false;
			}
		}
		if (hallRank != null) {
			if (!hallRank.isSameRank(card.hallRank)) {
				return false;
			}
		}
		if (villageRank != null) {
			if (!villageRank.isSameRank(card.villageRank)) {
				return false;
			}
		}
		// The first value of each skills entry is compared with element, and -98 is compared
		// literally in the same way.
		if (element >= 0 || element == -98/*胴倍化*/) {
			boolean hasElement = false;
			for (int[] elementData : card.skills) {
				if (elementData[0] == this.element) {
					// 指定属性に合致
					hasElement = true;
					break;
				}
			}
			if (!hasElement) {
				return false;
			}
		}
		if (!ArrayMath.isEmpty(skillFilter)) {
			boolean hasSkillEffect = false;
			// An empty includeIndices list (the skill regex matched nothing) makes every card fail
			// this check.
			for (Integer skillIndex : (List<Integer>)this.includeIndices) {
				if (card.skillIndices.contains(skillIndex)) {
					// 指定スキルに合致
					hasSkillEffect = true;
					break;
				}
			}
			if (!hasSkillEffect) {
				return false;
			}
		}
		return true;
	}

	/** 合致ならtrue */
	public final boolean matchesItem(GearSet item) {
		// Only name, the keyword's name part, slot count and element apply here, and the tag part
		// is not consulted. A keyword with an empty name part therefore rejects every GearSet.
		if (!ArrayMath.isEmpty(name)) {
			if (!item.name.matches(name)) {
				return false;
			}
		}
		if (!ArrayMath.isEmpty(keyword)) {
			boolean matchesKey = false;
			if (!ArrayMath.isEmpty(keywordPattern)) {
				matchesKey = item.name.matches(keywordPattern);
			}
			if (!matchesKey) {
				return false;
			}
		}
		if (slotCount >= 0) {
			if (item.slotCount != slotCount) {
				return false;
			}
		}
		if (element >= 0 || element == -98/*胴倍化*/) {
			boolean hasElement = false;
			for (int[] elementData : item.skills) {
				if (elementData[0] == this.element) {
					// 指定属性に合致
					hasElement = true;
					break;
				}
			}
			if (!hasElement) {
				return false;
			}
		}
		return true;
	}

	/** 合致ならtrue */
	public final boolean matchesUnit(Charm unit) {
		if (!ArrayMath.isEmpty(name)) {
			if (!unit.name.matches(name)) {
				return false;
			}
		}
		if (!ArrayMath.isEmpty(keyword)) {
			// 属性とタグのどちらかと一致すればOK
			boolean matchesKey = false;
			boolean matchesTag = false;
			if (!ArrayMath.isEmpty(keywordPattern)) {
				matchesKey = unit.name.matches(keywordPattern);
			}
			if (!ArrayMath.isEmpty(tagPattern)) {
				for (Integer tagId : (List<Integer>)this.tagIndices) {
					if (unit.skillIndices.contains(tagId)) {
						matchesTag = true;
						break;
					}
				}
			}
			if (!matchesKey && !matchesTag) {
				return false;
			}
		}
		if (slotCount >= 0) {
			if (unit.slotCount != slotCount) {
				return false;
			}
		}
		if (rarity >= 0) {
			if (unit.rarity != rarity) {
				return false;
			}
		}
		if (hallRank != null) {
			if (!hallRank.isSameRank(unit.hallRank)) {
				return false;
			}
		}
		if (villageRank != null) {
			if (!villageRank.isSameRank(unit.villageRank)) {
				return false;
			}
		}
		if (element >= 0) {
			boolean hasElement = false;
			for (int[] elementData : unit.skills) {
				if (elementData[0] == this.element) {
					// 指定属性に合致
					hasElement = true;
					break;
				}
			}
			if (!hasElement) {
				return false;
			}
		}
		if (!ArrayMath.isEmpty(skillFilter)) {
			boolean hasSkillEffect = false;
			for (Integer skillIndex : (List<Integer>)this.includeIndices) {
				if (unit.skillIndices.contains(skillIndex)) {
					// 指定スキルに合致
					hasSkillEffect = true;
					break;
				}
			}
			if (!hasSkillEffect) {
				return false;
			}
		}
		return true;
	}

	// ================================================================
	// ビルド用ヘルパー
	// ================================================================
	/**
	 * 属性が指定されているか
	 * @return 属性が設定されていればtrue
	 */
	public final boolean hasElement() {
		// Only a real SkillNames index counts, so -98 and -1 both give false.
		if (element >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Leaves Java defaults: element, slotCount and rarity are 0 instead of -1, and the strings and
	 * index lists are null.
	 */
	public ItemFilter() {
	}

	// ================================================================
	// ヘルパー
	// ================================================================
	public static int flipSide(int side) {
		// Swaps 0 and 1 and returns any other value unchanged.
		switch (side) {
			case 0: return 1;
			case 1: return 0;
			default:return side;
		}
	}

	public static int flipFacing(int side) {
		switch (side) {
			case 0: return 1;
			case 1: return 0;
			default:return side;
		}
	}

	// テーブルの列番号を条件のインデックスに変換する
	public static int columnToPart(int column) {
		switch (column) {
			case 1:
			case 2:
				return 1;
			case 3:
				return 0;
			case 4:
				return 2;
			case 5:
				return 3;
			case 6:
				return 4;
			default:
				return 0;
		}
	}

	/**
	 * 値が1の項目が1つでもあればtrue
	 * @return 値が1の項目があればtrue
	 */
	public static boolean hasFirstSlot() {
		// Scans the int array from AppState.config.ruleTable.modes() and stops at the first 1.
		for (int slot : AppState.config.ruleTable.modes()) {
			if (slot == 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 値が2の項目が1つでもあればtrue
	 * @return 値が2の項目があればtrue
	 */
	public static boolean hasSecondSlot() {
		for (int slot : AppState.config.ruleTable.modes()) {
			if (slot == 2) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Appends rows to the given component; a null or placeholder armor adds nothing. When
	 * isSpecial() is true, the final defense is shown as 0.
	 */
	public static void addCardDetails(JComponent label, Armor armor) {
		if (armor == null || armor.isPlaceholder()) {
			return;
		}
		label.add(new JSeparator());
		label.add(new JSeparator());
		label.add(createLabel("【詳細情報】　" + armor.title()));
		label.add(createLabel(String.format("　レア:%d スロ:%d 防:%d→%d ",
			armor.rarity, armor.slotCount,
			armor.initialDefense, armor.isSpecial() ? 0 : armor.finalDefense
		)));
		label.add(createLabel(String.format("　火%d 水%d 雷%d 氷%d 龍%d 計%d ",
			armor.fireRes, armor.waterRes, armor.thunderRes, armor.iceRes, armor.dragonRes,
			armor.totalElementRes()
		)));
		// スキル
		label.add(new JSeparator());
		label.add(createLabel("【スキル系統】"));
		for (String skill : armor.skillLines()) {
			label.add(createLabel(skill));
		}
		// 素材
		int[][] materials = armor.materials();
		// Each material is a pair of a StatKinds index and a quantity. The name goes to Codec.pad
		// with a full-width space and 8, and the quantity is right-aligned in two columns, so 3
		// prints as " 3".
		int itemNum = materials.length;
		if (itemNum > 0) {
			label.add(new JSeparator());
			label.add(createLabel("【素材】"));
			for (int x = 0; x < itemNum; x++) {
				StringBuilder row = new StringBuilder();
				if (x < itemNum) { // 常にtrue
					int[] matPair = materials[x];
					String itemName = AppState.StatKinds.get(matPair[0]);
					int itemQuantity = matPair[1];
					row.append("　");
					row.append(Codec.pad(itemName, '　', 8));
					row.append(" ×");
					row.append(String.format("%2d", itemQuantity));
				}
				label.add(createLabel(row.toString()));
			}
		}
		// 2つ目の素材一覧
		materials = armor.subMaterials();
		itemNum = materials.length;
		if (itemNum > 0) {
			label.add(new JSeparator());
			label.add(createLabel("【素材】"));
			for (int x = 0; x < itemNum; x++) {
				StringBuilder row = new StringBuilder();
				if (x < itemNum) { // 常にtrue
					int[] matPair = materials[x];
					String itemName = AppState.StatKinds.get(matPair[0]);
					int itemQuantity = matPair[1];
					row.append("　");
					row.append(Codec.pad(itemName, '　', 8));
					row.append(" ×");
					row.append(String.format("%2d", itemQuantity));
				}
				label.add(createLabel(row.toString()));
			}
		}
	}

	/**
	 * Same layout as addCardDetails, but with only slot count and rarity and no defense or
	 * resistance rows.
	 */
	public static void addUnitDetails(JComponent label, Charm unit) {
		if (unit == null) {
			return;
		}
		label.add(new JSeparator());
		label.add(new JSeparator());
		label.add(createLabel("【詳細情報】　" + unit.title()));
		label.add(createLabel(String.format("　スロ:%d レア:%d", unit.slotCount, unit.rarity)));
		label.add(new JSeparator());
		label.add(createLabel("【スキル系統】"));
		for (String skill : unit.skillLines()) {
			label.add(createLabel(skill));
		}
		// 素材
		int[][] materials = unit.materials();
		int itemNum = materials.length;
		if (itemNum > 0) {
			label.add(new JSeparator());
			label.add(createLabel("【素材】"));
			for (int x = 0; x < itemNum; x++) {
				StringBuilder row = new StringBuilder();
				if (x < itemNum) { // 常にtrue
					int[] matPair = materials[x];
					String itemName = AppState.StatKinds.get(matPair[0]);
					int itemQuantity = matPair[1];
					row.append("　");
					row.append(Codec.pad(itemName, '　', 8));
					row.append(" ×");
					// This row appends a full-width space after the quantity, which the charm's
					// second list does not.
					row.append(String.format("%2d　", itemQuantity));
				}
				label.add(createLabel(row.toString()));
			}
		}
		// 2つ目の素材一覧
		materials = unit.subMaterials();
		itemNum = materials.length;
		if (itemNum > 0) {
			label.add(new JSeparator());
			label.add(createLabel("【素材】"));
			for (int x = 0; x < itemNum; x++) {
				StringBuilder row = new StringBuilder();
				if (x < itemNum) { // 常にtrue
					int[] matPair = materials[x];
					String itemName = AppState.StatKinds.get(matPair[0]);
					int itemQuantity = matPair[1];
					row.append("　");
					row.append(Codec.pad(itemName, '　', 8));
					row.append(" ×");
					row.append(String.format("%2d", itemQuantity));
				}
				label.add(createLabel(row.toString()));
			}
		}
	}

	/**
	 * Writes one "name×value" line per key in the map's iteration order and then removes the final
	 * newline. For example, {攻撃=10} gives "攻撃×10", and an empty map gives "なし".
	 */
	public static String mapToText(Map points) {
		StringBuilder buf = new StringBuilder();
		for (String skillName : (Set<String>) points.keySet()) {
			buf.append(skillName);
			buf.append("×");
			buf.append(points.get(skillName));
			buf.append("\n");
		}
		if (buf.length() > 0) {
			// 末尾の改行コードを削除
			buf.delete(buf.length() - 1, buf.length());
		}
		else {
			buf.append("なし");
		}
		return buf.toString();
	}

	public static JLabel createLabel(String text) {
		JLabel label = new JLabel(text);
		// The monospace bold font keeps the padded material columns aligned.
		label.setFont(EquipmentData.monoBoldFont);
		return label;
	}

	// ================================================================
	// FilterRowリスト生成
	// ================================================================
	/**
	 * 条件選択と絞り込みから初期のフィルタ行リストを生成する
	 * @param settings 絞り込み条件
	 * @param groups 絞り込み候補選択状態
	 * @return フィルタ行リスト
	 */
	public static List buildGroups(FilterSettings settings, ButtonGroup[] groups) {
		// Each pass of the loop makes one row and removes at least one card. For every key at the
		// head of a group, the code finds its largest first position across the groups (groups
		// without the key don't count), and only keys with the smallest such value are taken. For
		// example, with heads G0=[A,B], G1=[B], G2=[A], A scores 0 and B scores 1, so A is taken
		// from G0 and G2. The next pass then takes B.
		List rows = new ArrayList();
		// 条件抽出
		ArmorTable candidates = AppState.armorTable.filter(settings);
		// 作成
		List<List<Armor>> subGroups = new ArrayList<List<Armor>>();
		// Candidate list 1 becomes the first subgroup, ahead of list 0; the other lists keep their
		// order.
		subGroups.add(new ArrayList<Armor>((Collection<Armor>) candidates.get(1)));
		subGroups.add(new ArrayList<Armor>((Collection<Armor>) candidates.get(0)));
		subGroups.add(new ArrayList<Armor>((Collection<Armor>) candidates.get(2)));
		subGroups.add(new ArrayList<Armor>((Collection<Armor>) candidates.get(3)));
		subGroups.add(new ArrayList<Armor>((Collection<Armor>) candidates.get(4)));

		// Every chosen key is the head of some group and that head is removed, so each pass
		// shrinks the lists and the loop ends.
		while (!allEmpty(subGroups)) {
			// 各グループ先頭要素のキーのリスト
			Map<String, Integer> keyIndices = new HashMap<String, Integer>();
			for (List<Armor> list : subGroups) {
				if (!list.isEmpty()) {
					Armor card = list.get(0);
					keyIndices.put(card.searchKey, 0);
				}
			}
			// 各キーについて、各グループ内で最初に現れる位置の最大値を格納する
			for (String key : keyIndices.keySet()) {
				int lastIndex = 0;
				for (List<Armor> list : subGroups) {
					int index = 0;
					for (; index < list.size(); index++) {
						Armor card = list.get(index);
						if (key.equals(card.searchKey)) {
							if (lastIndex < index) {
								lastIndex = index;
							}
							break;
						}
					}
				}
				keyIndices.put(key, lastIndex);
			}
			// インデックスのグローバル最小値を取得
			int minIndex = Integer.MAX_VALUE;
			for (Integer index : keyIndices.values()) {
				if (index < minIndex) {
					minIndex = index;
				}
			}
			// 最小値を持つキーのリストを取得
			List<String> keys = new ArrayList<String>();
			for (String key : keyIndices.keySet()) {
				if (minIndex == keyIndices.get(key)) {
					keys.add(key);
				}
			}
			// 各グループの先頭から一致の取得
			Armor[] discoveredItems = new Armor[6];
			int groupIndex = 0;
			// 先頭グループからは最大2件
			List<Armor> list = subGroups.get(groupIndex);
			// The first group can give two consecutive cards with a chosen key, one per lv step.
			for (int lv = 0; lv < 2; lv++) {
				if (!list.isEmpty()) {
					Armor card = list.get(0);
					if (keys.contains(card.searchKey)) {
						discoveredItems[lv] = card;
						list.remove(card);
					}
				}
			}
			// 残りのグループからは1件ずつ
			groupIndex++;
			int cardIndex = 2;
			for (; groupIndex < subGroups.size(); groupIndex++) {
				list = subGroups.get(groupIndex);
				if (!list.isEmpty()) {
					Armor card = list.get(0);
					if (keys.contains(card.searchKey)) {
						discoveredItems[cardIndex] = card;
						list.remove(card);
					}
				}
				cardIndex++;
			}
			// 行を追加
			rows.add(new FilterRow(settings.ruleTable, groups, discoveredItems));
		}
		return rows;
	}

	// groupsの全リストが空ならtrue
	private static boolean allEmpty(List<List<Armor>> groups) {
		for (List<Armor> group : groups) {
			if (!group.isEmpty()) {
				return false;
			}
		}
		return true;
	}
}
