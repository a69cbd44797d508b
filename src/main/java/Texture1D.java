/*
 * Creates a one-dimensional OpenGL texture from unsigned byte data and can set its S-axis wrap
 * mode; each operation bumps a static counter.
 */
import jaggl.OpenGL;

final class Texture1D extends GlTextureBase {

   static boolean unusedFlag = false;
   static long unusedLong = 0L;
   static int wrapCount;
   static int flushCount = 0;
   private int length;
   static int frameCount;
   static int flagCount;
   static int createCount;
   static int releaseCount;


   /**
    * Only values of -79 or less count and set ChatConstants.enabled.
    */
   static final void markFlag(int value) {
      if(value <= -79) {
         ++flagCount;
         ChatConstants.enabled = true;
      }
   }

   /**
    * Binds first so the parameter lands on this texture; with apply false nothing but the bind
    * happens.
    */
   final void setWrapMode(boolean apply, boolean repeat) {
      this.renderContext.bindTexture((byte)86, this);
      if(apply) {
         ++wrapCount;
         // GL_TEXTURE_WRAP_S becomes GL_REPEAT when repeat is true, otherwise GL_CLAMP_TO_EDGE.
         OpenGL.glTexParameteri(this.target, 10242, !repeat?33071:10497);
      }

   }

   @Override
   public final void releaseFramebuffer(int level) {
      if(level != 0) {
         // -53 is above -79, so flagCount and the enabled flag stay as they were.
         markFlag(-53);
      }

      ++releaseCount;
   }

   Texture1D(GlRenderContext context, int slot, int dataLength, byte[] data, int format) {
      super(context, 3552, slot, dataLength, false);

      try {
         this.length = dataLength;
         this.renderContext.bindTexture((byte)81, this);
         // Sets unpack alignment to 1 so rows of odd byte length read tightly, then sets it back
         // to 4.
         OpenGL.glPixelStorei(3317, 1);
         OpenGL.glTexImage1Dub(this.target, 0, this.internalFormat, this.length, 0, format, 5121, data, 0);
         OpenGL.glPixelStorei(3317, 4);
         this.configure(-15578, true);
      } catch (RuntimeException exception) {
         // Re-throws with the constructor arguments, showing the context and array only as
         // placeholders or null.
         throw ErrorWrapper.wrap(exception, "pc.<init>(" + (context != null?"{...}":"null") + ',' + slot + ',' + dataLength + ',' + (data != null?"{...}":"null") + ',' + format + ')');
      }
   }
}
