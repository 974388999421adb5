/*
 * Saves the exclusion and fixed-item name lists for two groups as MS932 text files under save/ and
 * reads them back. It also finds, for four groups of integer rows, the multisets of rows whose
 * column-0 values add up to the group's limit. That path runs in a fixed order: the array
 * constructor gives all four groups one row table, and buildCombinations fills candidates through
 * enumerate and totals them through buildRowTotals. It then drops any total that another total
 * beats in the other columns and stores the rest in result. withoutFirstColumn reads result, so it
 * needs buildCombinations to have run first.
 */
package app.config;

import util.ArrayMath;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * 除外・固定リストの保存と読み込み、および行の組み合わせを計算するクラス
 */
public class LoadoutPlanner {

    /**
     * Row table for each of the four groups; the array constructor puts the same array reference
     * in all four slots.
     */
    private int[][][] sourceRows;
    /**
     * Per group, up to 999 lists of indexes into sourceRows, each naming the rows of one
     * combination; an index can repeat.
     */
    private int[][][] candidates;
    /**
     * Per group, the index of the last filled candidate slot, so -1 means none and the count is
     * this value plus one.
     */
    private int[] candidateCounts;
    /**
     * Per group, the column-wise total of each candidate; slot 0 stays an all-zero row and totals
     * start at slot 1, so 1000 slots hold up to 999 totals.
     */
    private int[][][] sums;
    /**
     * Per group, the index of the last filled total in sums, 0 when there are none.
     */
    private int[] sumCounts;
    /**
     * Per group, the totals that survive the dominance pass in buildCombinations; null until that
     * method runs.
     */
    private int[][][] result;

    public LoadoutPlanner(){

    }

    /**
     * Leaves candidates, sums and result unset until buildCombinations runs.
     */
    public LoadoutPlanner(int[][] rows) {
        sourceRows = new int[4][0][0];
        for (int i = 0; i < 4; i++) {
            sourceRows[i] = rows;
        }
    }

    /**
     * Copies each row of result without its column 0 and keeps the group and row order. The copies
     * are new arrays, so changing them leaves result as it is. Every row needs at least one
     * column, because the copy length is the row length minus one.
     */
    public int[][][] withoutFirstColumn() {
        int[][][] trimmed = new int[result.length][0][0];
        for (int i = 0; i < result.length; i++) {
            int[][] source, target;
            target = new int[(source = result[i]).length][0];
            for (int j = 0; j < source.length; j++) {
                int[] sourceRow, targetRow;
                targetRow = new int[(sourceRow = source[j]).length - 1];
                System.arraycopy(sourceRow, 1, targetRow, 0, targetRow.length);
                target[j] = targetRow;
            }
            trimmed[i] = target;
        }
        return trimmed;
    }

