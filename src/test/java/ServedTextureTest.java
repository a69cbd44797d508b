import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

/**
 * The textures the update stand-in serves (archive 26's definitions, archive 9's
 * operation trees) are made by the program's texture source (ImageSource) through a toolkit's
 * TextureCache, as the stand-in toolkit asks for them where the ground is drawn.
 */
class ServedTextureTest {

	/** The file of archive and group that the stand-in serves (its container is uncompressed). */
	private static byte[] served(Object store, int archive, int group) throws Exception {
		byte[] container = (byte[]) store.getClass().getMethod("get", int.class, int.class).invoke(store, archive, group);
		// The first 5 bytes are the uncompressed container's header, and the rest is the file.
		return Arrays.copyOfRange(container, 5, container.length);
	}

	@Test
	void servedTexturesAreMadeFromTheirTreesThroughTheToolkitsCache() throws Exception {
		server.StandInServers servers = new server.StandInServers(0);
		Field field = server.StandInServers.class.getDeclaredField("store");
		field.setAccessible(true);
		Object store = field.get(servers);
		// Only the stored bytes are used after this, so the servers can be closed here.
		servers.close();
		TestArchive textureTrees = new TestArchive();
		for (int id = 0; id < 3; id++)
			textureTrees.put(id, 0, served(store, 9, id));
		ImageSource source = new ImageSource(new TestArchive().put(0, 0, served(store, 26, 0)).fileSystem(),
				textureTrees.fileSystem(), new TestArchive().fileSystem());
		CanvasRenderContext toolkit = new CanvasRenderContext(new Canvas(), source, 64, 64);
		try {
			TextureCache cache = new TextureCache(toolkit, source);
			StandInTexture grass = (StandInTexture) cache.getTexture(0, (byte) 72);
			StandInTexture path = (StandInTexture) cache.getTexture(1, (byte) 72);
			StandInTexture darkGrass = (StandInTexture) cache.getTexture(2, (byte) 72);
			// A second request for texture 0 returns the cached object rather than a new one.
			assertSame(grass, cache.getTexture(0, (byte) 72));
			assertEquals(128, grass.width);
			assertEquals(128 * 128, grass.pixels.length);
			assertTrue(grass.repeatX && grass.repeatY);
			long grassShades = Arrays.stream(grass.pixels).distinct().count();
			// More than 16 distinct values shows that the texture is not one flat colour.
			assertTrue(grassShades > 16, "the cells vary: " + grassShades);
			long greens = 0, darkGreens = 0;
			for (int i = 0; i < grass.pixels.length; i++) {
				int pixel = grass.pixels[i], dark = darkGrass.pixels[i], brick = path.pixels[i];
				// Every pixel has the alpha byte 0xff.
				assertEquals(0xff, pixel >>> 24, "opaque");
				assertTrue(green(pixel) > red(pixel) && green(pixel) > blue(pixel), "green at " + i);
				assertTrue(green(dark) > red(dark) && green(dark) > blue(dark), "green at " + i);
				assertTrue(red(brick) > green(brick) && green(brick) > blue(brick), "brown at " + i);
				greens += green(pixel);
				darkGreens += green(dark);
			}
			// the dark grass samples the grass (texture 0, which it needs ready) and lowers its lightness
			assertTrue(darkGreens < greens * 3 / 4, darkGreens + " against " + greens);
		} finally {
			// This is released in finally, so a failed assertion still frees the toolkit.
			toolkit.release((byte) -90);
		}
	}

	private static int red(int pixel) {
		// Pixels are ARGB, with red in bits 16 to 23, green in bits 8 to 15 and blue in bits 0 to
		// 7. For example, 0xff336699 has red 0x33, green 0x66 and blue 0x99.
		return pixel >> 16 & 0xff;
	}

	private static int green(int pixel) {
		return pixel >> 8 & 0xff;
	}

	private static int blue(int pixel) {
		return pixel & 0xff;
	}
}
