/**
 * Parses one frame group from a byte array and resets per-slot client tables. The constructor
 * reads the stream strictly in sequence: a frame count, then all frame types, all enabled bytes,
 * all offsets and all value counts, and finally the values, one pass per field. clearCaches resets
 * 2048 slots of three shared tables and can set defaultMode.
 */
final class FrameGroup extends Resource {
   boolean[] frameEnabled;
   int[] frameOffsets;
   int[] frameTypes;
   int[][] frameValues;
   int frameCount;
   int groupId;
   static int defaultMode;
   static int constructCount;

   static final void clearCaches(boolean flag) {
      EntityNode.unusedCounter = 0;
      ++constructCount;
      int i = 0;
      // flag true sets defaultMode to 3; otherwise defaultMode keeps its value.
      if(flag) {
         defaultMode = 3;
      }

      // Each of the 2048 slots gets a null stream, a null layout and movement type 1.
      for(; i < 2048; ++i) {
         GlHandle.streams[i] = null;
         PlayerMovementTypes.movementTypes[i] = 1;
         SpawnStore.layouts[i] = null;
      }

   }

   FrameGroup(int id, byte[] data) {
      this.groupId = id;
      Streams stream = new Streams(data);
      // An unsigned byte, so 0 to 255 frames; zero gives empty arrays and no further reads.
      this.frameCount = stream.readUByte((byte) 64);
      this.frameEnabled = new boolean[this.frameCount];
      this.frameValues = new int[this.frameCount][];
      this.frameOffsets = new int[this.frameCount];
      this.frameTypes = new int[this.frameCount];

      int i;
      for(i = 0; ~this.frameCount < ~i; ++i) {
         this.frameTypes[i] = stream.readUByte((byte) 64);
         // Type 6 is stored as 2, so no frame keeps type 6.
         if(this.frameTypes[i] == 6) {
            this.frameTypes[i] = 2;
         }
      }

      for(i = 0; ~i > ~this.frameCount; ++i) {
         // Only a byte equal to 1 enables the frame; 0, 2 and higher all leave it disabled.
         this.frameEnabled[i] = stream.readUByte((byte) 64) == 1;
      }

      for(i = 0; ~this.frameCount < ~i; ++i) {
         this.frameOffsets[i] = stream.readUShort((byte) 40);
      }

      for(i = 0; ~i > ~this.frameCount; ++i) {
         // Each value array is sized here and filled in the next pass. Example: counts 2 and 0
         // make the last pass read two values for frame 0 and none for frame 1.
         this.frameValues[i] = new int[stream.readUByte((byte) 64)];
      }

      for(i = 0; ~this.frameCount < ~i; ++i) {
         for(int j = 0; ~this.frameValues[i].length < ~j; ++j) {
            this.frameValues[i][j] = stream.readUByte((byte) 64);
         }
      }

   }
}
