/*
 * Lists charm combinations that cover a skill's missing points for one build. The constructor
 * works out remaining from the build's summed stats and the source's base and extra points.
 * buildResults calls initBuckets, which seeds one empty combo and, when the tracker's extra is
 * non-zero, adds every slot-fitting set from collectSets. For each combo it calls collectSlots to
 * gather sets that fit the tracker's slot layout, and each pair becomes a RecordSource combined
 * into the SearchResult. readLines is a separate static helper that AppState uses to read its CSV
 * files.
 */
package app.config;

import app.armor.Charm;
import app.armor.CharmList;
import app.armor.Item;
import app.armor.SlotTracker;
import app.build.Build;
import app.build.RecordSource;
import app.build.SearchResult;
import ui.detail.Setting;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SetSearcher {
    private Build build;
    private CharmList charmList;
    private Item item;
    private RecordSource source;
    private int remaining;
    private SlotTracker tracker;
    private List combos;
    private List remainders;
    private List extras;

    public SetSearcher() {
    }

    /**
     * Reads the file as MS932, skipping lines that start with # and blank lines. On any error it
     * prints the trace and returns the lines read so far, so a missing file yields an empty list.
     */
    public static List readLines(String path) {
        ArrayList<String> lines = new ArrayList<String>();
        try (FileInputStream fis = new FileInputStream(path);
             InputStreamReader isr = new InputStreamReader(fis, "MS932");
             BufferedReader reader = new BufferedReader(isr)) {
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#") || line.trim().length() == 0) continue;
                lines.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lines;
    }

    public SetSearcher(Build build, CharmList charms, Item item, RecordSource source) {
        this.build = build;
        this.charmList = charms;
        this.item = item;
        this.source = source;
        int activeCount = build.countActive();
        int[] sum = build.getStatsBy(item.group);
        int basePoints = source.getBasePoints(item);
        int extraPoints = source.getExtraPoints(item);
        // Base points are weighted by activeCount+1 and extra points are added once. With sum
        // {2,1}, base 3, extra 1 and 1 active, the score is (2+3)*2+1+1 = 12, so a max level of 15
        // leaves remaining at 3.
        int score = (sum[0] + basePoints) * (activeCount + 1) + sum[1] + extraPoints;
        this.remaining = item.getMaxLevel() - score;
        this.tracker = build.createSummary();
        this.tracker.canFill(source);
    }

    public SearchResult buildResults() {
        SearchResult list = new SearchResult(this.build);
        // If remaining is 0 or less, nothing is missing, and the result is returned without any
        // entries added.
        if (this.remaining <= 0) {
            return list;
        }
        this.initBuckets();
        // remainders and combos are parallel lists: index i gives the points still missing after
        // combo i, starting with the empty combo and the full remaining.
        int sz = this.remainders.size();
        for (int i = 0; i < sz; ++i) {
            int rem = (Integer) this.remainders.get(i);
            Charm[] set = (Charm[]) this.combos.get(i);
            // collectSlots replaces extras on every call, so each combo pairs only with the extras
            // found for its own remainder.
            this.collectSlots(rem);
            for (Charm[] extra : (List<Charm[]>) this.extras) {
                RecordSource rs = new RecordSource(set, extra, this.build);
                list.add(this.source.combine(rs));
            }
        }
        return list;
    }

    public void initBuckets() {
        this.remainders = new ArrayList();
        this.combos = new ArrayList();
        this.remainders.add(this.remaining);
        this.combos.add(new Charm[0]);
        // When extra is 0, only the empty combo is tried and collectSets never runs.
        if (this.tracker.extra == 0) return;
        this.collectSets(new Charm[0], 0, this.tracker.freePoints, this.remaining);
    }

    /**
     * Extends seen one charm at a time while the summed slotCount fits slotLimit, recording every
     * fitting set. Points count (extra+1) times, so with extra 2 a 3-point charm removes 9.
     * Recursion stops when slots run out or points are covered.
     */
    public void collectSets(Charm[] seen, int nextIdx, int slotLimit, int remaining) {
        Charm[] nxt = new Charm[seen.length + 1];
        System.arraycopy(seen, 0, nxt, 0, seen.length);
        int cnt = this.charmList.size();
        for (int i = nextIdx; i < cnt; ++i) {
            Charm charm = (Charm) this.charmList.get(i);
            nxt[nxt.length - 1] = charm;
            int newSlotLimit = slotLimit - charm.slotCount;
            if (newSlotLimit < 0) continue;
            // The result of Setting.truncate is stored rather than nxt itself, because the next
            // iteration overwrites nxt's last element.
            Charm[] cmb = Setting.truncate(nxt, nxt.length);
            int newRem = remaining - charm.getSkillPoint(this.item.group) * (this.tracker.extra + 1);
            this.combos.add(cmb);
            this.remainders.add(newRem);
            if (newSlotLimit == 0 || newRem <= 0) continue;
            // Recursing from i rather than i+1 lets the same charm repeat, while keeping list
            // order so no set is produced twice in different orders.
            this.collectSets(cmb, i, newSlotLimit, newRem);
        }
    }

    /**
     * When remaining is 0 or less, a single empty extra is enough; otherwise the search starts
     * from the build's tracker.
     */
    public void collectSlots(int remaining) {
        this.extras = new ArrayList();
        if (remaining <= 0) {
            this.extras.add(new Charm[0]);
            return;
        }
        this.collectSlotsFrom(new Charm[0], 0, this.tracker, remaining);
    }

    public void collectSlotsFrom(Charm[] seen, int nextIdx, SlotTracker tracker, int remaining) {
        Charm[] nxt = new Charm[seen.length + 1];
        System.arraycopy(seen, 0, nxt, 0, seen.length);
        int cnt = this.charmList.size();
        for (int i = nextIdx; i < cnt; ++i) {
            Charm charm = (Charm) this.charmList.get(i);
            nxt[nxt.length - 1] = charm;
            SlotTracker nxtTracker = tracker.clone();
            // A 1-slot charm only raises level1Needed. A 2-slot charm uses a 2-slot, or else a
            // 3-slot with the leftover counted as a 1-slot, or else drives slotCounts[1] negative.
            // A 3-slot charm uses a 3-slot or drives slotCounts[2] negative, and any other
            // slotCount changes nothing.
            switch (charm.slotCount) {
                case 1: {
                    nxtTracker.level1Needed++;
                    break;
                }
                case 2: {
                    if (nxtTracker.slotCounts[1] > 0) {
                        nxtTracker.slotCounts[1]--;
                        break;
                    }
                    if (nxtTracker.slotCounts[2] > 0) {
                        nxtTracker.slotCounts[2]--;
                        nxtTracker.slotCounts[0]++;
                        break;
                    }
                    nxtTracker.slotCounts[1]--;
                    break;
                }
                case 3: {
                    if (nxtTracker.slotCounts[2] > 0) {
                        nxtTracker.slotCounts[2]--;
                        break;
                    }
                    nxtTracker.slotCounts[2]--;
                }
            }
            // -1: the slots no longer fit, 0: capacity exactly used, 1: capacity left over
            int holding = -1;
            if (nxtTracker.slotCounts[1] >= 0 && nxtTracker.slotCounts[2] >= 0) {
                // Capacity is slotCounts[0] + 2*slotCounts[1] + 3*slotCounts[2], compared with
                // level1Needed. For example, counts {1,1,0} give 3, so three 1-slot charms fit
                // exactly and four do not. If either count is negative, holding stays -1.
                if ((holding = nxtTracker.slotCounts[0] + (nxtTracker.slotCounts[1] << 1) + nxtTracker.slotCounts[2] * 3) < nxtTracker.level1Needed) {
                    holding = -1;
                } else if (holding > nxtTracker.level1Needed) {
                    holding = 1;
                } else if (holding == nxtTracker.level1Needed) {
                    holding = 0;
                }
            }
            if (holding < 0) continue;
            // Here each charm's points count once, not extra+1 times as in collectSets.
            int newRem = remaining - charm.getSkillPoint(this.item.group);
            // A set that covers the points is recorded and not extended further.
            if (newRem <= 0) {
                Charm[] ext = Setting.truncate(nxt, nxt.length);
                this.extras.add(ext);
                continue;
            }
            // A branch is extended only while capacity is left over (holding 1).
            if (holding <= 0) continue;
            this.collectSlotsFrom(nxt, i, nxtTracker, newRem);
        }
    }
}
