/*
 * Holds one armor build with the decorations placed in it, kept as boosted-slot and plain-slot
 * arrays, and derives point sums, slot totals, material totals and text from them. Results built
 * through all() list the boosted charms first, then the plain ones.
 */
package app.build;

import app.armor.Charm;
import app.armor.Item;
import app.config.AppState;
import ui.filter.ItemFilter;
import util.Codec;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * 防具セットとそこに付ける装飾品
 */
public final class RecordSource {
	/** 胴系統倍化で増える空きスロの装飾品（(発動数 + 1)倍） */
	private final Charm[] boosted;
	/** 通常スロの装飾品 */
	private final Charm[] plain;
	private final Build build;

	/** コンストラクタ（装飾品なし） */
	public RecordSource(final Build build) {
		this(new Charm[0], new Charm[0], build);
	}

	/**
	 * The given arrays are stored as they are; combine and all() make new arrays rather than
	 * changing these.
	 */
	public RecordSource(final Charm[] boosted, final Charm[] plain, final Build build) {
		this.boosted = boosted;
		this.plain = plain;
		this.build = build;
	}

	public final Charm[] getBoostedCharms() { return this.boosted; }

	public final Charm[] getPlainCharms() { return this.plain; }

	public final Build getBuild() { return this.build; }

	/** 倍化スロの装飾品の、itemの系統のポイント合計 */
	public final int getBasePoints(final Item item) {
		int sum = 0;
		// Only the boosted charms count here; getSkillPoint gives 0 for a charm without that skill
		// system.
		for (Charm charm : this.boosted) { sum += charm.getSkillPoint(item.group); }
		return sum;
	}

	/** 通常スロの装飾品の、itemの系統のポイント合計 */
	public final int getExtraPoints(final Item item) {
		int sum = 0;
		for (Charm charm : this.plain) { sum += charm.getSkillPoint(item.group); }
		return sum;
	}

	/** 両方の装飾品をつなげたもの */
	public final RecordSource combine(final RecordSource other) {
		// The result keeps this build and ignores the other's; each list is this side's charms
		// followed by the other side's.
		return new RecordSource(concat(this.boosted, other.boosted), concat(this.plain, other.plain), this.build);
	}

	private static Charm[] concat(final Charm[] a, final Charm[] b) {
		// copyOf pads a with nulls up to the full length, and arraycopy then fills that tail with
		// b; lengths 2 and 3 give 5.
		Charm[] out = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}

	/** 装飾品が使うスロ数 */
	public final int getSlotCount() {
		int sum = 0;
		for (Charm charm : this.all()) { sum += charm.slotCount; }
		return sum;
	}

	private Charm[] all() {
		return concat(this.boosted, this.plain);
	}

	/** 装飾品（重複なし） */
	public final Set<Charm> getCharms() {
		// LinkedHashSet drops repeats by equals and hashCode and keeps the order in which each
		// charm first appears.
		return new LinkedHashSet<>(Arrays.asList(this.all()));
	}

	/** 省略版の装飾品 */
	public final String getCode() {
		return Codec.encode(this.toString());
	}

	/** 防具と装飾品の合計素材 */
	private TreeMap<String, Integer> totals() {
		TreeMap<String, Integer> map = this.build.collectStatTotals();
		for (Charm charm : this.all()) {
			for (int[] m : charm.materials) {
				// Each [kind index, quantity] pair is added to the build's totals under its
				// StatKinds name, and quantities for the same name are summed.
				map.merge(AppState.StatKinds.get(m[0]), m[1], Integer::sum);
			}
		}
		return map;
	}

	/** 合計素材があるか */
	public final boolean hasPrimary() {
		return !this.totals().isEmpty();
	}

	public final String getMaterialText() {
		return ItemFilter.mapToText(this.totals());
	}

	/** 装飾品の一覧（「名前×個数」のカンマ区切り）。なければ「なし」 */
	@Override
	public String toString() {
		Map<String, Integer> counts = new LinkedHashMap<>();
		// Counts are kept in the order each name first appears, so charms A, B, A give "A×2,B×1".
		for (Charm charm : this.all()) { counts.merge(charm.name, 1, Integer::sum); }
		if (counts.isEmpty()) { return "なし"; }
		return counts.entrySet().stream().map(e -> e.getKey() + "×" + e.getValue()).collect(Collectors.joining(","));
	}
}
