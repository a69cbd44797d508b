/**
 * Recycles byte arrays in size tiers and loads the client's sprite groups. acquireBuffer takes a
 * stored array from the store matching the requested size (100, 5000 or 30000 bytes, then the
 * BucketSizes buckets) and otherwise allocates a new one. releaseBuffer puts an array back into
 * the first tier that matches its length and has room; if none does, the array is simply not
 * stored. Both methods are synchronized on the class, so the counters and stores they share change
 * under one lock. loadSprites fills the static sprite tables from a FileSystem through a
 * RenderContext, and pool is a separate static array of five EntityLists.
 */
final class BufferPool extends Resource {
   /** How many of ScriptCounterSeven.buffers hold a buffer. */
   static int count;
   int refCount;
   boolean flagged = false;
   int bufferX;
   int bufferY;
   int index = -1;
   int bufferWidth;
   /**
    * Five lists, each created by the static initializer below before any code can read the array.
    */
   static EntityList[] pool = new EntityList[5];
   int bufferHeight;
   static int poolSize;

   static {
      // ~i > ~pool.length means i < pool.length, so every slot from 0 to 4 gets its own
      // EntityList.
      for(int i = 0; ~i > ~pool.length; ++i) {
         pool[i] = new EntityList();
      }

   }

   /**
    * Nulls pool. A guard other than 31509 recurses once with 31509, which nulls it again and
    * stops, so every guard has the same effect.
    */
   public static void releasePool(int guard) {
      pool = null;
      if(guard != 31509) {
         releasePool(31509);
      }

   }

   /**
    * Sets index; it stays -1 only on objects built without this constructor.
    */
   BufferPool(int index) {
      this.index = index;
   }

    /**
     * acquireCount, loadCount and releaseCount count calls to acquireBuffer, loadSprites and
     * releaseBuffer.
     */
    static int acquireCount = 0;
    /**
     * Four slots; the shown code only ever sets this to null, in releaseBuffer and
     * clearBufferPool.
     */
    static int[] spareSizes = new int[4];
    static int loadCount = 0;
    static int releaseCount = 0;

    /**
     * pooled only matters for sizes the 100-byte and 5000-byte stores cannot serve. When it is
     * false, the method returns null instead of trying the 30000-byte store, the buckets or a
     * fresh allocation. Example: acquireBuffer(false, 65) and acquireBuffer(false, -2) both return
     * null without allocating.
     */
    static final synchronized byte[] acquireBuffer(boolean pooled, int size) {
        acquireCount++;
        // ~size == -101 means size == 100, and ~count < -1 means count > 0. The count is
        // decremented before indexing, so the top filled slot is taken and the array released last
        // is reused first.
        if (~size == -101 && ~SmallBufferCount.count < -1) {
            byte[] buffer = SmallBufferStore.buffers[--SmallBufferCount.count];
            // Clearing the slot drops the store's reference, so the array is now held only by the
            // caller.
            SmallBufferStore.buffers[SmallBufferCount.count] = null;
            return buffer;
        } else if (size == 5000 && ~MediumBufferCount.flagCount < -1) {
            byte[] buffer = MediumBufferStore.buffers[--MediumBufferCount.flagCount];
            MediumBufferStore.buffers[MediumBufferCount.flagCount] = null;
            return buffer;
        } else if (!pooled) {
            return null;
        } else if (size == 30000 && ~LargeBufferCount.unusedIntB < -1) {
            byte[] buffer = LargeBufferStore.buffers[--LargeBufferCount.unusedIntB];
            LargeBufferStore.buffers[LargeBufferCount.unusedIntB] = null;
            return buffer;
        } else {
            // Buckets may be absent. In that case, or when no bucket has this size and a stored
            // array, a new array is allocated.
            if (BufferBuckets.buckets != null) {
                // Runs while poolIndex is below BucketSizes.sizes.length. The first bucket whose
                // size equals the request and whose count is positive is popped.
                for (int poolIndex = 0; ~BucketSizes.sizes.length < ~poolIndex; ++poolIndex) {
                    if (~size == ~BucketSizes.sizes[poolIndex] && BucketCounts.counts[poolIndex] > 0) {
                        byte[] buffer = BufferBuckets.buckets[poolIndex][--BucketCounts.counts[poolIndex]];
                        BufferBuckets.buckets[poolIndex][BucketCounts.counts[poolIndex]] = null;
                        return buffer;
                    }
                }
            }

            return new byte[size];
        }
    }

