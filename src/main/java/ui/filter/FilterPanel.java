/*
 * Builds the armor filter screen and turns its controls into a filtered table. The panel edits a
 * working FilterState: loadState copies the saved rule table in, saveState copies it back on OK,
 * and cancel leaves the saved table as it was. Control changes, qualifying key releases in the
 * text fields, and the clear and bulk buttons all funnel into applyFilter. applyFilter reads every
 * control, packs the values into an ItemFilter and replaces the rows of the shared filter table
 * model. All children use absolute positions, so each one is sized when created and placed from
 * those sizes.
 */
package ui.filter;

import app.config.AppState;
import app.armor.FilterState;
import app.build.FilterSettings;
import app.config.EquipmentData;
import app.config.Rank;
import app.config.WheelComboBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import ui.CompactButton;
import ui.MainFrame;
import ui.equip.FilterComboBoxes;
import util.Codec;

public final class FilterPanel extends JPanel implements ActionListener {

    /**
     * With a null layout the panel computes no size of its own, so this preferred size is what an
     * enclosing layout sees.
     */
    private static final Dimension PANEL_SIZE = new Dimension(955, 208);
    private static final Dimension BUTTON_SIZE = new Dimension(90, 25);
    private static final Dimension WIDE_BUTTON_SIZE = new Dimension(130, 25);

    /**
     * One label per part row. The array's length also sets how many selector rows
     * arrangeComponents lays out, so each set of boxes from FilterComboBoxes must have at least
     * this many entries.
     */
    private static final String[] PART_LABELS = {"頭", "胴", "腕", "腰", "脚", "珠", "守"};

    private JLabel[] rowLabels = new JLabel[FilterPanel.PART_LABELS.length];

