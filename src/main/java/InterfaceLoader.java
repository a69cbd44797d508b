/**
 * Builds outgoing packets that carry a tile position, and reads spawn records from a stream.
 * loadInterface writes the coordinates offset by the map origin, records the target in shared walk
 * and lookup state, and rebuilds the menu. readSpawn decodes one record into a SpawnDefinition.
 */
final class InterfaceLoader extends Resource {
   int sizeX;
   int[] packedIds;
   int[] tileHeights;
   LocObject[] objects;
   byte[][][] tileFlags;
   static int interfaceCount;
   int[] extraIds;
   static int loadCount;
   static int readCount;
   int regionX;
   static int spareCountA;
   LocObject[] spawnObjects;
   static int unusedCount;
   static int decodeCount;
   static int spareCountB;

   static final OutgoingPacket loadInterface(int x, int guard, int y, int mode) {
      ++interfaceCount;
      OutgoingPacket packet = null;
      // mode 0 or 1 picks the packet type. Any other mode leaves packet null, and the first write
      // below throws NullPointerException.
      if(~mode == -1) {
         // -29727 is 0xffff8be1, so the expected guard passes 0 here.
         packet = GroupLoader.createPacket(PacketOutputStream.packetType, guard ^ 0xffff8be1, ConnectionState.cipher);
         ++CacheLoader.auxCounter;
      }

      if(~mode == -2) {
         packet = GroupLoader.createPacket(SceneLayout.cache, 0, ConnectionState.cipher);
         ++NamedLookup.lookupCount;
      }

      // x - -baseX adds the origin, turning the local x into an absolute one; y is offset by
      // MapOrigin.lastFlag the same way.
      packet.buffer.writeShortOptional(x - -MapOrigin.baseX, true);
      packet.buffer.writeShortAdd128((byte)-34, y - -MapOrigin.lastFlag);
      packet.buffer.writeByte(!KeyboardState.keyHandler.isKeyDown(101, 82)?0:1, 121);
      WalkTarget.targetX = x;
      PathState.active = false;
      if(guard != -29727) {
         readSpawn(null, -9);
      }

      LookupCache.stateFlag = y;
      MenuBuilder.rebuild(-128);
      return packet;
   }

   static final SpawnDefinition readSpawn(Streams stream, int guard) {
      readCount++;
      // Fields are read in order: id, style index, object type index, then the first int. A guard
      // other than 82 returns null after those reads, leaving the stream positioned before the
      // second int.
      int id = stream.readUShort((byte) 71);
      TileVertexBuffer style = StringArrayUtil.getDefaultStyles((byte)115)[stream.readUByte((byte) 64)];
      ObjectType objectType = ObjectTypeList.getFlags((byte)27)[stream.readUByte((byte) 64)];
      int firstValue = stream.readInt(423951304);
      if(guard != 82) {
         return null;
      } else {
         int secondValue = stream.readInt(423951304);
         return new SpawnDefinition(id, style, objectType, firstValue, secondValue);
      }
   }

   public InterfaceLoader() {}
}
