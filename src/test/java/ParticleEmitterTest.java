import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import org.junit.jupiter.api.Test;

/** A ParticleSystem emits from its triangle, its particles move and die into the pool. */
class ParticleEmitterTest {
	/** An emitter of its own id: one particle per 64 ms, each living 1000 ms at 1000 world units a second. */
	private static SceneTile2 emitter(int id) {
		FrameDefinition frame = new FrameDefinition();
		frame.targetId = -1; // no timing window
		frame.sizeX = frame.sizeY = 1; // one particle per 64 ms
		frame.minScale = frame.sizeScale = 1000; // lifetime in ms
		frame.hueLow = frame.hueHigh = 16384 * 1000; // 1000 world units a second
		// Stored by id; each test uses its own id so their frames stay apart.
		Cache2.definitions.putObject(id, 16337, frame);
		return new SceneTile2(id, 0, 0, 0, (byte) 0);
	}

	private static RenderContext toolkit() {
		Canvas canvas = new Canvas();
		canvas.setSize(32, 32);
		// A small 32 by 32 canvas is enough for the renderer.
		return RendererFactory.createRenderer(null, 0, (byte) 0, null, 0, canvas);
	}

	@Test
	void emitsMovesAlongTheNormalAndRecyclesDeadParticles() {
		SceneTile2 tile = emitter(987_601);
		// The triangle (0,0,0) (1000,0,0) (0,0,1000) lies flat, so its normal is straight along y.
		tile.stride = 1000;
		tile.flagMask = 1000;
		RenderContext toolkit = toolkit();
		try {
			ParticleSystem system = new ParticleSystem(toolkit, tile, null, 0L);
			int poolStart = Rasterizer.bufferSize;
			// Setting the layer index equal to the buffer size marks the pool as empty.
			RenderLayer.layerIndex = poolStart; // an empty pool
			// 640 ms pass in this call.
			system.emitParticles(640, true, (byte) 0, toolkit, 640L);
			int first = system.livingCount;
			assertTrue(first >= 10 && first <= 11, "640 ms at one per 64 ms, plus the random start: " + first);
			for (Particle p = (Particle) system.particles.first((byte) 6); p != null; p = (Particle) system.particles.next(0)) {
				assertSame(system, p.system);
				// A life of 1000 ms less the 640 ms passed leaves 360.
				assertEquals(360, p.lifetime);
				// At 1000 units a second, 640 ms moves a particle 640 units along -y.
				assertEquals(-640.0, p.y, 1.0, "moved 640 units along the normal");
				assertTrue(p.x >= 0 && p.z >= 0 && p.x + p.z <= 1001, "spawned inside the triangle");
			}
			assertEquals(poolStart, Rasterizer.bufferSize, "nobody died yet");

			system.emitParticles(400, true, (byte) 0, toolkit, 1040L);
			// The first batch ran out of life and went to the pool; only the new batch lives.
			assertEquals((poolStart + first) & 0x3ff, Rasterizer.bufferSize);
			int alive = 0;
			for (Particle p = (Particle) system.particles.first((byte) 6); p != null; p = (Particle) system.particles.next(0))
				alive++;
			// 400 ms at one per 64 ms is 6.25, plus the random start.
			assertTrue(alive >= 6 && alive <= 7, "400 ms more gives six or seven: " + alive);
			Particle dead = LightnessSums.particlePool[poolStart];
			assertNull(dead.system);

			system.emitParticles(64, true, (byte) 0, toolkit, 1104L);
			// The next spawn takes a pooled particle, and that particle joins this system again.
			assertNotEquals(poolStart, RenderLayer.layerIndex, "the next spawn reuses a pooled particle");
			assertSame(system, dead.system);
		} finally {
			// Released in finally so a failed assertion still frees the renderer.
			toolkit.release((byte) -90);
		}
	}

	@Test
	void aSlantedTrianglesParticlesMoveAlongItsNormal() {
		SceneTile2 tile = emitter(987_602);
		// The triangle (1000,0,0) (0,0,1000) (0,1000,0): its normal has three equal parts.
		tile.stride = 1000;
		tile.flagMask = 1000;
		tile.unusedPending = 1000;
		RenderContext toolkit = toolkit();
		try {
			ParticleSystem system = new ParticleSystem(toolkit, tile, null, 0L);
			RenderLayer.layerIndex = Rasterizer.bufferSize;
			system.emitParticles(640, true, (byte) 0, toolkit, 640L);
			assertTrue(system.livingCount > 0);
			for (Particle p = (Particle) system.particles.first((byte) 6); p != null; p = (Particle) system.particles.next(0))
				assertEquals(1000 - 640 * Math.sqrt(3), p.x + p.y + p.z, 5.0, "moved 640 units off the plane x + y + z = 1000");
		} finally {
			toolkit.release((byte) -90);
		}
	}
}
