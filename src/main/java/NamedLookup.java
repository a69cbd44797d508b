/**
 * Holds a name; lookupCount is bumped by InterfaceLoader.loadInterface for mode 1.
 */
final class NamedLookup extends Resource {
   String name;
   static int lookupCount;
   static int defaultId = -1;

   public NamedLookup() {
   }

   NamedLookup(String name, int id) {
      this.name = name;
   }
}
