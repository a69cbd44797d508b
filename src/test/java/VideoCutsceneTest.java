import static org.junit.jupiter.api.Assertions.*;

import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggPage;
import jagtheora.ogg.OggShowState;
import jagtheora.ogg.OggStreamState;
import java.awt.Canvas;
import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

/** TheoraDecoder takes the packets of Ogg pages: headers give the frame size and rate, then frames decode. */
class VideoCutsceneTest {
	/**
	 * The page headers and the stream state use the same serial; pages with another serial are not
	 * taken by the stream.
	 */
	private static final int SERIAL = 0x1234;

	@Test
	void headersGiveFrameSizeAndRateThenAFrameIsDecoded() {
		byte[] ident = new byte[42];
		// Only the first 30 of the 42 header bytes are set; the rest stay 0. 20x15 blocks of 16
		// pixels give the 320x240 image checked below.
		System.arraycopy(new byte[] { (byte) 0x80, 't', 'h', 'e', 'o', 'r', 'a', 3, 2, 1, 0, 20, 0, 15,
				0, 1, 64, 0, 0, (byte) 240, 0, 0, 0, 0, 0, 25, 0, 0, 0, 1 }, 0, ident, 0, 30); // 20x15 blocks, 25/1 fps
		byte[] comment = { (byte) 0x81, 't', 'h', 'e', 'o', 'r', 'a', 0, 0, 0, 0, 0, 0, 0, 0 }; // no vendor, no comments
		byte[] setup = { (byte) 0x82, 't', 'h', 'e', 'o', 'r', 'a' };
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		// Flag 0x02 marks the first page of the stream.
		page(file, 0x02, 0, 0, ident);
		page(file, 0, 0, 1, comment, setup);
		page(file, 0, 1, 2, new byte[] { 0x00, 1, 2 }); // ends the headers, not decoded
		page(file, 0, 2, 3, new byte[] { 0x00, 3, 4 }); // a key frame: granule 2 is frame 1 (bias 1)
		byte[] bytes = file.toByteArray();

		OggShowState sync = new OggShowState();
		sync.write(bytes, 0, bytes.length);
		OggStreamState stream = new OggStreamState(SERIAL);
		TheoraDecoder video = new TheoraDecoder(stream);
		OggPage page = new OggPage();
		OggPacket packet = new OggPacket();
		int packets = 0;
		// pageOut gives 1 for each complete page found in the written bytes.
		while (sync.pageOut(page) == 1) {
			assertEquals(0, stream.pageIn(page));
			while (stream.packetOut(packet) == 1) {
				video.decodePacket(packet, 100); // a phase of 57 or less would reset the count
				packets++;
				if (packets < 4) assertEquals(0.0F, video.getFrameRate((byte) -100), "no rate before the headers end");
			}
		}
		// Identification, comment and setup headers, then two data packets.
		assertEquals(5, packets);
		assertEquals(5, video.packetCount);
		assertEquals(25.0F, video.getFrameRate((byte) -100));
		// Frame 1 ends at (1 + 1) / 25 = 0.08 seconds.
		assertEquals(2.0 / 25, video.getFrameTime(true), 1e-9); // the end of frame 1

		Canvas canvas = new Canvas();
		canvas.setSize(16, 16);
		RenderContext toolkit = RendererFactory.createRenderer(null, 0, (byte) 0, null, 0, canvas);
		try {
			CacheEntry image = video.getFrameImage(1, toolkit);
			assertEquals(320, image.getSurfaceWidth());
			assertEquals(240, image.getSurfaceHeight());
			assertSame(image, video.getFrameImage(1, toolkit)); // no new frame: the image is kept
		} finally {
			toolkit.release((byte) -90);
		}
	}

	private static void page(ByteArrayOutputStream out, int flags, long granule, int sequence, byte[]... packets) {
		ByteArrayOutputStream lacing = new ByteArrayOutputStream(), body = new ByteArrayOutputStream();
		for (byte[] p : packets) {
			lacing.write(p.length); // every packet here is under 255 bytes
			body.write(p, 0, p.length);
		}
		byte[] page = new byte[27 + lacing.size() + body.size()];
		System.arraycopy(new byte[] { 'O', 'g', 'g', 'S', 0, (byte) flags }, 0, page, 0, 6);
		// Granule, serial and sequence are little-endian, as Ogg pages store them.
		for (int i = 0; i < 8; i++) page[6 + i] = (byte) (granule >> 8 * i);
		for (int i = 0; i < 4; i++) page[14 + i] = (byte) (SERIAL >> 8 * i);
		for (int i = 0; i < 4; i++) page[18 + i] = (byte) (sequence >> 8 * i);
		page[26] = (byte) lacing.size();
		System.arraycopy(lacing.toByteArray(), 0, page, 27, lacing.size());
		System.arraycopy(body.toByteArray(), 0, page, 27 + lacing.size(), body.size());
		// The CRC runs over the whole page while its own field, bytes 22 to 25, is still 0. It
		// starts at 0 and shifts left with polynomial 0x04C11DB7, the Ogg page checksum.
		int crc = 0;
		for (byte b : page) {
			crc ^= (b & 0xff) << 24;
			for (int bit = 0; bit < 8; bit++) crc = (crc & 0x80000000) != 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
		}
		for (int i = 0; i < 4; i++) page[22 + i] = (byte) (crc >> 8 * i);
		out.write(page, 0, page.length);
	}
}
