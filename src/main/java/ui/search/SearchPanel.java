/*
 * Equipment search panel laid out with absolute coordinates. On the left are the per-part combo
 * grid from FilterComboBoxes, with OK, cancel and reset buttons below. Next is a titled box of
 * text and combo filters, followed by three text areas for totals, skills and materials.
 * applyFilter reads every input into an ItemFilter. It puts that filter and the shared filterState
 * into a copy of the basic config, loads it into the search table and refreshes. reload fills
 * filterState from the saved rules first. OK writes filterState back to the saved rules, while
 * cancel switches tabs with saving turned off.
 */
package ui.search;

import app.armor.Armor;
import app.armor.ArmorGroup;
import app.armor.FilterState;
import app.build.Build;
import app.build.FilterSettings;
import app.config.AppState;
import app.config.EquipmentData;
import app.config.NoneEquipment;
import app.config.NoneProtection;
import app.config.Rank;
import app.config.WheelComboBox;
import ui.CompactButton;
import ui.MainFrame;
import ui.equip.FilterComboBoxes;
import ui.filter.ItemFilter;
import util.Codec;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 装備検索パネル
 */
@SuppressWarnings("serial")
public final class SearchPanel
    extends JPanel
    implements ActionListener
{
    // -- レイアウト --

    private static final Dimension PANEL_SIZE = new Dimension(955, 208);


    // -- コンポーネントレイアウト --

    // --- その他操作部ボタン ---
    private static final Dimension BUTTON_SIZE = new Dimension(90, 25);
    /**
     * Reset button width: 130 wide where OK and cancel are 90.
     */
    private static final Dimension WIDE_BUTTON_SIZE = new Dimension(130, 25);


    // --- 部位ラベル ---
    private static final String[] PART_NAMES = { "\u982D", "\u80F4", "\u8155", "\u8170", "\u811A", "\u73E0", "\u5B88" };

    /**
     * One label per part name, placed beside the matching combo row by layoutComponents.
     */
    private JLabel[] partLabels = new JLabel[PART_NAMES.length];

    // --- ラベル名 ---

    private static final String[] CONDITION_NAMES =
        {
            "\u3092\u542B\u3080", // を含む
            "\u3067\u59CB\u307E\u308B", // で始まる
            "\u3067\u7D42\u308F\u308B", // で終わる
            "\u3068\u4E00\u81F4" // と一致
        };


    // --- コンボボックスオプション項目 ---
    private static final Object[] LEVEL_CHOICES =
        {
            " ", 0, 1, 2, 3
        };


    // --- ボタン ---

    private CompactButton okButton;
    private CompactButton cancelButton;

    private CompactButton resetButton;


    // --- フィルタ表示(条件設定用パネル) ---
    private JPanel filterPanel;

    // 装備名検索文字列入力フィールド
    private JTextField nameField; // 装備名フィールド

    // 表示フィルタ条件設定ボックス群
    private JComboBox conditionCombo; // 検索条件コンボボックス


    // --- 表示情報欄 ---

    private JPanel summaryPanel;
    /**
     * Summary, skill and material areas are filled by updateSummary and emptied by reset.
     */
    private JTextArea summaryArea;
    private JPanel skillPanel;
    private JTextArea skillArea;

    private JPanel materialPanel;
    private JTextArea materialArea;

    // 装備情報欄表示形式
    private static MessageFormat SUMMARY_FORMAT =
        new MessageFormat("\u25A0\u5408\u8A08\n" + "{0}\n" +
                          "{1}\n" +
                          "{2}\n" +
                          "{3}\n" +
                          "{4}\n\n" +
                          "\u3010\u8010\u6027\u3011\n\u706B{5} \u6C34{6} \u96F7{7}\n\u6C37{8} \u9F8D{9} \u8A08{10}");


    // スキル欄表示形式
    private static MessageFormat SKILL_FORMAT =
        new MessageFormat("\u3010\u30B9\u30AD\u30EB\u3011\n" + "{0}");


    // 素材欄表示形式
    private static MessageFormat MATERIAL_FORMAT =
        new MessageFormat("\u3010\u5408\u8A08\u7D20\u6750\u3011\n" + "{0}");

    // -- コンポーネント --

    // 絞込条件設定
    public FilterState filterState;

    // 部位ごと絞込条件コンボボックス
    public FilterComboBoxes filterComboBoxes;

    // 素材名フィルタラベル
    private JLabel materialLabel;

    // 素材名フィルタ例ラベル
    private JLabel exampleLabel;

    // 素材名入力フィールド
    private JTextField materialField;

    // 素材名条件指定コンボボックス
    private JComboBox materialCombo;

    // スキル系統ラベル
    private JLabel skillLabel;

    // スキル系統コンボ(モード1用)
    private JComboBox systemCombo;

    // スキル系統コンボ(モード1以外用)
    private JComboBox systemBoostCombo;

    // スロットラベル
    private JLabel slotLabel;

    // スロットコンボ
    private JComboBox slotCombo;

    // レアラベル
    private JLabel rareLabel;

    // レアコンボ
    private JComboBox rareCombo;

    // ポートラベル
    private JLabel portLabel;

    // ポートコンボ
    private JComboBox portCombo;

    // 村ラベル
    private JLabel villageLabel;

    // 村コンボ
    private JComboBox villageCombo;

    // 保存許可フラグ
    private boolean saveEnabled = true;

    /**
     装備検索パネルの生成
     */
    public SearchPanel()
    {
        // A null layout means every child needs an explicit size and location, set in the two
        // build steps below.
        super(null);

        // パネル全体のサイズを設定
        setPreferredSize(PANEL_SIZE);

        // buildComponents runs first because layoutComponents reads the sizes and the combo grid
        // it creates.
        buildComponents();
        layoutComponents();
    }

    /**
     各種コンポーネントの設定を読み込み保存済み設定の復元を行う
     */
    public final void reload()
    {
        // 復元
        filterState.copyFrom(AppState.config.ruleTable);

        // フィルタ情報更新
        applyFilter();

        // 概要パネル更新
        updateSummary();

        // 装備名指定窓にカーソルを設定
        nameField.requestFocus();
    }

    /**
     パネル構成要素の生成
     */
    private void buildComponents()
    {
        // Created before FilterComboBoxes, which keeps this same object and writes choices into it
        // through its listeners.
        filterState = new FilterState(); // 絞込条件生成

        // 部位ごと絞込条件コンボボックス群生成
        filterComboBoxes = new FilterComboBoxes(filterState);

        // コンポーネントをパネルに追加
        filterComboBoxes.addTo(this);

        // 部位ラベル生成
        for (int i = 0; i < partLabels.length; i++)
        {
            // The seven part labels line up with the seven combo columns, one label per row.
            partLabels[i] = new JLabel(PART_NAMES[i]);

            partLabels[i].setSize(new Dimension(25, 25));

            add(partLabels[i]);
        }

        // OKボタン生成
        okButton = new CompactButton("\uFF2F\uFF2B");
        okButton.setSize(BUTTON_SIZE);
        okButton.addActionListener(this);

        add(okButton);

        // キャンセルボタン生成
        cancelButton = new CompactButton("\u30AD\u30E3\u30F3\u30BB\u30EB");
            cancelButton.setSize(BUTTON_SIZE);
        cancelButton.addActionListener(this);

        add(cancelButton);

        // リセットボタン生成
        resetButton = new CompactButton("\u521D\u671F\u5316");
            resetButton.setSize(WIDE_BUTTON_SIZE);
        resetButton.addActionListener(this);

        add(resetButton);


        // フィルタ表示パネルの生成

        TitledBorder border = new TitledBorder("\u8868\u793A\u3092\u7D5E\u308A\u8FBC\u3080");

        // パネルの生成
        filterPanel = new JPanel(null);

        // パネルを設定して追加
        filterPanel.setSize(new Dimension(430, 183));
        filterPanel.setBorder(border);
        // The ClearMenu listeners below take this panel plus the fields they act on; which fields
        // each receives groups a label with its inputs.
        filterPanel.addMouseListener(new ClearMenu(this));

        add(filterPanel);


        // 装備名フィルターコンポーネント設定
        // テキストフィールドの生成
        nameField = new JTextField();
        nameField.setBorder(new LineBorder(Color.BLACK));
        nameField.setSize(new Dimension(140, 25));
        nameField.addKeyListener(new KeyReloadListener(this));
        nameField.addMouseListener(new ClearMenu(this, nameField));

        filterPanel.add(nameField);

        // 装備名ラベル生成
        JLabel nameLabel;

        nameLabel = new JLabel("\u88C5\u5099\u540D\u6307\u5B9A");
            nameLabel.setSize(new Dimension(65, 20));
        nameLabel.addMouseListener(new ClearMenu(this, nameField));

        filterPanel.add(nameLabel);

        // ラベルの生成
        JLabel nameExampleLabel;

        // レウスが検索対象
        nameExampleLabel =
                new JLabel("\u4F8B)\u30EC\u30A6\u30B9");
        nameExampleLabel.setSize(new Dimension(70, 20));

        // 例の表示フォントを変更
        nameExampleLabel.setFont(EquipmentData.monoFont);

        nameExampleLabel.addMouseListener(new ClearMenu(this, nameField));

        // パネルに追加
        filterPanel.add(nameExampleLabel);


        // 絞り込み条件コンボボックス生成

        conditionCombo = new WheelComboBox(AppState.displayItems.toArray());
            conditionCombo.setSize(new Dimension(140, 25));
            conditionCombo.setMaximumRowCount(25);
        conditionCombo.addActionListener(new ReloadAction(this));
        conditionCombo.addMouseListener(new ClearMenu(this, conditionCombo));

        // パネルに追加
        filterPanel.add(conditionCombo);

        // 絞り込み条件ラベル生成

        JLabel conditionLabel;

        conditionLabel = new JLabel("\u8868\u793A\u6761\u4EF6\u3092\u9078\u629E");
            conditionLabel.setSize(new Dimension(140, 20));
        conditionLabel.addMouseListener(new ClearMenu(this, conditionCombo));

        // パネルに追加
        filterPanel.add(conditionLabel);


        // 素材名指定コンポーネント設定
        materialLabel = new JLabel("\u7D20\u6750\u540D\u6307\u5B9A");
        materialField = new JTextField();
        // Entry order matters: applyFilter's switch maps index 0 to a contains pattern, 1 to
        // starts-with, 2 to ends-with, and any other index to the raw text.
        materialCombo = new WheelComboBox(CONDITION_NAMES);

        exampleLabel = new JLabel("\u4F8B\uFF09" + "\u714C\u9ED2\u9F8D" +
                                  "|" +
                                  "\u7149\u9ED2\u9F8D");

        // テキストフィールドの生成
        materialField.setBorder(new LineBorder(Color.BLACK));
        materialField.setSize(new Dimension(140, 25));
        materialField.addKeyListener(new KeyReloadListener(this));
        materialField.addMouseListener(new ClearMenu(this, materialField, materialCombo));

        // パネルに追加
        filterPanel.add(materialField);

        // 素材名指定条件コンボボックス初期化
        materialCombo.setSize(new Dimension(80, 25));
        materialCombo.addActionListener(new ReloadAction(this));
        materialCombo.addMouseListener(new ClearMenu(this, materialField, materialCombo));

        // パネルに追加
        filterPanel.add(materialCombo);

        // 素材名指定ラベル生成
        materialLabel.setSize(new Dimension(65, 20));
        materialLabel.addMouseListener(new ClearMenu(this, materialField, materialCombo));

        // パネルに追加
        filterPanel.add(materialLabel);

        // 素材名指定例ラベル生成
        exampleLabel.setSize(new Dimension(110, 20));

        // 例の表示フォントを変更
        exampleLabel.setFont(EquipmentData.monoFont);

        exampleLabel.addMouseListener(new ClearMenu(this, materialField, materialCombo));

        // パネルに追加
        filterPanel.add(exampleLabel);

        // スキル系統指定コンポーネント設定

        skillLabel = new JLabel("\u30B9\u30AD\u30EB\u7CFB\u7D71");

        // Two skill combos share one spot; applyFilter shows systemCombo only when modeB is 1 and
        // systemBoostCombo otherwise, and reads whichever is shown.
        systemCombo = new WheelComboBox(AppState.systemNames.toArray(new String[0]));
        systemBoostCombo = new WheelComboBox(AppState.systemBoostNames.toArray(new String[0]));

        // Entry 0 is a blank that applyFilter trims to an empty string; entry 1 is a fixed option
        // placed ahead of the system names.
        systemCombo.insertItemAt(" ", 0);
        systemCombo.insertItemAt("\u80F4\u7CFB\u7D71\u500D\u5316", 1);
        systemCombo.setSelectedIndex(0);
        systemCombo.setSize(new Dimension(100, 25));

        // 最大数を25に設定
        systemCombo.setMaximumRowCount(25);

        systemCombo.addActionListener(new ReloadAction(this));
        systemCombo.addMouseListener(new ClearMenu(this, systemCombo, systemBoostCombo));

        //  パネルに追加
        filterPanel.add(systemCombo);

        // モード1以外用スキル系統コンボボックス生成

        systemBoostCombo.insertItemAt(" ", 0);
        systemBoostCombo.insertItemAt("\u80F4\u7CFB\u7D71\u500D\u5316", 1);
        systemBoostCombo.setSelectedIndex(0);
        systemBoostCombo.setSize(new Dimension(100, 25));

        // 最大数を25に設定
        systemBoostCombo.setMaximumRowCount(25);
        systemBoostCombo.addActionListener(new ReloadAction(this));
        systemBoostCombo.addMouseListener(new ClearMenu(this, systemCombo, systemBoostCombo));

        //  パネルに追加
        filterPanel.add(systemBoostCombo);

        skillLabel.setSize(new Dimension(100, 20));
        skillLabel.addMouseListener(new ClearMenu(this, systemCombo, systemBoostCombo));

        // パネルに追加
        filterPanel.add(skillLabel);


        // スロットレベル設定コンポーネント設定
        // スロットレベルコンボボックス生成

        slotCombo = new WheelComboBox(LEVEL_CHOICES);

        slotLabel = new JLabel("\u30B9\u30ED");

        slotCombo.setSize(new Dimension(50, 25));
        slotCombo.addActionListener(new ReloadAction(this));
        slotCombo.addMouseListener(new ClearMenu(this, slotCombo));

        //  パネルに追加
        filterPanel.add(slotCombo);

        slotLabel.setSize(new Dimension(50, 20));
        slotLabel.addMouseListener(new ClearMenu(this, slotCombo));

        //  パネルに追加
        filterPanel.add(slotLabel);

        // 装備レアリティ設定コンポーネント設定
        // 装備レアリティコンボボックス生成

        rareLabel = new JLabel("\u30EC\u30A2");

        Object[] rarities = new Object[AppState.levels.size() + 1];
        int index = 0;
        // A leading empty entry stands for no rarity filter; with levels {1,2,3} the choices are
        // "", 1, 2, 3, and index 0 yields -1.
        rarities[index++] = "";
        for (Integer level : AppState.levels)
        {
            rarities[index++] = level;
        }

        rareCombo = new WheelComboBox(rarities);

        rareCombo.setSize(new Dimension(50, 25));

        // 最大数を25に設定
        rareCombo.setMaximumRowCount(25);
        rareCombo.addActionListener(new ReloadAction(this));
        rareCombo.addMouseListener(new ClearMenu(this, rareCombo));

        //  パネルに追加
        filterPanel.add(rareCombo);

        // レアラベル設定
        rareLabel.setSize(new Dimension(50, 20));
        rareLabel.addMouseListener(new ClearMenu(this, rareCombo));

        //  パネルに追加
        filterPanel.add(rareLabel);

        // 港☆ラベル生成
        portLabel = new JLabel("\u6E2F\u2606");

        // 港☆コンボボックス生成
        portCombo = new WheelComboBox(Rank.hunterRankOptions);
        portCombo.setSize(new Dimension(65, 25));
        portCombo.addActionListener(new ReloadAction(this));
        portCombo.addMouseListener(new ClearMenu(this, portCombo));
        // The drop-down shows every rank option at once, with no scrolling.
        portCombo.setMaximumRowCount(Rank.hunterRankOptions.length);

        //  パネルに追加
        filterPanel.add(portCombo);
        portLabel.setSize(new Dimension(65, 20));
        portLabel.addMouseListener(new ClearMenu(this, portCombo));

        //  パネルに追加
        filterPanel.add(portLabel);

        // 村☆ラベル生成
        villageLabel = new JLabel("\u6751\u2606");

        // 村☆コンボボックス生成
        villageCombo = new WheelComboBox(Rank.villageRankOptions);
        villageCombo.setSize(new Dimension(65, 25));
        villageCombo.addActionListener(new ReloadAction(this));
        villageCombo.addMouseListener(new ClearMenu(this, villageCombo));
        villageCombo.setMaximumRowCount(Rank.villageRankOptions.length);

        //  パネルに追加
        filterPanel.add(villageCombo);
        villageLabel.setSize(new Dimension(65, 20));
        villageLabel.addMouseListener(new ClearMenu(this, villageCombo));

        //  パネルに追加
        filterPanel.add(villageLabel);

        // コンポーネント位置調整

        // パネル配置
        int x = 10, y = 20;

        // 装備名
        nameLabel.setLocation(x, y); // 装備名ラベル左上に配置

        nameExampleLabel.setLocation(x + nameLabel.getWidth() + 15, y); // 装備名例ラベル配置

        y += nameLabel.getHeight();

        nameField.setLocation(x, y); // 装備名フィールド配置

        // 絞り込み条件
        y += nameField.getHeight() + 4;

        conditionLabel.setLocation(x, y); // 絞り込み条件ラベル配置

        y += conditionLabel.getHeight();

        conditionCombo.setLocation(x, y); // 絞り込み条件コンボボックス配置

        // 素材名
        x += conditionCombo.getWidth() + 10;
        y = 20;

        materialLabel.setLocation(x, y); // 素材名ラベル配置

        exampleLabel.setLocation(x + materialLabel.getWidth() + 15, y); // 素材名例ラベル配置

        y += materialLabel.getHeight();

        materialField.setLocation(x, y); // 素材名フィールド配置

        materialCombo.setLocation(x + materialField.getWidth() + 3, y); // 素材名指定コンボボックス配置

        // スキル系統
        y += materialCombo.getHeight() + 4;

        skillLabel.setLocation(x, y); // スキル系統ラベル配置

        y += skillLabel.getHeight();

        systemCombo.setLocation(x, y); // スキル系統コンボボックス配置
        systemBoostCombo.setLocation(x, y); // モード1以外用スキル系統コンボボックス配置

        // Slot and rarity labels sit on the skill label's line: slot at (270,69)/(270,89), rarity
        // at (330,69)/(330,89).
        slotLabel.setLocation(x += systemCombo.getWidth() + 10, y - skillLabel.getHeight()); // スロットラベル配置
        slotCombo.setLocation(x, y); // スロットコンボボックス配置

        rareLabel.setLocation(x += slotCombo.getWidth() + 10, y - skillLabel.getHeight()); // 装備レアリティラベル配置
        rareCombo.setLocation(x, y); // 装備レアリティコンボボックス配置

        // ポート・村☆配置
        x = 10;
        y += rareCombo.getHeight() + 4;

        portLabel.setLocation(x, y);
        y += portLabel.getHeight();

        portCombo.setLocation(x, y);

        x += portCombo.getWidth() + 10;
        y -= portLabel.getHeight();

        villageLabel.setLocation(x, y);
        y += portLabel.getHeight();

        villageCombo.setLocation(x, y);


        // 概略情報表示パネル生成
        summaryPanel = new JPanel();
        summaryPanel.setSize(new Dimension(120, 186));
        summaryPanel.setPreferredSize(new Dimension(120, 186));
        // パネルの外周を生成
        summaryPanel.setBorder(new EmptyBorder(0, 0, 0, 0));

        // 表示テキスト欄生成

        summaryArea = new JTextArea();

        // Line wrap keeps long text within the narrow column so only vertical scrolling is needed.
        summaryArea.setLineWrap(true);

        // テキストエリアのフォント変更

        summaryArea.setFont(EquipmentData.monoFont10);

        // 上限でスクロールバー表示

        // スクロールバー用コンポーネント
        JScrollPane scrollPane;

        scrollPane = new JScrollPane();
        scrollPane.setPreferredSize(new Dimension(120, 181));
        // 境界線設定
        scrollPane.setBorder(new LineBorder(Color.BLACK));

        scrollPane.setViewportView(summaryArea);
        summaryPanel.add(scrollPane);
        add(summaryPanel);

        // スキル情報表示パネル生成

        skillPanel = new JPanel();
        skillPanel.setSize(new Dimension(105, 186));
        skillPanel.setPreferredSize(new Dimension(105, 186));

        // パネルの外周を生成
        skillPanel.setBorder(new EmptyBorder(0, 0, 0, 0));

        // 表示テキスト欄生成

        skillArea = new JTextArea();
        skillArea.setLineWrap(true);

        // テキストエリアのフォント変更
        skillArea.setFont(EquipmentData.monoFont10);

        // 上限でスクロールバー表示

        scrollPane = new JScrollPane();
        scrollPane.setPreferredSize(new Dimension(105, 181));

        // 境界線設定
        scrollPane.setBorder(new LineBorder(Color.BLACK));
        scrollPane.setViewportView(skillArea);

        skillPanel.add(scrollPane);
        add(skillPanel);

        // 材料表示パネル生成

        materialPanel = new JPanel();
        materialPanel.setSize(new Dimension(100, 186));
        materialPanel.setPreferredSize(new Dimension(100, 186));
        // パネルの外周を生成
        materialPanel.setBorder(new EmptyBorder(0, 0, 0, 0));

        // 表示テキスト欄生成

        materialArea = new JTextArea();

        materialArea.setLineWrap(true);

        // テキストエリアのフォント変更

        materialArea.setFont(EquipmentData.monoFont10);

        // 上限でスクロールバー表示

        scrollPane = new JScrollPane();
        scrollPane.setPreferredSize(new Dimension(100, 181));

        // 境界線設定
        scrollPane.setBorder(new LineBorder(Color.BLACK));
        scrollPane.setViewportView(materialArea);

        materialPanel.add(scrollPane);
        add(materialPanel);
    }

    /**
     各コンポーネントの配置
     */
    private void layoutComponents()
    {
        // Each row advances 26 pixels (25 combo + 1), so the seven rows end at y 182, where the
        // buttons go.
        int y = 0;

        JComboBox[][] boxes = filterComboBoxes.
        getBoxes();

        for (int i = 0; i < partLabels.length; i++)
        {
            partLabels[i].setLocation(5, y);

            // Both combo rows share one position because applyFilter's update shows only the
            // active row.
            boxes[0][i].setLocation(partLabels[i].getWidth(), y);
            boxes[1][i].setLocation(partLabels[i].getWidth(), y);

            y += boxes[0][i].getHeight() + 1;
        }

        // ボタンを配置
        {
            // Buttons at y 182: OK at x 0, cancel at 90, reset at 185 after a 5-pixel gap.
            int x = 0;

            okButton.setLocation(x, y); // ＯＫボタン左上に配置
            x += okButton.getWidth();

            cancelButton.setLocation(x, y); // キャンセルボタン配置

            x += cancelButton.getWidth() + 5;

            resetButton.setLocation(x, y); // リセットボタン配置
        }

        // パネル配置
        {
            int x = 0;
            // filterPanel starts after the OK and cancel widths plus the gap: 185, shifted 2 left
            // to 183. The info panels then follow at 613, 734 and 840, each 1 pixel apart.
            x += okButton.getWidth() +
                 cancelButton.getWidth() + 5;

            filterPanel.setLocation(x - 2, 0);
            x += filterPanel.getWidth();

            // The -5 offset raises the info panels, whose FlowLayout otherwise adds a top gap.
            summaryPanel.setLocation(x, -5);
            x += summaryPanel.getWidth() + 1;

            skillPanel.setLocation(x, -5);
            x += skillPanel.getWidth() + 1;

            materialPanel.setLocation(x, -5);
        }
    }

    /**
     絞込条件を適用しテーブル再出力要求発行
     */
    public final void applyFilter()
    {
        // 部位ごと絞り込みコンボボックス表示
        filterComboBoxes.update(filterState);

        // -- スキル系統コンボボックス表示選択(モード1) --

        systemCombo.setVisible(AppState.config.modeB ==
                               1);

        // -- スキル系統コンボボックス表示選択(モード1以外) --

        systemBoostCombo.setVisible(AppState.config.modeB !=
                                    1);

        // 装備表取得

        ItemTable table = AppState.searchTable;

        // 装備名入力取得
        String nameValue = Codec.normalize(
            nameField.getText().trim()).replaceAll("\uFF25\uFF38", "EX");
        // Input that needs a wildcard is wrapped to match anywhere: "abc" becomes ".*abc.*".
        if (Codec.needsWildcard(nameValue)) nameValue = (".*" + nameValue) + ".*";


        // 表示条件取得

        String condition = AppState.displayPatterns.get(conditionCombo.getSelectedIndex());
        String material = "";

        // 素材名入力取得
        String materialValue = Codec.normalize(
            materialField.getText().trim());
        // Empty material text leaves material as "", adding no material condition.
        if (materialValue.length() != 0)
        {
            switch (materialCombo.getSelectedIndex())
            {
                case 0:
                    // The parentheses keep an alternation inside the wildcards: "a|b" becomes
                    // ".*(a|b).*", whereas ".*a|b.*" would split into two halves.
                    material = ".*(" + materialValue + ").*";
                    break;

                case 1:
                    material = "^(" + materialValue + ").*";
                    break;

                case 2:
                    material = (".*(" +
                                materialValue) + ")$";

                    break;

                default:
                    material = materialValue;
                    break;
            }
        }

        JComboBox systemSource;

        // The combo read is the one applyFilter just made visible for this modeB, so the hidden
        // combo's stale choice is ignored.
        String system = ((String)(systemSource = (AppState.config.modeB ==
                                               1) ? systemCombo
                : systemBoostCombo).getSelectedItem()).
                     trim();

        // スロットレベル取得
        int slot = ((slotCombo.getSelectedIndex() > 0) ?
                    (Integer)slotCombo.getSelectedItem()
                    : -1);

        // 星取得
        int rarity = (rareCombo.getSelectedIndex() > 0) ?
                   (Integer)rareCombo.getSelectedItem() :
                   -1;

        // ポート取得
        Rank port = null;
        // Index 0 leaves the rank null, meaning no port or village limit.
        if (portCombo.getSelectedIndex() > 0) port = Rank.optionalFrom(portCombo);

        // 村取得
        Rank village = null;
        if (villageCombo.getSelectedIndex() > 0) village = Rank.optionalFrom(villageCombo);


        // 装備表フィルター条件を設定
        FilterSettings settings;

        (settings = AppState.config.copyBasic()).
        owner = new ItemFilter(nameValue, condition, material, system, slot, rarity, port, village);

        // Assigns the panel's own filterState object, so later combo edits go to the same object
        // without another applyFilter.
        settings.ruleTable = filterState;

        // フィルタに基づき装備表更新

        table.load(settings);

        // テーブル更新
        AppState.refresher.refresh();
    }

    /**
     アクションの実行
     @param ev イベント内容
     */
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        try
        {
            // OK saves the working rules before the tab switch, then syncs the selection and
            // returns.
            if (ev.getSource() == okButton)
            {
                // OKボタンが選択された場合

                // フィルター設定保存
                saveSettings();

                // 表示タブを運用表に指定
                MainFrame.tabs.setSelectedIndex(0);

                // テーブル保存
                AppState.saveManager.syncSelection();
                return;
            }
            else if (ev.getSource() == cancelButton)
            {
                // キャンセルボタンが選択された場合

                saveEnabled = false;

                // 表示タブを運用表に指定
                MainFrame.tabs.setSelectedIndex(0);

                saveEnabled = true;
                return;
            }
            else if (ev.getSource() == resetButton)
            {
                // リセット指定の場合

                clearFields(); // コンボボックスをクリア

                // Input fields, filter state and active combos are all cleared before applyFilter,
                // so the reload sees only defaults.
                filterState.reset(); // 絞込条件設定を削除

                filterComboBoxes.reset();

                // フィルタ情報更新
                applyFilter();

                summaryArea.setText(""); // 概要欄クリア
                skillArea.setText(""); // 技能欄クリア
                materialArea.setText(""); // 材料欄クリア
            }
        }
        catch (Exception exception)
        {
            // エラー処理
            exception.printStackTrace();
        }
    }

    // クリア中フラグ
    boolean clearing = false;

    /**
     絞込条件を保存する
     */
    public final void saveSettings()
    {
        // Copies working rules into the saved config unless a cancel is in progress.
        if (saveEnabled) AppState.config.ruleTable.copyFrom(filterState);
    }

    /**
     装備条件設定をクリア
     */
    final void clearFields()
    {
        clearing = true;

        nameField.setText(""); // 装備名フィールドクリア
        conditionCombo.setSelectedIndex(0); // 表示条件を解除

        materialField.setText(""); // 素材名フィールドクリア
        materialCombo.setSelectedIndex(0); // 素材名指定条件解除

        systemCombo.setSelectedIndex(0); // スキル系統コンボボックス選択番号リセット
        systemBoostCombo.setSelectedIndex(0); // モード1以外用スキル系統コンボボックス選択番号リセット

        slotCombo.setSelectedIndex(0); // スロットコンボボックス選択番号リセット

        rareCombo.setSelectedIndex(0); // 星コンボボックス選択番号リセット

        portCombo.setSelectedIndex(0); // ポートコンボボックス選択番号リセット

        villageCombo.setSelectedIndex(0); // 村コンボボックス選択番号リセット

        clearing = false;
    }

    /**
     要約表を更新
     */
    public final void updateSummary()
    {
        // Five equipment slots (indices 0 to 4); the two extra combo columns take no part in the
        // summary.
        Armor[] selectedItems = new Armor[5];

        for (int i = 0; i < selectedItems.length; i++)
        {
            String name = filterState.names()[i];
            // Maps the item index to the display column of the active combo row, the reverse of
            // the column flip used when storing.
            int side = ItemFilter.flipSide(i);

            // A named item counts only while its combo has entry 2, the added name, selected;
            // other slots get a NoneEquipment.
            if (((name != null) && (filterComboBoxes.getActiveBoxes()[side].getSelectedIndex() == 2))) selectedItems[i] = ((ArmorGroup)AppState.armorTable.get(i)).findByName(name);
            else selectedItems[i] = new NoneEquipment();
        }

        Build build;

        build = new Build(AppState.config, new NoneProtection(), selectedItems);

        // The labels go in order 1, 0, 2, 3, 4, matching the format's layout; the six totals fill
        // {5} to {10}.
        if (!build.allItemsActive()) this.summaryArea.setText(SUMMARY_FORMAT.format(new Object[]{selectedItems[1].getLabel(), selectedItems[0].getLabel(), selectedItems[2].getLabel(), selectedItems[3].getLabel(), selectedItems[4].getLabel(), padLeft(build.getTotalFire()), padLeft(build.getTotalWater()), padLeft(build.getTotalThunder()), padLeft(build.getTotalIce()), padLeft(build.getTotalDragon()), padLeft(build.getTotalBonus())}));
        else this.summaryArea.setText("");

        if (!build.allItemsActive())
        {
            this.skillArea.setText(SKILL_FORMAT.format( (new Object[] { build.describeStats() }) ));
            // Caret at 0 scrolls the area back to the top after new text is set.
            this.skillArea.setCaretPosition(0);
        }
        else
        {
            this.skillArea.setText("");
        }

        if (!build.allItemsActive())
        {
            this.materialArea.setText(Codec.formatForDisplay(MATERIAL_FORMAT.format((new Object[]
            {
                build.describeTotals()
            }))));

            this.materialArea.setCaretPosition(0);
        }
        else
        {
            this.materialArea.setText("");
        }
    }

    /**
     Integerをテキストに変換する
     @param i Integer
     @return テキスト
     */
    private static String padLeft(int i)
    {
        String str;

        // Right-aligns in three characters: 5 gives "  5", -3 gives " -3", 12 gives " 12"; longer
        // numbers keep only their last three characters, so 1234 gives "234".
        return (str = "  " + i).substring(str.length() - 3);
    }
}
