/*
 * Keeps settings as a Properties file at save/INIT.txt. loadSettings reads it into typed fields
 * with defaults, and saveSettings writes values taken from AppState and HistoryCache. Loading also
 * writes the stored kind columns straight into AppState.config.ruleTable, so it changes state
 * outside this object. getInstance reloads the file into one shared instance on each call, while
 * LoadoutPlanner.saveAll saves through a new instance.
 */
package app.config;

import app.armor.Item;
import history.HistoryCache;
import ui.filter.ItemFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class Settings extends Properties {

    /**
     * On a reload, keys and field values from earlier loads stay when the file lacks them, since
     * Properties.load only adds or replaces entries.
     */
    private static Settings instance = new Settings();
    /**
     * These values apply when the file is missing or a key is missing or unreadable.
     */
    private int   type        = 1;
    private int   sex         = 1;
    private int   hunterRank  = 8;
    private int   villageRank = 6;
    private int[] kenRireki   = new int[0];
    private int[] gunRireki   = new int[0];
    private boolean matome    = false;
    private int table         = 0;

    public static Settings getInstance() {
        instance.loadSettings();
        return instance;
    }

    private boolean loadSettings() {
        File settingsFile = new File("save/INIT.txt");
        // Without the file nothing changes and false is returned.
        if (!settingsFile.exists()) {
            return false;
        }

        try {
            try (FileInputStream in = new FileInputStream(settingsFile)) {
                load(in);
            }

            // Each integer has its own try, so a missing key (parseInt of null throws) or a bad
            // number keeps the current value, and the later keys still load.
            try {
            	this.type = Integer.parseInt(getProperty("type"));
            } catch (Exception e) {}
            
            try {
            	this.sex = Integer.parseInt(getProperty("sex"));
            } catch (Exception e) {}
            
            try {
            	this.hunterRank = Integer.parseInt(getProperty("hunterRank"));
            	// Only the upper end is clamped: a stored 10 loads as 8, while 0 or a negative
            	// value stays as stored.
            	if (this.hunterRank > 8) {
            		this.hunterRank = 8;
            	}
            } catch (Exception e) {}
            
            try {
            	this.villageRank = Integer.parseInt(getProperty("villageRank"));
            	if (this.villageRank > 6) {
            		this.villageRank = 6;
            	}
            } catch (Exception e) {}

            // The list has one half per group, and each position goes through
            // ItemFilter.flipFacing to pick its kinds column; with 14 values, 0 to 6 go to group 0
            // and 7 to 13 to group 1, and an odd last value is ignored. A bad number here reaches
            // the outer catch, so the keys after it are not read and false is returned.
            String out = getProperty("out");
            if (out != null) {
                String[] parts = out.split(",");
                int ptr = 0;
                for (int c = 0; c < 2; c++) {
                    int col = 0;
                    while (col < parts.length / 2) {
                        int flipped = ItemFilter.flipFacing(col);

                        switch (c) {
                            case 0:
                                AppState.config.ruleTable.kinds[c][flipped] = Integer.parseInt(parts[ptr]);
                                break;
                            case 1:
                                AppState.config.ruleTable.kinds[c][flipped] = Integer.parseInt(parts[ptr]);
                                break;
                        }
                        ptr++;
                        col++;
                    }
                }
            }

            String kenRaw = getProperty("ken_rireki");
            if (kenRaw != null) {
                // Keeps at most the first 15 numeric ids and skips segments that do not parse; a
                // saved empty list "" splits into one empty segment, which fails to parse, so it
                // loads as an empty array.
                String[]     segments = kenRaw.split(",");
                List<Integer> entries = new ArrayList<>();
                for (String s : segments) {
                    try {
                        entries.add(Integer.parseInt(s));
                    } catch (Exception e) {}

                    if (entries.size() >= 15) break;
                }

                kenRireki = new int[entries.size()];
                for (int i = 0; i < kenRireki.length; i++) {
                    kenRireki[i] = entries.get(i);
                }
            } else {
                kenRireki = new int[0];
            }

            String gunRaw = getProperty("gun_rireki");
            if (gunRaw != null) {
                String[]     segments = gunRaw.split(",");
                List<Integer> entries = new ArrayList<>();
                for (String s : segments) {
                    try {
                        entries.add(Integer.parseInt(s));
                    } catch (Exception e) {}

                    if (entries.size() >= 15) break;
                }

                gunRireki = new int[entries.size()];
                for (int i = 0; i < gunRireki.length; i++) {
                    gunRireki[i] = entries.get(i);
                }
            } else {
                gunRireki = new int[0];
            }

            String matomeRaw = getProperty("matome");
            if (matomeRaw != null) {
                // Only "1" means true; a missing key keeps the current value.
                matome = matomeRaw.equals("1");
            }
            
            String tableRaw = getProperty("table");
            if (tableRaw != null) {
            	// A bad number here also goes to the outer catch and returns false, though every
            	// other field is already set.
            	table = Integer.parseInt(tableRaw);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void saveSettings() {
        File saveDir = new File("save");
        // The directory has to exist before FileOutputStream can create the file inside it.
        if (!saveDir.exists()) {
            saveDir.mkdir();
        }

        this.setProperty("type", Integer.toString(AppState.config.modeB));
        this.setProperty("sex", Integer.toString(AppState.config.modeA));
        this.setProperty("hunterRank", Integer.toString(AppState.config.primaryFilter.getValue()));
        this.setProperty("villageRank", Integer.toString(AppState.config.secondaryFilter.getValue()));

        int[][] v = AppState.config.ruleTable.kinds;
        // Seven values per group, group 0 first, and in each group columns 1 and 0 come first in
        // that swapped order, then columns 2 to 6; loadSettings reads them back through
        // ItemFilter.flipFacing.
        String outVal = v[0][1] + "," + v[0][0] + "," + v[0][2] + "," + v[0][3] + "," + v[0][4] + "," + v[0][5] + "," + v[0][6]
                + "," + v[1][1] + "," + v[1][0] + "," + v[1][2] + "," + v[1][3] + "," + v[1][4] + "," + v[1][5] + "," + v[1][6];
        this.setProperty("out", outVal);

        // History entries are stored by Item.id, joined with commas. An empty list stores "".
        List<Item> kenHist = HistoryCache.getInstance().getList(0);
        StringBuilder kenSb = new StringBuilder();
        for (int i = 0; i < kenHist.size(); i++) {
            if (i > 0) {
                kenSb.append(",");
            }
            kenSb.append(kenHist.get(i).id);
        }
        setProperty("ken_rireki", kenSb.toString());

        List<Item> gunHist = HistoryCache.getInstance().getList(1);
        StringBuilder gunSb = new StringBuilder();
        for (int i = 0; i < gunHist.size(); i++) {
            if (i > 0) {
                gunSb.append(",");
            }
            gunSb.append(gunHist.get(i).id);
        }
        setProperty("gun_rireki", gunSb.toString());

        // locked is stored as "1" or "0", which loadSettings reads back into matome.
        setProperty("matome", AppState.config.locked ? "1" : "0");
        setProperty("table", AppState.table+"");

        // store rewrites the whole file from this object's keys; a failure prints a message and
        // the stack trace and is not passed on.
        try (FileOutputStream out = new FileOutputStream("save/INIT.txt")) {
            store(out, null);
        } catch (Exception e) {
            System.out.println("保存失敗！");
            e.printStackTrace();
        }
    }

    public final int getType() { return type; }
    public final int getSex() { return sex; }
    /**
     * The arrays are returned as they are, so callers share them with this object.
     */
    public final int[] getKenRireki() { return kenRireki; }
    public final int[] getGunRireki() { return gunRireki; }
    public final boolean isMatome() { return matome; }
    public final int getTable() { return table; }
    public final int getHunterRank() { return hunterRank; }
    public final int getVillageRank() { return villageRank; }
}
