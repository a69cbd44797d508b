/**
 * Wraps an int of format bits, plus an extra int, and answers bit tests on it. Static helpers pick
 * a FileCacheIndex from a mode and DisplayConfig.scaleLevel, and scan a byte grid for zero bytes.
 * Most instance methods take a guard argument: only the expected value yields the bit result, and
 * other values return false or change shared state. Each call bumps its own static counter.
 */
final class ImageFormatFlags extends Resource {
   int flags;
   static Cache cache = new Cache(62, 10);
   static int maskCallCount;
   int extraFlags;
   /**
    * A 4x4 identity matrix in 16 floats, with ones at indexes 0, 5, 10 and 15.
    */
   static float[] identityMatrix = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
   static int fixedValue = 0;
   static int lowBitCallCount;
   static int fieldCallCount;
   static int bitCallCount;
   static int formatCallCount;
   static int valueCallCount;
   static int anyFlagCallCount;
   static int scanCallCount;

   /**
    * guard must be 1; then it reports bit 0 of flags.
    */
   final boolean hasLowBitSet(int guard) {
      ++lowBitCallCount;
      if(guard != 1) {
         return false;
      } else if((this.flags & 1) == 0) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Returns an index only for mode 0, 1 or 2 with scaleLevel exactly 3, 4 or 6, or 8 and above.
    * Any other level, such as 5, 7 or a fraction, or any other mode gives null. Example: mode 2
    * with scaleLevel 6 returns LayoutDefaults.hugeIndex. A guard other than 17 also sets
    * fixedValue to 12.
    */
   static final FileCacheIndex selectFormat(byte guard, int mode) {
      ++formatCallCount;
      if(guard != 17) {
         fixedValue = 12;
      }

      if(mode != 0) {
         if(mode == 1) {
            if((double)DisplayConfig.scaleLevel == 3.0D) {
               return ByteArrayNode.fileCacheIndex;
            }

            if((double)DisplayConfig.scaleLevel == 4.0D) {
               return FormatEntry.mediumIndex;
            }

            if((double)DisplayConfig.scaleLevel == 6.0D) {
               return OutgoingPacket.regularIndex;
            }

            if(DisplayConfig.scaleLevel >= 8.0F) {
               return RegionBounds.fileCacheIndex;
            }
         } else if(mode == 2) {
            if((double)DisplayConfig.scaleLevel == 3.0D) {
               return OutgoingPacket.regularIndex;
            }

            if((double)DisplayConfig.scaleLevel == 4.0D) {
               return RegionBounds.fileCacheIndex;
            }

            if((double)DisplayConfig.scaleLevel == 6.0D) {
               return LayoutDefaults.hugeIndex;
            }

            if(DisplayConfig.scaleLevel >= 8.0F) {
               return DeveloperConsole.fileCacheIndex;
            }
         }
      } else {
         if((double)DisplayConfig.scaleLevel == 3.0D) {
            return FrameUtil.tinyIndex;
         }

         if((double)DisplayConfig.scaleLevel == 4.0D) {
            return MenuBuilder.fileCacheIndex;
         }

         if((double)DisplayConfig.scaleLevel == 6.0D) {
            return ByteArrayNode.fileCacheIndex;
         }

         if(DisplayConfig.scaleLevel >= 8.0F) {
            return FormatEntry.mediumIndex;
         }
      }

      return null;
   }

   /**
    * Nulls cache and identityMatrix whatever the guard.
    */
   public static void releaseStatics(int guard) {
      cache = null;
      if(guard != 1) {
         cache = null;
      }

      identityMatrix = null;
   }

   final boolean hasMaskBitsSet(byte guard) {
      if(guard != 58) {
         return false;
      } else {
         ++maskCallCount;
         // Java uses only the low five bits of an int shift count, so the shift is 21. Only bit 21
         // of the mask survives that shift, so this tests bit 21 of flags.
         return ~((this.flags & 0x2bc928) >> -631835755) == -1?false:true;
      }
   }

   final int getFlagValue(int guard) {
      ++valueCallCount;
      if(guard >= -91) {
         // With guard 9, isBitSet returns false at once, so this call only bumps bitCallCount.
         this.isBitSet(-19, 9);
      }

      return OverlayDefinition.unpackValue(1096584331, this.flags);
   }

   final int getFlagField(int guard) {
      ++fieldCallCount;
      if(guard > -35) {
         identityMatrix = null;
      }

      // The shift count reduces to 18, and >> binds tighter than &, so this returns bits 18 to 20
      // of flags as a value from 0 to 7.
      return 7 & this.flags >> 1376489202;
   }

   final boolean isBitSet(int bit, int guard) {
      ++bitCallCount;
      if(guard != 0) {
         return false;
      } else if((this.flags >> bit - -1 & 1) == 0) {
         return false;
      } else {
         return true;
      }
   }

   // Walks the data in blocks of blockSize and reports whether a zero byte is hit.
   static final boolean findEdgeInBlocks(boolean skip, int blockSize, byte[] data, int offset, int rowSkip, int height, int width) {
      ++scanCallCount;
      // blockSize must be non-zero, or the % throws ArithmeticException. padding is how far the
      // last block step overshoots width: width 10 with blockSize 4 gives remainder 2 and padding
      // 2.
      int remainder = width % blockSize;
      int padding;
      if(~remainder != -1) {
         padding = -remainder + blockSize;
      } else {
         padding = 0;
      }

      // rows and columns are negated ceiling divisions, so the loops count up to 0. Height 9 with
      // blockSize 4 gives rows -3, which is three passes; width 10 gives columns -3.
      int rows = -((-1 + (blockSize + height)) / blockSize);
      if(skip) {
         return false;
      } else {
         int columns = -((-1 + (blockSize + width)) / blockSize);

         for(int row = rows; ~row > -1; ++row) {
            for(int column = columns; ~column > -1; ++column) {
               // ~data[offset] == -1 means data[offset] == 0; the first byte of each block is
               // checked.
               if(~data[offset] == -1) {
                  return true;
               }

               offset += blockSize;
            }

            // After the columns, offset has moved columns × blockSize. Removing padding lands it
            // one past the row's last byte (12 - 2 = 10 in the example), so data[offset - 1]
            // checks that last byte too.
            offset -= padding;
            if(data[offset - 1] == 0) {
               return true;
            }

            // rowSkip moves offset on to the start of the next row scanned.
            offset += rowSkip;
         }

         return false;
      }
   }

   final boolean hasAnyFlag(byte guard) {
      if(guard > -30) {
         // A guard above -30 overwrites flags with -124, which has bit 22 set, so such a call
         // returns true and leaves the object changed.
         this.flags = -124;
      }

      ++anyFlagCallCount;
      // The shift reduces to 22, and only bit 22 of the mask lies at or above it, so this tests
      // bit 22.
      return (0x46414e & this.flags) >> 473609334 == 0?false:true;
   }

   ImageFormatFlags(int flags, int extraFlags) {
      this.extraFlags = extraFlags;
      this.flags = flags;
   }
}
