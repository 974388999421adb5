/*
 * Holds the program's shared state in static fields: UI parts that other code assigns, the search
 * task objects, and master data that init fills from CSV files through readEach. init must run
 * before anything reads the skill lists, charm list or conflict map. It appends to lists that
 * already exist, so a second call would add repeated entries to itemsById and the per-kind lists.
 * The skill pass fills itemsById, the per-kind lists and the category maps together. A second pass
 * builds conflicts from those items, and later steps load armor, decorations, history and saved
 * exclusions into config's rule table.
 */
package app.config;

import app.armor.ArmorTable;
import app.armor.Charm;
import app.armor.CharmList;
import app.armor.GearSet;
import app.armor.IndexedEntry;
import app.armor.Item;
import app.armor.ItemList;
import app.build.FilterSettings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;
import javax.swing.JComponent;

public final class AppState {
    public static FilterSettings config = new FilterSettings();
    public static int table;
    public static ui.filter.ItemTable filterItemTable;
    public static ui.filter.FilterPanel filterPanel;
    public static ui.search.ItemTable searchTable;
    public static ui.search.SearchPanel searchPanel;
    public static ui.equip.FilterTable filterTable;
    public static ui.equip.FilterPanel equipFilterPanel;
    public static ui.amulet.ItemTable itemTable;
    public static ui.amulet.AmuletEditorPanel browser;
    public static search.SkillSearchTask skillSearch = null;
    public static search.TaskManager taskManager = new search.TaskManager();
    public static search.ResultHolder results = new search.ResultHolder();

    // シミュレータタブの部品 (WindowBinder.install で設定)
    public static JComponent simulationPanel;
    public static ui.search2.SkillSearchPanel skillSearchPanel;
    public static ui.search2.LogScrollPane log;
    public static ui.search2.TableScrollPane resultPane;
    public static ui.search2.CardSwitchPanel cardPanel;
    public static ui.search2.FilterPanel saveManager;
    public static ui.search2.ResultView resultView;
    public static ui.search2.TableRefresher refresher = new ui.search2.TableRefresher();

    // マスタデータ (init で読み込む)
    public static ArmorTable armorTable;
    public static CharmList allCharms = new CharmList();
    public static ItemList history = new ItemList();
    public static List<GearSet> gearSets = new ArrayList<>();
    /**
     * A system's position in this list becomes the group of every item in that system, so the
     * order in which systems first appear in SKILL.csv fixes the group numbers.
     */
    public static List<String> SkillNames = new ArrayList<>();
    public static List<String> StatKinds = new ArrayList<>();
    public static TreeSet<Integer> levels = new TreeSet<>();
    public static List<String> systemNames = new ArrayList<>();
    public static List<String> systemBoostNames = new ArrayList<>();
    public static List<String> displayItems = new ArrayList<>();
    public static List<String> displayPatterns = new ArrayList<>();
    public static List<Item> itemsById = new ArrayList<>();
    public static List<Integer> hunterSkillIds = new ArrayList<>();
    public static List<Integer> gunnerSkillIds = new ArrayList<>();
    public static List<String> hunterSkillNames = new ArrayList<>();
    public static List<String> gunnerSkillNames = new ArrayList<>();
    public static Map<String, List<Item>> hunterItemsByCategory = new LinkedHashMap<>();
    public static Map<String, List<Item>> gunnerItemsByCategory = new LinkedHashMap<>();
    public static Map<Integer, Set<Integer>> conflicts = new HashMap<>();
    public static Map<Integer, String> SkillAliases = new HashMap<>();
    public static Map<String, Map<String, List<IndexedEntry>>> categories = new LinkedHashMap<>();

