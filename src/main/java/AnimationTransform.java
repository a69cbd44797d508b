/**
 * Drives one light's parameter from a periodic waveform. The stream constructor decodes position,
 * radius, colour, weights and an animation byte, then creates the light; the protected constructor
 * creates none. Each update turns a cycle count into a 0..2047 phase, shapes it by wrapMode,
 * scales and offsets it, and hands the result divided by 2048 to the light. applyAnimType loads
 * baseOffset, wrapMode, speedScale and scaleFactor from a preset chosen by animType, and setParams
 * overwrites them until the next preset load.
 */
final class AnimationTransform {
   boolean mirrored;
   Light light;
   private int wrapMode;
   static int createCount;
   static int updateCount;
   static FlagHolderSub1[] flagHolders;
   /**
    * Low five bits of the stream's type byte; it picks the preset applyAnimType loads, and 31
    * means no preset is loaded.
    */
   int animType;
   boolean inverted;
   static int setCount;
   private int scaleFactor;
   static int resetCount;
   short[] weights;
   private int baseOffset;
   int flags;
   /**
    * Added to the phase before masking; the stream constructor stores the type byte's top three
    * bits times eight, so 0 to 1792 in steps of 256.
    */
   private int phaseOffset;
   private int speedScale;

   private final void createRenderable(RenderContext renderContext, boolean recurse, int x, int radius, int y, int z, int color) {
      if(recurse) {
         this.createRenderable((RenderContext)null, false, 27, -46, -108, 107, -23);
      }

      this.light = renderContext.createLight(x, z, y, radius, color, 1.0F);
      ++createCount;
   }

   public static void resetTables(int marker) {
      flagHolders = null;
      // Modulo by zero throws ArithmeticException, so marker must lie outside 15..113, where the
      // divisor is zero.
      int unused = -86 % ((-64 + marker) / 50);
   }

   final void update(boolean reapply, int cycle, boolean constant) {
      ++updateCount;
      int value;
      // A constant light uses 2048, which at scaleFactor 2048 and baseOffset 0 gives a parameter
      // of exactly 1.0.
      if(constant) {
         value = '\u0800';
      } else {
         // The addition binds before the mask, so the sum wraps into 0..2047; at speedScale 2048
         // the phase advances 2048 per 50 cycles, one period, so 4096 and 8192 give two and four
         // periods.
         int phase = cycle * this.speedScale / 50 + this.phaseOffset & 2047;
         switch(this.wrapMode) {
         case 1:
        	// Shift distances use their low five bits, so the table is read at eight times the
        	// phase and the entry is divided by 16 before the 1024 bias.
        	value = (RateTables.sinTable[phase << -46186717] >> -536409916) + 1024;
            break;
         case 2:
            value = phase;
            break;
         case 3:
            value = TrigTables.sinTable[phase] >> -1910480479;
            break;
         case 4:
            // This reduces to (phase >> 10) << 11: 0 for the first half of the period and 2048 for
            // the second, a square wave.
            value = phase >> -167930102 << -262567413;
            break;
         case 5:
            // rises over the first half of the phase and falls over the second
            value = (phase >= 1024 ? 2048 - phase : phase) << 18904577;
            break;
         default:
            value = '\u0800';
            break;
         }
      }

      // The double minus adds and the shift reduces to 11, so the parameter is (baseOffset +
      // value*scaleFactor/2048)/2048; for preset 8 a value of 0 gives 1024/2048 = 0.5.
      this.light.setLightParameter(-17359, (float)(this.baseOffset - -(value * this.scaleFactor >> 287014475)) / 2048.0F);
      // Reloading the preset discards setParams values for later updates and clears mirrored,
      // because 4 is not 2048.
      if(reapply) {
         this.applyAnimType(4);
      }

   }

   final void setParams(int baseOffset, int marker, int wrapMode, int speedScale, int scaleFactor) {
      // Modulo by zero throws ArithmeticException, so marker must lie outside -110..-38.
      int unused = -90 % ((-74 - marker) / 37);
      this.baseOffset = baseOffset;
      ++setCount;
      this.speedScale = speedScale;
      this.scaleFactor = scaleFactor;
      this.wrapMode = wrapMode;
   }

