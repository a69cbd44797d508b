/*
 * Decodes a Theora video stream fed in as Ogg packets and exposes the latest frame as an image.
 * processPacket passes packets to SetupInfo.decodeHeader until it returns 0. It then checks the
 * frame size, creates the decoder, granule position and frame, and applies the stored
 * post-processing level. After that, each packet is decoded, the playback time is updated and the
 * image is marked dirty. getFrameImage converts the frame through a RenderContext and reuses the
 * result until another frame is decoded. decodeFrame calls b() on each decoder object and drops
 * the decoder and granule position; rgbToHsl is a static colour helper.
 */
import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggStreamState;
import jagtheora.theora.DecoderContext;
import jagtheora.theora.Frame;
import jagtheora.theora.GranulePos;
import jagtheora.theora.SetupInfo;
import jagtheora.theora.TheoraComment;
import jagtheora.theora.TheoraInfo;

import java.util.Random;

final class TheoraDecoder extends OggStreamHandler {
   private TheoraComment comment;
   private GranulePos granulePos;
   /**
    * While true, packets still update the time but the frame is not decoded; the first key frame
    * clears the flag.
    */
   private boolean waitingKeyFrame;
   private TheoraInfo info;
   private SetupInfo setupInfo = new SetupInfo();
   private Frame frame;
   private double currentTime;
   private DecoderContext decoder;
   /**
    * Set once decodeHeader returns 0. decoder, granulePos and frame exist only after that.
    */
   private boolean headerDone;
   private int maxPostProcLevel;
   private CacheEntry cachedImage;
   /**
    * When true, only key-frame packets are decoded into the frame.
    */
   private boolean keyFrameOnly;
   /**
    * The requested level. It is clamped to 0..maxPostProcLevel and applied only once the headers
    * are done, so a level set earlier takes effect when the decoder is created.
    */
   private int postProcLevel;
   static int frameTimeCallCount;
   static int thresholdCallCount;
   /**
    * Clock.now(false), taken before decodePacketIn, so it is the time processing of the latest
    * video packet began.
    */
   private long lastDecodeTime;
   static int packetCount2;
   static int imageCallCount;
   /**
    * Set after each frame decode and cleared when getFrameImage rebuilds cachedImage.
    */
   private boolean imageDirty;
   static int releaseCount;
   static int offsetCallCount;
   static int hsvCallCount;
   static int postProcCallCount;
   static int pendingCount6 = 0;
   static int readyCheckCount;
   static int frameRateCallCount;
   static int frameCounter;
   static Random random = new Random();
   static boolean unusedFlag = false;

   /**
    * A false guard also nulls setupInfo. The time comes from the last video packet's granule
    * position, and is 0.0 before any.
    */
   final double getFrameTime(boolean guard) {
      if(!guard) {
         this.setupInfo = null;
      }

      frameTimeCallCount++;
      return this.currentTime;
   }

   final long getLastDecodeTime(int guard) {
      offsetCallCount++;
      // Any guard other than -1 gives 102 instead of the stored time.
      return guard != -1?102L:this.lastDecodeTime;
   }

   @Override
   final void decodeFrame(int guard) {
      if(guard != -1) {
         random = null;
      }

      // frame, decoder and granulePos are created only when the headers complete, hence these null
      // checks; info, comment and setupInfo are created at construction.
      if(this.frame != null) {
         this.frame.b();
      }

      releaseCount++;
      if(this.decoder != null) {
         this.decoder.b();
         this.decoder = null;
      }

      if(this.granulePos != null) {
         this.granulePos.b();
         this.granulePos = null;
      }

      this.info.b();
      this.comment.b();
      this.setupInfo.b();
   }

   TheoraDecoder(OggStreamState streamState) {
      super(streamState);
      this.info = new TheoraInfo();
      this.comment = new TheoraComment();
   }

   final boolean isReady(int guard) {
      thresholdCallCount++;
      // Any guard of 95 or less answers true; only larger guards report headerDone.
      return guard <= 95?true:this.headerDone;
   }

