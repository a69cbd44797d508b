import java.awt.Canvas;

/**
 * Stands in for the native toolkit (RenderContext.createRenderer's id 2, made by
 * PooledEntry.createRenderer), whose native library is not here: a StandInToolkit drawing
 * nothing, with the native handle (nativeid) that NativeBuffer, NativeDrawBridge and TerrainTile
 * hand to their native methods; 0, since nothing native is made.
 */
final class RenderContext2 extends StandInToolkit {
	long nativeid;
	private final NativeTileShader tileShader = new NativeTileShader();

	/** The native ground shader (TerrainTile marks and shades its tiles through it). */
	final NativeTileShader C() {
		return tileShader;
	}

	RenderContext2(Canvas canvas, OverlayDefinitions textures, int width, int height) {
		super(canvas, textures, width, height);
	}
}
