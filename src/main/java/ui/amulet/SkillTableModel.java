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
	 * Filled by loadRows together with entries, so row count and cell data stay in step;
	 * getValueAt needs loadRows first.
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

	public final void loadRows(ItemList a, FilterSettings f)
	{
		this.entries = a;
		// Rule set 6 holds keys of disabled entries; the box is checked unless this entry's key is
		// listed.
		Set disables = f.ruleTable.sets()[6];
		List rl = new ArrayList();

		for (GearSet c : a)
		{
			Object[] r = new Object[columns.length];

            // Row layout: checkbox, level, then skill/value pairs, summary last; slots must have
            // at most two entries, fewer leave cells null.
            int ix = 0;

			JCheckBox box = new JCheckBox(c.name);
			box.setSelected(!disables.contains(c.joinWithComma()));
			r[ix++] = box;
			r[ix++] = c.slotCount;

			if (f.owner.hasElement()) {
				// With an owner, slots are reordered so the pair at element comes first.
				int[][] slots = c.reorderFirst(f.owner.element);
				for (int i=0; i<slots.length; ++i) {
					int[] s = slots[i];
					// Leading space pads the skill name inside the cell.
					r[ix++] = new StringBuilder(" ").append((String)AppState.SkillNames.get(s[0])).toString();
					r[ix++] = s[1];
				}
			}
			else {
				int[][] slots = c.getSlots2();
				for (int i=0; i<slots.length; ++i) {
					int[] s = slots[i];
					r[ix++] = new StringBuilder(" ").append((String)AppState.SkillNames.get(s[0])).toString();
					r[ix++] = s[1];
				}
			}
			
			// Summary always goes in the last column, whatever the slot count.
			r[columns.length-1] = c.getSummary();

			rl.add(r);
		}

		this.rows = (Object[][])rl.toArray(new Object[0][0]);
	}

	public final Set collectKeys()
	{
		// TreeSet sorts the keys and drops duplicates.
		Set s = new TreeSet();
		for (GearSet k : this.entries) {
			s.add(k.joinWithComma());
		}

		return s;
	}
}
