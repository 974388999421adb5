/*
 * Gathers pieces that share one set of values into a single search candidate and keeps the arrays
 * the solver compares with its requirements. Built from raw values, a candidate has all-zero
 * padding, so upper is base and end is offset. Built from a piece, both are padded from the group
 * at the piece's slot count, so that group's computeMinMax and computeAll must already have run.
 */
package math;

import app.armor.Armor;
import app.build.FilterSettings;
import app.build.SearchEngine;

import java.util.ArrayList;
import java.util.List;

public final class Candidate extends ArrayList {
   public int[] values;
   public int[] base;
   public int[] upper;
   private int[] scaled;
   public int[] offset;
   public int[] end;
   public int index;
   /**
    * Set once a placeholder arrives; after that, no further piece is stored.
    */
   private boolean full;
   private boolean skipped;
   private int[] lowerBound;
   private int[] upperPad;

   public Candidate(int[] vals) {
      this.index = 0;
      this.values = vals;
      this.base = SearchEngine.expand(this.values);
      this.upper = this.base;
      this.lowerBound = new int[this.base.length];
      this.upperPad = new int[this.base.length];
   }

   public Candidate(Armor item, FilterSettings context, List groups) {
      this.values = item.valuesFor(context);
      this.base = SearchEngine.expand(this.values);
      this.index = item.getSlots();
      CandidateGroup parent = (CandidateGroup)groups.get(item.getSlots());
      this.lowerBound = parent.maxValues;
      this.upperPad = parent.maxValuesScaled;
      this.upper = new int[this.lowerBound.length];

      for(int i = 0; i < this.upper.length; ++i) {
         this.upper[i] = this.base[i] + this.lowerBound[i];
      }

      this.addPlacement(item);
   }

   // a placeholder replaces all collected pieces and blocks further additions
   public final boolean addPlacement(Armor elem) {
      this.skipped = elem.isDoubled();
      if (elem.isPlaceholder()) {
         this.clear();
         this.full = true;
         // The placeholder is stored here, and the return below then reports success without
         // storing it a second time.
         super.add(elem);
      }

      return this.full ? true : super.add(elem);
   }

   public final boolean isTerminal() {
      return this.full;
   }

   public final boolean isSkipped() {
      return this.skipped;
   }

   public final void computeBounds(int[] factors) {
      this.scaled = new int[this.values.length];

      // The loop runs over factors, so values must be at least as long; any columns past factors
      // stay zero.
      for(int i = 0; i < factors.length; ++i) {
         this.scaled[i] = this.values[i] * factors[i];
      }

      this.offset = SearchEngine.expand(this.scaled);
      this.end = new int[this.upperPad.length];

      for(int j = 0; j < this.end.length; ++j) {
         this.end[j] = this.offset[j] + this.upperPad[j];
      }

   }

   @Override
   public final boolean add(Object elem) {
      return this.addPlacement((Armor)elem);
   }
}
