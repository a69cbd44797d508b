import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ChatCodecTest {

	@Test
	void textComesBackThroughTheHuffmanCode() {
		byte[] lengths = new byte[256];
		// Every byte value gets a 9-bit code unless set shorter below.
		java.util.Arrays.fill(lengths, (byte) 9);
		// Shorter codes for the common letters, as the chat file gives them.
		lengths['e'] = 3;
		lengths['h'] = 4;
		lengths['l'] = 4;
		lengths['o'] = 4;
		lengths[' '] = 4;
		MinimapPainter codec = new MinimapPainter(lengths);
		byte[] text = "hello hello world".getBytes();
		byte[] packed = new byte[64];
		int packedLength = codec.encode(packed, text.length, text, 100, 0, 0);
		// Shorter codes for e, h, l, o and space pack the 17 bytes into fewer.
		assertTrue(packedLength < text.length);
		byte[] back = new byte[text.length];
		codec.decode(text.length, packed, (byte) 0, 0, back, 0);
		assertArrayEquals(text, back);
	}
}
