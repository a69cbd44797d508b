/*
 * Builds GL_TEXTURE_3D volumes, either uploaded from unsigned byte data or left as uninitialised
 * storage sized from the internal format. It can copy a framebuffer region into one slice and
 * detach the texture from a framebuffer attachment point. A static recursive quicksort over
 * SceneData.entries lives here too; clearStatics drops the shared cacheEntries array.
 */
import jaggl.OpenGL;

final class Texture3D extends GlTextureBase {

   int depth;
   int height;
   int width;
   static CacheEntry[] cacheEntries;
   private int framebufferTarget = -1;
   static int copyCount;
   static int detachCount;
   static int sortCallCount;
   static boolean unusedFlag = false;
   private int framebufferAttachment = -1;


   // Recursive quicksort of SceneData.entries between high (start) and low (inclusive end)
   static final void sortEntries(int mode, boolean ascending, int low, int key, boolean flag, int tag, int high) {
      // Only tag 3317 does any work; the recursive calls pass 3317 so they keep going.
      if(tag == 3317) {
         ++sortCallCount;
         // Comparing complements is the same as high < low, so ranges of zero or one element stop
         // the recursion.
         if(~high > ~low) {
            // Example: high 0 and low 4 give a middle index of 2, which is swapped to the end slot
            // as pivot.
            int mid = (high - -low) / 2;
            int store = high;
            FlagHolderSub1 pivot = SceneData.entries[mid];
            SceneData.entries[mid] = SceneData.entries[low];
            SceneData.entries[low] = pivot;

            int index;
            // Lomuto partition: entries that compare at or below the pivot are moved to the front,
            // with store marking the next free front slot.
            for(index = high; index < low; ++index) {
               if(ChatMessages.compareWithOffset(SceneData.entries[index], pivot, -28314, key, ascending, mode, flag) <= 0) {
                  FlagHolderSub1 temp = SceneData.entries[index];
                  SceneData.entries[index] = SceneData.entries[store];
                  SceneData.entries[store++] = temp;
               }
            }

            // Puts the pivot at store; the recursion then sorts each side and leaves the pivot
            // out.
            SceneData.entries[low] = SceneData.entries[store];
            SceneData.entries[store] = pivot;
            sortEntries(mode, ascending, store - 1, key, flag, 3317, high);
            sortEntries(mode, ascending, low, key, flag, 3317, 1 + store);
         }

      }
   }

   final void copySubImage(int x, int height, int width, int y, int xOffset, int zOffset, int yOffset, byte flag) {
      this.renderContext.bindTexture((byte)104, this);
      ++copyCount;
      // Copies a width by height region of the read framebuffer at x, y into level 0, at xOffset,
      // yOffset in slice zOffset.
      OpenGL.glCopyTexSubImage3D(this.target, 0, xOffset, yOffset, zOffset, x, y, width, height);
      if(flag >= -63) {
         this.framebufferTarget = -98;
      }

      // Flushes so the copy is submitted before the method returns.
      OpenGL.glFlush();
   }

   @Override
   public final void releaseFramebuffer(int level) {
      // Attaches texture name 0 at the stored target and attachment point, which detaches this
      // volume, then forgets both.
      OpenGL.glFramebufferTexture3DEXT(this.framebufferTarget, this.framebufferAttachment, this.target, 0, level, 0);
      ++detachCount;
      this.framebufferAttachment = -1;
      this.framebufferTarget = -1;
   }

   Texture3D(GlRenderContext context, int slot, int sizeX, int sizeY, int sizeZ, byte[] data, int format) {
      // The byte count given to the base is the full voxel count, e.g. 16 by 16 by 16 gives 4096.
      super(context, 32879, slot, sizeZ * (sizeX * sizeY), false);

      try {
         this.width = sizeX;
         this.height = sizeY;
         this.depth = sizeZ;
         this.renderContext.bindTexture((byte)112, this);
         // unpack alignment 1 for tightly packed byte data, restored to 4 afterwards
         OpenGL.glPixelStorei(3317, 1);
         OpenGL.glTexImage3Dub(this.target, 0, this.internalFormat, this.width, this.height, this.depth, 0, format, 5121, data, 0);
         OpenGL.glPixelStorei(3317, 4);
         this.configure(-15578, true);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "ah.<init>(" + (context != null?"{...}":"null") + ',' + slot + ',' + sizeX + ',' + sizeY + ',' + sizeZ + ',' + (data != null?"{...}":"null") + ',' + format + ')');
      }
   }

   Texture3D(GlRenderContext context, int slot, int sizeX, int sizeY, int sizeZ) {
      super(context, 32879, slot, sizeY * (sizeX * sizeZ), false);
      this.depth = sizeZ;
      this.height = sizeY;
      this.width = sizeX;
      this.renderContext.bindTexture((byte)85, this);
      // Passes null data, which only reserves storage; the format comes from the internal format,
      // and unpack alignment is left alone since nothing is read.
      OpenGL.glTexImage3Dub(this.target, 0, this.internalFormat, this.width, this.height, this.depth, 0, FileSystem.getBaseFormat(4229, this.internalFormat), 5121, null, 0);
      this.configure(-15578, true);
   }

   public static void clearStatics(byte i) {
      // A divisor of zero, for i from -87 to -11, throws ArithmeticException before the cache is
      // cleared.
      int guard = 67 % ((i - -49) / 39);
      cacheEntries = null;
   }
}