    /**
     * The four list saves and the settings save share one try, so an exception in one skips the
     * ones after it. ColumnLayout.getInstance().save() sits outside that try and runs anyway.
     * Being static synchronized, concurrent calls take turns on the class lock.
     */
    public synchronized static void saveAll(){
        try {
            File saveDir = new File("save");
            if (!saveDir.exists()) {
                saveDir.mkdir();
            }
            saveKenJyogai();
            saveGunJyogai();
            saveKenKotei();
            saveGunKotei();
            // A new Settings starts empty, so the file gets only the keys saveSettings sets, not
            // keys loaded earlier.
            Settings properties = new Settings();
            properties.saveSettings();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ColumnLayout.getInstance().save();
    }
    
    // 剣の除外を保存、部位ごとの装備なしをうまいこと処理
    private static void saveKenJyogai() throws IOException {
    	// TreeSet sorts the lines and folds a name found in several parts into one line.
    	Set<String> lines = new TreeSet<String>();
        for(int part=0; part<7; part++){
        	Set<String> jyogai = AppState.config.ruleTable.sets[0][part];
        	lines.addAll(jyogai);
        	// The bare placeholder name would not show which part it came from, so it becomes the
        	// part label plus the name; if parts 0 and 3 both hold it, two distinct prefixed lines
        	// are written.
        	if(jyogai.contains("装備なし")){
        		lines.remove("装備なし");
        		lines.add(EquipmentData.partLabels[part]+"装備なし");
        	}
        }
        // An empty list deletes any old file, so the matching loader then returns an empty set.
        if(lines.isEmpty()){
        	new File("save/KEN_JYOGAI.txt").delete();
        } else {
        	writeLines("save/KEN_JYOGAI.txt", lines);
        }
    }
    
    /**
     * Same steps as saveKenJyogai, for group 1 and GUN_JYOGAI.txt.
     */
    private static void saveGunJyogai() throws IOException {
    	Set<String> lines = new TreeSet<String>();
        for(int part=0; part<7; part++){
        	Set<String> jyogai = AppState.config.ruleTable.sets[1][part];
        	lines.addAll(jyogai);
        	if(jyogai.contains("装備なし")){
        		lines.remove("装備なし");
        		lines.add(EquipmentData.partLabels[part]+"装備なし");
        	}
        }
        if(lines.isEmpty()){
        	new File("save/GUN_JYOGAI.txt").delete();
        } else {
        	writeLines("save/GUN_JYOGAI.txt", lines);
        }
    }
    
    /**
     * Writes each entry on its own line in MS932, in the set's iteration order; FileOutputStream
     * truncates an existing file. Closing the BufferedWriter through try-with-resources also
     * closes the stream below it.
     */
    private static void writeLines(String fname, Set<String> lines) throws IOException{
    	File file;
    	if (!(file = new File(fname)).exists()) {
    		file.createNewFile();
    	}
    	FileOutputStream fos = new FileOutputStream(file);
    	OutputStreamWriter sos = new OutputStreamWriter(fos, "MS932");
    	try (BufferedWriter bw = new BufferedWriter(sos)) {
    		for(String line : lines){
    			bw.write(line);
    			bw.newLine();
    		}
    	}
    }
    
    // 銃の除外を読み込み
    public static Set<String> loadGunJyogai() {
        // Returns an empty set when the file is missing; a read error is printed, and the lines
        // read before it are still returned. Lines come back as saved, so placeholder entries keep
        // their part label prefix, in a HashSet with no order.
        File file;
        Set<String> names = new HashSet<String>();
        if (!(file = new File("save/GUN_JYOGAI.txt")).exists()) {
            return names;
        }

        try (FileInputStream strmf = new FileInputStream(file);
             InputStreamReader strmr = new InputStreamReader(strmf, "MS932");
             BufferedReader strmb = new BufferedReader(strmr)) {
            String line;
            while ((line = strmb.readLine()) != null) {
            	names.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return names;
    }
    
    // 剣の除外を読み込み
    public static Set<String> loadKenJyogai() {
        // Reads KEN_JYOGAI.txt the same way loadGunJyogai reads its file.
        File file;
        Set<String> names = new HashSet<String>();
        if (!(file = new File("save/KEN_JYOGAI.txt")).exists()) {
            return names;
        }

        try (FileInputStream strmf = new FileInputStream(file);
             InputStreamReader strmr = new InputStreamReader(strmf, "MS932");
             BufferedReader strmb = new BufferedReader(strmr)) {
            String line;
            while ((line = strmb.readLine()) != null) {
            	names.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return names;
    }
    
    /**********************************
     * 装備固定
     */
    
    // 剣の固定を保存、部位ごとの装備なしをうまいこと処理
    private static void saveKenKotei() throws IOException {
    	// Each part holds one fixed name or null; null parts add no line, and the placeholder gets
    	// its part label prefix as in saveKenJyogai.
    	Set<String> lines = new TreeSet<String>();
        for(int part=0; part<7; part++){
        	String kotei = AppState.config.ruleTable.kotei[0][part];
        	if("装備なし".equals(kotei)){
        		lines.add(EquipmentData.partLabels[part]+"装備なし");
        	} else if(kotei!=null) {
        		lines.add(kotei);
        	}
        }
        if(lines.isEmpty()){
        	new File("save/KEN_KOTEI.txt").delete();
        } else {
        	writeLines("save/KEN_KOTEI.txt", lines);
        }
    }
    
    /**
     * Same steps as saveKenKotei, for group 1 and GUN_KOTEI.txt.
     */
    private static void saveGunKotei() throws IOException {
    	Set<String> lines = new TreeSet<String>();
        for(int part=0; part<7; part++){
        	String kotei = AppState.config.ruleTable.kotei[1][part];
        	if("装備なし".equals(kotei)){
        		lines.add(EquipmentData.partLabels[part]+"装備なし");
        	} else if(kotei!=null) {
        		lines.add(kotei);
        	}
        }
        if(lines.isEmpty()){
        	new File("save/GUN_KOTEI.txt").delete();
        } else {
        	writeLines("save/GUN_KOTEI.txt", lines);
        }
    }
    
    // 剣の固定を読み込み
    public static Set<String> loadKenKotei() {
        File file;
        // A TreeSet here, unlike the exclusion loaders, so the names come back sorted.
        Set<String> names = new TreeSet<String>();
        if (!(file = new File("save/KEN_KOTEI.txt")).exists()) {
            return names;
        }

        try (FileInputStream strmf = new FileInputStream(file);
             InputStreamReader strmr = new InputStreamReader(strmf, "MS932");
             BufferedReader strmb = new BufferedReader(strmr)) {
            String line;
            while ((line = strmb.readLine()) != null) {
            	names.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return names;
    }
    
    // 銃の固定を読み込み
    public static Set<String> loadGunKotei() {
        File file;
        Set<String> names = new TreeSet<String>();
        if (!(file = new File("save/GUN_KOTEI.txt")).exists()) {
            return names;
        }

        try (FileInputStream strmf = new FileInputStream(file);
             InputStreamReader strmr = new InputStreamReader(strmf, "MS932");
             BufferedReader strmb = new BufferedReader(strmr)) {
            String line;
            while ((line = strmb.readLine()) != null) {
            	names.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return names;
    }
    
    public void buildCombinations(){
        // 999 slots per group is a fixed capacity, and a 1000th match in enumerate goes past the
        // array end. The inner length 9 does not limit anything, since enumerate replaces each
        // slot it fills with its own index array.
        candidates = new int[4][999][9];
        candidateCounts = new int[4];
        // -1 means no candidates yet, because enumerate increments the count before it stores.
        for (int i = 0; i < candidateCounts.length; i++) {
            candidateCounts[i] = -1;
        }
        LoadoutPlanner planner=this;
        for (int i = 0; i < planner.candidates.length; i++) {
             planner.enumerate(i, new int[0], 0, planner.sourceRows[i]);
        }
             
        // The width of the totals comes from the first row of group 0, or is 9 when that group has
        // no rows.
        int width = (sourceRows[0].length == 0) ? 9 : sourceRows[0][0].length;
        
        // one more than the candidates: totals start at index 1
        sums = new int[4][999 + 1][width];
        
        sumCounts = new int[4];
        // Zeroes slot 0 of each group, which stays the all-zero row because buildRowTotals writes
        // from slot 1.
        for (int i = 0; i < 4; i++) {
            sumCounts[i] = 0;
            int j = 0;
            while (j < width) {
                sums[i][sumCounts[i]][j] = 0;
                j++;
            }
        }
        
        buildRowTotals();
        
        // 他の組み合わせに劣る合計行を取り除く
        int[][][] reduced = new int[4][0][0];
        for (int group = 0; group < reduced.length; group++) {
            int groupIndex = group;
            int partIndex  = group;

            int lastIndex = planner.sumCounts[partIndex];
            // Same target as in enumerate; group only runs from 0 to 3, so the limit equals the
            // group number.
            int limit = (partIndex <= 3) ? partIndex : (partIndex - 2);

            // Cuts the range at the first slot whose column 0 is above the limit. Slot 0 has
            // column 0 equal to 0, so it never causes the cut and takes part in the comparisons
            // below like any other total.
            for (int k = 0; k <= planner.sumCounts[partIndex]; k++) {
                if (planner.sums[partIndex][k][0] > limit) {
                    lastIndex = k - 1;
                    break;
                }
            }

            boolean[] removed = new boolean[lastIndex + 1];
            int removedCount  = 0;

            // Pairwise dominance check over slots 0 to lastIndex. Despite their names, allLess
            // means some column from 1 on is smaller in first, and allGreater means some column is
            // larger.
            for (int x = 0; x <= lastIndex; x++) {
                if (removed[x]) continue;
                int[] first = planner.sums[partIndex][x];

                for (int y = x + 1; y <= lastIndex; y++) {
                    if (removed[y]) continue;
                    int[] second = planner.sums[partIndex][y];

                    boolean allLess = false, allGreater = false;
                    int j = 1;
                    while (j < first.length) {
                        if (first[j] < second[j]) {
                            allLess = true;
                        } else if (first[j] > second[j]) {
                            allGreater = true;
                        }
                        j++;
                    }

                    // -1 drops x, 1 drops y, 0 keeps both. Example: first {2,5,3} against second
                    // {2,5,4} is smaller only in column 2, so first goes; {2,6,3} against {2,5,4}
                    // is mixed, so both stay. When columns 1 on are equal, the one with the larger
                    // column 0 goes, and on a full tie y goes.
                    int cmp;
                    if (allLess) {
                        cmp = allGreater ? 0 : -1;
                    } else if (allGreater) {
                        cmp = 1;
                    } else if (first[0] > second[0]) {
                        cmp = -1;
                    } else {
                        cmp = 1;
                    }

                    // Once x is dropped it is compared with nothing more, so the inner loop stops.
                    if (cmp < 0) {
                        removed[x] = true;
                        removedCount++;
                        break;
                    }
                    if (cmp > 0) {
                        removed[y] = true;
                        removedCount++;
                    }
                }
            }

            // The kept rows stay in order and are the same arrays as in sums; the rows allocated
            // on this line are replaced.
            int[][] kept = new int[(lastIndex + 1) - removedCount][planner.sums[partIndex][0].length];
            int keptIndex = 0;
            for (int x = 0; x <= lastIndex; x++) {
                if (!removed[x]) {
                    kept[keptIndex++] = planner.sums[partIndex][x];
                }
            }

            reduced[groupIndex] = kept;
        }
        result = reduced;
    }
    
    // 先頭列の合計が上限と一致する行の組み合わせ（重複あり）を列挙する
    private void enumerate(int part,int[]prefix, int start, int[][] rows){
        // Each step appends a row index i from start on, and the recursion passes i again, so
        // indexes never fall and each multiset is found once while a row may repeat. Below the
        // limit it recurses, at the limit it stores the list, above it drops the list. Example for
        // part 2 with column-0 values {1,2}: [0] sums to 1 and recurses, [0,0] sums to 2 and is
        // stored, [0,1] sums to 3 and is dropped, then [1] sums to 2 and is stored. The recursion
        // ends only if rows tried below the limit have a positive column 0.
        int i=start;            
        while(i<rows.length){
            // A new array on each step, so a stored candidate does not change when the loop goes
            // on from the same prefix.
            int[]extended=new int[prefix.length+1];
            
            System.arraycopy(prefix, 0, extended, 0, prefix.length);
            int sum=0;
            extended[prefix.length]=i;
            int[][]rowsRef = rows;
            int[] chosen = extended;
            int total = 0;
            int k = 0;
            while (k < chosen.length) {
                total += rowsRef[chosen[k]][0];
                k++;
            }
            sum = total;
            // For groups 0 to 3 the limit is the part number itself.
            int limit = (part <= 3) ? part : (part - 2);
            if(sum<limit){
                enumerate(part, extended, i, rows);
            } else if (sum==limit){
                candidateCounts[part]++;
                candidates[part][candidateCounts[part]]=extended;
            }
            i++;
        }
    }
    
    public void buildRowTotals(){
      // For each candidate, adds up its chosen rows with ArrayMath.sum into an array as wide as
      // group 0's first row. The total goes to the slot after sumCounts, so the first one lands at
      // slot 1. Calling it again without buildCombinations resetting sumCounts adds after the
      // existing totals.
      for (int i=0;i<candidates.length;i++){
          for (int j=0;j<=candidateCounts[i];j++){
              int[]sum=new int[sourceRows[0][0].length];
              for (int k=0;k<candidates[i][j].length;k++){
                sum=ArrayMath.sum(sum,sourceRows[i][candidates[i][j][k]]);
              }
              sumCounts[i]++;
              sums[i][sumCounts[i]]=sum;
          }
      }   
    }
}
