/**
 * Produces a flat monochrome texture row filled with one brightness value, decoded from a byte in
 * setting 0. The class also hosts static helpers that do not touch the texture: a comparator over
 * FlagHolder entries with one rule per mode, a routine that starts a sound effect and sets the
 * active context, and routines that null out static fields held in many other classes. On the
 * texture path, decodeSetting sets brightness, then getMonochromeOutput fills the cached row only
 * when the row cache reports it dirty.
 */
final class FlatValueOp extends TextureOperation {
   static int constructCount;
   /**
    * Call counters: decodeCount is bumped by decodeSetting, contextCount by applyContext,
    * renderCount by getMonochromeOutput, clearCount by clearStaticCaches and spareCounterA by
    * compareEntries.
    */
   static int decodeCount;
   static int contextCount;
   static CacheEntry[] cacheArray;
   /**
    * Value written into the row; a decoded byte of 255 becomes 4096, and both constructors also
    * set it.
    */
   private int brightness = 4096;
   static boolean[][][] flags3d;
   static int spareCounterA;
   static int renderCount;
   static int spareCounterB;
   static int clearCount;

   /**
    * Starts a sound effect from archive's file fileId through SoundMixer, then publishes context
    * as ContextHolder.activeContext. The effect argument is 35592 + code, so code -23703 gives
    * 11889, and that same code is the only one that skips the compareEntries call.
    */
   static final void applyContext(ContextNode context, int code, int startValue, boolean flag, int endValue, FileSystem archive, int fileId) {
      try {
         ++contextCount;
         SoundMixer.loadSoundEffect(fileId, archive, flag, 35592 + code, startValue, endValue);
         if(code != -23703) {
            compareEntries((byte)15, 8, (FlagHolder)null, (FlagHolder)null, true);
         }

         ContextHolder.activeContext = context;
      } catch (RuntimeException runtimeexception) {
         // A runtime failure is rewrapped with a summary of the arguments, showing object
         // arguments only as null or {...}.
         throw ErrorWrapper.wrap(runtimeexception, "tia.H(" + (context != null?"{...}":"null") + ',' + code + ',' + startValue + ',' + flag + ',' + endValue + ',' + (archive != null?"{...}":"null") + ',' + fileId + ')');
      }
   }

   @Override
   final void decodeSetting(int option, Streams streams, boolean dummy) {
      int setting = option;
      // Only setting 0 is read: the unsigned byte is shifted left by 12 (Java keeps only the low
      // five bits of the shift count) and divided by 255, so 255 gives 4096 and 128 gives 524288 /
      // 255 = 2056.
      if(setting == 0) {
         this.brightness = (streams.readUByte((byte)64) << -13302100) / 255;
      }

      ++decodeCount;
      if(dummy) {
         applyContext((ContextNode)null, -118, -53, false, -41, (FileSystem)null, 59);
      }

   }

