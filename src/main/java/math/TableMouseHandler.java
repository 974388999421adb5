package math;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Frame-set filter of one search run: a frame set is accepted only the first time it comes.
 */
final class TableMouseHandler {
   private Set seen = new HashSet();

   // false when the same candidate was already emitted in every frame
   public final boolean accepts(Candidate[] frames) {
      return this.seen.add(Arrays.asList(frames.clone()));
   }
}