    /**
     * Each group is read as an array of FileIndex entries. Every entry is converted with
     * renderContext.loadEntry(..., true) into the matching static CacheEntry table, sized to the
     * entry count, so an empty group leaves an empty table. A RuntimeException is rethrown through
     * ErrorWrapper.wrap, with a label holding mode and whether each object argument was null.
     */
    static final void loadSprites(FileSystem fileSystem, int mode, RenderContext renderContext) {
        try {
            loadCount++;
            FileIndex[] indexes = FileIndex.loadArray(fileSystem, SpriteGroups.hitmarks, 0);
            HitmarkSprites.sprites = new CacheEntry[indexes.length];

            for (int index = 0; indexes.length > index; ++index) {
                HitmarkSprites.sprites[index] = renderContext.loadEntry(indexes[index], true);
            }

            indexes = FileIndex.loadArray(fileSystem, HitbarSprites.hitbarDefault, 0);
            HitbarSprites.sprites = new CacheEntry[indexes.length];

            for (int index = 0; ~indexes.length < ~index; ++index) {
                HitbarSprites.sprites[index] = renderContext.loadEntry(indexes[index], true);
            }

            indexes = FileIndex.loadArray(fileSystem, IconSprites.spriteGroup, 0);
            IconSprites.sprites = new CacheEntry[indexes.length];

            for (int index = 0; ~index > ~indexes.length; ++index) {
                IconSprites.sprites[index] = renderContext.loadEntry(indexes[index], true);
            }

            indexes = FileIndex.loadArray(fileSystem, TileEntry.headIconsPk, 0);
            PkIconSprites.sprites = new CacheEntry[indexes.length];

            for (int index = 0; ~indexes.length < ~index; ++index) {
                PkIconSprites.sprites[index] = renderContext.loadEntry(indexes[index], true);
            }

            indexes = FileIndex.loadArray(fileSystem, PlayerComposite.headIconsPrayer, 0);
            LocDefinition.sprites = new CacheEntry[indexes.length];

            for (int index = 0; indexes.length > index; ++index) {
                LocDefinition.sprites[index] = renderContext.loadEntry(indexes[index], true);
            }

            indexes = FileIndex.loadArray(fileSystem, IntHashTable.countC, 0);
            MarkerSprites.sprites = new CacheEntry[indexes.length];

            for (int index = 0; ~indexes.length < ~index; ++index) {
                MarkerSprites.sprites[index] = renderContext.loadEntry(indexes[index], true);
            }

            indexes = FileIndex.loadArray(fileSystem, Rasterizer.instanceCount, 0);
            SceneIconSprites.sprites = new CacheEntry[indexes.length];

            for (int index = 0; ~indexes.length < ~index; ++index) {
                SceneIconSprites.sprites[index] = renderContext.loadEntry(indexes[index], true);
            }

            indexes = FileIndex.loadArray(fileSystem, FloatGrid.bufferCount, 0);
            // With mode at or above -61 this only bumps acquireCount: size 65 with pooled false
            // returns null.
            if (mode >= -61) {
                acquireBuffer(false, 65);
            }

            ScriptEventType.sprites = new CacheEntry[indexes.length];

            for (int index = 0; ~index > ~indexes.length; ++index) {
                ScriptEventType.sprites[index] = renderContext.loadEntry(indexes[index], true);
            }

            indexes = FileIndex.loadArray(fileSystem, TickCounter.tickCount, 0);
            OverlayIconSprites.sprites = new CacheEntry[indexes.length];

            for (int index = 0; ~index > ~indexes.length; ++index) {
                OverlayIconSprites.sprites[index] = renderContext.loadEntry(indexes[index], true);
            }

            indexes = FileIndex.loadArray(fileSystem, FrameUtil.spriteGroup, 0);
            ModelCacheF.sprites = new CacheEntry[indexes.length];

            for (int index = 0; ~index > ~indexes.length; ++index) {
                ModelCacheF.sprites[index] = renderContext.loadEntry(indexes[index], true);
            }

            indexes = FileIndex.loadArray(fileSystem, PlaneOverlapTest.spriteGroup, 0);
            GraphicsMode.sprites = new CacheEntry[indexes.length];

            for (int index = 0; ~index > ~indexes.length; ++index) {
                GraphicsMode.sprites[index] = renderContext.loadEntry(indexes[index], true);
            }

            indexes = FileIndex.loadArray(fileSystem, ViewportSetter.spareCounter, 0);
            StatusIconSprites.sprites = new CacheEntry[indexes.length];

            for (int index = 0; ~index > ~indexes.length; ++index) {
                StatusIconSprites.sprites[index] = renderContext.loadEntry(indexes[index], true);
            }

            // These two groups are loaded as single entries with FileIndex.load instead of as
            // arrays.
            FileIndex index = FileIndex.load(fileSystem, ItemDefinitionLoader.spriteGroup, 0);
            ContextHolder.sprite = renderContext.loadEntry(index, true);
            index = FileIndex.load(fileSystem, PixelTarget.spriteGroup, 0);
            ModelLoader.sprite = renderContext.loadEntry(index, true);
            indexes = FileIndex.loadArray(fileSystem, FadeState.fadeTimer, 0);
            ModelCacheA.sprites = new CacheEntry[indexes.length];
            for (int index1 = 0; ~indexes.length < ~index1; ++index1) {
                ModelCacheA.sprites[index1] = renderContext.loadEntry(indexes[index1], true);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder("nr.D(").append(fileSystem != null ? "{...}" : "null").append(',').append(mode).append(',').append(renderContext != null ? "{...}" : "null").append(')').toString());
        }
    }

