/*
 * Right-click menu and action handler for EquipmentTable. handleMouse builds a new popup on each
 * click from the table's current selection, not from the cell under the pointer. It stores the
 * selected cell's text, threshold and model column in fields, which handleAction reads later when
 * a menu item fires. Row-filter actions and expands push onto the table's filter and history lists
 * so that undo and show-all can reverse them. Exclude and fixed actions write into
 * AppState.config.ruleTable and then call syncSelection.
 */
package ui.search2;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;

import app.build.Build;
import app.build.BuildList;
import app.armor.Armor;
import app.armor.ArmorGroup;
import app.config.AppState;
import app.config.EquipMenuItem;
import app.config.EquipmentItem;
import app.config.SetStore;
import app.config.SlotState;
import app.event.ActionAdapter;
import ui.filter.ItemFilter;

final class TableContextMenu extends ActionAdapter {
	private JPopupMenu popupMenu;
	private JMenuItem includeItem;
	private JMenuItem excludeItem;
	private JMenuItem undoItem;
	private JMenuItem showAllItem;
	private JMenuItem addToExcludeItem;
	private JMenuItem setFixedItem;
	private JMenuItem addToSetItem;
	private JMenuItem narrowItem;
	/**
	 * Menu wording per numeric model column; its keys are exactly the columns that reach the
	 * narrowing branch, so the lookup there always finds an entry.
	 */
	private Map statLabels;
	/**
	 * Cell value captured by handleMouse for the narrowing filter.
	 */
	private int threshold = 0;
	private JMenuItem expandItem;
	/**
	 * Part name captured by handleMouse for the include, exclude and rule actions.
	 */
	private String cellText = "";
	private int selectedRow;
	private int selectedCol;
	/**
	 * Model index of the selected column, so filters and mappings still hold after the user
	 * reorders columns.
	 */
	private int modelColumn;
	private EquipmentTable table;

	public TableContextMenu(EquipmentTable aTable) {
		this.table = aTable;
		this.includeItem = new JMenuItem("固定表示する");
		this.includeItem.addActionListener(this);
		this.excludeItem = new JMenuItem("除外表示する");
		this.excludeItem.addActionListener(this);
		this.undoItem = new JMenuItem("１つ戻る");
		this.undoItem.addActionListener(this);
		this.showAllItem = new JMenuItem("全て表示する");
		this.showAllItem.addActionListener(this);
		this.addToExcludeItem = new JMenuItem("除外装備に追加する");
		this.addToExcludeItem.addActionListener(this);
		this.setFixedItem = new JMenuItem("固定装備に設定する");
		this.setFixedItem.addActionListener(this);
		this.addToSetItem = new JMenuItem("マイセットに追加する");
		this.addToSetItem.addActionListener(this);
		this.expandItem = new JMenuItem("展開する");
		this.expandItem.addActionListener(this);
		this.narrowItem = new JMenuItem("絞り込む");
		this.narrowItem.addActionListener(this);
		(this.statLabels = new TreeMap<>()).put(0, "最終防御力");
		this.statLabels.put(8, "火耐性");
		this.statLabels.put(9, "水耐性");
		this.statLabels.put(10, "氷耐性");
		this.statLabels.put(11, "雷耐性");
		this.statLabels.put(12, "龍耐性");
		this.statLabels.put(13, "耐性計");
		this.statLabels.put(15, "強化前防御力");
	}

