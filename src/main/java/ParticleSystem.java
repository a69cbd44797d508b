/*
 * Drives a particle emitter attached to a scene tile. Each emitParticles step reads the tile's
 * nine coordinates as the three corners of a triangle. It then uses the frame definition, the
 * detail level and the elapsed time to decide whether to emit, and spawns particles at random
 * points between this step's triangle and the previous step's. Two TextInputState objects hold the
 * current and previous triangles and are swapped rather than reallocated; the current one also
 * caches the centroid that decides when the emission normal is recomputed. The constructor runs
 * resetState before copying into previousState, so both triangles start equal. Static helpers also
 * fill handshake bytes and build a renderer with a fallback.
 */
import java.awt.Canvas;
import java.io.IOException;

final class ParticleSystem extends DualLinkNode {
   static int createCount;
   static int fillCount;
   /**
    * Live particles of this system; emitParticles advances and counts each one every step.
    */
   EntityList particles;
   /**
    * Triangle from the step before; spawn points are interpolated between it and currentState.
    */
   private TextInputState previousState;
   static int stepCount;
   ParticleSource source;
   /** What the toolkit draws of the particles with the scene (RenderContext.submitEffect); null until one is made. */
   EffectData effect;
   static int updateCount;
   FrameDefinition frameDefinition;
   /**
    * Time of creation; elapsed time for the frame definition's timing window is measured from
    * here.
    */
   private long startTime;
   SceneTile2 sceneTile;
   private int angleY;
   int livingCount;
   boolean finished;
   static int spareCount;
   /**
    * The emitter's normal, scaled so its length is about 32767; emitParticles also reads velocityY
    * and velocityZ the same way.
    */
   private int velocityX;
   private boolean stationary;
   /**
    * Width of the random yaw range added to angleX, set only when clipTop or clipBottom is
    * positive.
    */
   private int spreadX;
   private int velocityZ;
   private int spreadY;
   private int angleX;
   /**
    * Pending emission in 1/64ths of a particle; whole particles are taken out and the remainder of
    * 0..63 is kept.
    */
   private int emitAccumulator;
   private int velocityY;
   static int callbackCount;
   TextInputState currentState;
   static TileOverlay2[] tileOverlays;

   static final void readHandshake(Streams buffer, int length) {
      ++fillCount;
      byte[] data = new byte[length];
      if(Handshake.dataFile != null) {
         try {
            Handshake.dataFile.seek(-5442, 0L);
            Handshake.dataFile.read(data, length - 24);

            int index;
            // Counts the leading zero bytes, stopping at 24.
            for(index = 0; index < 24 && data[index] == 0; ++index) {
               ;
            }

            // True when all 24 leading bytes are zero; that case, like any exception while
            // reading, falls through to filling those 24 bytes with -1.
            if(~index <= -25) {
               throw new IOException();
            }
         } catch (Exception exception) {
            for(int j = 0; j < 24; ++j) {
               data[j] = -1;
            }
         }
      }

      buffer.writeBytes(data, 24, 0, true);
   }

