/**
 * Ties a handle to the GlRenderContext that issued it and returns it through releaseHandle when
 * the object is finalized. It also holds a static table, blendedEdgeFlags, of 13 rows of four
 * booleans, which clearMaskTable drops.
 */
final class UnderlayTileFlags {
   int handle;
   static int releaseCount = 0;
   static int spareCounter;
   static int pendingCount;
   private GlRenderContext renderContext;
   static boolean[][] blendedEdgeFlags;
   static int tableVersion = 0;

   static {
      // Rows 0, 10 and 12 are all false; every other row sets one or two of its four flags.
      blendedEdgeFlags = new boolean[][]{new boolean[]{false, false, false, false}, new boolean[]{false, true, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{false, false, true, false}, new boolean[]{false, false, true, false}, new boolean[]{true, false, true, false}, new boolean[]{true, false, false, true}, new boolean[]{true, false, false, true}, new boolean[]{true, true, false, false}, new boolean[]{false, false, false, false}, new boolean[]{false, true, false, true}, new boolean[]{false, false, false, false}};
   }

   public static void clearMaskTable(boolean clearAgain) {
      blendedEdgeFlags = null;
      if(clearAgain) {
         blendedEdgeFlags = null;
      }

   }

   protected final void finalize() throws Throwable {
      // hands the handle back to the render context once this object is collected
      this.renderContext.releaseHandle(this.handle, 101);
      // super.finalize runs last, after the handle is released and counted.
      ++releaseCount;
      super.finalize();
   }

   /**
    * The second argument is unused.
    */
   UnderlayTileFlags(GlRenderContext renderContext, int ignored, int handle) {
      this.renderContext = renderContext;
      this.handle = handle;
   }
}
