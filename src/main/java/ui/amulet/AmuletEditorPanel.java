/*
 * Builds a fixed-position panel that filters and edits the list in the shared AppState.itemTable,
 * and owns a separate dialog for registering new entries. The name field, the type boxes, the slot
 * box and the filter combos all lead to refreshResults. That method copies the basic config,
 * attaches an ItemFilter and the panel's own FilterState, and reloads the table model from
 * AppState.history. The edit buttons change AppState.history, save it as CSV, refresh, then
 * reselect a row, while updateButtons keeps their enabled state in step with the selection and row
 * count. Edits to the local FilterState reach AppState.config only through persistFilter.
 */
package ui.amulet;

import app.armor.FilterState;
import app.armor.GearSet;
import app.build.FilterSettings;
import app.config.AppState;
import app.config.ColumnLayout;
import app.config.WheelComboBox;
import ui.CompactButton;
import ui.MainFrame;
import ui.equip.FilterComboBoxes;
import ui.filter.ItemFilter;
import util.Codec;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public final class AmuletEditorPanel extends JPanel implements ActionListener, AmuletDialogHost {
    /**
     * The panel uses a null layout, so this preferred size is all a parent layout sees; every
     * child is placed by absolute coordinates in buildUi and layoutComponents.
     */
    private static final Dimension panelSize = new Dimension(955, 208);
    private static final Dimension buttonSize = new Dimension(90, 25);
    private static final Dimension wideButtonSize = new Dimension(130, 25);

    /**
     * One label per row of filter combos; layoutComponents indexes boxes[0][i] and boxes[1][i]
     * with the same index, so FilterComboBoxes must supply at least this many rows or that loop
     * throws.
     */
    private static final String[] bodyPartNames = {"頭", "胴", "腕", "腰", "脚", "珠", "守"};
    private JLabel[] bodyPartLabels = new JLabel[ AmuletEditorPanel.bodyPartNames.length];
    /**
     * Index 0 holds a blank entry meaning no slot restriction: refreshResults turns a selected
     * index of 0 into slot -1 and otherwise casts the selected item to Integer.
     */
    private static final Object[] rankOptions = {" ", 0, 1, 2, 3};

    private CompactButton okButton;
    private CompactButton cancelButton;
    private CompactButton hideAllButton;
    private CompactButton showAllButton;
    private CompactButton resetButton;
    private JPanel filterPanel;
    private JTextField nameField;
    private JLabel nameLabel;
    private JComboBox primaryTypeBox;
    private JComboBox secondaryTypeBox;
    private JLabel slotLabel;
    private JComboBox slotBox;
    private JPanel editPanel;
    private JButton registerButton = new JButton("お守り登録");
    private JButton moveDownButton = new JButton("↓");
    private JButton moveUpButton = new JButton("↑");
    private JButton deleteButton = new JButton("削除");
    private JButton swapButton = new JButton("並替");
    /**
     * Working copy of the filter rules: applyFilter loads it from AppState.config and
     * persistFilter writes it back, while the hide/show buttons and CheckboxSelectionListener
     * (through AppState.browser) change it directly in between.
     */
    public FilterState filterState;
    public FilterComboBoxes filterBoxes;
    private CategoryTabs tabPanel;
    private JDialog dialog;
    /**
     * Cleared only for the duration of the cancel button's tab switch, so any persistFilter call
     * made during that switch leaves AppState.config untouched.
     */
    private boolean persistEnabled = true;
    /**
     * UIコンポーネントの値を変更中か？
     * この間のイベントは処理しない
     */
    boolean updating = false;

    public AmuletEditorPanel() {
        // With no layout manager every child needs an explicit size and location; buildUi must run
        // before layoutComponents because the latter reads the sizes and the filterBoxes that
        // buildUi creates.
        super(null);
        setPreferredSize(panelSize);
        buildUi();
        layoutComponents();
    }

    /**
     * Throws away local filter edits by reloading them from AppState.config, then rebuilds the
     * table and puts the cursor in the name field.
     */
    public final void applyFilter() {
        filterState.copyFrom(AppState.config.ruleTable);
        refreshResults();
        nameField.requestFocus();
    }

    private void buildUi() {
        ColumnLayout layout = ColumnLayout.getInstance();
        // The dialog is built once here and only shown or hidden later; CategoryTabs receives this
        // panel as its AmuletDialogHost, so selections in the dialog come back through register
        // and close.
        tabPanel = new CategoryTabs(this);
        dialog = new JDialog();
        dialog.setTitle("お守り登録");
        dialog.setSize(layout.dialogWidth(), layout.dialogHeight());
        dialog.setLocation(layout.dialogX(), layout.dialogY());
        dialog.add(tabPanel);
        filterState = new FilterState();
        // The combos are bound to filterState and added straight to this panel; layoutComponents
        // positions them afterwards.
        filterBoxes = new FilterComboBoxes(filterState);
        filterBoxes.addTo(this);
        for (int index = 0; index < bodyPartLabels.length; index++) {
            bodyPartLabels[index] = new JLabel(bodyPartNames[index]);
            bodyPartLabels[index].setSize(new Dimension(25, 25));
            add(bodyPartLabels[index]);
        }
        okButton = new CompactButton("ＯＫ");
        okButton.setSize(buttonSize);
        okButton.addActionListener(this);
        add(okButton);
        cancelButton = new CompactButton("キャンセル");
        cancelButton.setSize(buttonSize);
        cancelButton.addActionListener(this);
        add(cancelButton);
        hideAllButton = new CompactButton("表示を全て除外");
        hideAllButton.setSize(wideButtonSize);
        hideAllButton.addActionListener(this);
        add(hideAllButton);
        showAllButton = new CompactButton("表示を全て対象");
        showAllButton.setSize(wideButtonSize);
        showAllButton.addActionListener(this);
        add(showAllButton);
        resetButton = new CompactButton("初期化");
        resetButton.setSize(wideButtonSize);
        resetButton.addActionListener(this);
        add(resetButton);
        TitledBorder border = new TitledBorder("表示を絞り込む");
        filterPanel = new JPanel(null);
        filterPanel.setSize(new Dimension(430, 183));
        filterPanel.setBorder(border);
        filterPanel.addMouseListener(new TableMouseHandler(this));
        add(filterPanel);
        nameField = new JTextField();
        nameField.setBorder(new LineBorder(Color.BLACK));
        nameField.setSize(new Dimension(140, 25));
        nameField.addKeyListener(new SearchKeyListener(this));
        nameField.addMouseListener(new TableMouseHandler(this, nameField));
        filterPanel.add(nameField);
        JLabel label;
        (label = new JLabel("お守り名指定")).setSize(new Dimension(135, 20));
        label.addMouseListener(new TableMouseHandler(this, nameField));
        filterPanel.add(label);
        // Both type boxes share one skill name list with a blank entry inserted at index 0;
        // refreshResults trims the selected item, so the blank entry becomes an empty type filter.
        String[] names = AppState.SkillNames.toArray(new String[0]);
        primaryTypeBox = new WheelComboBox(names);
        secondaryTypeBox = new WheelComboBox(names);
        primaryTypeBox.insertItemAt(" ", 0);
        primaryTypeBox.setSelectedIndex(0);
        primaryTypeBox.setSize(new Dimension(100, 25));
        primaryTypeBox.setMaximumRowCount(25);
        primaryTypeBox.addActionListener(new SearchActionListener(this));
        primaryTypeBox.addMouseListener(new TableMouseHandler(this, primaryTypeBox, secondaryTypeBox));
        filterPanel.add(primaryTypeBox);
        secondaryTypeBox.insertItemAt(" ", 0);
        secondaryTypeBox.setSelectedIndex(0);
        secondaryTypeBox.setSize(new Dimension(100, 25));
        secondaryTypeBox.setMaximumRowCount(25);
        secondaryTypeBox.addActionListener(new SearchActionListener(this));
        secondaryTypeBox.addMouseListener(new TableMouseHandler(this, primaryTypeBox, secondaryTypeBox));
        filterPanel.add(secondaryTypeBox);
        nameLabel = new JLabel("スキル系統");
        nameLabel.setSize(new Dimension(100, 20));
        nameLabel.addMouseListener(new TableMouseHandler(this, primaryTypeBox, secondaryTypeBox));
        filterPanel.add(nameLabel);
        slotBox = new WheelComboBox(rankOptions);
        slotLabel = new JLabel("スロ");
        slotBox.setSize(new Dimension(50, 25));
        slotBox.addActionListener(new SearchActionListener(this));
        slotBox.addMouseListener(new TableMouseHandler(this, slotBox));
        filterPanel.add(slotBox);
        slotLabel.setSize(new Dimension(50, 20));
        slotLabel.addMouseListener(new TableMouseHandler(this, slotBox));
        filterPanel.add(slotLabel);
        // Worked positions inside filterPanel: label at (10,20), name field at (10,40), type label
        // and boxes at x = 10 + 140 + 10 = 160 with the boxes at y = 20 + 20 = 40, slot label and
        // box at x = 160 + 100 + 10 = 270.
        label.setLocation(10, 20);
        int labelBottom = 20 + label.getHeight();
        nameField.setLocation(10, labelBottom);
        nameField.getHeight();
        int boxX = 10 + nameField.getWidth() + 10;
        nameLabel.setLocation(boxX, 20);
        int boxY = 20 + nameLabel.getHeight();
        primaryTypeBox.setLocation(boxX, boxY);
        // Both type boxes share one spot; refreshResults shows only one of them at a time
        // depending on AppState.config.modeB.
        secondaryTypeBox.setLocation(boxX, boxY);
        int slotX = boxX + (primaryTypeBox.getWidth() + 10);
        slotLabel.setLocation(slotX, 20);
        slotBox.setLocation(slotX, boxY);
        slotBox.getWidth();
        TitledBorder editBorder = new TitledBorder("お守りを編集する");
        editPanel = new JPanel(null);
        editPanel.setSize(new Dimension(327, 183));
        editPanel.setBorder(editBorder);
        add(editPanel);
        registerButton.setMargin(new Insets(0, 0, 0, 0));
        registerButton.setSize(130, 25);
        registerButton.addActionListener(this);
        editPanel.add(registerButton);
        moveDownButton.setMargin(new Insets(0, 0, 0, 0));
        moveDownButton.setSize(25, 25);
        moveDownButton.addActionListener(this);
        editPanel.add(moveDownButton);
        moveUpButton.setMargin(new Insets(0, 0, 0, 0));
        moveUpButton.setSize(25, 25);
        moveUpButton.addActionListener(this);
        editPanel.add(moveUpButton);
        deleteButton.setMargin(new Insets(0, 0, 0, 0));
        deleteButton.setSize(50, 25);
        deleteButton.addActionListener(this);
        editPanel.add(deleteButton);
        swapButton.setMargin(new Insets(0, 0, 0, 0));
        swapButton.setSize(50, 25);
        swapButton.addActionListener(this);
        editPanel.add(swapButton);
        // Worked positions on the bottom row at y = 148: up at x = 10, down at 10 + 25 + 3 = 38,
        // delete at 38 + 25 + 9 = 72, swap at 72 + 50 + 9 = 131.
        moveUpButton.setLocation(10, 148);
        int downX = 10 + moveUpButton.getWidth() + 3;
        moveDownButton.setLocation(downX, 148);
        int deleteX = downX + moveDownButton.getWidth() + 9;
        deleteButton.setLocation(deleteX, 148);
        int swapX = deleteX + deleteButton.getWidth() + 9;
        swapButton.setLocation(swapX, 148);
        registerButton.setLocation(10, 20);
    }

    private void layoutComponents() {
        int y = 0;
        JComboBox[][] boxes = filterBoxes.getBoxes();
        // Stacks one row per label, with that row's boxes[0] and boxes[1] overlapping at x = 25
        // (the label width); each row advances y by the combo height plus one pixel.
        for (int index = 0; index < bodyPartLabels.length; index++) {
            bodyPartLabels[index].setLocation(5, y);
            boxes[0][index].setLocation(bodyPartLabels[index].getWidth(), y);
            boxes[1][index].setLocation(bodyPartLabels[index].getWidth(), y);
            int yStep = boxes[0][index].getHeight() + 1;
            y += yStep;
        }
        // Worked positions on the button row: OK at x = 0, cancel at 90, x2 = 90 + 90 + 5 = 185,
        // hide-all at 185, show-all at 315, reset at 445.
        okButton.setLocation(0, y);
        int x1 = 0 + okButton.getWidth();
        cancelButton.setLocation(x1, y);
        int x2 = x1 + cancelButton.getWidth() + 5;
        hideAllButton.setLocation(x2, y);
        showAllButton.setLocation(x2 + hideAllButton.getWidth(), y);
        resetButton.setLocation(x2 + hideAllButton.getWidth() + showAllButton.getWidth(), y);
        // The filter panel starts at x = 183 and the edit panel at 183 + 430 = 613, ending at 940
        // within the 955-pixel panel width.
        filterPanel.setLocation(x2 - 2, 0);
        editPanel.setLocation(x2 - 2 + filterPanel.getWidth(), 0);
    }

    /**
     * Rebuilds the table from the filter fields and the local filter state. The filter goes into
     * a copy of AppState.config (copyBasic()), which stays unchanged.
     */
    public final void refreshResults() {
        filterBoxes.update(filterState);
        // Exactly one type box is visible, the primary one when modeB is 1, and the box read below
        // is chosen by the same test, so the hidden box's selection never affects the filter.
        primaryTypeBox.setVisible(AppState.config.modeB == 1);
        secondaryTypeBox.setVisible(AppState.config.modeB != 1);
        ItemTable table = AppState.itemTable;
        final int mode = AppState.config.modeB;
        String name = nameField.getText().trim();
        String encodedName;
        // The trimmed name is normalised by Codec and, when Codec asks for it, wrapped in ".*" on
        // both sides; for example a normalised "abc" becomes ".*abc.*" and matches anywhere in the
        // name.
        if (Codec.needsWildcard(encodedName = Codec.normalize(name))) {
            encodedName = ".*" + encodedName + ".*";
        }
        // Keyword and skill filter are always empty here, so the ItemFilter only constrains name,
        // type and slot.
        String keyword = "";
        String skillFilter = "";
        JComboBox box = mode == 1 ? primaryTypeBox : secondaryTypeBox;
        String talent = ((String) box.getSelectedItem()).trim();
        // Stays -1 (no slot restriction) for the blank entry; choosing 2 in slotBox gives slot 2.
        int slot = -1;
        if (slotBox.getSelectedIndex() > 0) {
            slot = (Integer) slotBox.getSelectedItem();
        }
        FilterSettings settings = AppState.config.copyBasic();
        settings.owner = new ItemFilter(encodedName, keyword, skillFilter, talent, slot, -1, null, null);
        // The reference to the live filterState is assigned, so the filter always uses the panel's
        // current rules rather than those saved in AppState.config.
        settings.ruleTable = filterState;
        SkillTableModel model = (SkillTableModel) table.getModel();
        // The model is reloaded before the change event is fired, and updateButtons runs last so
        // the enabled states reflect the new row count.
        model.loadRows(AppState.history.filter(settings), settings);
        model.fireTableDataChanged();
        updateButtons();
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        try {
            if (event.getSource() == okButton) {
                // OK stores the local filter into AppState.config, switches the main tabs to index
                // 0, then asks the save manager to sync.
                persistFilter();
                MainFrame.tabs.setSelectedIndex(0);
                AppState.saveManager.syncSelection();
                return;
            }
            if (event.getSource() == cancelButton) {
                persistEnabled = false;
                MainFrame.tabs.setSelectedIndex(0);
                persistEnabled = true;
                return;
            }
            if (event.getSource() == hideAllButton) {
                // Adds the key of every row now shown to the filter set at index 6 and sets the
                // matching combo to index 1; with an empty table nothing is added and only the
                // refresh runs.
                Set set = filterState.sets()[6];
                SkillTableModel model = (SkillTableModel) AppState.itemTable.getModel();
                JComboBox box = filterBoxes.getActiveBoxes()[6];
                Set shownKeys;
                if (!(shownKeys = model.collectKeys()).isEmpty()) {
                    set.addAll(model.collectKeys());
                    box.setSelectedIndex(1);
                }
                refreshResults();
                return;
            }
            if (event.getSource() == showAllButton) {
                Set set = filterState.sets()[6];
                SkillTableModel model = (SkillTableModel) AppState.itemTable.getModel();
                JComboBox box = filterBoxes.getActiveBoxes()[6];
                // Removes only the keys of rows now shown, so keys of rows hidden by other filters
                // stay in the set; the combo returns to index 0 only once the set is empty.
                set.removeAll(model.collectKeys());
                if (set.isEmpty()) {
                    box.setSelectedIndex(0);
                }
                refreshResults();
                return;
            }
            if (event.getSource() == resetButton) {
                // Fields are cleared under the updating flag, so the combo changes trigger no
                // refresh of their own; a single refresh follows once state and boxes are reset.
                clearFields();
                filterState.reset();
                filterBoxes.reset();
                refreshResults();
                return;
            }
            if (event.getSource() == moveUpButton) {
                GearSet selected;
                if ((selected = AppState.itemTable.getSelectedItem()) == null) {
                    return;
                }
                // The returned index is used to reselect the moved entry, and a negative value
                // skips reselection; changeSelection comes after refreshResults because the reload
                // replaces the rows, and it targets column 1 so CheckboxSelectionListener, which
                // acts only on column 0, does not toggle a checkbox.
                int upIndex = AppState.history.moveUp(selected);
                AppState.history.saveCsv();
                refreshResults();
                if (upIndex >= 0) {
                    AppState.itemTable.changeSelection(upIndex, 1, false, false);
                    return;
                }
                return;
            }
            if (event.getSource() == moveDownButton) {
                GearSet selected;
                if ((selected = AppState.itemTable.getSelectedItem()) == null) {
                    return;
                }
                int downIndex = AppState.history.moveDown(selected);
                AppState.history.saveCsv();
                refreshResults();
                if (downIndex >= 0) {
                    AppState.itemTable.changeSelection(downIndex, 1, false, false);
                    return;
                }
                return;
            }
            if (event.getSource() == deleteButton) {
                GearSet selected;
                if ((selected = AppState.itemTable.getSelectedItem()) == null) {
                    return;
                }
                // Same save, refresh and reselect sequence as the move buttons, using the index
                // that remove returns.
                int removedIndex = AppState.history.remove(selected);
                AppState.history.saveCsv();
                refreshResults();
                if (removedIndex >= 0) {
                    AppState.itemTable.changeSelection(removedIndex, 1, false, false);
                    return;
                }
                return;
            }
            if (event.getSource() == registerButton) {
                // The dialog is only shown here; the chosen entry comes back through register.
                dialog.setVisible(true);
                return;
            }
            if (event.getSource() != swapButton) {
                return;
            }
            // Swap sorts the whole history, saves it and selects the first row, but only when the
            // history is not empty.
            AppState.history.sort();
            AppState.history.saveCsv();
            refreshResults();
            if (AppState.history.size() <= 0) {
                return;
            }
            AppState.itemTable.changeSelection(0, 1, false, false);
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
    }

    /**
     * Move buttons are enabled only when a row is selected and the table shows all history entries
     * but at most one; for example with 10 entries and 9 rows, up is enabled for any row but the
     * first and down for any row but the last, while with 8 rows both are disabled.
     */
    public final void updateButtons() {
        ItemTable table;
        int selectedRow = (table = AppState.itemTable).getSelectedRow();
        int rowCount = table.getRowCount();
        JButton downTarget;
        boolean downEnabled;
        if (selectedRow >= 0 && AppState.history.size() - 1 <= rowCount) {
            moveUpButton.setEnabled(selectedRow > 0);
            downTarget = moveDownButton;
            if (selectedRow >= 0 && selectedRow < rowCount - 1) {
                downEnabled = true;
            } else {
                downEnabled = false;
            }
        } else {
            moveUpButton.setEnabled(false);
            downTarget = moveDownButton;
            downEnabled = false;
        }
        downTarget.setEnabled(downEnabled);
        // Delete depends only on a selection being present, not on how many rows the filter hides.
        deleteButton.setEnabled(selectedRow >= 0);
        JButton button;
        boolean swapEnabled;
        // Swap uses the same count test as the move buttons and also needs at least one visible
        // row.
        if (AppState.history.size() - 1 > rowCount) {
            button = swapButton;
            swapEnabled = false;
        } else {
            button = swapButton;
            if (table.getRowCount() > 0) {
                swapEnabled = true;
            } else {
                swapEnabled = false;
            }
        }
        button.setEnabled(swapEnabled);
    }

    /**
     * フィルタ状態をアプリ設定へ反映する
     */
    public final void persistFilter() {
        // Does nothing while the cancel button is switching tabs.
        if (persistEnabled) {
            AppState.config.ruleTable.copyFrom(filterState);
        }
    }

    final void clearFields() {
        // While updating is true, SearchActionListener ignores the combo events these setters
        // fire; the caller is left to refresh afterwards.
        updating = true;
        nameField.setText("");
        primaryTypeBox.setSelectedIndex(0);
        secondaryTypeBox.setSelectedIndex(0);
        slotBox.setSelectedIndex(0);
        updating = false;
    }

    /**
     * 現在選択されているタブのインデックスを返す
     */
    public final int getSelectedTabIndex() {
        return tabPanel.getSelectedTabIndex();
    }

    /**
     * お守り登録ダイアログの現在の幅を返す
     */
    public final int getDialogWidth() {
        return dialog.getWidth();
    }

    /**
     * お守り登録ダイアログの現在の高さを返す
     */
    public final int getDialogHeight() {
        return dialog.getHeight();
    }

    /**
     * お守り登録ダイアログの現在のＹ座標を返す
     */
    public final int getDialogY() {
        return dialog.getY();
    }

    /**
     * お守り登録ダイアログの現在のＸ座標を返す
     */
    public final int getDialogX() {
        return dialog.getX();
    }

    /**
     * お守り登録ダイアログを非表示にする
     */
    @Override
    public final void close() {
        dialog.setVisible(false);
    }

    /**
     * 選択されたアイテムを登録して一覧を更新する
     */
    @Override
    public final void register(GearSet item) {
        // A null item is ignored; otherwise the entry is put at the front of the history, saved,
        // the table rebuilt, and row 0 selected in column 1.
        if (item != null) {
            AppState.history.addFirst(item);
            AppState.history.saveCsv();
            refreshResults();
            AppState.itemTable.changeSelection(0, 1, false, false);
        }
    }
}
