/**
 * One particle of a ParticleSystem: a point that moves on along its direction at its speed until
 * its lifetime runs out. The system keeps its living particles in ParticleSystem.particles; a dead
 * one goes to the ring LightnessSums.particlePool (1024 slots, filled at Rasterizer.bufferSize and
 * emptied at RenderLayer.layerIndex), where the next spawn takes it again through reset.
 */
final class Particle extends Resource {
	ParticleSystem system;
	/** The position in world units. */
	double x;
	double y;
	double z;
	/** The direction of travel, a vector 32767 long. */
	int directionX;
	int directionY;
	int directionZ;
	int size;
	/** The milliseconds it has left to live. */
	int lifetime;
	int colour;
	/** World units per second, times 16384. */
	int speed;
	/** The texture group it is drawn with, -1 for none. */
	int group;
	boolean flagA;
	boolean flagB;

	Particle(ParticleSystem system, int x, int y, int z, int directionX, int directionY, int directionZ, int size,
			int lifetime, int colour, int speed, int group, boolean flagA, boolean flagB) {
		reset(system, x, y, z, directionX, directionY, directionZ, size, lifetime, colour, speed, group, flagA, flagB);
	}

	/** Makes this a new particle of system, as the constructor does, and puts it in its list. */
	final void reset(ParticleSystem system, int x, int y, int z, int directionX, int directionY, int directionZ,
			int size, int lifetime, int colour, int speed, int group, boolean flagA, boolean flagB) {
		this.system = system;
		this.x = x;
		this.y = y;
		this.z = z;
		this.directionX = directionX;
		this.directionY = directionY;
		this.directionZ = directionZ;
		this.size = size;
		this.lifetime = lifetime;
		this.colour = colour;
		this.speed = speed;
		this.group = group;
		this.flagA = flagA;
		this.flagB = flagB;
		// Adds to the list on every reset, so a pooled particle must have been unlinked first.
		system.particles.add((byte) 31, this);
	}

	/**
	 * Moves the particle on by delta milliseconds; one whose lifetime runs out on the way dies
	 * instead.
	 */
	final void advance(long time, int delta) {
		lifetime -= delta;
		// A lifetime reaching exactly 0 also dies, and the dying tick makes no move.
		if (lifetime <= 0) {
			release();
			return;
		}
		// Direction (32767 long) times speed (16384 per world unit a second) times seconds.
		double step = speed / 16384.0 * delta / 1000.0 / 32767.0;
		x += directionX * step;
		y += directionY * step;
		z += directionZ * step;
	}

	/** Ends the particle at once, as when its system goes away. */
	final void tick(RenderContext renderContext, long time) {
		release();
	}

	/** Takes the particle out of its system and puts it in the pool for reuse. */
	private final void release() {
		// Leaves the system's list before the pool holds it, so the next reset can add it again.
		unlink((byte) 83);
		system = null;
		LightnessSums.particlePool[Rasterizer.bufferSize] = this;
		// The mask wraps the write index within 0 to 1023, reusing whatever slot it reaches.
		Rasterizer.bufferSize = Rasterizer.bufferSize + 1 & 0x3ff;
	}
}
