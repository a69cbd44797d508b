import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CharacterFilterTest {

	@Test
	void printableCharactersFollowTheWindows1252Table() {
		assertTrue(CharacterFilter.isPrintableChar((byte) -100, (byte) 'a'));
		// A zero byte is not printable.
		assertFalse(CharacterFilter.isPrintableChar((byte) -100, (byte) 0));
		// 0x80 is the euro sign in Windows-1252; 0x81 has no character.
		assertTrue(CharacterFilter.isPrintableChar((byte) -100, (byte) 0x80));
		assertFalse(CharacterFilter.isPrintableChar((byte) -100, (byte) 0x81));
		// 0xe9 is é in Windows-1252, so it is printable.
		assertTrue(CharacterFilter.isPrintableChar((byte) -100, (byte) 0xe9));
	}
}
