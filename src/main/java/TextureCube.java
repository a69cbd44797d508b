/*
 * Creates GL_TEXTURE_CUBE_MAP textures, filling the six faces in order from int pixels (with
 * optional mipmaps), byte pixels, or null storage. attachFace records the framebuffer target and
 * attachment so that releaseFramebuffer can later reuse them and reset both to -1. The static
 * helpers set up shared render state, test a mode number and clear static caches.
 */
import jaggl.OpenGL;

final class TextureCube extends GlTextureBase {

   int size;
   static int unbindCount;
   static int resetCount;
   static Cache2 cacheA = new Cache2(77, 3);
   private int framebufferTarget = -1;
   static double unusedDouble;
   private int attachmentPoint = -1;
   static int attachCount;
   static OverlayLoader overlayLoader;
   static TextureSums sums;
   static int detachCount;
   static int validateCount;
   static Cache2 cacheB = new Cache2(81, 3);


   /**
    * With a threshold below 97, releaseFramebuffer runs first, using the previously recorded
    * attachment.
    */
   final void attachFace(int threshold, int attachment, int target, int textarget, int level) {
      if(threshold < 97) {
         this.releaseFramebuffer(-60);
      }

      ++attachCount;
      // Attaches the chosen face (textarget) at the given mipmap level and remembers where, for
      // the later release.
      OpenGL.glFramebufferTexture2DEXT(target, attachment, textarget, this.textureName, level);
      this.framebufferTarget = target;
      this.attachmentPoint = attachment;
   }

   TextureCube(GlRenderContext context, int slot, int faceSize, boolean flag, int[][] pixels) {
      // The size counts all six faces, e.g. faceSize 64 gives 64 * 64 * 6 = 24576.
      super(context, 34067, slot, faceSize * (faceSize * 6), flag);

      try {
         this.size = faceSize;
         this.renderContext.bindTexture((byte)100, this);
         if(flag) {
            // The complement test stops at face 6, so faces 0 to 5 map to
            // GL_TEXTURE_CUBE_MAP_POSITIVE_X through NEGATIVE_Z.
            for(int face = 0; ~face > -7; ++face) {
               // With flag set, each face gets its mip chain built from BGRA int data in the
               // context's pixel type.
               IntMipmaps.buildMipmaps(pixels[face], this.internalFormat, faceSize, 32993, face + 34069, faceSize, -93, this.renderContext.pixelDataType);
            }
         } else {
            // Without flag, only level 0 of each face is uploaded.
            for(int face = 0; face < 6; ++face) {
               OpenGL.glTexImage2Di(34069 + face, 0, this.internalFormat, faceSize, faceSize, 0, 32993, this.renderContext.pixelDataType, pixels[face], 0);
            }
         }

         this.configure(-15578, true);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "iv.<init>(" + (context != null?"{...}":"null") + ',' + slot + ',' + faceSize + ',' + flag + ',' + (pixels != null?"{...}":"null") + ')');
      }
   }

   static final void initRenderState(int flag, int mode, int x, RenderContext renderContext, int slot, int y, int decodeValue, int spare) {
      ++resetCount;
      // Graphics must be assigned before the three getRasterizer calls below, since they go
      // through it.
      FrameToolkit.graphics = renderContext;
      ModelSlot.bufferA = FrameToolkit.graphics.getRasterizer();
      FrameToolkit.bufferB = FrameToolkit.graphics.getRasterizer();
      TileShapeBuilder.bufferC = FrameToolkit.graphics.getRasterizer();
      // Clears the handler and zeroes the two counters before storing the new mode, flag, slot and
      // spare values.
      GraphicsContext.handler = null;
      WindowModeState.lastMode = mode;
      ScrollState.spareCountB = 0;
      HashDigest.lastFlag = flag;
      TileGrid.extraRows = spare;
      MovementHelper.globalCount = 0;
      TileGrid.tileWidth = slot;
      ErrorReporter.decodeFlag = decodeValue;
      ViewFrameMargins.apply(-2, x, y);
   }

   /**
    * Returns true for any mode except 1 and 7, e.g. mode 3 gives true and mode 7 false.
    */
   static final boolean isUnsupportedMode(byte threshold, int mode) {
      if(threshold <= 17) {
         // A threshold of 17 or less also drops cacheB as a side effect.
         cacheB = null;
      }

      ++validateCount;
      return mode != 1 && mode != 7;
   }

   public static void clearStatics(byte i) {
      sums = null;
      // For i from -100 to 24 the divisor is zero, so ArithmeticException is thrown after sums is
      // cleared but before the caches and loader are.
      int guard = -110 / ((i - -38) / 63);
      cacheA = null;
      cacheB = null;
      overlayLoader = null;
   }

   @Override
   public final void releaseFramebuffer(int texture) {
      // Attaches the given texture name as GL_TEXTURE_2D level 0 at the recorded point, then
      // clears the record to -1.
      OpenGL.glFramebufferTexture2DEXT(this.framebufferTarget, this.attachmentPoint, 3553, texture, 0);
      ++detachCount;
      this.attachmentPoint = -1;
      this.framebufferTarget = -1;
   }

   TextureCube(GlRenderContext context, int slot, int faceSize) {
      super(context, 34067, slot, faceSize * faceSize * 6, false);
      this.size = faceSize;
      this.renderContext.bindTexture((byte)84, this);

      for(int face = 0; ~face > -7; ++face) {
         // Null data reserves each face without upload, using a format derived from the internal
         // format.
         OpenGL.glTexImage2Dub(34069 - -face, 0, this.internalFormat, faceSize, faceSize, 0, FileSystem.getBaseFormat(4229, this.internalFormat), 5121, null, 0);
      }

      this.configure(-15578, true);
   }

   /**
    * The flag reaches the base class, but only level 0 of each face is uploaded here, in the given
    * byte format.
    */
   TextureCube(GlRenderContext context, int slot, int faceSize, boolean flag, byte[][] pixels, int format) {
      super(context, 34067, slot, 6 * faceSize * faceSize, flag);

      try {
         this.size = faceSize;
         this.renderContext.bindTexture((byte)116, this);

         for(int face = 0; ~face > -7; ++face) {
            OpenGL.glTexImage2Dub(34069 + face, 0, this.internalFormat, faceSize, faceSize, 0, format, 5121, pixels[face], 0);
         }

         this.configure(-15578, true);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "iv.<init>(" + (context != null?"{...}":"null") + ',' + slot + ',' + faceSize + ',' + flag + ',' + (pixels != null?"{...}":"null") + ',' + format + ')');
      }
   }
}