    /**
     * buffer must be non-null, since its length is read first. The caps are 1000 arrays of 100
     * bytes, 250 of 5000, 50 of 30000, and a bucket's own array length. An array that meets a full
     * tier or matches no tier is left for the garbage collector.
     */
    static final synchronized void releaseBuffer(byte[] buffer, byte mode) {
        releaseCount++;
        // ~buffer.length == -101 means length 100. The count is used and then incremented, placing
        // the array in the top slot, which acquireBuffer takes next.
        if (~buffer.length == -101 && SmallBufferCount.count < 1000) {
            SmallBufferStore.buffers[SmallBufferCount.count++] = buffer;
        } else if (buffer.length == 5000 && MediumBufferCount.flagCount < 250) {
            MediumBufferStore.buffers[MediumBufferCount.flagCount++] = buffer;
        } else {
            // Any mode other than 119 also nulls spareSizes. This step runs only for arrays not
            // taken by the 100-byte or 5000-byte stores.
            if (mode != 119) {
                spareSizes = null;
            }

            // ~buffer.length == -30001 means length 30000.
            if (~buffer.length == -30001 && LargeBufferCount.unusedIntB < 50) {
                LargeBufferStore.buffers[LargeBufferCount.unusedIntB++] = buffer;
            } else {
                if (BufferBuckets.buckets != null) {
                    for (int poolIndex = 0; ~poolIndex > ~BucketSizes.sizes.length; ++poolIndex) {
                        // Stores only while the bucket's count is below its array length. The
                        // break stops at the first matching bucket, so the array is stored once.
                        if (buffer.length == BucketSizes.sizes[poolIndex] && ~BufferBuckets.buckets[poolIndex].length < ~BucketCounts.counts[poolIndex]) {
                            BufferBuckets.buckets[poolIndex][BucketCounts.counts[poolIndex]++] = buffer;
                            break;
                        }
                    }
                }

            }
        }
    }

    /**
     * With reset true, the acquireBuffer call passes pooled false and size -2; it returns null and
     * only bumps acquireCount. spareSizes is nulled either way.
     */
    public static void clearBufferPool(boolean reset) {
        if(reset)
            acquireBuffer(false, -2);
        spareSizes = null;
    }
}
