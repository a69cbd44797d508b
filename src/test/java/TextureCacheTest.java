import static org.junit.jupiter.api.Assertions.*;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.*;

/**
 * State is static because the generated toolkit and the proxies call back into this class.
 */
class TextureCacheTest {
	/**
	 * Each entry reads "width x height : pixel count" for one created surface.
	 */
	static final List<String> made = new ArrayList<>();
	static final Map<String, Integer> sourceCalls = new HashMap<>();
	static final MenuBuilder definition = new MenuBuilder();
	static boolean ready;

	/** Called by the generated toolkit's createTexture: a surface that records its size. */
	static TextureSurface surface(int width, int height, int[] pixels) {
		made.add(width + "x" + height + ":" + pixels.length);
		// hashCode must answer an int: a proxy returning null for a primitive return type throws
		// NullPointerException. Every other call returns null.
		return (TextureSurface) Proxy.newProxyInstance(TextureSurface.class.getClassLoader(),
				new Class<?>[] { TextureSurface.class }, (p, m, a) -> m.getName().equals("hashCode") ? 1 : null);
	}

	/** A RenderToolkit with every abstract method stubbed, compiled and defined at run time. */
	private static RenderToolkit toolkit(OverlayDefinitions source) throws Throwable {
		StringBuilder src = new StringBuilder("class GenToolkit extends RenderToolkit { GenToolkit(OverlayDefinitions d) { super(d); }\n");
		Set<String> seen = new HashSet<>();
		// Walks from RenderToolkit up to Object. A signature goes into seen before the abstract
		// check, so a concrete override in a subclass stops the superclass's abstract version from
		// being stubbed.
		for (Class<?> c = RenderToolkit.class; c != Object.class; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods()) {
				StringBuilder sig = new StringBuilder(m.getName() + "("), params = new StringBuilder();
				for (int i = 0; i < m.getParameterCount(); i++) {
					sig.append(m.getParameterTypes()[i].getName()).append(',');
					// Binary names key the signature; canonical names are what the Java source
					// needs.
					params.append(i == 0 ? "" : ",").append(m.getParameterTypes()[i].getCanonicalName()).append(" a" + i);
				}
				if (!seen.add(sig.toString()) || !Modifier.isAbstract(m.getModifiers()))
					continue;
				Class<?> r = m.getReturnType();
				// createTexture's second to fourth parameters are passed on as width, height and
				// pixels.
				String body = m.getName().equals("createTexture") ? "return TextureCacheTest.surface(a1, a2, a3);"
						: r == void.class ? "" : r == boolean.class ? "return false;" : r.isPrimitive() ? "return (" + r + ") 0;" : "return null;";
				src.append(r.getCanonicalName()).append(' ').append(m.getName()).append('(').append(params).append(") {").append(body).append("}\n");
			}
		Path dir = Files.createTempDirectory("gen"), file = Files.writeString(dir.resolve("GenToolkit.java"), src.append('}'));
		String cp = where(RenderToolkit.class) + java.io.File.pathSeparator + where(TextureCacheTest.class);
		// Compiled against both the main and the test classes; any compiler error fails here.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", cp, "-d", dir.toString(), file.toString()));
		// Lookup.defineClass puts the class in this test's package and loader, which is why the
		// generated source has no package line.
		Class<?> gen = MethodHandles.lookup().defineClass(Files.readAllBytes(dir.resolve("GenToolkit.class")));
		return (RenderToolkit) gen.getDeclaredConstructor(OverlayDefinitions.class).newInstance(source);
	}

	private static String where(Class<?> c) throws Exception {
		return Paths.get(c.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
	}

	@Test
	void buildsEachTextureOnceFromItsSourceAndCachesIt() throws Throwable {
		OverlayDefinitions source = (OverlayDefinitions) Proxy.newProxyInstance(OverlayDefinitions.class.getClassLoader(),
				new Class<?>[] { OverlayDefinitions.class }, (p, m, a) -> {
					sourceCalls.merge(m.getName(), 1, Integer::sum);
					switch (m.getName()) {
					case "isReady": return ready;
					case "getDefinition": return definition;
					// The array length is the product of the third and fifth arguments, so the
					// recorded pixel count follows the size asked for.
					case "getPixels": return new int[(int) a[2] * (int) a[4]];
					case "getAlphaPixels": return new int[(int) a[1] * (int) a[2]];
					default: return null;
					}
				});
		// Restored in finally so the toolkit made here leaves the shared slot table as it was.
		boolean[] slots = ToolkitSlots.slotsInUse.clone();
		RenderToolkit toolkit = toolkit(source);
		try {
			toolkit.textureSize = 128;
			definition.blendMode = 1; // supported mode: opaque pixels
			TextureCache cache = new TextureCache(toolkit, source);
			ready = false;
			assertNull(cache.getTexture(5, (byte) 72)); // source not ready: nothing made or cached
			ready = true;
			TextureSurface texture = assertInstanceOf(TextureSurface.class, cache.getTexture(5, (byte) 72));
			assertSame(texture, cache.getTexture(5, (byte) 72));
			// Two gets of texture 5 made one surface and read the pixels once; the second came
			// from the cache.
			assertEquals(List.of("128x128:16384"), made);
			assertEquals(1, sourceCalls.get("getPixels"));

			definition.smallSize = true; // small textures are 64 whatever the toolkit size
			definition.blendMode = 0; // unsupported mode: pixels with alpha
			assertNotSame(texture, cache.getTexture(6, (byte) 72));
			assertEquals("64x64:4096", made.get(1));
			assertEquals(1, sourceCalls.get("getAlphaPixels"));

			cache.clear((byte) 66); // keeps the source, drops the textures
			assertNotSame(texture, cache.getTexture(5, (byte) 72));
			// After clear, texture 5 is built again, giving a third surface.
			assertEquals(3, made.size());
		} finally {
			System.arraycopy(slots, 0, ToolkitSlots.slotsInUse, 0, slots.length);
		}
	}
}