   final void emitParticles(int delta, boolean visible, byte salt, RenderContext renderContext, long time) {
      ++stepCount;
      // Each check below can only turn emission off; existing particles are still advanced further
      // down.
      if(this.finished) {
         visible = false;
      } else if(this.frameDefinition.mode > Player.cacheLevel) {
         visible = false;
      } else if(~CacheManager.state < ~SceneTile2.levelLimits[Player.cacheLevel]) {
         visible = false;
      } else if(this.stationary) {
         visible = false;
      } else if(~this.frameDefinition.targetId != 0) {
         int elapsed = (int)(time - this.startTime);
         if(!this.frameDefinition.hasPrimary && elapsed > this.frameDefinition.targetId) {
            visible = false;
         } else {
            elapsed %= this.frameDefinition.targetId;
         }

         // Without hasSecondary, emission only begins once the wrapped time reaches lineWidth;
         // with it, emission stops there. Example: targetId 100, 250 elapsed with hasPrimary gives
         // 50; lineWidth 40 then emits only without hasSecondary.
         if(!this.frameDefinition.hasSecondary && ~this.frameDefinition.lineWidth < ~elapsed) {
            visible = false;
         }

         if(this.frameDefinition.hasSecondary && this.frameDefinition.lineWidth <= elapsed) {
            visible = false;
         }
      }

      int guard = -52 % ((salt - 70) / 53);
      int avgType;
      int avgState;
      int avgMode;
      if(visible) {
         ++FieldDecoder.bufferCount;
         // Centroid of the triangle, one coordinate per axis; the normal is recomputed only when
         // this differs from the centroid cached in type, state and mode.
         avgType = (this.currentState.index + (this.currentState.endY + this.currentState.length)) / 3;
         avgState = (this.currentState.count + (this.currentState.width + this.currentState.offset)) / 3;
         avgMode = (this.currentState.startX + this.currentState.startY - -this.currentState.endX) / 3;
         if(~this.currentState.type != ~avgType || avgState != this.currentState.state || ~this.currentState.mode != ~avgMode) {
            this.currentState.mode = avgMode;
            this.currentState.type = avgType;
            this.currentState.state = avgState;
            // Cross product of two triangle edges gives the emitter's normal
            int ax = -this.currentState.endY + this.currentState.length;
            int ay = this.currentState.count + -this.currentState.width;
            int az = -this.currentState.startY + this.currentState.startX;
            int bx = -this.currentState.endY + this.currentState.index;
            int by = -this.currentState.width + this.currentState.offset;
            int bz = this.currentState.endX - this.currentState.startY;
            this.velocityX = ay * bz - az * by;
            this.velocityY = -(bz * ax) + az * bx;
            this.velocityZ = by * ax + -(bx * ay);

            // Halves all three components until each lies within -32767..32767, so that 32767 *
            // component below cannot overflow an int.
            while(this.velocityX > '\u7fff' || ~this.velocityY < -32768 || ~this.velocityZ < -32768 || ~this.velocityX > 32766 || this.velocityY < -'\u7fff' || ~this.velocityZ > 32766) {
               this.velocityX >>= 1;
               this.velocityY >>= 1;
               this.velocityZ >>= 1;
            }

            int length = (int)Math.sqrt((double)this.velocityY * this.velocityY + (double)this.velocityX * this.velocityX + (double)this.velocityZ * this.velocityZ);
            // A degenerate triangle gives length 0; using 1 avoids division by zero.
            if(~length >= -1) {
               length = 1;
            }

            // Example: a normal of (0, 10, 0) has length 10 and becomes (0, 32767, 0).
            this.velocityX = '\u7fff' * this.velocityX / length;
            this.velocityY = '\u7fff' * this.velocityY / length;
            this.velocityZ = '\u7fff' * this.velocityZ / length;
            if(this.frameDefinition.clipTop > 0 || ~this.frameDefinition.clipBottom < -1) {
               // atan2 returns radians in -pi..pi, and this factor maps them to about -8192..8192
               // angle units.
               int yaw = (int)(2607.5945876176133D * Math.atan2((double)this.velocityZ, (double)this.velocityX));
               int pitch = (int)(2607.5945876176133D * Math.atan2((double)this.velocityY, Math.sqrt((double)(this.velocityZ * this.velocityZ + this.velocityX * this.velocityX))));
               this.spreadX = -this.frameDefinition.clipLeft + this.frameDefinition.clipTop;
               this.spreadY = -this.frameDefinition.clipRight + this.frameDefinition.clipBottom;
               // Both shifts are by 1, so angleX = clipLeft + yaw - spreadX / 2. Example: clipLeft
               // 0, clipTop 200 and yaw 1000 give spreadX 200, so angles fall in 900..1099.
               this.angleX = -(this.spreadX >> -1852738367) + (this.frameDefinition.clipLeft + yaw);
               this.angleY = this.frameDefinition.clipRight + pitch - (this.spreadY >> 382002753);
            }
         }

         // Adds delta times a random rate between sizeX and sizeY, in 1/64 particle units.
         this.emitAccumulator += (int)((double)delta * ((double)this.frameDefinition.sizeX + Math.random() * (double)(-this.frameDefinition.sizeX + this.frameDefinition.sizeY)));
         int count;
         // Fires when the accumulator exceeds 63. The shift is by 6, so 200 gives 3 particles and
         // keeps 8.
         if(~this.emitAccumulator < -64) {
            count = this.emitAccumulator >> 2054201606;
            this.emitAccumulator &= 63;

            for(int i = 0; i < count; ++i) {
               int particleVelocityY;
               int particleVelocityZ;
               int particleVelocityX;
               if(~this.frameDefinition.clipTop < -1 || ~this.frameDefinition.clipBottom < -1) {
                  int angle = (int)((double)this.spreadX * Math.random()) + this.angleX;
                  // Wraps the yaw into the 16384 table entries; pitch below wraps into 8192.
                  angle &= 0x3fff;
                  int sin = RateTables.sinTable[angle];
                  int cos = RateTables.cosTable[angle];
                  int pitch = (int)((double)this.spreadY * Math.random()) + this.angleY;
                  pitch &= 8191;
                  int sinP = RateTables.sinTable[pitch];
                  int cosP = RateTables.cosTable[pitch];
                  particleVelocityX = cos * sinP >> 13;
                  // The shift is by 1, so the vertical speed is twice the pitch cosine, negated.
                  particleVelocityY = -1 * (cosP << -266614239);
                  particleVelocityZ = sinP * sin >> 13;
               } else {
                  particleVelocityX = this.velocityX;
                  particleVelocityY = this.velocityY;
                  particleVelocityZ = this.velocityZ;
               }

               float u = (float)Math.random();
               float v = (float)Math.random();
               // Reflects points that fall past the diagonal, so u, v and w = 1 - u - v are all
               // non-negative and the point stays inside the triangle. Example: 0.7 and 0.6 become
               // 0.3 and 0.4, giving w 0.3.
               if(u + v > 1.0F) {
                  v = 1.0F - v;
                  u = 1.0F - u;
               }

               float w = 1.0F - (v + u);
               // Maps the same barycentric point onto the current and previous triangles.
               int x1 = (int)(u * (float)this.currentState.endY + v * (float)this.currentState.length + w * (float)this.currentState.index);
               int y1 = (int)(w * (float)this.currentState.offset + (u * (float)this.currentState.width + v * (float)this.currentState.count));
               int z1 = (int)(w * (float)this.currentState.endX + (u * (float)this.currentState.startY + v * (float)this.currentState.startX));
               int x2 = (int)(w * (float)this.previousState.index + (u * (float)this.previousState.endY + v * (float)this.previousState.length));
               int y2 = (int)(u * (float)this.previousState.width + v * (float)this.previousState.count + w * (float)this.previousState.offset);
               int z2 = (int)(w * (float)this.previousState.endX + (u * (float)this.previousState.startY + v * (float)this.previousState.startX));
               int dx = x1 + -x2;
               int dy = -y2 + y1;
               int dz = -z2 + z1;
               // Picks a random spot on the segment between the two points, so a moving emitter
               // fills the path it covered during the step.
               int spawnX = (int)((double)x2 + (double)dx * Math.random());
               int spawnY = (int)((double)y2 + (double)dy * Math.random());
               int spawnZ = (int)((double)z2 + Math.random() * (double)dz);
               // Life lies in startOffset..endOffset, scale in minScale..sizeScale and hue in
               // hueLow..hueHigh, each drawn on its own.
               int life = this.frameDefinition.startOffset - -((int)(Math.random() * (double)(this.frameDefinition.endOffset - this.frameDefinition.startOffset)));
               int scale = this.frameDefinition.minScale + (int)(Math.random() * (double)(this.frameDefinition.sizeScale - this.frameDefinition.minScale));
               int hue = (int)(Math.random() * (double)(this.frameDefinition.hueHigh + -this.frameDefinition.hueLow)) + this.frameDefinition.hueLow;
               int color;
               // With flagE, one random value drives the three low bytes together, and the top
               // byte is drawn separately. Otherwise every byte is independent. Both branches
               // shift by 24, 16 and 8 and pack the same fields into the same bytes.
               if(this.frameDefinition.flagE) {
                  double r = Math.random();
                  color = (int)((double)this.frameDefinition.colorB + r * (double)this.frameDefinition.diffG) | (int)((double)this.frameDefinition.colorG + r * (double)this.frameDefinition.rangeR) << 463819536 | (int)(r * (double)this.frameDefinition.diffR + (double)this.frameDefinition.colorR) << -1414463064 | (int)(Math.random() * (double)this.frameDefinition.diffB + (double)this.frameDefinition.blueValue) << 102330584;
               } else {
                  color = (int)(Math.random() * (double)this.frameDefinition.diffB + (double)this.frameDefinition.blueValue) << 557413880 | (int)(Math.random() * (double)this.frameDefinition.diffR + (double)this.frameDefinition.colorR) << 195579688 | (int)(Math.random() * (double)this.frameDefinition.rangeR + (double)this.frameDefinition.colorG) << -924043760 | (int)(Math.random() * (double)this.frameDefinition.diffG + (double)this.frameDefinition.colorB);
               }

               int group = this.frameDefinition.groupId;
               // Group -1 is used when the context lacks advanced support, unless flagD keeps the
               // group.
               if(!renderContext.supportsAdvanced() && !this.frameDefinition.flagD) {
                  group = -1;
               }

               // When the pool cursor equals Rasterizer.bufferSize, a new Particle is made.
               // Otherwise the pooled particle at the cursor is reset, and the cursor moves on,
               // wrapping at 1024.
               if(Rasterizer.bufferSize == RenderLayer.layerIndex) {
                  new Particle(this, spawnX, spawnY, spawnZ, particleVelocityX, particleVelocityY, particleVelocityZ, life, scale, color, hue, group, this.frameDefinition.enabledA, this.frameDefinition.enabledB);
               } else {
                  Particle particle = LightnessSums.particlePool[RenderLayer.layerIndex];
                  RenderLayer.layerIndex = RenderLayer.layerIndex - -1 & 0x3ff;
                  particle.reset(this, spawnX, spawnY, spawnZ, particleVelocityX, particleVelocityY, particleVelocityZ, life, scale, color, hue, group, this.frameDefinition.enabledA, this.frameDefinition.enabledB);
               }
            }
         }
      }

      // Rotates the two objects: the old current triangle becomes previous, and the old previous
      // object is refilled from the tile. The centroid cache is carried over so the next step
      // compares against the last computed normal.
      if(!this.currentState.isSameState(false, this.previousState)) {
         TextInputState state = this.previousState;
         this.previousState = this.currentState;
         this.currentState = state;
         this.currentState.startX = this.sceneTile.flagMask;
         this.currentState.endY = this.sceneTile.stride;
         this.currentState.count = this.sceneTile.slotCount;
         this.currentState.endX = this.sceneTile.anchorZ;
         this.currentState.width = this.sceneTile.minIndex;
         this.currentState.startY = this.sceneTile.maxIndex;
         this.currentState.index = this.sceneTile.anchorX;
         this.currentState.offset = this.sceneTile.unusedPending;
         this.currentState.mode = this.previousState.mode;
         this.currentState.type = this.previousState.type;
         this.currentState.length = this.sceneTile.reserveCount;
         this.currentState.state = this.previousState.state;
      }

      // Recounted from zero each step, then added to the global particle count.
      this.livingCount = 0;

      for(Particle particle = (Particle)this.particles.first((byte)6); particle != null; particle = (Particle)this.particles.next(0)) {
         particle.advance(time, delta);
         ++this.livingCount;
      }

      ParticleStats.particleCount += this.livingCount;
   }

