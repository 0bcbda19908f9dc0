/*
 * Wraps the styleable attribute array that AutoSizeHelper reads, with value-style equality,
 * hashing and text.
 */
package ui;

import app.kotlin.internal.Intrinsics;

import java.util.Arrays;

public final class StyleableId {
   public final int[] styleID;

   public StyleableId(int[] styleID) {
      this.styleID = styleID;
   }

   @Override
   public final boolean equals(Object other) {
      return this == other || other instanceof StyleableId && Intrinsics.areEqual(this.styleID, ((StyleableId)other).styleID);
   }

   @Override
   public final int hashCode() {
      // Combines the array's content hash h with the fixed indices 1 and 2; for h = 0 this gives
      // (0 * 31 + 1) * 961 + 2 = 963.
      return (Arrays.hashCode(this.styleID) * 31 + 1) * 961 + 2;
   }

   @Override
   public final String toString() {
      return "StyleableID(styleID=" + Arrays.toString(this.styleID) + ", capacityID=1, percentId=0, vertialID=2)";
   }
}
