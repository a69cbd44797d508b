/*
 * Instance fields hold one texture slot's data and settings; the static helpers beside them need
 * no instance, each bumps its own call counter, and they cover window values, socket streams, flag
 * tests, sorting scene entities by priority and array copies.
 */
import java.io.IOException;
import java.net.Socket;

final class TextureSlot extends Resource {
   TextureData textureData;
   boolean enabledA = false;
   int valueA;
   int valueB;
   int valueC;
   int valueD;
   int valueE;
   int valueF;
   int slotA;
   int slotB;
   int slotC;
   int pendingCount5;
   static int flagCallCount;
   static int queueCallCount;
   static int pickCallCount;
   boolean enabledB = true;

   static int[] intTable = new int[13];
   static int copyCallCount;
   static int streamCallCount;
   static final int pickValue(int i) {
      ++pickCallCount;
      // Matches when i is the bitwise complement of lastMode, e.g. lastMode 1 needs i = -2.
      if(i == ~WindowModeState.lastMode) {
         return WindowWidth.windowWidth;
      } else {
         return FixedSizeHolder.unusedCounterA;
      }
   }

   static final SoundBase createStream(int n, int port, Socket socket) throws IOException {
      ++streamCallCount;
      if(n != -25141) {
         sortByPriority((SceneEntity[])null, -42, 9);
      }

      return new BufferedSocketConnection(socket, port);
   }

   static final boolean checkFlags(int value, int n, int r) {
      ++flagCallCount;
      int unused = -82 / ((r - -42) / 37);
      // True if checkItem holds, n has any of bits 16-18 set (458752 is 7 << 16), or
      // isUnblockedFlag holds; the single | makes checkItem run every time.
      if(!(ItemDefinitionLoader.checkItem(value, n, -39) | ~(458752 & n) != -1) && !ByteArrayNode.isUnblockedFlag(value, -41, n)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Quicksort by ascending priority over the inclusive range low to high: the middle entry is the
    * pivot, parked at high while smaller entries gather from low.
    */
   static final void sortByPriority(SceneEntity[] entries, int low, int high) {
      if(low < high) {
         int mid = (low + high) / 2;
         int store = low;
         SceneEntity pivot = entries[mid];
         entries[mid] = entries[high];
         entries[high] = pivot;
         int pivotPriority = pivot.priority;

         for(int scan = low; scan < high; ++scan) {
            // Adding scan & 1 sends entries equal to the pivot left only at odd indices, splitting
            // runs of equal priority between both sides.
            if(entries[scan].priority < pivotPriority + (scan & 1)) {
               SceneEntity temp = entries[scan];
               entries[scan] = entries[store];
               entries[store++] = temp;
            }
         }

         entries[high] = entries[store];
         entries[store] = pivot;
         sortByPriority(entries, low, store - 1);
         sortByPriority(entries, store + 1, high);
      }

   }

   static final void queueMessage(int levelIndex, byte kind, int key, int sceneX, int flagsValue) {
      int unused = 98 % ((kind - 2) / 63);
      ++queueCallCount;
      // Looks up the entry for key, marks it for removal, then records the level, x position and
      // flags on it.
      TimedEntry entry = TimedEntry.lookup(110, key, 4);
      entry.markForRemoval(119);
      entry.levelIndex = levelIndex;
      entry.sceneX = sceneX;
      entry.flagsValue = flagsValue;
   }

   static final byte[] copyBytes(byte flag, byte[] source, int length) {
      ++copyCallCount;
      byte[] copy = new byte[length];
      // Copies the first length bytes into a new array of exactly that size.
      ArrayCopier.copy(source, 0, copy, 0, length);
      if(flag != 31) {
         checkFlags(41, 51, -100);
      }

      return copy;
   }

   public static void clearSharedTable(boolean flag) {
      intTable = null;
      if(!flag) {
         intTable = null;
      }

   }

   public TextureSlot() {
   }
}
