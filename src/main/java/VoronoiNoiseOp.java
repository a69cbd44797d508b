/*
 * Generates a cellular (Worley-style) noise texture one row at a time: each sample measures its
 * distance to a seeded feature point in each cell of the 3 by 3 block around it and writes one of
 * the four smallest distances, or the gap between the two smallest. decodeSetting fills the grid,
 * metric, scale, seed and output fields. reset then rebuilds the seed-dependent permutation and
 * offset tables that getMonochromeOutput reads, so a new seed or noiseScale takes effect only
 * after reset runs. The four running minima live in static fields of other classes and are shared
 * across rows.
 */
import java.util.Random;

final class VoronoiNoiseOp extends TextureOperation {
   static int sequenceCounter;
   static int renderCount;
   static int fileSetCount;
   static Cache2 cache = new Cache2(4, -1);
   static int rebuildCount;
   /**
    * Read only through 255 & ..., so only the first 256 entries matter; reset replaces it from the
    * seed.
    */
   private byte[] permutation = new byte[512];
   static int spareCounterC;
   /**
    * When positive, bounds the random feature-point offsets; zero or less leaves each offset 0,
    * putting every feature point at its cell's origin.
    */
   private int noiseScale;
   /**
    * cellPeriod scales and wraps the vertical cell coordinate and cellRadius the horizontal one;
    * setting 0 sets both.
    */
   private int cellPeriod;
   private int seed;
   private int cellRadius = 5;
   static double unusedDouble;
   private int distanceMetric = 1;
   static int decodeCount;
   /**
    * Pairs of offsets: entry 2h is the x offset and 2h + 1 the y offset for a hash h from 0 to
    * 255.
    */
   private short[] offsetTable = new short[512];
   private int outputMode;
   static int applyCount;

   /**
    * Setting 0 sets both cell counts, 1 the seed, 2 (tested as ~setting != -3) a 16-bit
    * noiseScale, 3 the output mode, 4 the distance metric, 5 the horizontal count and 6 the
    * vertical one; unknown settings read nothing.
    */
   @Override
   final void decodeSetting(int option, Streams streams, boolean b) {
      decodeCount++;
      int setting = option;
      if(setting != 0) {
         if(setting != 1) {
            if(~setting != -3) {
               if(setting != 3) {
                  if(setting != 4) {
                     if(setting != 5) {
                        if(setting == 6) {
                           this.cellPeriod = streams.readUByte((byte)64);
                        }
                     } else {
                        this.cellRadius = streams.readUByte((byte)64);
                     }
                  } else {
                     this.distanceMetric = streams.readUByte((byte)64);
                  }
               } else {
                  this.outputMode = streams.readUByte((byte)64);
               }
            } else {
               this.noiseScale = streams.readUShort((byte)68);
            }
         } else {
            this.seed = streams.readUByte((byte)64);
         }
      } else {
         this.cellPeriod = streams.readUByte((byte)64);
         this.cellRadius = this.cellPeriod;
      }

      // With b true this calls setFileSystems with dummy 49, which that method's dummy <= 0 check
      // turns into no change.
      if(b) {
         setFileSystems((FileSystem)null, (FileSystem)null, (int[])null, (byte)49);
      }

   }

   /**
    * Uses a Random seeded with seed, so the same seed and noiseScale always give the same offsets;
    * reset passes 13, which skips the nested call. ~noiseScale < -1 means noiseScale > 0;
    * otherwise the fresh array stays all zero.
    */
   private final void rebuildOffsetTable(byte i) {
      rebuildCount++;
      Random random = new Random((long)this.seed);
      if(i != 13) {
         this.rebuildOffsetTable((byte)74);
      }

      this.offsetTable = new short[512];
      if(~this.noiseScale < -1) {
         for(int index = 0; index < 512; ++index) {
            this.offsetTable[index] = (short)MonochromeTextureOperation.nextBoundedInt(this.noiseScale, false, random);
         }

      }
   }

