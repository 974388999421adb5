/*
 * Edits a working copy of the charm filter and previews it live in AppState.filterTable.
 * buildComponents creates the per-part boxes through FilterComboBoxes plus the search fields,
 * wired to RefreshListener, KeyRefreshListener and ClearMenuListener, which call back into
 * applyFilter. applyFilter turns the fields into an ItemFilter, pairs it with the working copy and
 * hands the filtered, skill-grouped charms to FilterTableModel. OK copies the working copy into
 * the saved config, reloadFilter copies the saved config back, and the updating flag keeps
 * per-combo refreshes quiet while clearFields resets everything.
 */
package ui.equip;

import app.config.AppState;
import app.armor.FilterState;
import app.build.FilterSettings;
import app.config.EquipmentData;
import app.config.Rank;
import app.config.WheelComboBox;
import ui.CompactButton;
import ui.MainFrame;
import ui.filter.ItemFilter;
import util.Codec;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Editor for the charm filter. Edits go to the working copy filterSettings. Only OK copies it into
 * AppState.config.ruleTable. The result list is AppState.filterTable.
 */
public final class FilterPanel extends JPanel implements ActionListener {
    private static final Dimension PANEL_SIZE = new Dimension(955, 208);
    private static final Dimension BUTTON_SIZE = new Dimension(90, 25);
    private static final Dimension WIDE_BUTTON_SIZE = new Dimension(130, 25);
    /**
     * Row labels for the per-part boxes; layoutComponents places controller boxes by the same
     * indexes, so index 5 (珠) is the box the exclude and include buttons drive.
     */
    private static final String[] PART_NAMES = { "頭", "胴", "腕", "腰", "脚", "珠", "守" };
    private JLabel[] partLabels;
    /**
     * Order matters: applyFilter maps selected index 0, 1 and 2 to contains, starts-with and
     * ends-with patterns, and any other index to the raw text.
     */
    private static final String[] CONDITIONS = { "を含む", "で始まる", "で終わる", "と一致" };

