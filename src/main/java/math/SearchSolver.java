/*
 * Searches for equipment builds that meet the selected requirement levels, in one pass per board
 * copy: each entry of getCombinations applied to a copy, then the board itself. For each pass,
 * processBoard builds the slot groups in groupLists from charm data, the seven equipment groups in
 * groups, the cumulative bounds in prefixes and the best-case table. search then walks the seven
 * groups in fixed order and cuts branches against prefixes. At the last group, tryPrune and
 * searchGroup check whether the slot groups for the chosen pieces can cover what is left.
 * emitSolutions expands a passing set of frames into Build objects until board.limit is reached.
 */
package math;

import app.config.AppState;
import app.armor.Armor;
import app.armor.ArmorGroup;
import app.armor.ArmorTable;
import app.armor.CharmList;
import app.armor.GearSet;
import app.armor.ItemList;
import app.build.Build;
import app.build.BuildList;
import app.build.FilterSettings;
import app.build.SearchEngine;
import app.charm.CharmIndex;
import app.charm.DataSource;
import app.config.LoadoutPlanner;
import app.config.NoneProtection;
import util.ArrayMath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SearchSolver {
   private FilterSettings board;
   private FilterSettings current;
   private BuildList solutions;
   private List filter;
   /**
    * Holds the selected levels, one per requirement column.
    */
   private int[] bounds;
   /**
    * Per-column multipliers applied to every value before comparison.
    */
   private int[] weights;
   private int[] dims;
   private int[] scaledBounds;
   /**
    * The expanded scaled bounds: the target that every scaled sum is compared with.
    */
   private int[] scaledCap;
   /**
    * Position of the body group; a skipped candidate borrows the values of the frame at this
    * position.
    */
   private int anchorIndex;
   private List groups;
   /**
    * Entry 0 holds one group per slot count. Entry n comes from mergeGroups with n + 1 and is
    * looked up by the number of skipped frames.
    */
   private List groupLists;
   private List diffs;
   /**
    * Entry d is the bound that the summed frames 0 through d must reach.
    */
   private List prefixes;
   private int[] remainder;
   /**
    * Best scaled contribution of a mix of slot counts, indexed by comboKey.
    */
   private int[][] table;
   /**
    * Row d holds the summed end arrays of frames 0 through d.
    */
   private int[][] assigned;
   /**
    * The candidate currently chosen in each group, by group position.
    */
   private Candidate[] frames;
   /**
    * Running scaled sums while searchGroup picks slot candidates; row 0 holds the frames' own
    * offsets.
    */
   private int[][] partials;
   private CandidateGroup[] chosen;
   /**
    * Entry n is the bound that partials must reach after choosing from chosen[n].
    */
   private int[][] partialSums;
   private int chosenCount;
   private TableMouseHandler pruner;
   /**
    * Counts candidate visits, each kind of cut, prune attempts and solution batches.
    */
   private long[] stats;
   private int found;
   private Candidate anchor;
   private int anchorCount;
   private int[] counts;
   /**
    * Sum over passes of the product of group sizes, taken whatever the pruning.
    */
   public long total;
   public long ops;

   public SearchSolver(FilterSettings origin) {
      this(origin, (List)null);
   }

   /**
    * When filter is given, it replaces the filtered history as the source of the item group.
    */
   public SearchSolver(FilterSettings origin, List filter) {
      this.solutions = new BuildList();
      this.total = 0L;
      this.ops = 0L;
      this.stats = new long[20];
      this.found = 0;
      this.board = origin;
      this.filter = filter;
   }

   private void processBoard() {
      this.groups = new ArrayList();
      this.groupLists = new ArrayList();
      // A requirement count of -1, or no selected types, falls back to the all-zero slot groups.
      if (this.current.requiredCount != -1 && this.current.selectedTypes.length != 0) {
         this.buildGroupsFromBoard();
      } else {
         this.buildGroupsTrivial();
      }

      // Must follow the group lists: each gear candidate reads its padding from groupLists[0] at
      // its slot count.
      this.buildGroupList();
      Iterator groupIter = this.groups.iterator();

      // offsets and the table are only built when every group has candidates
      CandidateGroup group;
      do {
         if (!groupIter.hasNext()) {
            this.computeOffsets();
            this.buildTable();
            return;
         }

         group = (CandidateGroup)groupIter.next();
      } while(group != null && !group.isEmpty());
   }

   /**
    * Returns a fresh list on each call, with found counted anew, while total, ops and stats keep
    * accumulating across calls.
    */
   public final BuildList solve() {
      this.solutions = new BuildList();
      this.found = 0;
      FilterSettings root = this.board;
      List combos = new ArrayList();
      // The unmodified copy goes in first and each combination is inserted at the front, so
      // combinations run in reverse order and the unmodified board runs last.
      combos.add(root.copyFull());
      Iterator comboIter = root.getCombinations().iterator();

      while(comboIter.hasNext()) {
         int[] entry = (int[])comboIter.next();
         FilterSettings combo = root.copyFull();
         combo.setSelection(entry);
         combos.add(0, combo);
      }

      Iterator settingsIter = combos.iterator();

      while(settingsIter.hasNext()) {
         this.current = (FilterSettings)settingsIter.next();
         this.processBoard();
         // A pass is skipped without search if a group is empty or if even every group's maximum
         // falls short in some column.
         if (!this.hasRemainder()) {
            this.pruner = new TableMouseHandler();
            this.frames = new Candidate[this.groups.size()];
            this.assigned = new int[this.groups.size()][this.dims.length];
            // searchGroup writes rows up to chosenCount + 1, so the extra rows give it room beyond
            // the group count.
            this.partials = new int[this.groups.size() + 8][this.bounds.length];
            this.chosen = new CandidateGroup[this.groups.size()];
            this.partialSums = new int[this.groups.size()][0];
            // assigned[0] is still all zero here, so the first bucket index is computed against
            // empty sums.
            this.search(0, SearchEngine.deficitIndex(this.assigned[0], this.dims));
            long product = 1;

            CandidateGroup g;
            // Example: group sizes 2, 3 and five groups of 1 add 6 to total.
            for(Iterator groupIter = this.groups.iterator(); groupIter.hasNext(); product *= g.size()) {
               g = (CandidateGroup)groupIter.next();
            }

            this.total += product;
         }
      }

      return this.solutions;
   }

   // returns the depth to backtrack to; 7 means continue normally
   private int search(int depth, int baseIndex) {
      // Returning 0 unwinds every level above depth 0, since each has depth > 0; depth 0 then hits
      // the same check on its next candidate.
      if (this.found >= this.board.limit) {
         return 0;
      } else {
         // The bucket is the group's ordering for the column index chosen by the caller.
         Candidate[] bucket = ((CandidateGroup)this.groups.get(depth)).byScaledColumn[baseIndex];
         int[] upper = (int[])this.prefixes.get(depth);

         for(int i = 0; i < bucket.length; ++i) {
            Candidate candidate = bucket[i];
            this.frames[depth] = candidate;
            ++this.ops;
            if (this.found >= this.board.limit) {
               return 0;
            }

            ++this.stats[0];
            if (candidate.isTerminal()) {
               if (depth == 0) {
                  // At depth 0, the row refers to the candidate's own end array rather than
                  // holding a sum.
                  this.assigned[depth] = candidate.end;
               } else {
                  ArrayMath.addInto(this.assigned[depth], this.assigned[depth - 1], candidate.end);
               }

               if (SearchEngine.isInsufficient(this.assigned[depth], upper)) {
                  ++this.stats[1];
                  continue;
               }
            } else if (candidate.isSkipped()) {
               // A skipped candidate adds the anchor frame's values instead of its own, as if it
               // were another copy of the anchor piece.
               ArrayMath.addInto(this.assigned[depth], this.assigned[depth - 1], this.frames[this.anchorIndex].end);
               if (SearchEngine.isInsufficient(this.assigned[depth], upper)) {
                  ++this.stats[2];
                  continue;
               }
            } else {
               if (depth == 0) {
                  this.assigned[depth] = candidate.end;
               } else {
                  ArrayMath.addInto(this.assigned[depth], this.assigned[depth - 1], candidate.end);
               }

               if (SearchEngine.isInsufficientAt(this.assigned[depth], upper, baseIndex)) {
                  ++this.stats[3];
                  // Returning 7 abandons only the rest of this bucket: 7 exceeds every depth, so
                  // the caller keeps looping.
                  return 7;
               }

               if (SearchEngine.isInsufficient(this.assigned[depth], upper)) {
                  ++this.stats[4];
                  continue;
               }
            }

            int jump;
            // Depth 6 is the last of the seven groups, so a full set of frames is held here.
            if (depth == 6) {
               if (this.tryPrune()) {
                  // After a success, unwind to the deepest non-terminal frame at or below this
                  // depth. Example: frames 6 and 5 are terminal and frame 4 is not, so jump is 4;
                  // depths 6 and 5 return 4, and depth 4 moves on to its next candidate.
                  for(jump = depth; this.frames[jump].isTerminal() && jump > 0; --jump) {
                  }
               } else {
                  jump = depth;
               }
            } else {
               jump = this.search(depth + 1, SearchEngine.deficitIndex(this.assigned[depth], this.dims));
            }

            if (depth > jump) {
               return jump;
            }
         }

         return 7;
      }
   }

   /**
    * Starts from the frames' summed offsets and decides whether slot candidates for the frames'
    * slot counts can cover the rest of scaledCap.
    */
   private boolean tryPrune() {
      ++this.stats[19];
      this.anchor = this.frames[0];
      this.anchorCount = 0;
      this.counts = new int[4];
      this.partials[0] = new int[this.scaledCap.length];

      for(int k = 1; k < this.frames.length; ++k) {
         Candidate f = this.frames[k];
         ++this.ops;
         if (!f.isSkipped()) {
            // index is the slot count; counts has four entries, for slot counts 0 through 3.
            ++this.counts[f.index];

            for(int i = 0; i < this.partials[0].length; ++i) {
               this.partials[0][i] += f.offset[i];
            }
         } else {
            ++this.anchorCount;
         }
      }

      // Skipped frames count as extra copies of the anchor. Example: two skipped frames give mult
      // 3, so the anchor's offset is added three times.
      int mult = this.anchorCount + 1;

      for(int ix = 0; ix < this.partials[0].length; ++ix) {
         this.partials[0][ix] += this.anchor.offset[ix] * mult;
      }

      this.chosenCount = -1;
      // When the anchor has slots, its slot group comes from the list for anchorCount + 1 copies.
      // Its bound is the cap minus the table row for the non-anchor slot counts.
      if (this.anchor.index > 0) {
         try {
            this.chosen[++this.chosenCount] = (CandidateGroup)((List)this.groupLists.get(this.anchorCount)).get(this.anchor.index);
         } catch (IndexOutOfBoundsException ex) {
            // The list size is printed before rethrowing, so the failure still propagates.
            System.out.println(this.groupLists.size());
            throw ex;
         }

         this.partialSums[this.chosenCount] = ArrayMath.subtract(this.scaledCap, this.table[SearchEngine.comboKey(this.counts)]);
      }

      // Slot groups are queued largest slot count first, and each bound subtracts the table row of
      // the slots still queued after it. Example: counts {c,1,0,2} queues sizes 3, 3 and 1 with
      // rows for {c,1,0,1}, {c,1,0,0} and {c,0,0,0}. Slot count 0 is never queued.
      while(this.counts[1] > 0 || this.counts[2] > 0 || this.counts[3] > 0) {
         if (this.counts[3] > 0) {
            --this.counts[3];
            this.chosen[++this.chosenCount] = (CandidateGroup)((List)this.groupLists.get(0)).get(3);
            this.partialSums[this.chosenCount] = ArrayMath.subtract(this.scaledCap, this.table[SearchEngine.comboKey(this.counts)]);
         } else if (this.counts[2] > 0) {
            --this.counts[2];
            this.chosen[++this.chosenCount] = (CandidateGroup)((List)this.groupLists.get(0)).get(2);
            this.partialSums[this.chosenCount] = ArrayMath.subtract(this.scaledCap, this.table[SearchEngine.comboKey(this.counts)]);
         } else if (this.counts[1] > 0) {
            --this.counts[1];
            this.chosen[++this.chosenCount] = (CandidateGroup)((List)this.groupLists.get(0)).get(1);
            this.partialSums[this.chosenCount] = ArrayMath.subtract(this.scaledCap, this.table[SearchEngine.comboKey(this.counts)]);
         }
      }

      // A zero index means the frames alone already meet the cap.
      int deficit = SearchEngine.deficitIndex(this.partials[0], this.scaledCap);
      if (deficit == 0) {
         ++this.stats[14];
         this.emitSolutions();
         return true;
      } else {
         return this.searchGroup(0, deficit);
      }
   }

   /**
    * Tries the queued slot groups depth-first and returns true once a completion is found and
    * emitted. The slot choice itself is not kept; only the frames become builds.
    */
   private boolean searchGroup(int level, int baseIndex) {
      if (this.found >= this.board.limit) {
         return false;
      } else {
         int nextLevel = level + 1;
         Candidate[] bucket = this.chosen[level].byScaledColumn[baseIndex];

         for(int i = 0; i < bucket.length; ++i) {
            Candidate candidate = bucket[i];
            if (this.found >= this.board.limit) {
               return false;
            }

            this.partials[nextLevel] = ArrayMath.sum(this.partials[level], candidate.offset);
            // Breaking here drops the rest of this level's bucket.
            if (SearchEngine.isInsufficientAt(this.partials[nextLevel], this.partialSums[level], baseIndex)) {
               break;
            }

            if (!SearchEngine.isInsufficient(this.partials[nextLevel], this.partialSums[level])) {
               int residual = SearchEngine.deficitIndex(this.partials[nextLevel], this.scaledCap);
               if (residual == 0) {
                  this.emitSolutions();
                  return true;
               }

               // Goes deeper only while queued groups remain, since chosenCount is the last filled
               // index.
               if (level < this.chosenCount && this.searchGroup(nextLevel, residual)) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   /**
    * Stops once found reaches board.limit; callers notice this through their own checks on found.
    */
   private void emitSolutions() {
      ++this.stats[18];
      // TableMouseHandler can reject the whole set of frames, and then nothing is added.
      if (!this.pruner.accepts(this.frames)) {
         return;
      }

      // every combination of the pieces held by the seven frames
      for(Iterator bodyIter = this.frames[0].iterator(); bodyIter.hasNext();) {
         Armor body = (Armor)bodyIter.next();
         for(Iterator weaponSlotIter = this.frames[1].iterator(); weaponSlotIter.hasNext();) {
            Armor weaponSlot = (Armor)weaponSlotIter.next();
            for(Iterator itemIter = this.frames[2].iterator(); itemIter.hasNext();) {
               Armor item = (Armor)itemIter.next();
               for(Iterator headIter = this.frames[3].iterator(); headIter.hasNext();) {
                  Armor head = (Armor)headIter.next();
                  for(Iterator armIter = this.frames[4].iterator(); armIter.hasNext();) {
                     Armor arm = (Armor)armIter.next();
                     for(Iterator waistIter = this.frames[5].iterator(); waistIter.hasNext();) {
                        Armor waist = (Armor)waistIter.next();
                        for(Iterator legIter = this.frames[6].iterator(); legIter.hasNext();) {
                           Armor leg = (Armor)legIter.next();
                           // Build takes the pieces in its own order rather than group order; item
                           // is the piece from frame 2.
                           Build b = new Build(this.current, (GearSet)item, head, body, arm, waist, leg, weaponSlot);
                           this.solutions.add(b);
                           // Each build also goes into the shared AppState.results.
                           AppState.results.add(b);
                           this.found = this.solutions.size();
                           if (this.found >= this.board.limit) {
                              return;
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   private void buildGroupsFromBoard() {
      CharmList list = AppState.allCharms.filter(this.current);
      // With no matching charms, the same all-zero groups as in the trivial case are used.
      if (list.isEmpty()) {
         this.buildGroupsTrivial();
      } else {
         LoadoutPlanner calc = new LoadoutPlanner(list.toMatrix(this.current));
         calc.buildCombinations();
         // Entry n of data becomes the group used for pieces whose getSlots is n.
         int[][][] data = calc.withoutFirstColumn();
         List noJewels = new ArrayList();

         for(int[][] g : data) {
            CandidateGroup sub = new CandidateGroup();

            for(int[] line : g) {
               sub.add(new Candidate(line));
            }

            noJewels.add(sub);
         }

         this.groupLists.add(noJewels);

         for(int k = 1; k <= 4; ++k) {
            // k runs from 1 to 4 and passes 2 to 5, so groupLists ends up with five lists.
            int[][][] filtered = SearchEngine.mergeGroups(data, k + 1);
            List kList = new ArrayList();

            for(int[][] variant : filtered) {
               CandidateGroup vg = new CandidateGroup();

               for(int[] row : variant) {
                  vg.add(new Candidate(row));
               }

               kList.add(vg);
            }

            this.groupLists.add(kList);
         }

         Iterator listIter = this.groupLists.iterator();

         while(listIter.hasNext()) {
            List gl = (List)listIter.next();
            Iterator groupIter = gl.iterator();

            while(groupIter.hasNext()) {
               CandidateGroup sub = (CandidateGroup)groupIter.next();
               // Maxima and byColumn are needed next, both for the weights and for the pieces'
               // padding.
               sub.computeMinMax();
            }
         }

         this.bounds = this.current.selectedLevels;
         Candidate[][] buckets = ((CandidateGroup)((List)this.groupLists.get(0)).get(3)).byColumn;
         this.weights = new int[this.bounds.length];
         Arrays.fill(this.weights, 1);

         // each column is weighted by the values of the other columns
         for(int i = 0; i < this.weights.length; ++i) {
            // Column j's weight is the product of the other columns' values, taken from the top
            // candidate of group 3 in bucket 1 << i, so every column's value scales to the same
            // number. Example: values 2 and 3 give weights 3 and 2, and both scale to 6. A zero
            // value is replaced by 10.
            int[] line = buckets[1 << i][0].values;
            int value = line[i];
            if (value == 0) {
               value = 10;
            }

            for(int j = 0; j < this.weights.length; ++j) {
               if (i != j) {
                  this.weights[j] *= value;
               }
            }
         }

         this.weights = CommonFactorDivider.divideCommonFactors(this.weights);
         listIter = this.groupLists.iterator();

         while(listIter.hasNext()) {
            List gl = (List)listIter.next();
            Iterator groupIter = gl.iterator();

            while(groupIter.hasNext()) {
               CandidateGroup g = (CandidateGroup)groupIter.next();
               g.computeAll(this.weights);
               // byColumn is read only above for the weights, so it is dropped once the scaled
               // orderings exist.
               g.byColumn = null;
            }
         }

      }
   }

   private void buildGroupsTrivial() {
      // A single all-zero candidate stands for every slot count; one group fills all four places
      // of a list, and the same list fills all five entries.
      Candidate singleton = new Candidate(new int[this.current.selectedLevels.length]);
      CandidateGroup trivialGroup = new CandidateGroup();
      trivialGroup.add(singleton);
      List noJewels = new ArrayList();
      noJewels.add(trivialGroup);
      noJewels.add(trivialGroup);
      noJewels.add(trivialGroup);
      noJewels.add(trivialGroup);
      this.groupLists.add(noJewels);
      this.groupLists.add(noJewels);
      this.groupLists.add(noJewels);
      this.groupLists.add(noJewels);
      this.groupLists.add(noJewels);
      Iterator listIter = this.groupLists.iterator();

      while(listIter.hasNext()) {
         List gl = (List)listIter.next();
         Iterator groupIter = gl.iterator();

         while(groupIter.hasNext()) {
            CandidateGroup g = (CandidateGroup)groupIter.next();
            // The shared group is visited twenty times and recomputed each time with the same
            // result.
            g.computeMinMax();
         }
      }

      this.bounds = this.current.selectedLevels;
      this.weights = new int[this.bounds.length];

      for(int i = 0; i < this.weights.length; ++i) {
         this.weights[i] = 1;
      }

      listIter = this.groupLists.iterator();

      while(listIter.hasNext()) {
         List gl = (List)listIter.next();
         Iterator groupIter = gl.iterator();

         while(groupIter.hasNext()) {
            CandidateGroup g = (CandidateGroup)groupIter.next();
            g.computeAll(this.weights);
         }
      }

   }

   /**
    * Group order fixes frame positions: body at 0 is the anchor, and the item group sits at 2.
    * NoneProtection is applied only to items taken from AppState.
    */
   private void buildGroupList() {
      ItemList localItems;
      if (this.filter != null) {
         localItems = new ItemList();
         localItems.getItems().addAll(this.filter);
      } else {
         localItems = AppState.history.filter(this.current);
         // NoneProtection sits first in the item list.
         localItems.getItems().add(0, new NoneProtection());
      }

      // Every group pads its candidates from groupLists[0], so those groups' maxima must already
      // exist.
      CandidateGroup localItemGroup = new CandidateGroup(localItems, this.current, (List)this.groupLists.get(0));
      ArmorTable filteredArmors = AppState.armorTable.filter(this.current);
      CandidateGroup headGroup = new CandidateGroup((ArmorGroup)filteredArmors.get(1), this.current, (List)this.groupLists.get(0));
      CandidateGroup bodyGroup = new CandidateGroup((ArmorGroup)filteredArmors.get(0), this.current, (List)this.groupLists.get(0));
      CandidateGroup armGroup = new CandidateGroup((ArmorGroup)filteredArmors.get(2), this.current, (List)this.groupLists.get(0));
      CandidateGroup waistGroup = new CandidateGroup((ArmorGroup)filteredArmors.get(3), this.current, (List)this.groupLists.get(0));
      CandidateGroup legGroup = new CandidateGroup((ArmorGroup)filteredArmors.get(4), this.current, (List)this.groupLists.get(0));
      CandidateGroup weaponSlotGroup = new CandidateGroup((ArmorGroup)filteredArmors.get(5), this.current, (List)this.groupLists.get(0));
      this.groups.add(bodyGroup);
      this.groups.add(weaponSlotGroup);
      this.groups.add(localItemGroup);
      this.groups.add(headGroup);
      this.groups.add(armGroup);
      this.groups.add(waistGroup);
      this.groups.add(legGroup);
      // bodyGroup is added first, so this is 0.
      this.anchorIndex = this.groups.indexOf(bodyGroup);
      Iterator groupIter = this.groups.iterator();

      while(groupIter.hasNext()) {
         CandidateGroup g = (CandidateGroup)groupIter.next();
         // weights must already be set by buildGroupsFromBoard or buildGroupsTrivial.
         g.computeAll(this.weights);
      }

   }

   private void computeOffsets() {
      this.scaledBounds = new int[this.bounds.length];

      for(int i = 0; i < this.bounds.length; ++i) {
         this.scaledBounds[i] = this.bounds[i] * this.weights[i];
      }

      this.dims = SearchEngine.expand(this.bounds);
      this.scaledCap = SearchEngine.expand(this.scaledBounds);
      CandidateGroup anchorGroup = (CandidateGroup)this.groups.get(this.anchorIndex);
      this.diffs = new ArrayList();
      Iterator groupIter = this.groups.iterator();

      while(groupIter.hasNext()) {
         CandidateGroup g = (CandidateGroup)groupIter.next();
         // A flagged group can hold skipped candidates, which add the anchor's values, so its
         // bound takes the larger of both groups' maxima in each column.
         if (g.flagged) {
            this.diffs.add(ArrayMath.max(anchorGroup.maxValuesScaled, g.maxValuesScaled));
         } else {
            this.diffs.add(g.maxValuesScaled);
         }
      }

      // remaining requirement after each group, computed from the last group backwards
      List steps = new ArrayList();
      steps.add(this.scaledCap);

      for(int i = this.diffs.size() - 1; i >= 0; --i) {
         steps.add(ArrayMath.subtract((int[])steps.get(steps.size() - 1), (int[])this.diffs.get(i)));
      }

      // remainder is the cap minus every group's maximum; any positive entry means no build can
      // meet the target.
      this.remainder = (int[])steps.get(steps.size() - 1);
      this.prefixes = new ArrayList();

      // prefixes[d] is steps[6 - d], the cap minus the maxima of the groups after d. Example:
      // prefixes[6] is the cap itself, and prefixes[0] subtracts groups 1 to 6.
      for(int i = steps.size() - 2; i >= 0; --i) {
         this.prefixes.add((int[])steps.get(i));
      }

   }

   private void buildTable() {
      // Row 0 starts as zeros; rows that no combination writes stay empty arrays.
      this.table = new int[385][0];
      this.table[0] = new int[this.dims.length];
      int[][] combos = SearchEngine.combinations(3, 6);

      for(int[] combo : combos) {
         int key = SearchEngine.comboKey(combo);
         int[] sums = new int[this.dims.length];

         // Position 0 of a combination is skipped, matching tryPrune, which never queues slot
         // count 0. Each row adds the scaled maxima of group gi, combo[gi] times.
         for(int gi = 1; gi < combo.length; ++gi) {
            CandidateGroup group = (CandidateGroup)((List)this.groupLists.get(0)).get(gi);

            for(int k = 0; k < sums.length; ++k) {
               sums[k] += group.maxValuesScaled[k] * combo[gi];
            }
         }

         this.table[key] = sums;
      }

   }

   /**
    * Returns true when a group is missing or empty, which is checked before remainder because
    * processBoard skips computeOffsets in that case. Otherwise returns true when any remainder
    * entry is positive.
    */
   private boolean hasRemainder() {
      Iterator groupIter = this.groups.iterator();

      CandidateGroup g;
      do {
         if (!groupIter.hasNext()) {
            for(int n : this.remainder) {
               if (n > 0) {
                  return true;
               }
            }

            return false;
         }

         g = (CandidateGroup)groupIter.next();
      } while(g != null && !g.isEmpty());

      return true;
   }

   /**
    * Returns the index of the first source with name in the first column of an entry, or -1.
    */
   public static int indexOfName(String name) {
      for(int i = 0; i < CharmIndex.sources.length; ++i) {
         DataSource src = CharmIndex.sources[i];
         Object[][] entries = src.getEntries();

         for(Object[] row : entries) {
            if (name.equals(row[0])) {
               return i;
            }
         }
      }

      return -1;
   }

   /**
    * Leaves every field unset, including solutions and stats.
    */
   public SearchSolver() {
   }
}
