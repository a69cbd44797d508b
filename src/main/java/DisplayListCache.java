/*
 * Wraps a block of consecutive OpenGL display lists from glGenLists: beginList and endList bracket
 * compiling the list at base plus offset, and drawChar replays the list at base plus a character
 * code. Static helpers share the class: loadModel resolves a ShapeVertexXTable through two caches
 * before building and caching a new one, and findById scans the listed NamedType values.
 */
import jaggl.OpenGL;

final class DisplayListCache {
   private int displayList;
   static int compileCount;
   static ResourceCache4 cache;
   static int maskCallCount;
   static int drawCount;
   static int findCount;
   static int drawCharCount;
   static int endCount;
   static int loadCount;
   static Cache modelCache = new Cache(39, 4);
   static WidgetDecoder widgetDecoder = new WidgetDecoder();
   static ImageCache imageCache = new ImageCache("LIVE", "", "", 0);

   final void drawChar(char c, int marker) {
      ++drawCharCount;
      // The double minus adds the code, so 'A' calls list base+65; codes must be below the
      // constructor's count to reach an allocated list.
      OpenGL.glCallList(this.displayList - -c);
      if(marker != 0) {
         maskToByte(false, 72);
      }

   }

   DisplayListCache(GlRenderContext renderContext, int count) {
      this.displayList = OpenGL.glGenLists(count);
   }

   static final int maskToByte(boolean enabled, int value) {
      ++maskCallCount;
      // Disabled returns -85; otherwise the low byte, e.g. 300 gives 44.
      return !enabled?-85:value & 255;
   }

   public static void clearCaches(byte b) {
      imageCache = null;
      modelCache = null;
      widgetDecoder = null;
      if(b >= -109) {
         findById(16, -123);
      }

      cache = null;
   }

   final void beginList(int offset, int marker) {
      // 4864 is GL_COMPILE
      OpenGL.glNewList(this.displayList + offset, 4864);
      if(marker != -28867) {
         clearCaches((byte)82);
      }

      ++compileCount;
   }

   static final NamedType findById(int id, int check) {
      ++findCount;
      if(check != 4975) {
         loadModel(40, (RenderContext)null, false, false);
      }

      NamedType[] types = ThreeLevelSetting.listTypes(-126);

      // The first match by id wins; null when none matches.
      for(int i = 0; types.length > i; ++i) {
         NamedType type = types[i];
         if(id == type.id) {
            return type;
         }
      }

      return null;
   }

   final void endList(int listType) {
      // Only GL_COMPILE ends the list; any other value leaves it open and uncounted.
      if(listType == 4864) {
         OpenGL.glEndList();
         ++endCount;
      }

   }

   static final ShapeVertexXTable loadModel(int id, RenderContext renderContext, boolean force, boolean withCanvas) {
      ++loadCount;
      // The complement is 0 only for id -1, which yields no model.
      if(~id == 0) {
         return null;
      } else {
         if(IntMath.intArray != null) {
            // The complements make this i < length; the two arrays are parallel, and an entry
            // counts only when its table is non-null.
            for(int i = 0; ~IntMath.intArray.length < ~i; ++i) {
               if(~IntMath.intArray[i] == ~id && MovementHelper.shapeVertexXTables[i] != null) {
                  return MovementHelper.shapeVertexXTables[i];
               }
            }
         }

         ShapeVertexXTable cached = (ShapeVertexXTable)DefaultSceneArray.cache.get((byte)121, id);
         if(cached != null) {
            // A cached table missing its canvas gets one on demand; if that fails the call returns
            // null but the entry stays cached.
            if(withCanvas && cached.canvasView == null) {
               CanvasView canvas = CacheEntry2.loadView(force, id, LoadingArchives.archive13);
               if(canvas == null) {
                  return null;
               }

               cached.canvasView = canvas;
            }

            return cached;
         } else {
            FileIndex[] indices = FileIndex.loadArray(SoundEffectArchive.fileSystem, id);
            if(indices == null) {
               return null;
            } else {
               CanvasView canvas = CacheEntry2.loadView(force, id, LoadingArchives.archive13);
               if(canvas == null) {
                  return null;
               } else {
                  // Both indices and canvas must load; the renderer always uses the canvas, but
                  // the table keeps it only when withCanvas is set.
                  if(!withCanvas) {
                     cached = new ShapeVertexXTable(renderContext.createTextRenderer(canvas, indices, true));
                  } else {
                     cached = new ShapeVertexXTable(renderContext.createTextRenderer(canvas, indices, true), canvas);
                  }

                  DefaultSceneArray.cache.putObject(id, 16337, cached);
                  return cached;
               }
            }
         }
      }
   }
}
