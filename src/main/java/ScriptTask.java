/**
 * Base for units run against a ScriptState; subclasses supply execute and reset.
 */
abstract class ScriptTask extends Resource {
   int priority;

   public ScriptTask() {
   }

   abstract int execute(ScriptState context);

   abstract void reset();
}
