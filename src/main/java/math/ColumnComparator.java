/*
 * Orders the candidates of one column's bucket, which is built in CandidateGroup.computeMinMax.
 */
package math;

import java.util.Comparator;

// terminal candidates first, then skipped ones, then by descending upper bound of the column
class ColumnComparator implements Comparator {
   private int column;

   public ColumnComparator(int n) {
      this.column = n;
   }

   @Override
   public final int compare(Object a, Object b) {
      Candidate x = (Candidate)a;
      Candidate y = (Candidate)b;
      ColumnComparator self = this;
      if (x.isTerminal()) {
         return -1;
      } else if (y.isTerminal()) {
         return 1;
      } else if (x.isSkipped()) {
         return -1;
      } else if (y.isSkipped()) {
         return 1;
      } else {
         int[] ax = self.bound(x);
         int[] ay = self.bound(y);
         if (ax[self.column] > ay[self.column]) {
            return -1;
         } else if (ax[self.column] < ay[self.column]) {
            return 1;
         } else {
            // Equal column values fall back to the last entry of upper, larger first. No branch
            // returns 0, so even a candidate compared with itself is never equal.
            return ax[ax.length - 1] < ay[ax.length - 1] ? 1 : -1;
         }
      }
   }

   /**
    * Supplies the array compared above; here it is upper.
    */
   int[] bound(Candidate c) {
      return c.upper;
   }
}
