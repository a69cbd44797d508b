import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

/** ObjectDefinition.decode reads an interface component (the "if1" layout, version byte first). */
class InterfaceComponentDecodeTest {
	/**
	 * Big-endian. Negative values keep their low 16 bits, so -20 becomes 0xffec.
	 */
	private static void s16(ByteArrayOutputStream out, int v) { out.write(v >> 8); out.write(v); }
	/**
	 * NUL-terminated. Writing s.length() bytes is right only for one-byte characters such as
	 * ASCII.
	 */
	private static void str(ByteArrayOutputStream out, String s) { out.write(s.getBytes(), 0, s.length()); out.write(0); }

	/** A rectangle component (type 3) with version byte v, parent id 7 and flags byte flags. */
	private static byte[] rectangle(int version, int parent, int flags) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 0xff and 0 choose different layouts, and only version 0 carries the map icon and params
		// below.
		out.write(version);
		out.write(3);           // type 3, no secondary name
		s16(out, 0);            // content type
		s16(out, 10); s16(out, -20); s16(out, 30); s16(out, 40);
		out.write(0); out.write(0); out.write(0); out.write(0);
		// Only the low 16 bits are written. The interface comes from the component's own id.
		s16(out, parent);
		// In version 0xff the value 1 makes the component interactive. In version 0 the value 2
		// sets isSolid instead.
		out.write(flags);
		out.write(0x12); out.write(0x34); out.write(0x56); out.write(0x78); // colour
		out.write(1);           // filled
		out.write(64);          // alpha
		out.write(0); out.write(0); out.write(0); // settings mask
		out.write(0);           // no sequence entries
		str(out, "Ok");         // tooltip
		out.write(0x01); str(out, "Close"); // one option, no overrides
		// An empty short name decodes to null.
		str(out, "");           // short name
		out.write(0); out.write(0); out.write(0);
		str(out, "desc");
		if (version == 0) {
			// 0xffff decodes to -1.
			s16(out, 0xffff);   // map icon alt
			// A count byte, then a 3-byte key and a 4-byte value.
			out.write(1); out.write(0); out.write(0); out.write(9); // one int param: key 9 is 42
			out.write(0); out.write(0); out.write(0); out.write(42);
			out.write(1); out.write(0); out.write(0); out.write(8); // one string param: key 8 is "hi"
			out.write(0); str(out, "hi");
		}
		// Version 0 has one more array count byte than the other layout.
		int arrays = version == 0 ? 21 : 20;
		for (int i = 0; i < arrays + 5; i++)
			out.write(0);       // object arrays and int arrays, all empty
		return out.toByteArray();
	}

	@Test
	void decodesRectangleComponentToTheLastByte() {
		byte[] data = rectangle(0xff, 7, 1);
		ObjectDefinition component = new ObjectDefinition();
		// The high half, 3, is the interface. The parent 7 is joined to it to give 0x30007.
		component.definitionId = 0x30005;
		Streams stream = new Streams(data);
		component.decode(118, stream);
		// Stopping exactly at the end shows every field was read and nothing past it.
		assertEquals(data.length, stream.position);
		assertEquals(3, component.optionType);
		assertEquals(0x30007, component.parentId);
		assertEquals(0x12345678, component.color);
		assertTrue(component.filled);
		// The alpha byte is read into mapSceneId.
		assertEquals(64, component.mapSceneId);
		assertTrue(component.isInteractive);
		assertEquals("Ok", component.tooltip);
		assertArrayEquals(new String[] { "Close" }, component.options);
		assertNull(component.shortName);
		assertEquals("desc", component.description);
	}

	@Test
	void versionZeroReadsHiddenFlagAndExtraFieldsAndNoParent() {
		byte[] data = rectangle(0, 0xffff, 2);
		ObjectDefinition component = new ObjectDefinition();
		Streams stream = new Streams(data);
		component.decode(118, stream);
		assertEquals(data.length, stream.position);
		// A parent of 0xffff means none and gives -1, whatever the component's id.
		assertEquals(-1, component.parentId);
		assertTrue(component.isSolid);
		assertFalse(component.isInteractive);
		assertEquals(-1, component.mapIconAlt);
		assertEquals(42, component.getParamInt(true, -1, 9));
		assertEquals("hi", component.getParamString("none", 8, false));
	}
}