   /**
    * Orders two FlagHolder entries by the key that mode selects and returns a negative, zero or
    * positive difference. Mode 1 compares extraFlags, 2 element labels, 3 names, 4 to 7 single
    * flag bits, 8 index, and any other mode falls back to count. forward only changes how sentinel
    * values and "-" names place; the result is never simply negated.
    */
   static final int compareEntries(byte dummy, int mode, FlagHolder a, FlagHolder b, boolean forward) {
      try {
         ++spareCounterA;
         if(mode != 1) {
            if(dummy <= 34) {
               applyContext((ContextNode)null, -32, -23, true, -111, (FileSystem)null, 106);
            }

            if(mode == 2) {
               // Arguments go in b-then-a order, as in the name comparison of mode 3.
               return TextOrdering.compare(b.getElement(9342).label, a.getElement(9342).label, DeveloperConsole.lastSetValue, 1);
            }

            // A name of "-" bypasses text ordering: two such names are equal, and against a real
            // name the "-" entry compares lower when forward and higher otherwise, so it sorts
            // first or last.
            if(mode == 3) {
               if(!a.name.equals("-")) {
                  if(b.name.equals("-")) {
                     if(!forward) {
                        return -1;
                     } else {
                        return 1;
                     }
                  } else {
                     return TextOrdering.compare(b.name, a.name, DeveloperConsole.lastSetValue, 1);
                  }
               } else if(b.name.equals("-")) {
                  return 0;
               } else if(forward) {
                  return -1;
               } else {
                  return 1;
               }
            }

            // Modes 4 to 7 each test one flag bit: an entry that has it compares 1 above one that
            // lacks it, and two entries that agree compare 0.
            if(mode == 4) {
               if(!a.hasFlagBit8((byte)43)) {
                  if(b.hasFlagBit8((byte)43)) {
                     return -1;
                  } else {
                     return 0;
                  }
               } else if(b.hasFlagBit8((byte)43)) {
                  return 0;
               } else {
                  return 1;
               }
            }

            // ~mode == -6 tests mode == 5; the same form below stands for modes 6, 7 and 8.
            if(~mode == -6) {
               if(a.hasFlagBit2((byte)-122)) {
                  if(b.hasFlagBit2((byte)-29)) {
                     return 0;
                  } else {
                     return 1;
                  }
               } else if(b.hasFlagBit2((byte)-38)) {
                  return -1;
               } else {
                  return 0;
               }
            }

            if(~mode == -7) {
               if(a.hasFlagBit4(256)) {
                  if(b.hasFlagBit4(256)) {
                     return 0;
                  } else {
                     return 1;
                  }
               } else if(b.hasFlagBit4(256)) {
                  return -1;
               } else {
                  return 0;
               }
            }

            if(~mode == -8) {
               if(!a.hasFlagBit1(91)) {
                  if(b.hasFlagBit1(86)) {
                     return -1;
                  } else {
                     return 0;
                  }
               } else if(!b.hasFlagBit1(77)) {
                  return 1;
               } else {
                  return 0;
               }
            }

            // Forward with left 1000 and right 3 gives -1 - 3 = -4; reverse with left -1 and right
            // 3 gives 1000 - 3 = 997.
            if(~mode == -9) {
               int leftIndex = a.index;
               int rightIndex = b.index;
               // 1000 and -1 swap places depending on the sort direction
               if(forward) {
                  if(leftIndex == 1000) {
                     leftIndex = -1;
                  }

                  // ~rightIndex == -1001 tests rightIndex == 1000, and ~rightIndex == 0 below
                  // tests -1.
                  if(~rightIndex == -1001) {
                     rightIndex = -1;
                  }
               } else {
                  if(leftIndex == -1) {
                     leftIndex = 1000;
                  }

                  if(~rightIndex == 0) {
                     rightIndex = 1000;
                  }
               }

               return leftIndex - rightIndex;
            }

            // Mode 0, negative modes and modes from 9 up all end here.
            return a.count - b.count;
         }

         // Mode 1: in reverse, an extraFlags of -1 (tested as ~x == 0) becomes 2001, so left -1
         // against right 5 gives -6 forward but 1996 in reverse.
         int leftFlags = a.extraFlags;
         int rightFlags = b.extraFlags;
         if(!forward) {
            if(~leftFlags == 0) {
               leftFlags = 2001;
            }

            if(~rightFlags == 0) {
               rightFlags = 2001;
            }
         }

         return leftFlags - rightFlags;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "tia.A(" + dummy + ',' + mode + ',' + (a != null?"{...}":"null") + ',' + (b != null?"{...}":"null") + ',' + forward + ')');
      }
   }

   /**
    * Always drops cacheArray; flags3d is dropped only when dummy is -92.
    */
   public static void clearCaches(byte dummy) {
      cacheArray = null;
      if(dummy == -92) {
         flags3d = null;
      }

   }

   /**
    * Returns row index from monoRowCache and fills it with brightness across
    * AsyncRequestWorker.pendingState samples only when the cache marks that row dirty; a clean row
    * comes back as it was.
    */
   @Override
   final int[] getMonochromeOutput(boolean dummy, int index) {
      if(!dummy) {
         this.decodeSetting(115, (Streams)null, true);
      }

      ++renderCount;
      int[] pixels = this.monoRowCache.getRow(0, index);
      if(this.monoRowCache.dirty) {
         ArrayCopier.fill(pixels, 0, AsyncRequestWorker.pendingState, this.brightness);
      }

      return pixels;
   }

   /**
    * Sets static fields across many classes to null so whatever they referenced can be garbage
    * collected once nothing else points to it.
    */
   static final void clearStaticCaches(int dummy) {
      ++clearCount;
      ModelCacheB.cache = null;
      ModelCacheA.sprites = null;
      FileLoader.tables = null;
      if(dummy != 1000) {
         clearStaticCaches(124);
      }

      ModelCacheC.tables = null;
      ScriptEventType.sprites = null;
      BestDistanceB.tables = null;
      ModelCacheD.tables = null;
      ModelCacheF.sprites = null;
      ModelCacheG.tables = null;
      ModelCacheE.tables = null;
      ContextHolder.sprite = null;
      PixelFormat.cache = null;
      LocDefinition.tables = null;
      GraphicsMode.tables = null;
      ModelCacheH.tables = null;
      ModelCacheI.tables = null;
      ModelLoader.table = null;
      ModelCacheJ.cache = null;
   }

   /**
    * Defaults to 4096, the same value the field initializer holds and a setting byte of 255
    * decodes to.
    */
   public FlatValueOp() {
      this(4096);
   }

   /**
    * bright is stored as given, with none of the scaling by 255 that decodeSetting applies.
    */
   FlatValueOp(int bright) {
      super(0, true);
      this.brightness = bright;
   }
}
