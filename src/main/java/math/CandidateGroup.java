/*
 * Collects the candidates of one equipment group and precomputes per-column maxima and per-column
 * orderings for the solver. Pieces with the same describe label are merged into one candidate, and
 * the HashMap leaves the list order arbitrary until the sorted arrays are built. computeMinMax
 * fills maxValues and byColumn from the unscaled upper arrays. computeAll scales every candidate,
 * then fills maxValuesScaled and byScaledColumn. On an empty group, both methods leave their
 * arrays null.
 */
package math;

import app.armor.Armor;
import app.armor.ArmorGroup;
import app.armor.GearSet;
import app.armor.ItemList;
import app.build.FilterSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class CandidateGroup extends ArrayList {
   /**
    * Holds one sorted array per column of the expanded layout: the candidate order for that column
    * under ColumnComparator.
    */
   public Candidate[][] byColumn;
   public Candidate[][] byScaledColumn;
   public int[] maxValues;
   public int[] maxValuesScaled;
   /**
    * Set when any piece in the group is doubled; the solver then bounds this group by the larger
    * of its own maxima and the anchor group's maxima.
    */
   public boolean flagged;

   public CandidateGroup() {
   }

   public CandidateGroup(ItemList source, FilterSettings context, List groups) {
      Map lookup = new HashMap();
      Iterator itemIter = source.getItems().iterator();

      while(itemIter.hasNext()) {
         GearSet gear = (GearSet)itemIter.next();
         String label = gear.describe(context);
         if (lookup.containsKey(label)) {
            ((Candidate)lookup.get(label)).addPlacement(gear);
         } else {
            // Only the first piece with a given label builds a candidate, and its padding comes
            // from groups at that piece's slot count.
            lookup.put(label, new Candidate(gear, context, groups));
         }

         if (gear.isDoubled()) {
            this.flagged = true;
         }
      }

      Iterator candidateIter = lookup.values().iterator();

      while(candidateIter.hasNext()) {
         Candidate candidate = (Candidate)candidateIter.next();
         this.add(candidate);
      }

   }

   public CandidateGroup(ArmorGroup src, FilterSettings context, List groups) {
      Map lookup = new HashMap();
      Iterator armorIter = src.iterator();

      while(armorIter.hasNext()) {
         Armor armor = (Armor)armorIter.next();
         String label = armor.describe(context);
         if (lookup.containsKey(label)) {
            ((Candidate)lookup.get(label)).addPlacement(armor);
         } else {
            lookup.put(label, new Candidate(armor, context, groups));
         }

         if (armor.isDoubled()) {
            this.flagged = true;
         }
      }

      Iterator candidateIter = lookup.values().iterator();

      while(candidateIter.hasNext()) {
         Candidate candidate = (Candidate)candidateIter.next();
         this.add(candidate);
      }

   }

   public final void computeMinMax() {
      CandidateGroup self = this;
      if (!this.isEmpty()) {
         // The column count comes from the first candidate, so no candidate's upper may be longer
         // than this array.
         self.maxValues = new int[((Candidate)self.get(0)).base.length];

         for(int i = 0; i < self.maxValues.length; ++i) {
            // The first candidate whose upper covers a column replaces this sentinel.
            self.maxValues[i] = -999;
         }

         Iterator pieceIter = self.iterator();

         while(pieceIter.hasNext()) {
            Candidate piece = (Candidate)pieceIter.next();

            for(int j = 0; j < piece.upper.length; ++j) {
               if (self.maxValues[j] < piece.upper[j]) {
                  self.maxValues[j] = piece.upper[j];
               }
            }
         }
      }

      if (!this.isEmpty()) {
         self.byColumn = new Candidate[((Candidate)self.get(0)).base.length][0];

         for(int k = 0; k < self.byColumn.length; ++k) {
            // ColumnComparator never returns 0, so the TreeSet keeps every candidate even when
            // their keys tie.
            TreeSet bucket = new TreeSet(new ColumnComparator(k));
            Iterator itemIter = self.iterator();

            while(itemIter.hasNext()) {
               Candidate item = (Candidate)itemIter.next();
               bucket.add(item);
            }

            self.byColumn[k] = (Candidate[])bucket.toArray(new Candidate[0]);
         }
      }

   }

   /**
    * computeBounds reads each candidate's padding, so a candidate built from a piece needs
    * computeAll done earlier on its slot group.
    */
   public final void computeAll(int[] factors) {
      Iterator candidateIter = this.iterator();

      while(candidateIter.hasNext()) {
         Candidate c = (Candidate)candidateIter.next();
         c.computeBounds(factors);
      }

      CandidateGroup self = this;
      if (!this.isEmpty()) {
         self.maxValuesScaled = new int[((Candidate)self.get(0)).offset.length];

         for(int i = 0; i < self.maxValuesScaled.length; ++i) {
            self.maxValuesScaled[i] = -999;
         }

         Iterator elemIter = self.iterator();

         while(elemIter.hasNext()) {
            Candidate elem = (Candidate)elemIter.next();

            // Example: ends {3,5} and {4,1} give maxValuesScaled {4,5}, so the maxima of different
            // columns can come from different candidates.
            for(int j = 0; j < elem.end.length; ++j) {
               if (self.maxValuesScaled[j] < elem.end[j]) {
                  self.maxValuesScaled[j] = elem.end[j];
               }
            }
         }
      }

      if (!this.isEmpty()) {
         self.byScaledColumn = new Candidate[((Candidate)self.get(0)).base.length][0];

         for(int k = 0; k < self.byScaledColumn.length; ++k) {
            // Each column gets its own ordering, built as byColumn is but with
            // ScaledColumnComparator.
            TreeSet bucket = new TreeSet(new ScaledColumnComparator(k));
            Iterator itemIter = self.iterator();

            while(itemIter.hasNext()) {
               Candidate item = (Candidate)itemIter.next();
               bucket.add(item);
            }

            self.byScaledColumn[k] = (Candidate[])bucket.toArray(new Candidate[0]);
         }
      }

   }
}
