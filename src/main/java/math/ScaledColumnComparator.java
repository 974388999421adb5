package math;

// ColumnComparator on the end bound of the column instead of the upper one
final class ScaledColumnComparator extends ColumnComparator {
   public ScaledColumnComparator(int n) {
      super(n);
   }

   @Override
   final int[] bound(Candidate c) {
      return c.end;
   }
}
