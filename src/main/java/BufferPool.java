final class BufferPool extends Resource {
   int refCount;
   boolean flagged = false;
   int bufferX;
   int bufferY;
   int index = -1;
   int bufferWidth;
   static EntityList[] pool = new EntityList[5];
   int bufferHeight;
   static int poolSize;

   static {
      // Fills all five slots, so pool entries are non-null until releasePool clears the array.
      for(int i = 0; ~i > ~pool.length; ++i) {
         pool[i] = new EntityList();
      }

   }

   public static void releasePool(int guard) {
      pool = null;
      if(guard != 31509) {
         releasePool(-56);
      }

   }

   BufferPool(int index) {
      this.index = index;
   }
}