   final float getFrameRate(byte guard) {
      frameRateCallCount++;
      // guard must be at most -62 or at least 43; otherwise (guard + 10) / 53 is 0 and the %
      // throws ArithmeticException. A guard of -100 gives -90 / 53 = -1.
      int check = 91 % ((guard - -10) / 53);
      // Gives 0 before the headers are done. Example: 30000 / 1001 gives about 29.97.
      return this.headerDone && !this.info.a()?(float)this.info.fpsNumerator / (float)this.info.fpsDenominator:0.0F;
   }

   @Override
   final void processPacket(OggPacket packet, byte guard) {
      ++packetCount2;
      if(this.headerDone) {
         this.lastDecodeTime = Clock.now(false);
         int result = this.decoder.decodePacketIn(packet, this.granulePos);
         // ~result > -1 means result < 0; a negative code aborts with that code as the message.
         if(~result > -1) {
            throw new IllegalStateException(String.valueOf(result));
         }

         this.decoder.granuleFrame(this.granulePos);
         // The time is updated for every video packet, including those skipped below.
         this.currentTime = this.decoder.granuleTime(this.granulePos);
         if(this.waitingKeyFrame) {
            // ~isKeyFrame() == -2 means isKeyFrame() == 1.
            boolean keyFrame = ~packet.isKeyFrame() == -2;
            if(!keyFrame) {
               return;
            }

            this.waitingKeyFrame = false;
         }

         if(!this.keyFrameOnly || packet.isKeyFrame() == 1) {
            // Any non-zero return from decodeFrame throws.
            if(~this.decoder.decodeFrame(this.frame) != -1) {
               throw new IllegalStateException(String.valueOf(result));
            }

            this.imageDirty = true;
         }
      } else {
         int headerResult = this.setupInfo.decodeHeader(this.info, this.comment, packet);
         // A positive result leaves headerDone false, so the next packet also goes to
         // decodeHeader; only negative results throw.
         if(headerResult != 0) {
            if(~headerResult > -1) {
               throw new IllegalStateException(String.valueOf(headerResult));
            }
         } else {
            this.headerDone = true;
            // Frames wider than 2048 or taller than 1024 are refused; 1920 × 1080 fails on its
            // height.
            if(~this.info.frameWidth < -2049 || ~this.info.frameHeight < -1025) {
               throw new IllegalStateException();
            }

            this.decoder = new DecoderContext(this.info, this.setupInfo);
            this.granulePos = new GranulePos();
            this.frame = new Frame(this.info.frameWidth, this.info.frameHeight);
            this.maxPostProcLevel = this.decoder.getMaxPostProcessingLevel();
            // Guard -91 is below -77, so applyPostProcessing does not recurse.
            this.applyPostProcessing(this.postProcLevel, (byte)-91);
         }
      }

      // With guard -23 nothing more happens. Other values call getFrameRate(-100), which bumps its
      // counter and computes a rate that is discarded.
      if(guard != -23) {
         this.getFrameRate((byte)-100);
      }

   }

   public static void clearRandom(byte guard) {
      if(guard == -89) {
         random = null;
      }

   }