   /** The particles as the toolkit draws them (RenderContext.submitEffect). */
   final EffectData getEffect() {
      return effect;
   }

   final void resetState(int key) {
      this.currentState.count = this.sceneTile.slotCount;
      this.currentState.offset = this.sceneTile.unusedPending;
      if(key != -12231) {
         this.tickParticles(65L, (byte)-102, null);
      }

      this.currentState.width = this.sceneTile.minIndex;
      this.currentState.length = this.sceneTile.reserveCount;
      this.currentState.startY = this.sceneTile.maxIndex;
      this.currentState.endX = this.sceneTile.anchorZ;
      this.currentState.startX = this.sceneTile.flagMask;
      this.currentState.index = this.sceneTile.anchorX;
      ++updateCount;
      this.currentState.endY = this.sceneTile.stride;
      // All three x values, all three y values and all three z values coincide, so the triangle is
      // a single point; stationary then suppresses emission.
      if(~this.currentState.endY == ~this.currentState.length && ~this.currentState.length == ~this.currentState.index && this.currentState.width == this.currentState.count && ~this.currentState.count == ~this.currentState.offset && ~this.currentState.startY == ~this.currentState.startX && this.currentState.endX == this.currentState.startX) {
         this.stationary = true;
      } else if(this.stationary) {
         this.previousState.count = this.currentState.count;
         this.previousState.length = this.currentState.length;
         this.previousState.offset = this.currentState.offset;
         this.previousState.endY = this.currentState.endY;
         this.previousState.startX = this.currentState.startX;
         this.stationary = false;
         this.previousState.endX = this.currentState.endX;
         this.previousState.startY = this.currentState.startY;
         this.previousState.width = this.currentState.width;
         this.previousState.index = this.currentState.index;
      }

   }

