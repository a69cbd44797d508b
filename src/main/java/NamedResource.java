/*
 * Holds a volatile name and a volatile index that starts at -1, plus static colours, a cache and
 * tables that releaseCaches nulls whatever its argument. isRegistered reports whether
 * ArgumentType.libraryFiles contains the key, but answers true for any guard other than -1.
 */
import java.awt.Color;

final class NamedResource extends Resource {
   volatile int index = -1;
   static int registeredCallCount;
   static int unusedFlag = 0;
   static Color[] colors = new Color[]{new Color(16777215), new Color(16777215), new Color(16741381), new Color(16741381)};
   volatile String name;
   static Cache2 cache = new Cache2(1, -1);
   static int[][] lookupTables;
   static int entryCount;

   NamedResource(String name) {
      this.name = name;
   }

   public static void releaseCaches(boolean guard) {
      lookupTables = null;
      cache = null;
      if(!guard) {
         cache = null;
      }

      colors = null;
   }

   static final boolean isRegistered(String key, int guard) {
      ++registeredCallCount;
      return guard != -1?true:ArgumentType.libraryFiles.containsKey(key);
   }
}
