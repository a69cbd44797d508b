/**
 * Base for units run against an AudioMixer; subclasses supply execute and reset.
 */
abstract class ScriptTask extends Resource {
   int priority;

   public ScriptTask() {
   }

   abstract int execute(AudioMixer context);

   abstract void reset();
}
