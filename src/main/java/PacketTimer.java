/**
 * Holds the size of the packet being read, the RGB pixel format and two tick counters.
 *
 * As an instance: the loading screen set of archive 33, which loading shows its screens from
 * (StartupLoader). Group 0, file 0 starts with a flags byte, where 1 asks that every screen of a
 * set is ready before loading goes on. Group 1 holds the sets: file n lists set n's screens (a
 * count byte, then the screen ids as unsigned shorts). Group 2 holds the screens: file n is
 * screen n, its time in ms (an int), its state (a byte), the count of its elements (a byte) and
 * each element: its kind (a byte), its placement (GlIndexBuffer.readDescriptor) and what its kind
 * adds: 0 a plain bar (bar and frame colours, ints), 1 a bar of one sprite (the sprite, an
 * unsigned short, and the frame colour, an int), 2 a bar of six sprites (six unsigned shorts), 3
 * a scrolling bar of six sprites (six unsigned shorts and the scroll speed, an unsigned short).
 */
final class PacketTimer {
	/** The size of the incoming packet being read: fixed, or read from its length prefix. */
	static int length;
	/** Three components per pixel. */
	static PixelFormat rgbFormat = new PixelFormat(3);
	/** Counts the keep-alive packets sent while the menu key is held. */
	static int tickCount;
	/** The tick count that TextureData.openWidget writes into its packet. */
	static int ticks;

	private FileSystem archive;
	private boolean allRequired;

	PacketTimer(Record game, int language, FileSystem archive) {
		this.archive = archive;
		byte[] header = archive.getFile(0, -18047, 0);
		// A missing or empty header leaves allRequired false.
		allRequired = header != null && header.length > 0 && (header[0] & 1) != 0;
	}

	/** The ids of the screens of set, none when the set is not there. */
	final int[] getScreenIds(int set, int guard) {
		byte[] data = archive.getFile(1, -18047, set);
		if (data == null)
			return new int[0];
		Streams stream = new Streams(data);
		// The count is a single byte, so a set lists at most 255 screens.
		int[] ids = new int[stream.readUByte((byte) 64)];
		for (int i = 0; i < ids.length; i++)
			ids[i] = stream.readUShort((byte) 81);
		return ids;
	}

	/** Whether every screen of a set must be ready before loading goes on. */
	final boolean requiresAll(byte guard) {
		return allRequired;
	}

	/** Screen id, with no elements when its file is not there. */
	final ModelCacheG getScreen(byte guard, int id) {
		ModelCacheG screen = new ModelCacheG();
		byte[] data = archive.getFile(2, -18047, id);
		if (data == null) {
			// Gives zero elements rather than null, so callers can loop without a null check.
			screen.resourceSources = new SpawnDescriptor[0];
			return screen;
		}
		Streams stream = new Streams(data);
		// The order of the fields matters: time, state, element count, then the elements.
		screen.timeoutOffset = stream.readInt(-16516);
		screen.stateValue = stream.readUByte((byte) 64);
		screen.resourceSources = new SpawnDescriptor[stream.readUByte((byte) 64)];
		for (int i = 0; i < screen.resourceSources.length; i++)
			screen.resourceSources[i] = readElement(stream);
		return screen;
	}

	private static SpawnDescriptor readElement(Streams stream) {
		int kind = stream.readUByte((byte) 64);
		// The placement is read for every kind, before the kind's own fields.
		SpawnDescriptor d = GlIndexBuffer.readDescriptor(stream, 7402);
		// Java evaluates the arguments left to right, so the bar colour is read before the frame
		// colour.
		if (kind == 0)
			return new StyledLayoutBounds(d.layout, d.metrics, d.offsetX, d.offsetY, d.width, d.height, d.labelOffset,
					d.fileId, d.labelX, stream.readInt(-16516), stream.readInt(-16516));
		if (kind == 1)
			return new SpriteBarDescriptor(d.layout, d.metrics, d.offsetX, d.offsetY, d.width, d.height, d.labelOffset,
					d.fileId, d.labelX, stream.readUShort((byte) 81), stream.readInt(-16516));
		// Kinds 2 and 3 share the six sprite ids; kind 3 adds a scroll speed after them.
		if (kind == 2 || kind == 3) {
			int[] sprites = new int[6];
			for (int i = 0; i < 6; i++)
				sprites[i] = stream.readUShort((byte) 81);
			if (kind == 2)
				return new SegmentedBarDescriptor(d.layout, d.metrics, d.offsetX, d.offsetY, d.width, d.height,
						d.labelOffset, d.fileId, d.labelX, sprites[0], sprites[1], sprites[2], sprites[3], sprites[4],
						sprites[5]);
			return new ScrollingBarDescriptor(d.layout, d.metrics, d.offsetX, d.offsetY, d.width, d.height,
					d.labelOffset, d.fileId, d.labelX, sprites[0], sprites[1], sprites[2], sprites[3], sprites[4],
					sprites[5], stream.readUShort((byte) 81));
		}
		// Any other kind returns the bare placement and reads no more bytes; an unknown kind with
		// fields would put the next element out of step.
		return d;
	}
}