   /**
    * Defaults: 5 cells each way (cellRadius from its initializer), noise scale 2048, seed 0,
    * output mode 2 and distance metric 1 from its initializer.
    */
   public VoronoiNoiseOp() {
      super(0, true);
      this.noiseScale = 2048;
      this.cellPeriod = 5;
      this.seed = 0;
      this.outputMode = 2;
   }

   /**
    * Rebuilds permutation first and then the offset table, both from the current seed;
    * getMonochromeOutput reads both.
    */
   @Override
   final void reset(int i) {
      if(i != -8) {
         this.getMonochromeOutput(false, 103);
      }

      this.permutation = PermutationTables.create(this.seed, (byte)76);
      applyCount++;
      this.rebuildOffsetTable((byte)13);
   }

   /**
    * Drops the shared cache; any argument other than 124 also overwrites unusedDouble.
    */
   public static void clearCachedSpec(byte b) {
      if(b != 124) {
         unusedDouble = -0.9843655365759476D;
      }

      cache = null;
   }

   /**
    * Positions use 4096 units per cell: a sample sits at 2048 plus a cell count times a table
    * value, and shifting right by 12 gives its cell. Java keeps only the low five bits of a shift
    * count, so each odd shift constant in this method shifts by 12.
    */
   @Override
   final int[] getMonochromeOutput(boolean returnPixels, int i) {
      renderCount++;
      int[] pixels = this.monoRowCache.getRow(0, i);
      if(this.monoRowCache.dirty) {
         // With cellPeriod 5 and a row value of 2048, centerY is 2048 + 10240 = 12288 and startY
         // is 3, so cell rows 2 to 4 are searched.
         int centerY = 2048 - -(this.cellPeriod * RowTables.rowValues[i]);
         int startY = centerY >> 1228694764;
         int endY = 1 + startY;

         for(int sample = 0; sample < AsyncRequestWorker.pendingState; ++sample) {
            // reset the four nearest distances, smallest first
            BestDistanceA.fourthDistance = Integer.MAX_VALUE;
            BestDistanceB.thirdDistance = Integer.MAX_VALUE;
            BestDistanceC.secondDistance = Integer.MAX_VALUE;
            TextureData.unusedCounter = Integer.MAX_VALUE;
            int centerX = 2048 + this.cellRadius * AngleMath.columnPositions[sample];
            int startX = centerX >> 533479084;
            int endX = 1 + startX;

            // ~endY <= ~y means y <= endY, and ~x >= ~endX below means x <= endX, so each loop
            // covers three cells.
            for(int y = startY - 1; ~endY <= ~y; ++y) {
               // cell coordinates wrap around at the cell period
               int rowHash = 255 & permutation[255 & (~this.cellPeriod < ~y ? y : y - this.cellPeriod)];

               // ~cellPeriod < ~y is y < cellPeriod and ~x > ~cellRadius is x < cellRadius, so
               // with period 5 cell 5 reuses cell 0's hash.
               for(int x = startX - 1; ~x >= ~endX; ++x) {
                  // The column hash is mixed with the row hash so each cell picks its own offset
                  // pair; doubling selects the x entry and the post-increment then the y entry.
                  int offsetIndex = 2 * (permutation[255 & rowHash + (~x > ~this.cellRadius ? x : -this.cellRadius + x)] & 255);
                  // dx and dy run from the cell's feature point, at cell origin (x << 12) plus its
                  // random offset, to the sample.
                  int dx = centerX + -(x << 1909157004) + -offsetTable[offsetIndex++];
                  int dy = centerY + -(y << -1415745396) + -offsetTable[offsetIndex];
                  // Metric 1 gives squared Euclidean distance shifted down by 12 (dx 4096 and dy 0
                  // give 4096), 2 Manhattan, 3 the larger of the absolute dx and dy, 4 the square
                  // of the summed square-rooted components, 5 the square root of Euclidean
                  // distance times 4096, and any other value plain Euclidean distance, since
                  // dividing by 2^24 before the root and multiplying by 4096 after cancel out.
                  int metric = this.distanceMetric;
                  int distance;
                  if(metric != 1) {
                     if(metric != 3) {
                        if(metric != 4) {
                           if(~metric != -6) {
                              if(~metric == -3) {
                                 distance = (dx >= 0?dx:-dx) + (dy >= 0?dy:-dy);
                              } else {
                                 distance = (int)(Math.sqrt((double)((float)(dx * dx - -(dy * dy)) / 1.6777216E7F)) * 4096.0D);
                              }
                           } else {
                              distance = (int)(4096.0D * Math.sqrt(Math.sqrt((double)((float)(dx * dx + dy * dy) / 1.6777216E7F))));
                           }
                        } else {
                           dx = (int)(4096.0D * Math.sqrt((double)((float)(dx >= 0?dx:-dx) / 4096.0F)));
                           dy = (int)(Math.sqrt((double)((float)(dy >= 0?dy:-dy) / 4096.0F)) * 4096.0D);
                           distance = dx + dy;
                           distance = distance * distance >> -1268174068;
                        }
                     } else {
                        dx = dx < 0?-dx:dx;
                        dy = dy < 0?-dy:dy;
                        distance = ~dx < ~dy?dx:dy;
                     }
                  } else {
                     distance = (dx * dx + dy * dy) >> 870869932;
                  }

                  // insert the distance into the sorted list of the four nearest
                  if(distance < TextureData.unusedCounter) {
                     BestDistanceA.fourthDistance = BestDistanceB.thirdDistance;
                     BestDistanceB.thirdDistance = BestDistanceC.secondDistance;
                     BestDistanceC.secondDistance = TextureData.unusedCounter;
                     TextureData.unusedCounter = distance;
                  } else if(distance < BestDistanceC.secondDistance) {
                     BestDistanceA.fourthDistance = BestDistanceB.thirdDistance;
                     BestDistanceB.thirdDistance = BestDistanceC.secondDistance;
                     BestDistanceC.secondDistance = distance;
                  } else if(BestDistanceB.thirdDistance <= distance) {
                     if(BestDistanceA.fourthDistance > distance) {
                        BestDistanceA.fourthDistance = distance;
                     }
                  } else {
                     BestDistanceA.fourthDistance = BestDistanceB.thirdDistance;
                     BestDistanceB.thirdDistance = distance;
                  }
               }
            }

            // Mode 0 writes the nearest distance, 1 the second, 3 the third, 4 the fourth and 2
            // the second minus the nearest, which nears zero along cell borders; other modes leave
            // the sample untouched.
            int mode = this.outputMode;
            if(~mode != -1) {
               if(mode != 1) {
                  if(mode != 3) {
                     if(~mode != -5) {
                        if(~mode == -3) {
                           pixels[sample] = -TextureData.unusedCounter + BestDistanceC.secondDistance;
                        }
                     } else {
                        pixels[sample] = BestDistanceA.fourthDistance;
                     }
                  } else {
                     pixels[sample] = BestDistanceB.thirdDistance;
                  }
               } else {
                  pixels[sample] = BestDistanceC.secondDistance;
               }
            } else {
               pixels[sample] = TextureData.unusedCounter;
            }
         }
      }

      // The row is computed and cached even when returnPixels is false; only the return value is
      // withheld.
      if(!returnPixels) {
         return null;
      } else {
         return pixels;
      }
   }

   /**
    * Acts only when dummy is 0 or less: stores both archives in static fields, and replaces
    * IntMath.table only for non-null tags, so null tags keeps the previous table.
    */
   static final void setFileSystems(FileSystem archive, FileSystem soundEffectsArchive, int[] tags, byte dummy) {
      try {
         if(dummy <= 0) {
            SoundEffectArchive.fileSystem = soundEffectsArchive;
            MainArchive.fileSystem = archive;
            if(tags != null) {
               IntMath.table = tags;
            }

            ++fileSetCount;
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "sm.A(" + (archive != null?"{...}":"null") + ',' + (soundEffectsArchive != null?"{...}":"null") + ',' + (tags != null?"{...}":"null") + ',' + dummy + ')');
      }
   }
}
