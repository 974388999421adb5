/*
 * Table model listing gear entries, one row per entry, with a checkbox, slot count, two skill name
 * and value pairs and a summary. loadRows builds every cell up front from an item list and filter
 * settings; getValueAt only reads them back, and collectKeys returns the entry keys in sorted
 * order.
 */
package ui.amulet;

import app.config.AppState;
import app.armor.GearSet;
import app.armor.ItemList;
import app.build.FilterSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.table.AbstractTableModel;

public final class SkillTableModel extends AbstractTableModel
{
	private ItemList entries = new ItemList();
	/**
	 * Stays null until loadRows; the empty initial entries list keeps the row count at zero
	 * meanwhile.
	 */
	private Object[][] rows = null;

	// これだけは固定長にする
	private static ColumnInfo[] columns = {
		new ColumnInfo("お守り", JCheckBox.class),
		new ColumnInfo("ｽﾛ", Integer.class),
		new ColumnInfo("スキル系統", String.class),
		new ColumnInfo("値",			Integer.class),
		new ColumnInfo("スキル系統", String.class),
		new ColumnInfo("値",			Integer.class),
		new ColumnInfo("", String.class),
	};

	public final Class getColumnClass(int c) {
		return columns[c].valueType;
	}

	public final String getColumnName(int c) {
		return columns[c].title;
	}

	public final int getColumnCount() {
		return columns.length;
	}

	public final int getRowCount()
	{
		return entries.size();
	}

	public final Object getValueAt(int r, int c)
	{
		return rows[r][c];
	}

	public final GearSet getEntry(int r) {
		return entries.get(r);
	}

	public final void loadRows(ItemList items, FilterSettings filter)
	{
		this.entries = items;
		// The seventh set of the rule table holds the keys of entries to show unchecked.
		Set disables = filter.ruleTable.sets()[6];
		List rowList = new ArrayList();

		for (GearSet gear : items)
		{
			Object[] row = new Object[columns.length];

            int ix = 0;

			JCheckBox box = new JCheckBox(gear.name);
			// Checked unless the entry's comma-joined key is in that set.
			box.setSelected(!disables.contains(gear.joinWithComma()));
			row[ix++] = box;
			row[ix++] = gear.slotCount;

			// Skill pairs start at column 2 and each takes two cells, a space-prefixed skill name
			// then its value; cells for pairs the entry lacks stay null.
			if (filter.owner.hasElement()) {
				// With an owner, slots are reordered so the pair at element comes first.
				int[][] slots = gear.reorderFirst(filter.owner.element);
				for (int i=0; i<slots.length; ++i) {
					int[] pair = slots[i];
					row[ix++] = new StringBuilder(" ").append(AppState.SkillNames.get(pair[0])).toString();
					row[ix++] = pair[1];
				}
			}
			else {
				int[][] slots = gear.getSortedSkills();
				for (int i=0; i<slots.length; ++i) {
					int[] pair = slots[i];
					row[ix++] = new StringBuilder(" ").append(AppState.SkillNames.get(pair[0])).toString();
					row[ix++] = pair[1];
				}
			}
			
			// The summary always goes into the last column, whatever ix reached.
			row[columns.length-1] = gear.getSummary();

			rowList.add(row);
		}

		this.rows = (Object[][])rowList.toArray(new Object[0][0]);
	}

	public final Set collectKeys()
	{
		// Uses the same comma-joined key as the disable check, so callers can compare it with that
		// set; the TreeSet sorts the keys and merges duplicates.
		Set keys = new TreeSet();
		for (GearSet gear : this.entries) {
			keys.add(gear.joinWithComma());
		}

		return keys;
	}
}
