package jagtheora.ogg;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;

/**
 * Stand-in for the host's Ogg logical stream (jagtheora): takes the pages of one serial number
 * and puts their packets together. Each lacing value of the segment table adds that many body
 * bytes to the packet under way, and a value below 255 ends it, so a packet may span segments and
 * pages. The last packet to end on a page gets the page's granule position; the first packet of a
 * BOS page is marked BOS and the last of an EOS page EOS. A missing page number is a hole: the
 * packet under way is dropped and packetOut reports -1 once.
 */
public final class OggStreamState {

	private final int serialNumber;
	private final ArrayDeque<Object> queue = new ArrayDeque<>();
	private final ByteArrayOutputStream partial = new ByteArrayOutputStream();
	private boolean partialBos;
	private boolean inPacket;
	private int expectedPage = -1;
	private long packetNo;

	private static final Object HOLE = new Object();

	public OggStreamState(int serialNumber) {
		this.serialNumber = serialNumber;
	}

	public int getSerialNumber() {
		return serialNumber;
	}

	/** Takes in a page of this stream: 0, or -1 for a page of another stream or version. */
	public int pageIn(OggPage page) {
		if (page.getSerialNumber() != serialNumber || page.version() != 0)
			return -1;
		int pageNumber = page.getPageNumber();
		if (expectedPage != -1 && pageNumber != expectedPage) {
			dropPartial();
			queue.add(HOLE);
		}
		expectedPage = pageNumber + 1;
		int segments = page.segmentCount();
		int segment = 0;
		int position = 0;
		if (page.isContinued() && !inPacket) {
			// The start of this packet is lost: skip its remaining segments.
			while (segment < segments) {
				int lacing = page.lacing(segment++);
				position += lacing;
				if (lacing < 255)
					break;
			}
		} else if (!page.isContinued() && inPacket) {
			dropPartial();
		}
		boolean first = page.isBOS();
		OggPacket last = null;
		for (; segment < segments; segment++) {
			int lacing = page.lacing(segment);
			if (!inPacket) {
				inPacket = true;
				partialBos = first;
				first = false;
			}
			partial.write(page.body, position, lacing);
			position += lacing;
			if (lacing < 255) {
				OggPacket packet = new OggPacket();
				packet.data = partial.toByteArray();
				packet.bos = partialBos;
				packet.granulePos = -1L;
				queue.add(packet);
				last = packet;
				dropPartial();
			}
		}
		if (last != null) {
			last.granulePos = page.getGranulePos();
			if (page.isEOS() && !inPacket)
				last.eos = true;
		}
		return 0;
	}

	/** Fills packet with the next whole packet and returns 1; 0 when none is ready; -1 once for a hole. */
	public int packetOut(OggPacket packet) {
		Object next = queue.poll();
		if (next == null)
			return 0;
		if (next == HOLE)
			return -1;
		OggPacket ready = (OggPacket) next;
		packet.data = ready.data;
		packet.bos = ready.bos;
		packet.eos = ready.eos;
		packet.granulePos = ready.granulePos;
		packet.packetNo = packetNo++;
		return 1;
	}

	private void dropPartial() {
		partial.reset();
		inPacket = false;
		partialBos = false;
	}
}
