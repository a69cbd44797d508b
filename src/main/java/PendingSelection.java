/**
 * Holds one selection's fields, narrowing int arguments to short and byte and ignoring three.
 * applySelection acts only while PlainLoadingBar.active is set: it looks up a definition, runs a
 * ScriptEvent with its params, then resets state, stores the value and invalidates the definition.
 */
final class PendingSelection {
   int slot;
   boolean active;
   short shortA;
   byte byteA;
   short shortB;
   static int actionCount = 0;
   short shortC;
   byte byteB;
   int id;

   static final void applySelection(int value) {
      ++actionCount;
      if(PlainLoadingBar.active) {
         ObjectDefinition definition = ObjectLookup.find(FloatPositionY.value, BitReader.lastMask, (byte) -42);
         if(definition != null && definition.params != null) {
            ScriptEvent context = new ScriptEvent();
            context.args = definition.params;
            context.objectDef = definition;
            ScriptExecutor.execute(context);
         }

         // This reset runs even when no definition was found, so one call always consumes the
         // pending state.
         ShadowMap.lastIndex = -1;
         PlainLoadingBar.active = false;
         SelectionValue.spareCounter = value;
         if(definition != null) {
            ComponentHelper.invalidate((byte) -116, definition);
         }
      }

   }

   PendingSelection(int id, int firstIgnored, int secondIgnored, int thirdIgnored, int shortBValue, int shortAValue, int shortCValue, int byteAValue, int byteBValue, boolean active, int slot) {
      this.id = id;
      this.byteB = (byte)byteBValue;
      this.slot = slot;
      this.shortB = (short)shortBValue;
      this.active = active;
      this.shortC = (short)shortCValue;
      this.shortA = (short)shortAValue;
      this.byteA = (byte)byteAValue;
   }
}