	@Override
	public final void handleMouse(MouseEvent ev) {
		if (SwingUtilities.isRightMouseButton(ev)) {
			// Rebuilt on each click so that no branch carries entries over from a previous menu.
			this.popupMenu = new JPopupMenu();
			// With no selected column, both indices are -1, which fails the first two tests and
			// leaves at most undo, show-all and add-to-set.
			this.modelColumn = this.table.convertColumnIndexToModel(this.table.getSelectedColumn());
			if ((this.table.getSelectedRow() >= 0) && (this.modelColumn >= 2 && this.modelColumn <= 6)) {
				this.selectedRow = this.table.getSelectedRow();
				this.selectedCol = this.table.getSelectedColumn();
				if (this.selectedRow < 0 || this.selectedCol < 0) {
					return;
				}
				this.cellText = this.table.getValueAt(this.selectedRow, this.selectedCol).toString();
				this.popupMenu.add(new JLabel(new StringBuilder("　■").append(this.cellText).append("■").toString()));
				this.popupMenu.add(new JSeparator());
				this.popupMenu.add(new JSeparator());
				this.popupMenu.add(this.excludeItem);
				this.popupMenu.add(this.includeItem);
				if (!this.table.filterKinds.isEmpty()) {
					// Undo is offered only while the table has steps to take back.
					this.popupMenu.add(this.undoItem);
				}
				this.popupMenu.add(this.showAllItem);
				// idx is the part group for this column and flipSide(idx) is the index used to
				// read that part from the build; the expand actions use the same pair.
				int idx = ItemFilter.columnToPart(this.modelColumn);
				Build selected = this.table.getSelectedItem();
				Armor selectedPart;
				// Special parts get a candidate list from the part group's table, filtered by the
				// build's profile and this part; other parts get direct exclude and fixed entries.
				if ((selectedPart = selected.getPart(ItemFilter.flipSide(idx))).isSpecial()) {
					this.popupMenu.add(new JSeparator());
					this.popupMenu.add(this.addToSetItem);
					this.popupMenu.add(new JSeparator());
					this.popupMenu.add(this.expandItem);
					this.popupMenu.add(new JSeparator());
					ArmorGroup candidates = ((ArmorGroup) AppState.armorTable.get(idx)).filterBySkill(selected.profile,
							(EquipmentItem) selectedPart);
					JComponent root = this.popupMenu;
					JComponent current = null;
					int total = candidates.size();
					// 16 entries per level, the rest go into a nested "more" menu
					for (int i = 0; i < total; ++i) {
						Armor armor = (Armor) candidates.get(i);
						// The more submenu is added before the block's entries, so it sits at the
						// top of its level. With 40 candidates, the popup holds a more menu plus
						// entries 0-15, that menu holds another plus 16-31, and the last holds
						// 32-39; with exactly 32, no empty third level is made.
						if (i % 16 == 0) {
							current = root;
							if (i + 16 < total) {
								root = new JMenu("more");
								current.add(root);
							}
						}
						JMenu armorMenu;
						(armorMenu = new JMenu(armor.name))
								.add(new JLabel(new StringBuilder("　■").append(armor.name).append("■").toString()));
						armorMenu.add(new JSeparator());
						armorMenu.add(new JSeparator());
						EquipMenuItem setupItem;
						(setupItem = new EquipMenuItem(armor, SlotState.JYOGAI)).addActionListener(this);
						armorMenu.add(setupItem);
						(setupItem = new EquipMenuItem(armor, SlotState.KOTEI)).addActionListener(this);
						armorMenu.add(setupItem);
						armorMenu.add(new JSeparator());
						(setupItem = new EquipMenuItem(armor, SlotState.TENKAI)).addActionListener(this);
						armorMenu.add(setupItem);
						ItemFilter.addCardDetails(armorMenu, armor);
						current.add(armorMenu);
					}
				} else {
					this.popupMenu.add(new JSeparator());
					this.popupMenu.add(this.addToExcludeItem);
					this.popupMenu.add(this.setFixedItem);
					this.popupMenu.add(new JSeparator());
					this.popupMenu.add(this.addToSetItem);
					ItemFilter.addCardDetails(this.popupMenu, selectedPart);
				}
			} else if (this.table.getSelectedRow() >= 0 && (this.modelColumn == 0
					|| (this.modelColumn >= 8 && this.modelColumn <= 13) || this.modelColumn == 15)) {
				this.selectedRow = this.table.getSelectedRow();
				this.selectedCol = this.table.getSelectedColumn();
				if (this.selectedRow < 0 || this.selectedCol < 0) {
					return;
				}
				// These columns are typed Integer in the model, so the cast holds.
				this.threshold = (Integer) this.table.getValueAt(this.selectedRow, this.selectedCol);
				this.narrowItem.setText(new StringBuilder("絞り込む（")
						.append((String) this.statLabels.get(Integer.valueOf(this.modelColumn)))
						.append(" ").append(this.threshold).append(" 以上）").toString());
				this.popupMenu.add(this.narrowItem);
				if (!this.table.filterKinds.isEmpty()) {
					this.popupMenu.add(this.undoItem);
				}
				this.popupMenu.add(this.showAllItem);
				if (this.table.getRowCount() > 0 && this.table.getSelectedRow() >= 0) {
					this.popupMenu.add(new JSeparator());
					this.popupMenu.add(this.addToSetItem);
				}
			} else {
				if (!this.table.filterKinds.isEmpty()) {
					this.popupMenu.add(this.undoItem);
				}
				this.popupMenu.add(this.showAllItem);
				if (this.table.getRowCount() > 0 && this.table.getSelectedRow() >= 0) {
					this.popupMenu.add(new JSeparator());
					this.popupMenu.add(this.addToSetItem);
				}
			}
			this.popupMenu.pack();
			this.popupMenu.show(ev.getComponent(), ev.getX(), ev.getY());
		}
	}