    /**
     * Index 0 is a blank meaning no slot condition; applyFilter reads a level only when the index
     * is above 0.
     */
    private static final Object[] LEVEL_CHOICES = { " ", Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3) };

    private CompactButton   okButton;
    private CompactButton   cancelButton;
    private CompactButton   excludeAllButton;
    private CompactButton   includeAllButton;
    private CompactButton   resetButton;
    private JPanel   filterPanel;

    private JTextField nameTextField;
    private JComboBox  nameCombo;

    /**
     * Shared by reference with controller, which edits it in place, and set as fs.ruleTable in
     * applyFilter so the preview shows unsaved edits.
     */
    public FilterState filterSettings;

    public FilterComboBoxes  controller;

    private JLabel    materialLabel;
    private JLabel    exampleLabel;
    private JTextField materialTextField;
    private JComboBox  materialCombo;

    private JLabel    skillLabel;
    private JComboBox  systemCombo;
    private JComboBox  systemBoostCombo;
    private JLabel    slotLabel;
    private JComboBox  slotCombo;

    private JLabel    rareLabel;
    private JComboBox  rareCombo;

    private JLabel    portLabel;
    private JComboBox  portCombo;

    private JLabel    villageLabel;
    private JComboBox  villageCombo;

    /**
     * When false, saveSettings skips the copy; cancel clears it only for the length of its tab
     * switch.
     */
    private boolean   saveEnabled;

    public FilterPanel() {
        super(null);

        // 部位表示用ラベルを生成
        this.partLabels = new JLabel[PART_NAMES.length];

        // フィルタ設定フラグ
        this.saveEnabled = true;

        // コンポーネントを配置
        setPreferredSize(PANEL_SIZE);
        // buildComponents must run first: it creates controller and sets the sizes that
        // layoutComponents reads to compute positions.
        buildComponents();
        layoutComponents();
    }

    /**
     * Discards unsaved edits by copying the saved rules over the working copy, then refreshes so
     * the table and boxes match them.
     */
    public final void reloadFilter() {
        this.filterSettings.copyFrom(AppState.config.ruleTable);
        this.applyFilter();
        this.nameTextField.requestFocus();
    }

    private void buildComponents() {
        // フィルタ用の入力欄を配置
        this.filterSettings = new FilterState();
        // The controller holds the same FilterState object, so changes in its boxes land in
        // filterSettings without a copy step.
        this.controller = new FilterComboBoxes(this.filterSettings);
        this.controller.addTo(this);

        // Labels get a fixed 25x25 size because the panel has a null layout; layoutComponents uses
        // that width as the x offset of the boxes.
        for (int i = 0; i < this.partLabels.length; i++) {
            this.partLabels[i] = new JLabel(PART_NAMES[i]);
            this.partLabels[i].setSize(new Dimension(25, 25));
            add(this.partLabels[i]);
        }

        // ＯＫボタンを配置
        this.okButton = new CompactButton("ＯＫ");
        this.okButton.setSize(BUTTON_SIZE);
        this.okButton.addActionListener(this);
        add(this.okButton);

        // キャンセルボタンを配置
        this.cancelButton = new CompactButton("キャンセル");
        this.cancelButton.setSize(BUTTON_SIZE);
        this.cancelButton.addActionListener(this);
        add(this.cancelButton);

        // すべて除外ボタン を配置
        this.excludeAllButton = new CompactButton("表示を全て除外");
        this.excludeAllButton.setSize(WIDE_BUTTON_SIZE);
        this.excludeAllButton.addActionListener(this);
        add(this.excludeAllButton);

        // すべて対象にするボタン を配置
        this.includeAllButton = new CompactButton("表示を全て対象");
        this.includeAllButton.setSize(WIDE_BUTTON_SIZE);
        this.includeAllButton.addActionListener(this);
        add(this.includeAllButton);

        // 初期化ボタンを配置
        this.resetButton = new CompactButton("初期化");
        this.resetButton.setSize(WIDE_BUTTON_SIZE);
        this.resetButton.addActionListener(this);
        add(this.resetButton);

        // フィルター設定コンポーネント用パネルを生成
        TitledBorder border = new TitledBorder("表示を絞り込む");
        this.filterPanel = new JPanel(null);
        this.filterPanel.setSize(new Dimension(430, 183));
        this.filterPanel.setBorder(border);
        // No targets are passed, so on the frame's blank area only 全てクリア has an effect; クリア
        // returns early for an empty target list.
        this.filterPanel.addMouseListener(new ClearMenuListener(this));
        add(this.filterPanel);

        // 装飾品名の入力欄を配置
        this.nameTextField = new JTextField();
        this.nameTextField.setBorder(new LineBorder(Color.BLACK));
        this.nameTextField.setSize(new Dimension(140, 25));
        this.nameTextField.addKeyListener(new KeyRefreshListener(this));
        this.nameTextField.addMouseListener(new ClearMenuListener(this, this.nameTextField));
        this.filterPanel.add(this.nameTextField);
        JLabel label = new JLabel("装飾品名指定");
        label.setSize(new Dimension(135, 20));
        label.addMouseListener(new ClearMenuListener(this, this.nameTextField));
        this.filterPanel.add(label);

        // 装飾品名選択コンボボックスを配置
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

        // 素材名の入力欄を配置
        this.materialLabel = new JLabel("素材名指定");
        this.materialTextField = new JTextField();
        this.materialCombo = new WheelComboBox(CONDITIONS);
        this.exampleLabel = new JLabel("例）煌黒龍|煉黒龍");

        this.materialTextField.setBorder(new LineBorder(Color.BLACK));
        this.materialTextField.setSize(new Dimension(140, 25));
        this.materialTextField.addKeyListener(new KeyRefreshListener(this));
        // The text field, the condition combo and both labels share one target pair, so クリア on any
        // of them empties the text and puts the condition back to index 0 (contains).
        this.materialTextField.addMouseListener(new ClearMenuListener(this, this.materialTextField, this.materialCombo));
        this.filterPanel.add(this.materialTextField);

        this.materialCombo.setSize(new Dimension(80, 25));
        this.materialCombo.addActionListener(new RefreshListener(this));
        this.materialCombo.addMouseListener(new ClearMenuListener(this, this.materialTextField, this.materialCombo));
        this.filterPanel.add(this.materialCombo);

        this.materialLabel.setSize(new Dimension(65, 20));
        this.materialLabel.addMouseListener(new ClearMenuListener(this, this.materialTextField, this.materialCombo));
        this.filterPanel.add(this.materialLabel);

        this.exampleLabel.setSize(new Dimension(110, 20));
        this.exampleLabel.setFont(EquipmentData.monoFont);
        this.exampleLabel.addMouseListener(new ClearMenuListener(this, this.materialTextField, this.materialCombo));
        this.filterPanel.add(this.exampleLabel);

        // スキル系統選択コンボボックスを配置
        this.skillLabel = new JLabel("スキル系統");
        this.systemCombo = new WheelComboBox(AppState.systemNames.toArray(new String[0]));
        // Both skill combos are built and placed; applyFilter shows only one of them, chosen by
        // AppState.config.modeB.
        this.systemBoostCombo = new WheelComboBox(AppState.systemBoostNames.toArray(new String[0]));

        // A blank first item gives the combo a no-condition state; its value trims to an empty
        // string in applyFilter.
        this.systemCombo.insertItemAt(" ", 0);
        this.systemCombo.setSelectedIndex(0);
        this.systemCombo.setSize(new Dimension(100, 25));
        this.systemCombo.setMaximumRowCount(25);
        this.systemCombo.addActionListener(new RefreshListener(this));
        this.systemCombo.addMouseListener(new ClearMenuListener(this, this.systemCombo, this.systemBoostCombo));
        this.filterPanel.add(this.systemCombo);

        // The boost combo gets a blank at 0 and 胴系統倍化 at 1 ahead of the names, so its name items
        // start at index 2.
        this.systemBoostCombo.insertItemAt(" ", 0);
        this.systemBoostCombo.insertItemAt("胴系統倍化", 1);
        this.systemBoostCombo.setSelectedIndex(0);
        this.systemBoostCombo.setSize(new Dimension(100, 25));
        this.systemBoostCombo.setMaximumRowCount(25);
        this.systemBoostCombo.addActionListener(new RefreshListener(this));
        this.systemBoostCombo.addMouseListener(new ClearMenuListener(this, this.systemCombo, this.systemBoostCombo));
        this.filterPanel.add(this.systemBoostCombo);

        this.skillLabel.setSize(new Dimension(100, 20));
        this.skillLabel.addMouseListener(new ClearMenuListener(this, this.systemCombo, this.systemBoostCombo));
        this.filterPanel.add(this.skillLabel);

        // スロットコンボボックスを配置
        this.slotCombo = new WheelComboBox(LEVEL_CHOICES);
        this.slotLabel = new JLabel("スロ");

        this.slotCombo.setSize(new Dimension(50, 25));
        this.slotCombo.addActionListener(new RefreshListener(this));
        this.slotCombo.addMouseListener(new ClearMenuListener(this, this.slotCombo));
        this.filterPanel.add(this.slotCombo);

        this.slotLabel.setSize(new Dimension(50, 20));
        this.slotLabel.addMouseListener(new ClearMenuListener(this, this.slotCombo));
        this.filterPanel.add(this.slotLabel);

        // レア度コンボボックスを配置
        this.rareLabel = new JLabel("レア");
        // One extra cell holds the blank no-condition entry; for example levels 1, 2, 3 give ["",
        // 1, 2, 3]. The (Integer) cast requires AppState.levels to hold Integers.
        Object[] rares = new Object[AppState.levels.size() + 1];
        int i = 0;
        rares[(i++)] = "";
        for (Iterator itr = AppState.levels.iterator(); itr.hasNext();) {
            int r = ((Integer) itr.next()).intValue();
            rares[(i++)] = Integer.valueOf(r);
        }
        this.rareCombo = new WheelComboBox(rares);
        this.rareCombo.setSize(new Dimension(50, 25));
        this.rareCombo.setMaximumRowCount(25);
        this.rareCombo.addActionListener(new RefreshListener(this));
        this.rareCombo.addMouseListener(new ClearMenuListener(this, this.rareCombo));
        this.filterPanel.add(this.rareCombo);

        this.rareLabel.setSize(new Dimension(50, 20));
        this.rareLabel.addMouseListener(new ClearMenuListener(this, this.rareCombo));
        this.filterPanel.add(this.rareLabel);

        // 狩人ランク選択コンボボックスを配置
        this.portLabel = new JLabel("港☆");
        this.portCombo = new WheelComboBox(Rank.hunterRankOptions);

        this.portCombo.setSize(new Dimension(65, 25));
        this.portCombo.addActionListener(new RefreshListener(this));
        this.portCombo.addMouseListener(new ClearMenuListener(this, this.portCombo));
        // Row count equals the option count so the whole list opens without scrolling.
        this.portCombo.setMaximumRowCount(Rank.hunterRankOptions.length);
        this.filterPanel.add(this.portCombo);

        this.portLabel.setSize(new Dimension(65, 20));
        this.portLabel.addMouseListener(new ClearMenuListener(this, this.portCombo));
        this.filterPanel.add(this.portLabel);

        // 村ランク選択コンボボックスを配置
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

        // 絞り込みパネル内のコンポーネントを配置
        label.setLocation(10, 20);
        int posY = 20 + label.getHeight();
        this.nameTextField.setLocation(10, posY);
        posY += this.nameTextField.getHeight() + 4;
        conditionLabel.setLocation(10, posY);
        posY += conditionLabel.getHeight();
        this.nameCombo.setLocation(10, posY);

        int posX = 10 + this.nameCombo.getWidth() + 10;
        this.materialLabel.setLocation(posX, 20);
        this.exampleLabel.setLocation(posX + this.materialLabel.getWidth() + 15, 20);
        int rowY = 20 + this.materialLabel.getHeight();
        this.materialTextField.setLocation(posX, rowY);
        this.materialCombo.setLocation(posX + this.materialTextField.getWidth() + 3, rowY);
        int labelY = rowY + this.materialCombo.getHeight() + 4;
        this.skillLabel.setLocation(posX, labelY);
        int comboY = labelY + this.skillLabel.getHeight();
        this.systemCombo.setLocation(posX, comboY);
        // Both skill combos share one spot since only one is visible at a time. With the current
        // sizes the slot column starts at x 270 and rarity at 330.
        this.systemBoostCombo.setLocation(posX, comboY);
        int slotX = posX + (this.systemCombo.getWidth() + 10);
        this.slotLabel.setLocation(slotX, labelY);
        this.slotCombo.setLocation(slotX, comboY);
        int rareX = slotX + (this.slotCombo.getWidth() + 10);
        this.rareLabel.setLocation(rareX, labelY);
        this.rareCombo.setLocation(rareX, comboY);
        // The rank row returns to x 10 below both columns: labels at y 118, combos at 138, and the
        // village pair at x 85.
        int rankLabelY = comboY + this.rareCombo.getHeight() + 4;
        int rankComboY = rankLabelY + this.portLabel.getHeight();
        this.portLabel.setLocation(10, rankLabelY);
        this.portCombo.setLocation(10, rankComboY);
        int villageX = 10 + (this.portCombo.getWidth() + 10);
        this.villageLabel.setLocation(villageX, rankLabelY);
        this.villageCombo.setLocation(villageX, rankComboY);
    }

    /**
     * Stacks the part rows down the left edge, each advanced by its box height plus 1, then puts
     * the buttons in one row under them.
     */
    private void layoutComponents() {
        int baseY = 0;
        JComboBox[][] skillCombos = this.controller.getBoxes();
        // skillCombos[0] and skillCombos[1] share a spot in each row and are indexed by
        // partLabels, so getBoxes must return two arrays of at least seven boxes.
        for (int i = 0; i < this.partLabels.length; i++) {
            this.partLabels[i].setLocation(5, baseY);
            skillCombos[0][i].setLocation(this.partLabels[i].getWidth(), baseY);
            skillCombos[1][i].setLocation(this.partLabels[i].getWidth(), baseY);
            baseY += skillCombos[0][i].getHeight() + 1;
        }

        int nextX = 0;
        this.okButton.setLocation(0, baseY);
        nextX += this.okButton.getWidth();
        this.cancelButton.setLocation(nextX, baseY);
        nextX += this.cancelButton.getWidth() + 5;
        // panelX remembers where the exclude button begins (90 + 90 + 5 = 185 with the current
        // sizes); the titled filter frame is aligned 2 pixels left of it at the top.
        int panelX = nextX;
        this.excludeAllButton.setLocation(nextX, baseY);
        nextX += this.excludeAllButton.getWidth();
        this.includeAllButton.setLocation(nextX, baseY);
        nextX += this.includeAllButton.getWidth();
        this.resetButton.setLocation(nextX, baseY);

        this.filterPanel.setLocation(panelX - 2, 0);
    }

    /**
     * Rebuilds the preview from the current field values and the working copy; the refresh
     * listeners, ClearMenuListener and three of the buttons end here.
     */
    public final void applyFilter() {
        // Boxes are refreshed from filterSettings first so they match the state the table is built
        // from, for example after reloadFilter or reset.
        this.controller.update(this.filterSettings);
        FilterPanel self = this;

        // Visibility is set on every refresh, so a modeB change shows the next time the filter
        // runs.
        self.systemCombo.setVisible(AppState.config.modeB == 1);
        self.systemBoostCombo.setVisible(AppState.config.modeB != 1);

        FilterTable table = AppState.filterTable;
        FilterTableModel model = (FilterTableModel) table.getModel();

        String nameStr = Codec.normalize(self.nameTextField.getText().trim());
        // Text for which needsWildcard is true becomes a substring match, e.g. abc turns into
        // .*abc.*; other text is used as typed.
        if (Codec.needsWildcard(nameStr)) {
            nameStr = ".*" + nameStr + ".*";
        }
        // Looked up by index, so AppState.displayItems and displayPatterns must stay in the same
        // order.
        String partStr = AppState.displayPatterns.get(self.nameCombo.getSelectedIndex());

        String skillStr = "";
        String matCriteria = Codec.normalize(self.materialTextField.getText().trim());
        // Empty material text leaves skillStr empty. Otherwise the condition index picks the
        // shape, e.g. 煌黒龍|煉黒龍 with index 1 becomes ^(煌黒龍|煉黒龍).*; the group keeps the alternation
        // inside the anchors.
        if (matCriteria.length() != 0)
            switch (self.materialCombo.getSelectedIndex()) {
            case 0:
                skillStr = ".*(" + matCriteria + ").*";
                break;
            case 1:
                skillStr = "^(" + matCriteria + ").*";
                break;
            case 2:
                skillStr = ".*(" + matCriteria + ")$";
                break;
            default:
                skillStr = matCriteria;
                break;
            }
        // Reads whichever skill combo is visible for the current modeB; the String cast holds
        // because both combos hold only strings.
        JComboBox systemCriteria;
        if(AppState.config.modeB == 1){
            systemCriteria = self.systemCombo;
        }else{
            systemCriteria = self.systemBoostCombo;
        }
        String systemStrg = ((String) systemCriteria.getSelectedItem()).trim();
        // -1 stands for no slot condition and stays when the blank at index 0 is selected; rarity
        // follows the same rule.
        int slotLevel = -1;
        if (self.slotCombo.getSelectedIndex() > 0) {
            slotLevel = ((Integer) self.slotCombo.getSelectedItem()).intValue();
        }
        int rarity = -1;
        if (self.rareCombo.getSelectedIndex() > 0) {
            rarity = ((Integer) self.rareCombo.getSelectedItem()).intValue();
        }
        // A null rank stands for no rank condition; Rank.optionalFrom is consulted only when an
        // option past index 0 is chosen.
        Rank portRank = null;
        if (self.portCombo.getSelectedIndex() > 0) {
            portRank = Rank.optionalFrom(self.portCombo);
        }
        Rank villageRank = null;
        if (self.villageCombo.getSelectedIndex() > 0) {
            villageRank = Rank.optionalFrom(self.villageCombo);
        }
        // A copy of the basic config carries the ItemFilter as owner, and its ruleTable points at
        // the working copy rather than the saved one, so unsaved edits show in the preview.
        FilterSettings fs;
        (fs = AppState.config.copyBasic()).owner = new ItemFilter(nameStr, partStr, skillStr, systemStrg,
                slotLevel, rarity, portRank, villageRank);
        fs.ruleTable = self.filterSettings;

        // fireTableDataChanged is needed because setData only replaces the data; without it the
        // table would not re-read its rows or row count.
        model.setData(AppState.allCharms.filter(fs).groupBySkill(), fs);
        model.fireTableDataChanged();
    }

    // ボタン処理
    @Override
    public final void actionPerformed(final ActionEvent event) {
        // An exception from any button is printed and swallowed, leaving the panel in place.
        try {
            // OK saves before switching to tab 0, so the tab switch and syncSelection see the new
            // rules.
            if (event.getSource() == this.okButton) {
                saveSettings();
                MainFrame.tabs.setSelectedIndex(0);
                AppState.saveManager.syncSelection();
            } else if (event.getSource() == this.cancelButton) {
                // saveSettings does nothing while saveEnabled is false, so a save call made
                // during this tab switch leaves the saved filter unchanged.
                this.saveEnabled = false;
                MainFrame.tabs.setSelectedIndex(0);
                this.saveEnabled = true;
            } else if (event.getSource() == this.excludeAllButton) {
                // sets()[5] is the same set FilterTableModel reads to uncheck boxes, so adding the
                // shown names here turns their checkboxes off.
                Set allSet = this.filterSettings.sets()[5];

                FilterTableModel model = (FilterTableModel) AppState.filterTable.getModel();

                // Box 5 is switched to index 1 only when the table showed at least one charm, so
                // an empty table leaves it unchanged.
                JComboBox combo = this.controller.getActiveBoxes()[5];
                Set shownNames;
                if (!(shownNames = model.getAllNames()).isEmpty()) {
                    allSet.addAll(model.getAllNames());
                    combo.setSelectedIndex(1);
                }
                applyFilter();
            } else if (event.getSource() == this.includeAllButton) {
                Set allSet = this.filterSettings.sets()[5];

                FilterTableModel model = (FilterTableModel) AppState.filterTable.getModel();

                JComboBox combo = this.controller.getActiveBoxes()[5];
                // Only names shown in the table are removed; names excluded under other filter
                // values stay. When the set empties, box 5 goes back to index 0.
                allSet.removeAll(model.getAllNames());
                if (allSet.isEmpty()) {
                    combo.setSelectedIndex(0);
                }
                applyFilter();
            } else if (event.getSource() == this.resetButton) {
                // Fields, working copy and boxes are all reset before one final refresh.
                clearFields();

                this.filterSettings.reset();
                this.controller.reset();
                applyFilter();
            }
        } catch (Exception ec) {
            ec.printStackTrace();
        }
    }

    /**
     * Copies the working copy into AppState.config.ruleTable unless cancel has set saveEnabled to
     * false.
     */
    public final void saveSettings() {
        if (this.saveEnabled) {
            AppState.config.ruleTable.copyFrom(this.filterSettings);
        }
    }

    /**
     * Package-private so RefreshListener can skip refreshes while clearFields resets the combos.
     */
    boolean updating;
    final void clearFields() {
        // With updating set, each setSelectedIndex below still fires an action event but
        // RefreshListener ignores it, so callers refresh once afterwards, as ClearMenuListener and
        // the reset button do.
        this.updating = true;
        this.nameTextField.setText("");
        this.nameCombo.setSelectedIndex(0);
        this.materialTextField.setText("");
        this.materialCombo.setSelectedIndex(0);

        this.systemCombo.setSelectedIndex(0);
        this.systemBoostCombo.setSelectedIndex(0);
        this.slotCombo.setSelectedIndex(0);
        this.rareCombo.setSelectedIndex(0);
        this.portCombo.setSelectedIndex(0);
        this.villageCombo.setSelectedIndex(0);
        this.updating = false;
    }
}