    /** 起動時に一度だけ呼ばれる。画面は作らない。 */
    public static void init() throws Exception {
        // スキル (系統,スキル名,ポイント,カテゴリ,職種,置き換えるスキル)
        List<String[]> skillLines = new ArrayList<>();
        readEach("SKILL.csv", line -> {
            String[] f = line.split(",");
            if (!SkillNames.contains(f[0])) SkillNames.add(f[0]);
            // The item's id is its position in itemsById, so ids follow row order; for example,
            // the third row read gets id 2.
            Item item = new Item(itemsById.size(), f[1], SkillNames.indexOf(f[0]), Integer.parseInt(f[2]));
            itemsById.add(item);
            int kind = Integer.parseInt(f[4]);
            // Kind 0 puts the skill in both sets; kind 1 puts it only in systemNames and the
            // hunter lists, and kind 2 only in systemBoostNames and the gunner lists.
            for (int c = 1; c <= 2; c++) {
                if (kind != 0 && kind != c) continue;
                List<String> systems = c == 1 ? systemNames : systemBoostNames;
                if (!systems.contains(f[0])) systems.add(f[0]);
                // System names are recorded even for items with a negative level, but those items
                // stay out of the id, name and category lists.
                if (item.level < 0) continue;
                (c == 1 ? hunterSkillIds : gunnerSkillIds).add(item.id);
                (c == 1 ? hunterSkillNames : gunnerSkillNames).add(item.name);
                (c == 1 ? hunterItemsByCategory : gunnerItemsByCategory).computeIfAbsent(f[3], k -> new ArrayList<>()).add(item);
            }
            // The outer map and the inner map are both keyed by the category f[3], so each
            // category holds a single row, and each system enters that row once, matched by name.
            Map<String, List<IndexedEntry>> rows = categories.computeIfAbsent(f[3], k -> new LinkedHashMap<>());
            List<IndexedEntry> row = rows.computeIfAbsent(f[3], k -> new ArrayList<>());
            if (row.stream().noneMatch(e -> e.name.equals(f[0]))) row.add(new IndexedEntry(item.group, f[0]));
            skillLines.add(f);
        });
        // The conflict key i is a row position in skillLines, which equals the item id as long as
        // every row parsed fully. Rows with no sixth column add nothing, and every item whose name
        // matches column 5 is added.
        for (int i = 0; i < skillLines.size(); i++) {
            String[] f = skillLines.get(i);
            for (Item other : itemsById) {
                if (f.length > 5 && other.name.equals(f[5])) conflicts.computeIfAbsent(i, k -> new HashSet<>()).add(other.id);
            }
        }
        // 表示条件 (表示名,条件)
        readEach("HYOUJI.csv", line -> {
            // The -1 limit keeps trailing empty fields, so f[1] exists even when a row ends with a
            // comma; displayPatterns and displayItems stay index-aligned.
            String[] f = line.split(",", -1);
            displayPatterns.add(f[1]);
            displayItems.add(f[0]);
        });
        armorTable = new ArmorTable(EquipmentData.partCsvFiles);
        List<Charm> decorations = new ArrayList<>();
        readEach("SOUSHOKU.csv", line -> decorations.add(new Charm(line)));
        allCharms = new CharmList(decorations);
        history = ItemList.loadCsv();
        // 除外した装飾品とお守りも戻す（防具は ArmorTable が戻す）
        for (int r = 0; r < 2; r++) {
            Set<String> saved = r == 0 ? LoadoutPlanner.loadKenJyogai() : LoadoutPlanner.loadGunJyogai();
            for (Charm c : decorations) if (saved.contains(c.name)) config.ruleTable.sets[r][5].add(c.name);
            for (GearSet g : history) if (saved.contains(g.joinWith(","))) config.ruleTable.sets[r][6].add(g.joinWith(","));
        }
        // Every entry of every charm source becomes a GearSet named by its first column, with 0
        // and an empty skill table.
        for (app.charm.DataSource source : app.charm.CharmIndex.sources) {
            for (Object[] row : source.getEntries()) {
                gearSets.add(new GearSet((String) row[0], 0, new int[0][]));
            }
        }
    }

    /** 1行ずつ読む。読めない行があれば ArmorGroup と同じくファイル名と行を表示し、そこで止める。 */
    private static void readEach(String file, Consumer<String> reader) {
        // line keeps the last line passed to reader, so the message shows the row that threw. An
        // exception ends this file's loop and skips the lines after it, but init carries on with
        // the next step.
        String line = null;
        try {
            for (Object o : SetSearcher.readLines(file)) {
                reader.accept(line = (String) o);
            }
        } catch (Exception e) {
            System.out.println(file + "が上手く読めなかったよ" + line);
            e.printStackTrace();
        }
    }
}