	@Override
	public final void handleAction(ActionEvent ev) {
		// Exact-match filter on the model column: the quoted text is anchored at both ends, so a
		// name that is a prefix of another matches only itself.
		if (ev.getSource().equals(this.includeItem)) {
			this.table.filters.add(RowFilter.regexFilter(new StringBuilder("^").append(Pattern.quote(this.cellText))
					.append("$").toString(), this.modelColumn));
			this.table.sorter.setRowFilter(RowFilter.andFilter(this.table.filters));
			// true marks a step that undo removes by dropping the last filter.
			this.table.filterKinds.add(Boolean.valueOf(true));
			// Filtering may drop the selection; selecting row 0 makes TableSelectionListener show
			// a result again.
			if (this.table.getRowCount() > 0 && this.table.getSelectedRow() < 0) {
				this.table.changeSelection(0, 0, false, false);
			}
		} else if (ev.getSource().equals(this.excludeItem)) {
			this.table.filters.add(RowFilter.notFilter(RowFilter.regexFilter(
					new StringBuilder("^").append(Pattern.quote(this.cellText)).append("$").toString(),
					this.modelColumn)));
			this.table.sorter.setRowFilter(RowFilter.andFilter(this.table.filters));
			this.table.filterKinds.add(Boolean.valueOf(true));
			if (this.table.getRowCount() > 0 && this.table.getSelectedRow() < 0) {
				this.table.changeSelection(0, 0, false, false);
			}
		} else if (ev.getSource().equals(this.narrowItem)) {
			List orParts = new ArrayList(2);
			// EQUAL or AFTER keeps values at or above the threshold: with 120, rows of 120 and 135
			// stay and 119 goes.
			orParts.add(RowFilter.numberFilter(RowFilter.ComparisonType.EQUAL, this.threshold, this.modelColumn));
			orParts.add(RowFilter.numberFilter(RowFilter.ComparisonType.AFTER, this.threshold, this.modelColumn));
			RowFilter orFilter = RowFilter.orFilter(orParts);
			this.table.filters.add(orFilter);
			this.table.sorter.setRowFilter(RowFilter.andFilter(this.table.filters));
			this.table.filterKinds.add(Boolean.valueOf(true));
			if (this.table.getRowCount() > 0 && this.table.getSelectedRow() < 0) {
				this.table.changeSelection(0, 0, false, false);
			}
		} else if (ev.getSource().equals(this.undoItem)) {
			// Pops the last step: a filter step removes one filter, and an expand step restores
			// the filter list and item list it saved and reloads the model with them.
			boolean lastWasFilter = (Boolean) this.table.filterKinds.remove(this.table.filterKinds.size() - 1);
			if (lastWasFilter) {
				this.table.filters.remove(this.table.filters.size() - 1);
				this.table.sorter.setRowFilter(RowFilter.andFilter(this.table.filters));
			} else {
				this.table.filters = (List) this.table.filterHistory
						.remove(this.table.filterHistory.size() - 1);
				this.table.sorter.setRowFilter(RowFilter.andFilter(this.table.filters));
				this.table.currentItems = (BuildList) this.table.itemHistory
						.remove(this.table.itemHistory.size() - 1);
				// updateItems leaves currentItems alone, so it is set first for getSelectedItem.
				this.table.updateItems(this.table.currentItems);
			}
			if (this.table.getRowCount() > 0 && this.table.getSelectedRow() < 0) {
				this.table.changeSelection(0, 0, false, false);
			}
		} else if (ev.getSource().equals(this.showAllItem)) {
			this.table.filters = new ArrayList();
			this.table.filterHistory.clear();
			this.table.sorter.setRowFilter(null);
			// Index 0 of itemHistory is the list from before the first expand, so every expand is
			// undone at once.
			if (!this.table.itemHistory.isEmpty()) {
				this.table.currentItems = (BuildList) this.table.itemHistory.get(0);
				this.table.itemHistory.clear();
				this.table.updateItems(this.table.currentItems);
			}
			this.table.filterKinds.clear();
			if (this.table.getRowCount() > 0 && this.table.getSelectedRow() < 0) {
				this.table.changeSelection(0, 0, false, false);
			}
		} else if (ev.getSource().equals(this.addToExcludeItem)) {
			// Without the fixed checkbox on, earlier rules are reset, so this entry starts a fresh
			// rule table.
			if (!AppState.saveManager.isFixedChecked()) {
				AppState.config.ruleTable.reset();
			}
			// toStatIndex turns a part column into the rule-table index, for example 3 to 0 and 2
			// to 1.
			int idx = toStatIndex(this.modelColumn);
			AppState.config.ruleTable.sets()[idx].add(this.cellText);
			// Mode 1 goes with adding to the index's set; mode 2, below, goes with selecting a
			// single name.
			AppState.config.ruleTable.modes()[idx] = 1;
			AppState.saveManager.syncSelection();
		} else if (ev.getSource().equals(this.setFixedItem)) {
			if (!AppState.saveManager.isFixedChecked()) {
				AppState.config.ruleTable.reset();
			}
			int idx = toStatIndex(this.modelColumn);
			AppState.config.ruleTable.select(idx, this.cellText);
			AppState.config.ruleTable.modes()[idx] = 2;
			AppState.saveManager.syncSelection();
		} else if (ev.getSource().equals(this.addToSetItem)) {
			SetStore.addToSet();
		} else if (ev.getSource().equals(this.expandItem)) {
			int idx = ItemFilter.columnToPart(this.modelColumn);
			Build selected = this.table.getSelectedItem();
			int targetSide = ItemFilter.flipSide(idx);
			Armor selectedPart = selected.getPart(targetSide);
			BuildList expanded = new BuildList();
			// Holds the selected build's parts for every index except targetSide, which each
			// candidate fills in turn.
			Armor[] variations = new Armor[6];
			for (int i = 0; i < 6; ++i) {
				if (i != targetSide) {
					variations[i] = selected.getPart(i);
				}
			}
			ArmorGroup candidates = ((ArmorGroup) AppState.armorTable.get(idx)).filterBySkill(selected.profile,
					(EquipmentItem) selectedPart);
			Iterator it = candidates.iterator();
			while (it.hasNext()) {
				variations[targetSide] = (Armor) it.next();
				// The loop keeps overwriting variations, so each build is given its own copy.
				Armor[] copy = new Armor[6];
				System.arraycopy(variations, 0, copy, 0, variations.length);
				expanded.add(new Build(selected.profile, selected.base, copy));
			}
			// The filters applied to the old list, so they are saved to filterHistory and cleared
			// before the expanded list is shown; the false entry marks an expand for undo.
			this.table.sorter.setRowFilter(null);
			this.table.filterHistory.add(this.table.filters);
			this.table.filters = new ArrayList();
			this.table.itemHistory.add(this.table.currentItems);
			this.table.currentItems = expanded;
			this.table.filterKinds.add(Boolean.valueOf(false));
			this.table.updateItems(expanded);
			if (this.table.getRowCount() > 0 && this.table.getSelectedRow() < 0) {
				this.table.changeSelection(0, 0, false, false);
			}
		} else if (ev.getSource() instanceof EquipMenuItem) {
			EquipMenuItem menuItem = (EquipMenuItem) ev.getSource();
			Armor part = menuItem.getTarget();
			if (menuItem.isExclude()) {
				if (!AppState.saveManager.isFixedChecked()) {
					AppState.config.ruleTable.reset();
				}
				// Menu-item rules use the armor's own groupIndex instead of mapping the column.
				AppState.config.ruleTable.sets()[part.groupIndex].add(part.name);
				AppState.config.ruleTable.modes()[part.groupIndex] = 1;
				AppState.saveManager.syncSelection();
			} else if (menuItem.isFixed()) {
				if (!AppState.saveManager.isFixedChecked()) {
					AppState.config.ruleTable.reset();
				}
				AppState.config.ruleTable.names()[part.groupIndex] = part.name;
				AppState.config.ruleTable.modes()[part.groupIndex] = 2;
				AppState.saveManager.syncSelection();
			} else if (menuItem.isExpand()) {
				// Same as the expand action but with the one chosen armor, giving a single-row
				// list.
				int idx = ItemFilter.columnToPart(this.modelColumn);
				Build selected = this.table.getSelectedItem();
				int targetSide = ItemFilter.flipSide(idx);
				BuildList expanded = new BuildList();
				Armor[] variations = new Armor[6];
				for (int i = 0; i < 6; ++i) {
					if (i == targetSide) {
						variations[i] = part;
					} else {
						variations[i] = selected.getPart(i);
					}
				}
				expanded.add(new Build(selected.profile, selected.base, variations));
				this.table.sorter.setRowFilter(null);
				this.table.filterHistory.add(this.table.filters);
				this.table.filters = new ArrayList();
				this.table.itemHistory.add(this.table.currentItems);
				this.table.currentItems = expanded;
				this.table.filterKinds.add(Boolean.valueOf(false));
				this.table.updateItems(expanded);
				if (this.table.getRowCount() > 0 && this.table.getSelectedRow() < 0) {
					this.table.changeSelection(0, 0, false, false);
				}
			}
		}
	}

	/**
	 * Maps part model columns 2-6 to rule-table indices; any other column yields 0.
	 */
	private static int toStatIndex(int col) {
		switch (col) {
			case 3:
				return 0;
			case 2:
				return 1;
			case 4:
				return 2;
			case 5:
				return 3;
			case 6:
				return 4;
		}
		return 0;
	}
}
