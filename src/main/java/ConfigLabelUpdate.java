/**
 * Reads one member change from a stream and writes it into a ClanChannel member. decode fills an
 * index, a signed byte, an unsigned short and a string; applyTo, only for flag -60, stores them as
 * that member's rank, world and name. decode must come first, since the index starts at -1.
 */
final class ConfigLabelUpdate extends ConfigUpdate {
   private String labelText;
   private int targetIndex = -1;
   static boolean enabled = false;
   static int applyCount = 0;
   static int decodeCount = 0;
   private int labelValue;
   private byte byteValue;
   static IndexKey indexKey = new IndexKey(6, 1);
   static int counterB = 0;
   public static void clearRegistry(int flag) {
      indexKey = null;
      if(flag != 1) {
         indexKey = null;
      }

   }

   @Override
   final void decode(Streams stream, int i) {
      targetIndex = stream.readUShort((byte)112);
      ++decodeCount;
      byteValue = stream.readSignedByte(true);
      labelValue = stream.readUShort((byte)51);
      // Read only to step past the long; its value is dropped.
      stream.readLongSigned(21795);
      labelText = stream.readCString(-63);
      if(i > -81) {
         decode((Streams)null, 35);
      }

   }

   @Override
   final void applyTo(ClanChannel target, byte flag) {
      if(flag == -60) {
         ++applyCount;
         ClanChannelMember configState = target.members[targetIndex];
         configState.rank = byteValue;
         configState.name = labelText;
         configState.world = labelValue;
      }
   }
}
