/**
 * Reads one operation of a texture's operation tree: a byte naming the kind of operation, then
 * its settings, each a byte naming the setting followed by the setting's value as the operation
 * reads it, up to a 255 byte. The texture links the operation's inputs afterwards.
 */
final class TextureOperationDecoder {

	static final TextureOperation decode(Streams stream, int guard) {
		int type = stream.readUByte((byte) 64);
		TextureOperation operation = create(type);
		// A 255 ends the settings; an operation with none has 255 straight after its kind byte.
		for (int setting = stream.readUByte((byte) 64); setting != 255; setting = stream.readUByte((byte) 64))
			operation.decodeSetting(setting, stream, false);
		// Runs only after every setting is read, so derived tables see the final values.
		operation.reset(-8);
		return operation;
	}

	/** The operation of each kind, in the order the texture files number them. */
	private static final TextureOperation create(int type) {
		// These numbers are what the files hold; renumbering a case misreads every texture that
		// uses it.
		switch (type) {
		case 0:
			return new FlatValueOp();
		case 1:
			return new TextureImageOperation();
		case 2:
			return new RegionTextureOperation();
		case 3:
			return new RowFillTextureOperation();
		case 4:
			return new VoronoiNoiseOp();
		case 5:
			return new ResourceSub32Sub11();
		case 6:
			return new WaveOperation();
		case 7:
			return new WaveformTextureOperation();
		case 8:
			return new BrickTextureOperation();
		case 9:
			return new BlurOperation();
		case 10:
			return new ClampTextureOperation();
		case 11:
			return new EdgeDetectOperation();
		case 12:
			return new EmbossTextureOperation();
		case 13:
			return new FlipTextureOperation();
		case 14:
			return new HslAdjustOperation();
		case 15:
			return new InvertOperation();
		case 16:
			return new MonochromeTextureOperation();
		default:
			// An unknown kind stops the decode, since its settings cannot be read.
			throw new IllegalStateException("texture operation " + type);
		}
	}
}
