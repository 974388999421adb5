/*
 * Checks that AppState.init reads the shipped data plus a charm and exclusions written beforehand
 * to the save folder, and that LoadoutPlanner.saveAll stores settings that later loads bring back.
 * AppState is static and shared, so the second test restores the config it replaces.
 */
package app.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.armor.ArmorTable;
import app.armor.GearSet;
import app.armor.Item;
import app.build.FilterSettings;
import history.HistoryCache;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AppStateTest {

    @BeforeAll
    static void load() throws Exception {
        // A charm saved by an earlier run is read back at start, and so are the excluded pieces.
        deleteSave();
        new File("save").mkdir();
        Files.write(Path.of("save/CHARM.csv"), List.of("護石,2,攻撃,5,防御,-3"), Charset.forName("MS932"));
        // One line each for an armor piece, a decoration and a charm; the test expects them in
        // columns 1, 5 and 6 of ruleTable.sets[0].
        Files.write(Path.of("save/KEN_JYOGAI.txt"), List.of("レザーヘルム", "攻撃珠【３】", "護石,2,攻撃,5,防御,-3"), Charset.forName("MS932"));
        AppState.init();
    }

    @AfterAll
    static void deleteSave() {
        File[] files = new File("save").listFiles();
        // listFiles gives null when the folder is missing, which the loop guard covers.
        for (int i = 0; files != null && i < files.length; i++) files[i].delete();
    }

    @Test
    void initLoadsTheShippedData() {
        assertEquals(3, AppState.allCharms.findByName("攻撃珠【３】").slotCount);
        Item attack = AppState.itemsById.stream().filter(i -> i.name.equals("攻撃力UP【中】")).findFirst().get();
        assertTrue(AppState.hunterSkillIds.contains(attack.id));
        assertEquals(AppState.SkillNames.indexOf("攻撃"), attack.group);
        assertTrue(AppState.gunnerSkillNames.contains("装填数UP") && !AppState.hunterSkillNames.contains("装填数UP"));

        // The charm from CHARM.csv is the first history entry, with its slot count and both point
        // values, the negative one included.
        GearSet charm = AppState.history.get(0);
        assertEquals("護石", charm.name);
        assertEquals(2, charm.slotCount);
        assertEquals(5, charm.getSkillPoint(AppState.SkillNames.indexOf("攻撃")));
        assertEquals(-3, charm.getSkillPoint(AppState.SkillNames.indexOf("防御")));

        assertEquals(java.util.Set.of("レザーヘルム"), AppState.config.ruleTable.sets[0][1]);
        assertEquals(java.util.Set.of("攻撃珠【３】"), AppState.config.ruleTable.sets[0][5]);
        assertEquals(java.util.Set.of("護石,2,攻撃,5,防御,-3"), AppState.config.ruleTable.sets[0][6]);
    }

    @Test
    void savedSettingsComeBack() {
        FilterSettings loaded = AppState.config;
        AppState.config.modeB = 2;
        AppState.config.modeA = 2;
        AppState.config.primaryFilter = new Rank(5);
        AppState.config.secondaryFilter = new Rank(3);
        AppState.config.locked = true;
        AppState.config.ruleTable.kinds[1][1] = 1;
        AppState.config.ruleTable.sets[1][1].add("レウスキャップ");
        Item recent = AppState.itemsById.get(AppState.gunnerSkillIds.get(0));
        HistoryCache.getInstance().push(1, recent);

        LoadoutPlanner.saveAll();

        // Each field set above should come back through its getter, the pushed gunner skill as the
        // first history id.
        Settings settings = Settings.getInstance();
        assertEquals(2, settings.getType());
        assertEquals(2, settings.getSex());
        assertEquals(5, settings.getHunterRank());
        assertEquals(3, settings.getVillageRank());
        assertTrue(settings.isMatome());
        assertEquals(recent.id, settings.getGunRireki()[0]);
        // After a fresh FilterSettings, reading Settings and rebuilding the ArmorTable from the
        // shipped part files are expected to restore the saved rule kinds and sets.
        AppState.config = new FilterSettings();
        Settings.getInstance();
        new ArmorTable(EquipmentData.partCsvFiles);
        assertEquals(1, AppState.config.ruleTable.kinds[1][1]);
        assertEquals(java.util.Set.of("レウスキャップ"), AppState.config.ruleTable.sets[1][1]);
        // Puts back the config read at start so the other tests see it.
        AppState.config = loaded;
    }
}