   // Converts an RGB colour to a packed 16-bit HSL value (6 bits hue, 3 bits saturation, 7 bits lightness).
   static final int rgbToHsl(byte guard, int rgb) {
      hsvCallCount++;
      // The shift count reduces to 16 and the mask's top byte is 0xff, so red is bits 16 to 23;
      // green shifts by 8. Channels become fractions of 256, so 255 gives about 0.996.
      double red = ((rgb & 0xff7143) >> -1557685904) / 256.0D;
      // guard must be at most -25 or at least 73; otherwise the divisor is 0 and this throws
      // ArithmeticException.
      int check = -20 / ((24 - guard) / 49);
      double green = ((rgb >> -1802871576 & 255) / 256.0D);
      double blue = ((rgb & 255) / 256.0D);
      double min = red;
      if(green < red) {
         min = green;
      }

      if(min > blue) {
         min = blue;
      }

      double max = red;
      if(red < green) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double hue = 0.0D;
      double saturation = 0.0D;
      // A grey colour (min == max) keeps hue and saturation at 0.
      double lightness = (max + min) / 2.0D;
      if(min != max) {
         if(lightness < 0.5D) {
            saturation = (-min + max) / (min + max);
         }

         if(lightness >= 0.5D) {
            saturation = (-min + max) / (2.0D - max - min);
         }

         // Red is checked first, so it wins ties with green or blue. A red-max hue can be
         // negative.
         if(red != max) {
            if(max == green) {
               hue = (blue - red) / (max - min) + 2.0D;
            } else if(max == blue) {
               hue = (-green + red) / (-min + max) + 4.0D;
            }
         } else {
            hue = (green - blue) / (max - min);
         }
      }

      hue /= 6.0D;
      // A negative hue wraps through the & 255 below. Example: a red-max hue of -0.1 becomes about
      // -0.0167 after / 6, then -4, which & 255 turns into 252.
      int hueValue = (int)(256.0D * hue);
      int saturationValue = (int)(256.0D * saturation);
      // ~s <= -1 means s >= 0, and ~s < -256 means s > 255. Saturation 1.0 gives 256, which is
      // clamped to 255.
      if(~saturationValue <= -1) {
         if(~saturationValue < -256) {
            saturationValue = 255;
         }
      } else {
         saturationValue = 0;
      }

      int lightnessValue = (int)(lightness * 256.0D);
      if(lightnessValue < 0) {
         lightnessValue = 0;
      } else if(~lightnessValue < -256) {
         lightnessValue = 255;
      }

      // Very light colours keep less saturation.
      if(~lightnessValue >= -244) {
         // ~l >= -244 means l <= 243. Values above 243 drop four bits; the rest drop three above
         // 217, two above 192 and one above 179.
         if(lightnessValue > 217) {
            saturationValue >>= 3;
         } else if(lightnessValue > 192) {
            saturationValue >>= 2;
         } else if(~lightnessValue < -180) {
            saturationValue >>= 1;
         }
      } else {
         saturationValue >>= 4;
      }

      // The shift counts reduce to >>2 <<10, >>5 <<7 and >>1. Pure red 0xff0000 gives lightness
      // 0.498 → 127, saturation 1 → 255 and hue 0, so the result is 0 + (7 << 7) + 63 = 959.
      return ((hueValue & 255) >> -1468252414 << -1601571318) - -(saturationValue >> 563334277 << -6219865) - -(lightnessValue >> 2094500449);
   }

   /**
    * Clamps only once the headers are done: with max 6, level 10 becomes 6 and level -3 becomes 0.
    * Before that the level is only stored, for processPacket to apply.
    */
   private final void applyPostProcessing(int level, byte guard) {
      this.postProcLevel = level;
      if(guard >= -77) {
         this.applyPostProcessing(-74, (byte)36);
      }

      postProcCallCount++;
      if(this.headerDone) {
         if(~this.postProcLevel < ~this.maxPostProcLevel) {
            this.postProcLevel = this.maxPostProcLevel;
         }

         if(~this.postProcLevel > -1) {
            this.postProcLevel = 0;
         }

         this.decoder.setPostProcessingLevel(this.postProcLevel);
      }

   }

   /**
    * Returns null until the first frame exists. The cached image is returned unless a frame was
    * decoded since it was built. A guard other than 1 also sets lastDecodeTime to 113.
    */
   final CacheEntry getFrameImage(int guard, RenderContext renderer) {
      imageCallCount++;
      if(this.frame == null) {
         return null;
      } else if(!this.imageDirty && this.cachedImage != null) {
         return this.cachedImage;
      } else {
         if(guard != 1) {
            this.lastDecodeTime = 113L;
         }

         this.cachedImage = renderer.buildModelState(this.frame.pixels, 0, this.frame.a, this.frame.a, this.frame.b, false);
         this.imageDirty = false;
         return this.cachedImage;
      }
   }

   static final boolean isStreamBusy(int guard) {
      readyCheckCount++;
      // Any guard other than -3610 nulls the shared Random.
      if(guard != -3610) {
         random = null;
      }

      // Busy whenever a music switch is pending; only otherwise does the active task decide.
      return StateValueHolder.stateValue != 0?true:ClientState.activeTask.isBusy(-2580);
   }

   /** Whether the decoder's channel is still played; a released channel's decoder is stopped (ResourceCache3.releaseHandle). */
   boolean active = true;

   final void setActive(boolean active) {
      this.active = active;
   }
}
