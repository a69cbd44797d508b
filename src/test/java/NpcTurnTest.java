import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * A mob turns towards its target direction a step per cycle, the short way round, and
 * settles on it (it eases in and may swing slightly past before settling).
 */
class NpcTurnTest {
	/** Turns until updateTurn reports 0; returns the sign of the first cycle. */
	private static int turnUntilDone(Npc npc) {
		int first = npc.updateTurn(32338);
		int cycles = 1;
		// Capped at 1000 cycles so a turn that never settles fails the test.
		while (npc.updateTurn(32338) != 0)
			assertTrue(++cycles < 1000, "never reached the target");
		return first;
	}

	@Test
	void turnsToTheTargetAndStops() {
		Npc npc = new Npc();
		npc.setTargetDirection(4096, -1);
		assertEquals(1, turnUntilDone(npc));
		assertEquals(4096, npc.facing.getAngle((byte) 0));
		assertEquals(0, npc.updateTurn(32338));
		assertEquals(4096, npc.facing.getAngle((byte) 0));
	}

	@Test
	void takesTheShortWayAcrossZero() {
		Npc npc = new Npc();
		npc.setTargetDirection(16384 - 1000 + 16384, -1); // masked to 15384
		// Going down from 0 to 15384 is 1000 units, against 15384 going up, so the first step is
		// -1.
		assertEquals(-1, turnUntilDone(npc));
		assertEquals(15384, npc.facing.getAngle((byte) 0));
		// With turn speed 0 a new target leaves the facing unchanged.
		npc.turnSpeed = 0;
		npc.setTargetDirection(0, -1);
		assertEquals(0, npc.updateTurn(32338)); // no turn speed: stays put
		assertEquals(15384, npc.facing.getAngle((byte) 0));
	}
}