    /**
     * Order matters: applyFilter maps index 0 to contains, 1 to starts-with and 2 to ends-with,
     * and uses the text as typed for any other index.
     */
    private static final String[] MATCH_MODES = {"を含む", "で始まる", "で終わる", "と一致"};
    /**
     * Slot choices: index 0 is a blank meaning no constraint, and the rest are Integers that
     * applyFilter casts directly.
     */
    private static Object[] LEVELS = {" ", Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3)};

    private CompactButton okButton;
    private CompactButton cancelButton;
    private CompactButton excludeAllButton;
    private CompactButton includeAllButton;
    private CompactButton resetButton;

    private JPanel filterPanel;

    private JTextField nameField;
    private JComboBox nameCombo;
    /**
     * Working copy edited by this screen; it reaches AppState.config.ruleTable only through
     * saveState.
     */
    public FilterState state;
    public FilterComboBoxes selector;
    private JLabel materialLabel;
    private JLabel exampleLabel;
    private JTextField materialField;
    private JComboBox materialModeCombo;
    private JLabel skillLabel;
    private JComboBox skillCombo;
    private JComboBox boostSkillCombo;
    private JLabel slotLabel;
    private JComboBox slotCombo;
    private JLabel levelLabel;
    private JComboBox levelCombo;
    private JLabel portLabel;
    private JComboBox portCombo;
    private JLabel villageLabel;
    private JComboBox villageCombo;
    /**
     * Cleared only while cancel switches tabs, so a saveState call made during that switch copies
     * nothing.
     */
    private boolean listening = true;

    /**
     * Read by RefreshListener; while it is true, combo action events skip applyFilter.
     */
    boolean updating = false;

    /**
     * The order is required: arrangeComponents positions the selector boxes and buttons from the
     * sizes buildComponents sets, and it reads the selector that buildComponents creates.
     */
    public FilterPanel() {
        super(null);
        setPreferredSize(PANEL_SIZE);
        buildComponents();
        arrangeComponents();
    }

    /**
     * Replaces any unsaved edits in the working state with the saved rules before refreshing, then
     * puts the cursor in the name field.
     */
    public final void loadState() {
        this.state.copyFrom(app.config.AppState.config.ruleTable);
        applyFilter();
        nameField.requestFocus();
    }

    private void buildComponents() {
        // The state must exist before the selector, which is constructed with it.
        this.state = new FilterState();
        this.selector = new FilterComboBoxes(this.state);
        this.selector.addTo(this);
        for (int i = 0; i < this.rowLabels.length; ++i) {
            this.rowLabels[i] = new JLabel(PART_LABELS[i]);
            this.rowLabels[i].setSize(new Dimension(25, 25));
            add(this.rowLabels[i]);
        }
        this.okButton = new CompactButton("ＯＫ");
        this.okButton.setSize(BUTTON_SIZE);
        this.okButton.addActionListener(this);
        add(this.okButton);
        this.cancelButton = new CompactButton("キャンセル");
        this.cancelButton.setSize(BUTTON_SIZE);
        this.cancelButton.addActionListener(this);
        add(this.cancelButton);
        this.excludeAllButton = new CompactButton("表示を全て除外");
        this.excludeAllButton.setSize(WIDE_BUTTON_SIZE);
        this.excludeAllButton.addActionListener(this);
        add(this.excludeAllButton);
        this.includeAllButton = new CompactButton("表示を全て対象");
        this.includeAllButton.setSize(WIDE_BUTTON_SIZE);
        this.includeAllButton.addActionListener(this);
        add(this.includeAllButton);
        this.resetButton = new CompactButton("初期化");
        this.resetButton.setSize(WIDE_BUTTON_SIZE);
        this.resetButton.addActionListener(this);
        add(this.resetButton);
        TitledBorder border = new TitledBorder("表示を絞り込む");
        this.filterPanel = new JPanel(null);
        this.filterPanel.setSize(new Dimension(430, 183));
        this.filterPanel.setBorder(border);
        // The group panel gets a ClearMenuListener with no targets, so right-clicking its empty
        // space offers a menu where only clear-all has an effect.
        this.filterPanel.addMouseListener(new ClearMenuListener(this));
        add(this.filterPanel);
        this.nameField = new JTextField();
        this.nameField.setBorder(new LineBorder(Color.BLACK));
        this.nameField.setSize(new Dimension(140, 25));
        this.nameField.addKeyListener(new SearchKeyListener(this));
        // Each field and its labels share ClearMenuListeners aimed at the same components, so
        // right-clicking a label clears its field too.
        this.nameField.addMouseListener(new ClearMenuListener(this, this.nameField));
        this.filterPanel.add(this.nameField);
        JLabel nameLabel = new JLabel("装備名指定");
        nameLabel.setSize(new Dimension(65, 20));
        nameLabel.addMouseListener(new ClearMenuListener(this, this.nameField));
        this.filterPanel.add(nameLabel);
        JLabel nameExampleLabel = new JLabel("例)レウス");
        nameExampleLabel.setSize(new Dimension(70, 20));
        nameExampleLabel.setFont(EquipmentData.monoFont);
        nameExampleLabel.addMouseListener(new ClearMenuListener(this, this.nameField));
        this.filterPanel.add(nameExampleLabel);
        // Combo index is used as an index into AppState.displayPatterns, so both lists must stay
        // aligned.
        this.nameCombo = new WheelComboBox(AppState.displayItems.toArray());
        this.nameCombo.setSize(new Dimension(140, 25));
        this.nameCombo.setMaximumRowCount(25);
        this.nameCombo.addActionListener(new RefreshListener(this));
        this.nameCombo.addMouseListener(new ClearMenuListener(this, this.nameCombo));
        this.filterPanel.add(this.nameCombo);

        JLabel conditionLabel = new JLabel("表示条件を選択");
        conditionLabel.setSize(new Dimension(140, 20));
        conditionLabel.addMouseListener(new ClearMenuListener(this, this.nameCombo));
        this.filterPanel.add(conditionLabel);
        this.materialLabel = new JLabel("素材名指定");
        this.materialField = new JTextField();
        this.materialModeCombo = new WheelComboBox(MATCH_MODES);
        this.exampleLabel = new JLabel("例）煌黒龍|煉黒龍");
        this.materialField.setBorder(new LineBorder(Color.BLACK));
        this.materialField.setSize(new Dimension(140, 25));
        this.materialField.addKeyListener(new SearchKeyListener(this));
        // The material text and its match-mode combo are cleared together, since the mode only
        // matters when there is text.
        this.materialField.addMouseListener(new ClearMenuListener(this, this.materialField, this.materialModeCombo));
        this.filterPanel.add(this.materialField);
        this.materialModeCombo.setSize(new Dimension(80, 25));
        this.materialModeCombo.addActionListener(new RefreshListener(this));
        this.materialModeCombo.addMouseListener(new ClearMenuListener(this, this.materialField, this.materialModeCombo));
        this.filterPanel.add(this.materialModeCombo);

        this.materialLabel.setSize(new Dimension(65, 20));
        this.materialLabel.addMouseListener(new ClearMenuListener(this, this.materialField, this.materialModeCombo));
        this.filterPanel.add(this.materialLabel);
        this.exampleLabel.setSize(new Dimension(110, 20));
        this.exampleLabel.setFont(EquipmentData.monoFont);
        this.exampleLabel.addMouseListener(new ClearMenuListener(this, this.materialField, this.materialModeCombo));
        this.filterPanel.add(this.exampleLabel);
        this.skillLabel = new JLabel("スキル系統");
        this.skillCombo = new WheelComboBox(AppState.systemNames.toArray(new String[0]));
        this.boostSkillCombo = new WheelComboBox(AppState.systemBoostNames.toArray(new String[0]));
        // insertItemAt leaves the previously first entry selected, so setSelectedIndex(0) moves
        // both skill lists onto the blank entry. applyFilter trims that blank to an empty string.
        // This runs before the listeners are attached, so no refresh fires during setup.
        this.skillCombo.insertItemAt(" ", 0);
        this.skillCombo.insertItemAt("胴系統倍化", 1);
        this.skillCombo.setSelectedIndex(0);
        this.skillCombo.setSize(new Dimension(100, 25));
        this.skillCombo.setMaximumRowCount(25);
        this.skillCombo.addActionListener(new RefreshListener(this));
        this.skillCombo.addMouseListener(new ClearMenuListener(this, this.skillCombo, this.boostSkillCombo));
        this.filterPanel.add(this.skillCombo);
        this.boostSkillCombo.insertItemAt(" ", 0);
        this.boostSkillCombo.insertItemAt("胴系統倍化", 1);
        this.boostSkillCombo.setSelectedIndex(0);
        this.boostSkillCombo.setSize(new Dimension(100, 25));
        this.boostSkillCombo.setMaximumRowCount(25);
        this.boostSkillCombo.addActionListener(new RefreshListener(this));
        this.boostSkillCombo.addMouseListener(new ClearMenuListener(this, this.skillCombo, this.boostSkillCombo));
        this.filterPanel.add(this.boostSkillCombo);
        this.skillLabel.setSize(new Dimension(100, 20));
        this.skillLabel.addMouseListener(new ClearMenuListener(this, this.skillCombo, this.boostSkillCombo));
        this.filterPanel.add(this.skillLabel);
        this.slotCombo = new WheelComboBox(LEVELS);
        this.slotLabel = new JLabel("スロ");
        this.slotCombo.setSize(new Dimension(50, 25));
        this.slotCombo.addActionListener(new RefreshListener(this));
        this.slotCombo.addMouseListener(new ClearMenuListener(this, this.slotCombo));
        this.filterPanel.add(this.slotCombo);
        this.slotLabel.setSize(new Dimension(50, 20));
        this.slotLabel.addMouseListener(new ClearMenuListener(this, this.slotCombo));
        this.filterPanel.add(this.slotLabel);
        this.levelLabel = new JLabel("レア");

        // Builds the rarity list as an empty string at index 0, followed by every entry of
        // AppState.levels in iteration order. applyFilter casts any non-zero selection to Integer,
        // so those entries must be Integers. For example, levels 1, 2, 3 give {"", 1, 2, 3}.
        Object[] rarities;
        int pos = 0, i = 0;
        rarities = new Object[AppState.levels.size() + 1];
        pos++;
        rarities[i] = "";
        Iterator iter = AppState.levels.iterator();
        while (iter.hasNext()) {
            rarities[pos++] = iter.next();
        }

        this.levelCombo = new WheelComboBox(rarities);
        this.levelCombo.setSize(new Dimension(50, 25));
        this.levelCombo.setMaximumRowCount(25);
        this.levelCombo.addActionListener(new RefreshListener(this));
        this.levelCombo.addMouseListener(new ClearMenuListener(this, this.levelCombo));
        this.filterPanel.add(this.levelCombo);
        this.levelLabel.setSize(new Dimension(50, 20));
        this.levelLabel.addMouseListener(new ClearMenuListener(this, this.levelCombo));
        this.filterPanel.add(this.levelLabel);
        this.portLabel = new JLabel("港☆");
        this.portCombo = new WheelComboBox(Rank.hunterRankOptions);
        this.portCombo.setSize(new Dimension(65, 25));
        this.portCombo.addActionListener(new RefreshListener(this));
        this.portCombo.addMouseListener(new ClearMenuListener(this, this.portCombo));
        // A row count equal to the option count shows every rank option in the popup without a
        // scrollbar.
        this.portCombo.setMaximumRowCount(Rank.hunterRankOptions.length);
        this.filterPanel.add(this.portCombo);
        this.portLabel.setSize(new Dimension(65, 20));
        this.portLabel.addMouseListener(new ClearMenuListener(this, this.portCombo));
        this.filterPanel.add(this.portLabel);
        this.villageLabel = new JLabel("村☆");
        this.villageCombo = new WheelComboBox(Rank.villageRankOptions);
        this.villageCombo.setSize(new Dimension(65, 25));
        this.villageCombo.addActionListener(new RefreshListener(this));
        this.villageCombo.addMouseListener(new ClearMenuListener(this, this.villageCombo));
        this.villageCombo.setMaximumRowCount(Rank.villageRankOptions.length);
        this.filterPanel.add(this.villageCombo);
        this.villageLabel.setSize(new Dimension(65, 20));
        this.villageLabel.addMouseListener(new ClearMenuListener(this, this.villageCombo));
        this.filterPanel.add(this.villageLabel);
        // Left column: the name label sits at y 20 and is 20 tall, so the field lands at y 40.
        // Adding the field's 25 height plus a 4 gap puts the condition label at 69 and the display
        // combo at 89.
        nameLabel.setLocation(10, 20);
        nameExampleLabel.setLocation(nameLabel.getWidth() + 10 + 15, 20);
        int height = 20 + nameLabel.getHeight();
        this.nameField.setLocation(10, height);
        int y = height + (this.nameField.getHeight() + 4);
        conditionLabel.setLocation(10, y);
        int nameComboY = y + conditionLabel.getHeight();
        this.nameCombo.setLocation(10, nameComboY);
        // The middle column starts at x 160 (10 margin + 140 combo + 10 gap). The material example
        // label goes at 240, and the match-mode combo at 303, level with the field at y 40.
        int x = 10 + this.nameCombo.getWidth() + 10;
        this.materialLabel.setLocation(x, 20);
        this.exampleLabel.setLocation(x + this.materialLabel.getWidth() + 15, 20);
        int materialFieldY = 20 + this.materialLabel.getHeight();
        this.materialField.setLocation(x, materialFieldY);
        this.materialModeCombo.setLocation(x + this.materialField.getWidth() + 3, materialFieldY);
        // The skill row repeats the left column's spacing, so its label sits at 69 and its combo
        // at 89. The slot pair starts at x 270 and the rarity pair at 330.
        int skillLabelY = materialFieldY + this.materialModeCombo.getHeight() + 4;
        this.skillLabel.setLocation(x, skillLabelY);
        int skillComboY = skillLabelY + this.skillLabel.getHeight();
        this.skillCombo.setLocation(x, skillComboY);
        // Both skill combos share one spot; applyFilter makes visible only the one that matches
        // modeB.
        this.boostSkillCombo.setLocation(x, skillComboY);
        int slotX = x + (this.skillCombo.getWidth() + 10);
        this.slotLabel.setLocation(slotX, skillLabelY);
        this.slotCombo.setLocation(slotX, skillComboY);
        int levelX = slotX + (this.slotCombo.getWidth() + 10);
        this.levelLabel.setLocation(levelX, skillLabelY);
        this.levelCombo.setLocation(levelX, skillComboY);
        // The rank row returns to the left edge with labels at y 118 and combos at y 138, and the
        // village pair at x 85. The last combo ends at 163, inside the 183-high group panel.
        int portLabelY = skillComboY + this.levelCombo.getHeight() + 4;
        this.portLabel.setLocation(10, portLabelY);
        int portComboY = portLabelY + this.portLabel.getHeight();
        this.portCombo.setLocation(10, portComboY);
        int villageX = 10 + (this.portCombo.getWidth() + 10);
        this.villageLabel.setLocation(villageX, portLabelY);
        this.villageCombo.setLocation(villageX, portComboY);
    }

    /**
     * Stacks one row per part label. Each label sits at x 5, and both selector boxes for that part
     * sit at the label's width, 25. Each row advances y by the box height plus 1, and the buttons
     * line up on the row below the last part.
     */
    private void arrangeComponents() {
        int y = 0;
        JComboBox[][] boxes;
        boxes = this.selector.getBoxes();
        for (int i = 0; i < this.rowLabels.length; ++i) {
            this.rowLabels[i].setLocation(5, y);
            boxes[0][i].setLocation(this.rowLabels[i].getWidth(), y);
            boxes[1][i].setLocation(this.rowLabels[i].getWidth(), y);
            y += boxes[0][i].getHeight() + 1;
        }
        this.okButton.setLocation(0, y);
        int x = 0 + this.okButton.getWidth();
        this.cancelButton.setLocation(x, y);
        // With 90-wide OK and cancel buttons, the wide buttons start at x 185 and continue at 315
        // and 445. The group panel sits at x 183, two pixels left of them, at the top.
        int excludeX = x + this.cancelButton.getWidth() + 5;
        this.excludeAllButton.setLocation(excludeX, y);
        this.includeAllButton.setLocation(excludeX + this.excludeAllButton.getWidth(), y);
        this.resetButton.setLocation(excludeX + this.excludeAllButton.getWidth() + this.includeAllButton.getWidth(), y);
        this.filterPanel.setLocation(excludeX - 2, 0);
    }

    /**
     * Gathers all value constraints from FilterState and panel controls, then redraws the item table accordingly.
     */
    public final void applyFilter() {
        this.selector.update(this.state);
        // The two skill combos overlap, so toggling visibility swaps which list the user sees. The
        // read further down picks the same combo by the same modeB test.
        this.skillCombo.setVisible(app.config.AppState.config.modeB == 1);
        this.boostSkillCombo.setVisible(app.config.AppState.config.modeB != 1);
        ItemTable table = app.config.AppState.filterItemTable;
        FilterPanel self = this;
        String nameText;
        // The trimmed name goes through Codec.normalize, and then every ＥＸ becomes EX. When
        // Codec.needsWildcard says so, the name is wrapped as .*name.* so it can match anywhere.
        if (Codec.needsWildcard(
                nameText = Codec.normalize(this.nameField.getText().trim()).replaceAll("ＥＸ", "EX"))) {
            nameText = new StringBuilder(".*").append(nameText).append(".*").toString();
        }
        String nameMode = AppState.displayPatterns.get(self.nameCombo.getSelectedIndex());
        String materialExpr = "";
        String rawMaterial;
        // A blank material field leaves materialExpr empty. Otherwise the text is grouped so that
        // an alternation stays inside the anchors. For example, mode 1 with 煌黒龍|煉黒龍 gives
        // ^(煌黒龍|煉黒龍).*, which as a regex matches text starting with either name.
        if ((rawMaterial = Codec.normalize(self.materialField.getText().trim())).length() != 0) {
            switch (self.materialModeCombo.getSelectedIndex()) {
                case 0 -> materialExpr = new StringBuilder(".*(").append(rawMaterial).append(").*").toString();
                case 1 -> materialExpr = new StringBuilder("^(").append(rawMaterial).append(").*").toString();
                case 2 -> materialExpr = new StringBuilder(".*(").append(rawMaterial).append(")$").toString();
                // Index 3, and any other index, passes the text through unchanged.
                default -> materialExpr = rawMaterial;
            }
        }
        JComboBox skillBox;
        // The chosen combo must match the one made visible above; the blank at index 0 trims to an
        // empty string.
        String skill = (String) (skillBox = app.config.AppState.config.modeB == 1 ? self.skillCombo : self.boostSkillCombo).getSelectedItem();
        skill = skill.trim();
        int slotCount, rarity;
        // Index 0 of each numeric combo is a blank and maps to -1 here. For example, a slot
        // selection of 2 gives slotCount 2, and the blank gives -1.
        rarity = self.levelCombo.getSelectedIndex() > 0 ? (Integer)
                self.levelCombo.getSelectedItem() : -1;
        slotCount = -1;
        if (self.slotCombo.getSelectedIndex() > 0) {
            slotCount = (Integer) self.slotCombo.getSelectedItem();
        }
        Rank minHunterRank = null;
        // Rank limits stay null when the blank first option is selected; only later options go
        // through Rank.optionalFrom.
        if (self.portCombo.getSelectedIndex() > 0) {
            minHunterRank = Rank.optionalFrom(self.portCombo);
        }
        Rank minVillageRank = null;
        if (self.villageCombo.getSelectedIndex() > 0) {
            minVillageRank = Rank.optionalFrom(self.villageCombo);
        }
        FilterSettings settings;
        (settings = app.config.AppState.config.copyBasic()).owner = new ItemFilter(nameText, nameMode,
                materialExpr, skill, slotCount, rarity, minHunterRank, minVillageRank);
        settings.ruleTable = self.state;
        List list = ItemFilter.buildGroups(settings, null);
        FilterTableModel model;
        (model = (FilterTableModel) table.getModel()).setRows(list);
        model.fireTableDataChanged();
    }

    /**
     * ActionListener handler
     */
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Any exception from a button handler is printed and swallowed, so the event thread keeps
        // running.
        try {
            if (actionEvent.getSource() == this.okButton) {
                // OK copies the working state into the saved rules, returns to the first tab, and
                // then has the save manager sync its selection.
                saveState();
                MainFrame.tabs.setSelectedIndex(0);
                AppState.saveManager.syncSelection();
                return;
            }

            if (actionEvent.getSource() == this.cancelButton) {
                // Clearing listening only around the tab switch means the switch cannot copy the
                // working state. The unsaved edits stay in the working state until loadState
                // replaces them.
                this.listening = false;
                MainFrame.tabs.setSelectedIndex(0);
                this.listening = true;
                return;
            }

            if (actionEvent.getSource() == this.excludeAllButton) {
                // Bulk exclude runs over the five parts that collectValues maps to columns. Every
                // name currently shown for a part is added to that part's exclusion set. If any
                // names were shown, the part's active combo, found through ItemFilter.flipSide, is
                // set to index 1.
                Set[] sets = this.state.sets();
                FilterTableModel model = (FilterTableModel) app.config.AppState.filterItemTable.getModel();
                JComboBox[] boxes = this.selector.getActiveBoxes();
                for (int i = 0; i < 5; ++i) {
                    int j = ItemFilter.flipSide(i);
                    Set set;
                    if (!(set = model.collectValues(i)).isEmpty()) {
                        sets[i].addAll(set);
                        boxes[j].setSelectedIndex(1);
                    }
                }
                applyFilter();
                return;
            }

            if (actionEvent.getSource() == this.includeAllButton) {
                Set[] sets = this.state.sets();
                // Bulk include removes the shown names from each part's set. Once a set is empty,
                // the part's combo returns to the saved default mode, except that a saved mode of
                // 1 becomes 0. For example, defaults starting {2, 1} set part 0's combo to 2 and
                // part 1's combo to 0.
                int[] defaults = app.config.AppState.config.ruleTable.modes();
                FilterTableModel model = (FilterTableModel) app.config.AppState.filterItemTable.getModel();
                JComboBox[] boxes = this.selector.getActiveBoxes();
                for (int i = 0; i < 5; ++i) {
                    int j = ItemFilter.flipSide(i);
                    Set set = model.collectValues(i);
                    sets[i].removeAll(set);
                    if (sets[i].isEmpty()) {
                        if (defaults[i] == 1) {
                            boxes[j].setSelectedIndex(0);
                        } else {
                            boxes[j].setSelectedIndex(defaults[i]);
                        }
                    }
                }
                applyFilter();
                return;
            }

            if (actionEvent.getSource() == this.resetButton) {
                // Reset clears the text and combo controls first, then the working state and the
                // selector, and refreshes once at the end.
                clearFields();
                this.state.reset();
                this.selector.reset();
                applyFilter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Persists filter state into application configuration.
     */
    public final void saveState() {
        // Skipped while cancel is switching tabs, so that path leaves the saved rules as they
        // were.
        if (this.listening) {
            app.config.AppState.config.ruleTable.copyFrom(this.state);
        }
    }

    final void clearFields() {
        // Raising updating makes each combo's RefreshListener return early, so this reset triggers
        // no intermediate refreshes. Both callers run applyFilter once afterwards.
        this.updating = true;
        this.nameField.setText("");
        this.nameCombo.setSelectedIndex(0);
        this.materialField.setText("");
        this.materialModeCombo.setSelectedIndex(0);
        this.skillCombo.setSelectedIndex(0);
        this.boostSkillCombo.setSelectedIndex(0);
        this.slotCombo.setSelectedIndex(0);
        this.levelCombo.setSelectedIndex(0);
        this.portCombo.setSelectedIndex(0);
        this.villageCombo.setSelectedIndex(0);
        this.updating = false;
    }
}
