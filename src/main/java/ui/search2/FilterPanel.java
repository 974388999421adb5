/*
 * Absolutely positioned option panel with two checkboxes stacked in one spot, a bulk-search
 * checkbox and a labelled numeric text field; the panel and its inputs each get a SkillPopupMenu
 * listener. Only the checkbox picked by AppState.config.modeB is shown and queried, and its
 * checked state is kept in line with ItemFilter's slots. The bulk-search state is loaded from
 * Settings at construction and mirrored into AppState.config.locked.
 */
package ui.search2;

import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.config.AppState;
import app.config.Settings;
import ui.filter.ItemFilter;

public final class FilterPanel extends JPanel {
	private JCheckBox[] checkBoxes = new JCheckBox[2];
	/**
	 * Static, so it is shared by all instances and by ExclusiveCheckListener.
	 */
	static boolean updating = false;
	JCheckBox bulkSearchBox;
	private static JLabel levelLabel;
	public JTextField valueField;

	public FilterPanel() {
		this.setLayout(null);
		this.addMouseListener(new SkillPopupMenu());
		for (int i = 0; i < checkBoxes.length; i++) {
			checkBoxes[i] = new JCheckBox("除外・固定を使う");
			checkBoxes[i].setSize(new Dimension(130, 20));
			checkBoxes[i].addActionListener(new ExclusiveCheckListener(this));
			checkBoxes[i].addMouseListener(new SkillPopupMenu());
			this.add(checkBoxes[i]);
		}
		this.bulkSearchBox = new JCheckBox("まとめ装備検索");
		this.bulkSearchBox.setSize(new Dimension(130, 20));
		this.bulkSearchBox.addActionListener(new BulkSearchListener(this));
		this.bulkSearchBox.addMouseListener(new SkillPopupMenu());
		this.add(this.bulkSearchBox);
		FilterPanel.levelLabel = new JLabel(" 頑張り度");
		FilterPanel.levelLabel.setSize(new Dimension(60, 25));
		this.add(FilterPanel.levelLabel);
		this.valueField = new JTextField(Integer.toString(9999));
		this.valueField.addMouseListener(new SkillPopupMenu());
		this.add(this.valueField);
		this.valueField.setSize(new Dimension(71, 25));
		// Rows stack downward: the checkboxes at y=0, bulk search at 20, then the label and the
		// field at 42, with the field starting at x=60 after the label.
		int y = 0;
		this.checkBoxes[0].setLocation(0, y);
		this.checkBoxes[1].setLocation(0, y);
		this.checkBoxes[1].setVisible(false);
		y += this.checkBoxes[0].getHeight();
		this.bulkSearchBox.setLocation(0, y);
		y += this.bulkSearchBox.getHeight() + 2;
		FilterPanel.levelLabel.setLocation(0, y);
		this.valueField.setLocation(0 + FilterPanel.levelLabel.getWidth(), y);
		Settings st = Settings.getInstance();
		if (st != null) {
			this.bulkSearchBox.setSelected(st.isMatome());
			AppState.config.locked = st.isMatome();
			AppState.table = st.getTable();
		}
	}

	/**
	 * Only ever unchecks the box; unlike syncSelection, it never turns it on.
	 */
	public final void clearInvalidSelection() {
		JCheckBox cb = this.currentBox();
		if (cb.isSelected() && !ItemFilter.hasFirstSlot() && !ItemFilter.hasSecondSlot())
			cb.setSelected(false);
		this.updateVisibility();
	}

	public final void syncSelection() {
		JCheckBox cb = this.currentBox();
		cb.setSelected(ItemFilter.hasFirstSlot() || ItemFilter.hasSecondSlot());
		this.updateVisibility();
	}

	private JCheckBox currentBox() {
		// modeB must be 1 or 2; any other value indexes outside the two boxes.
		return this.checkBoxes[AppState.config.modeB - 1];
	}

	private void updateVisibility() {
		this.checkBoxes[0].setVisible(AppState.config.modeB == 1);
		this.checkBoxes[1].setVisible(AppState.config.modeB == 2);
	}

	public final boolean isFixedChecked() {
		return this.currentBox().isSelected();
	}

	public final boolean isBulkSearchChecked() {
		return this.bulkSearchBox.isSelected();
	}

}