   static final Renderer createRenderer(int param, int size, int check, Canvas canvas) {
      if(check >= -19) {
         clearCache(95);
      }

      ++createCount;

      try {
         // Loads the renderer class by name; any Throwable, including a missing class or a failed
         // init, falls back to FallbackRenderer.
         Class rendererClass = Class.forName("BufferedImageRenderer");
         Renderer renderer = (Renderer)rendererClass.newInstance();
         renderer.init(size, 59, param, canvas);
         return renderer;
      } catch (Throwable throwable) {
         FallbackRenderer fallback = new FallbackRenderer();
         fallback.init(size, 84, param, canvas);
         return fallback;
      }
   }

   ParticleSystem(RenderContext renderContext, SceneTile2 sceneTile, ParticleSource source, long time) {
      this.finished = false;
      this.stationary = false;
      this.currentState = new TextInputState();
      this.previousState = new TextInputState();
      this.emitAccumulator = 0;

      try {
         this.startTime = time;
         this.sceneTile = sceneTile;
         this.source = source;
         this.frameDefinition = sceneTile.getLevelData(-55);
         // Without advanced support, a definition with a blendMode other than -1 is replaced by
         // the definition loaded under that id.
         if(!renderContext.supportsAdvanced() && this.frameDefinition.blendMode != -1) {
            this.frameDefinition = BufferQueueStream.loadCachedData((byte)-67, this.frameDefinition.blendMode);
         }

         this.particles = new EntityList();
         // Starts the accumulator at a random 0..63, so systems created together do not emit in
         // lockstep.
         this.emitAccumulator = (int)((double)this.emitAccumulator + Math.random() * 64.0D);
         // -12231 skips the particle tick inside resetState; previous is then copied from current,
         // so the first step has no travel between triangles.
         this.resetState(-12231);
         this.previousState.index = this.currentState.index;
         this.previousState.count = this.currentState.count;
         this.previousState.endX = this.currentState.endX;
         this.previousState.width = this.currentState.width;
         this.previousState.startX = this.currentState.startX;
         this.previousState.length = this.currentState.length;
         this.previousState.offset = this.currentState.offset;
         this.previousState.startY = this.currentState.startY;
         this.previousState.endY = this.currentState.endY;
      } catch (RuntimeException exception) {
         // Rethrows with the method and its arguments, showing objects only as null or not.
         throw ErrorWrapper.wrap(exception, "fg.<init>(" + (renderContext != null?"{...}":"null") + ',' + (sceneTile != null?"{...}":"null") + ',' + (source != null?"{...}":"null") + ',' + time + ')');
      }
   }

   final void tickParticles(long time, byte code, RenderContext renderContext) {
      try {
         ++callbackCount;

         // Gives every particle the context and time; with code -75 the step argument to next is
         // 0.
         for(Particle particle = (Particle)this.particles.first((byte)44); particle != null; particle = (Particle)this.particles.next(code + 75)) {
            particle.tick(renderContext, time);
         }

         if(code == -75) {
            return;
         }

         this.previousState = null;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "fg.E(" + time + ',' + code + ',' + (renderContext != null?"{...}":"null") + ')');
      }
   }

   public static void clearCache(int code) {
      if(code != 382002753) {
         clearCache(-43);
      }

      // Releases the shared tileOverlays array.
      tileOverlays = null;
   }
}
