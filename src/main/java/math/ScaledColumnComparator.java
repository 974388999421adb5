package math;

import java.util.Comparator;

// terminal candidates first, then skipped ones, then by descending end bound of the column
final class ScaledColumnComparator implements Comparator {
   private int column;

   public ScaledColumnComparator(int n) {
      this.column = n;
   }

   /**
    * Never returns 0, so a TreeSet keeps every candidate, even equal ones.
    */
   @Override
   public final int compare(Object a, Object b) {
      Candidate x = (Candidate)a;
      Candidate y = (Candidate)b;
      if (x.isTerminal()) {
         return -1;
      } else if (y.isTerminal()) {
         return 1;
      } else if (x.isSkipped()) {
         return -1;
      } else if (y.isSkipped()) {
         return 1;
      } else {
         int[] ax = x.end;
         int[] ay = y.end;
         if (ax[this.column] != ay[this.column]) {
            return ax[this.column] > ay[this.column] ? -1 : 1;
         }
         return ax[ax.length - 1] < ay[ax.length - 1] ? 1 : -1;
      }
   }
}
