package app.config;

import app.armor.Armor;
import app.armor.ArmorGroup;
import app.armor.Charm;
import app.armor.GearSet;
import app.build.Build;
import app.build.FilterSettings;
import app.build.RecordSource;
import ui.detail.ItemTableModel;
import ui.detail.Setting;
import ui.detail.SplitView;
import ui.filter.ItemFilter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * マイセットの保存と読み込み。save/MYSET.txt (MS932) に1行1セットをタブ区切りで書く:
 * 区分, 性別, セット名, メモ, 頭・胴・腕・腰・脚・武器スロの名前, お守り, 倍化スロの装飾品, 通常スロの装飾品
 * (装飾品は名前のカンマ区切り、メモの改行とタブは \n と \t で書く)
 */
public final class SetStore {
    private static final String FILE = "save/MYSET.txt";

    /**
     * Rebuilds the saved sets as RecordSource rows. It does not touch SplitView, which calls it
     * while being built. A line that fails to load is printed and skipped.
     */
    public static List load() {
        List rows = new ArrayList();
        if (!new File(FILE).exists()) {
            return rows;
        }
        for (Object line : SetSearcher.readLines(FILE)) {
            try {
                String[] f = ((String) line).split("\t", -1);
                Setting labels = new Setting(Integer.parseInt(f[0]), Integer.parseInt(f[1]), f[2],
                        f[3].replace("\\n", "\n").replace("\\t", "\t"));
                FilterSettings profile = new FilterSettings();
                profile.modeB = labels.kind;
                profile.modeA = labels.state;
                // Part i sits in table group flipSide(i); group 5 holds the weapon slots. The
                // shared slot entries (【１スロ装備】 etc.) are not in the groups.
                Armor[] parts = new Armor[6];
                for (int i = 0; i < parts.length; i++) {
                    int g = ItemFilter.flipSide(i);
                    parts[i] = ((ArmorGroup) AppState.armorTable.get(g)).findByName(f[4 + i]);
                    if (parts[i] == null) parts[i] = EquipmentItem.findByName(f[4 + i], g);
                }
                rows.add(new RecordSource(charms(f[11]), charms(f[12]),
                        new Build(profile, labels, GearSet.parse(f[10]), parts)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rows;
    }

    private static Charm[] charms(String names) {
        return names.isEmpty() ? new Charm[0] : Arrays.stream(names.split(","))
                .map(AppState.allCharms::findByName).toArray(Charm[]::new);
    }

    private static String names(Charm[] charms) {
        return Arrays.stream(charms).map(c -> c.name).collect(Collectors.joining(","));
    }

    /**
     * Writes every row of the my-set list. Does nothing while SplitView is still being built.
     */
    public static void save() {
        if (SplitView.listPane == null) {
            return;
        }
        new File("save").mkdir();
        try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(FILE), "MS932"))) {
            for (Object row : SplitView.listPane.model.getRows()) {
                RecordSource rec = (RecordSource) row;
                Build b = rec.getBuild();
                StringBuilder sb = new StringBuilder();
                sb.append(b.labels.kind).append('\t').append(b.labels.state).append('\t').append(b.labels.name)
                        .append('\t').append(b.labels.memo.replace("\n", "\\n").replace("\t", "\\t"));
                for (int i = 0; i < 6; i++) {
                    sb.append('\t').append(b.getPart(i).name);
                }
                // GearSet.parse reads なし and the slot charm names back as they are.
                sb.append('\t').append(b.base.isPlaceholder() || b.base instanceof CharmItem ? b.base.name
                        : b.base.joinWith(","));
                sb.append('\t').append(names(rec.getBoostedCharms())).append('\t').append(names(rec.getPlainCharms()));
                bw.write(sb.toString());
                bw.newLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 選択中の行のメモを書き換える
     */
    public static void setMemo(String memo) {
        int row;
        if (SplitView.listPane == null || (row = SplitView.listPane.table.getSelectedRow()) < 0) {
            return;
        }
        SplitView.listPane.model.getRow(row).getBuild().labels.memo = memo;
    }

    /**
     * Adds the set the result view shows to the top of the my-set list, labelled with the current
     * class and gender, selects it and saves.
     */
    public static void addToSet() {
        RecordSource rec = AppState.resultView.getShownRecord();
        if (rec == null) {
            return;
        }
        Build b = rec.getBuild().copy();
        b.profile = AppState.config.copyBasic();
        b.labels = new Setting(AppState.config.modeB, AppState.config.modeA, "", "");
        ItemTableModel model = SplitView.listPane.model;
        model.addRow(new RecordSource(rec.getBoostedCharms(), rec.getPlainCharms(), b));
        model.fireTableDataChanged();
        SplitView.listPane.table.changeSelection(0, 4, false, false);
        save();
    }
}