   private final void applyAnimType(int marker) {
      // Only the constructors pass 2048, so they keep the decoded mirrored flag.
      if(marker != 2048) {
         this.mirrored = false;
      }

      // Presets 2 to 5, 12 and 13 use baseOffset 0 with scaleFactor 2048; in all the others
      // baseOffset plus scaleFactor is 2048.
      switch(this.animType) {
      case 2:
         this.baseOffset = 0;
         this.wrapMode = 1;
         this.speedScale = 2048;
         this.scaleFactor = 2048;
         break;
      case 3:
         this.speedScale = 4096;
         this.wrapMode = 1;
         this.baseOffset = 0;
         this.scaleFactor = 2048;
         break;
      case 4:
         this.scaleFactor = 2048;
         this.speedScale = 2048;
         this.wrapMode = 4;
         this.baseOffset = 0;
         break;
      case 5:
         this.baseOffset = 0;
         this.speedScale = 8192;
         this.wrapMode = 4;
         this.scaleFactor = 2048;
         break;
      case 6:
         this.wrapMode = 3;
         this.scaleFactor = 768;
         this.speedScale = 2048;
         this.baseOffset = 1280;
         break;
      case 7:
         this.speedScale = 4096;
         this.scaleFactor = 768;
         this.wrapMode = 3;
         this.baseOffset = 1280;
         break;
      case 8:
         this.baseOffset = 1024;
         this.scaleFactor = 1024;
         this.wrapMode = 3;
         this.speedScale = 2048;
         break;
      case 9:
         this.scaleFactor = 1024;
         this.speedScale = 4096;
         this.wrapMode = 3;
         this.baseOffset = 1024;
         break;
      case 10:
         this.scaleFactor = 512;
         this.wrapMode = 3;
         this.baseOffset = 1536;
         this.speedScale = 2048;
         break;
      case 11:
         this.scaleFactor = 512;
         this.speedScale = 4096;
         this.baseOffset = 1536;
         this.wrapMode = 3;
         break;
      case 12:
         this.wrapMode = 2;
         this.baseOffset = 0;
         this.scaleFactor = 2048;
         this.speedScale = 2048;
         break;
      case 13:
         this.wrapMode = 2;
         this.baseOffset = 0;
         this.scaleFactor = 2048;
         this.speedScale = 8192;
         break;
      case 14:
         this.speedScale = 2048;
         this.scaleFactor = 768;
         this.baseOffset = 1280;
         this.wrapMode = 1;
         break;
      case 15:
         this.speedScale = 4096;
         this.wrapMode = 1;
         this.baseOffset = 1536;
         this.scaleFactor = 512;
         break;
      case 16:
         this.scaleFactor = 256;
         this.baseOffset = 1792;
         this.speedScale = 8192;
         this.wrapMode = 1;
         break;
      // Any other animType, including the 0 left by the protected constructor, selects wrapMode 0,
      // which update turns into a constant 2048, a parameter of 1.0.
      default:
         this.speedScale = 2048;
         this.wrapMode = 0;
         this.scaleFactor = 2048;
         this.baseOffset = 0;
         break;
      }

      ++resetCount;
   }

   protected AnimationTransform() {
      // The trig tables are filled before any update can read TrigTables.sinTable for wrapMode 3.
      if(TrigTables.sinTable == null) {
         TrigInitializer.init(8);
      }

      this.applyAnimType(2048);
   }

   AnimationTransform(RenderContext renderContext, Streams stream, int shift) {
      try {
         if(TrigTables.sinTable == null) {
            TrigInitializer.init(8);
         }

         this.flags = stream.readUByte((byte)64);
         this.mirrored = (8 & this.flags) != 0;
         this.inverted = ~(16 & this.flags) != -1;
         this.flags &= 7;
         // Coordinates are unsigned shorts scaled up by shift, e.g. 100 with shift 2 becomes 400.
         int x = stream.readUShort((byte)84) << shift;
         int y = stream.readUShort((byte)27) << shift;
         int z = stream.readUShort((byte)56) << shift;
         int radius = stream.readUByte((byte)64);
         int weightCount = radius * 2 + 1;
         this.weights = new short[weightCount];

         for(int index = 0; index < this.weights.length; ++index) {
            // The cast sign-extends, so a raw value from 0x8000 up turns negative and the unsigned
            // shift yields a huge high part, which the clamp reduces to weightCount-1.
            int packed = (short)stream.readUShort((byte)34);
            int high = packed >>> 440993896;
            int low = 255 & packed;
            // clamp both halves so they stay within the weight count
            if(weightCount <= high) {
               high = -1 + weightCount;
            }

            // The complements reverse the comparison, so this tests low > weightCount-high; with
            // radius 2 (5 slots) a raw 0x0704 becomes high 4, low 1.
            if(~low < ~(-high + weightCount)) {
               low = weightCount - high;
            }

            this.weights[index] = (short)PlayerComposite.combine(high << -1396938808, low);
         }

         radius = (radius << TileScale.shift) + SceneConstants.spareCounterB;
         // Both branches consume exactly one unsigned short, so the stream stays aligned whether
         // or not a palette is loaded.
         int color = PaletteHolder.palette == null ? ColourTable.hsvToRgb[ShortMath.unsignedShort(-594362713, stream.readUShort((byte)97)) & 65535] : PaletteHolder.palette[stream.readUShort((byte)49)];
         int packedType = stream.readUByte((byte)64);
         this.animType = 31 & packedType;
         this.phaseOffset = (packedType & 224) << -302297629;
         // Type 31 skips the preset, leaving the four wave fields zero, so update yields 0.0 until
         // setParams supplies values.
         if(this.animType != 31) {
            this.applyAnimType(2048);
         }

         this.createRenderable(renderContext, false, x, radius, y, z, color);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ika.<init>(" + (renderContext != null?"{...}":"null") + ',' + (stream != null?"{...}":"null") + ',' + shift + ')');
      }
   }
}
