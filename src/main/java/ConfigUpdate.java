/*
 * Base type for updates that are first decoded from a stream and then applied to a ClanChannel,
 * with static rendering and masking helpers that count their calls.
 */
import java.awt.Rectangle;

abstract class ConfigUpdate extends Resource {
   static int renderCallCount = 0;
   static int maskCallCount = 0;
   static ObjectDefinition[] objectDefinitions = null;
   static int counterA = 0;
   static int defaultValue = 1;
   abstract void decode(Streams stream, int i);

   abstract void applyTo(ClanChannel target, byte flag);

   static final void drawRectangles(int key, Rectangle[] rectangles, int count) throws RenderException {
      if(key == -10901) {
         // ~lastMode is -2 only when lastMode is 1, so the frame margins are used as offsets for
         // mode 1 and zero offsets for every other mode.
         if(~WindowModeState.lastMode != -2) {
            GraphicsHolder.graphics.clipRegionsImpl(rectangles, count, 0, 0);
         } else {
            GraphicsHolder.graphics.clipRegionsImpl(rectangles, count, FrameOffsets.marginX, FrameOffsets.marginY);
         }

         ++renderCallCount;
      }
   }

   static final int clampTo10Bits(byte flag, int value) {
      if(flag != 21) {
         clampTo10Bits((byte)-39, -62);
      }

      ++maskCallCount;
      // Keeps the low ten bits, e.g. 1500 & 1023 = 476.
      return value & 1023;
   }

   public static void clearTable(int flag) {
      objectDefinitions = null;
      if(flag != 0) {
         defaultValue = 84;
      }

   }
}
