import static org.junit.jupiter.api.Assertions.*;

import jaggl.OpenGL;
import org.junit.jupiter.api.Test;

/**
 * CPU mip chains (IntMipmaps), shader create + link (ShaderLoader, ShaderLinker) and
 * DisplayListCache.findById.
 */
class GlShaderAndMipmapTest {
	@Test
	void levelOneOfATwoByTwoImageIsTheChannelAverage() {
		int[] names = new int[1];
		OpenGL.glGenTextures(1, names, 0);
		OpenGL.glBindTexture(3553, names[0]); // GL_TEXTURE_2D
		int[] pixels = {0xFF000000, 0xFF0000FF, 0x00FF0000, 0x0000FF00}; // ARGB
		// 6408 is GL_RGBA, 32993 is GL_BGRA and 5121 is GL_UNSIGNED_BYTE. The two 2s are the
		// image's sides.
		IntMipmaps.buildMipmaps(pixels, 6408, 2, 32993, 3553, 2, -125, 5121);
		int[] level0 = new int[4];
		OpenGL.glGetTexImagei(3553, 0, 32993, 5121, level0, 0);
		assertArrayEquals(new int[] {0xFF000000, 0xFF0000FF, 0x00FF0000, 0x0000FF00}, level0);
		// Division truncates: 510 / 4 gives 127 (0x7F), and 255 / 4 gives 63 (0x3F).
		int[] level1 = new int[1];
		OpenGL.glGetTexImagei(3553, 1, 32993, 5121, level1, 0);
		// alpha (255+255)/4, red 255/4, green 255/4, blue 255/4
		assertEquals(0x7F3F3F3F, level1[0]);
	}

	@Test
	void sidesThatAreNotPowersOfTwoAreRejected() {
		// A side of 3 is rejected whichever of the two size arguments carries it.
		assertThrows(IllegalArgumentException.class,
				() -> IntMipmaps.buildMipmaps(new int[6], 6408, 2, 32993, 3553, 3, -125, 5121));
		assertThrows(IllegalArgumentException.class,
				() -> IntMipmaps.buildMipmaps(new int[6], 6408, 3, 32993, 3553, 2, -125, 5121));
	}

	@Test
	void compiledShadersLinkIntoAProgramWithAPositiveHandle() {
		// 35633 is GL_VERTEX_SHADER and 35632 is GL_FRAGMENT_SHADER. The source only has to
		// compile.
		GlShader vertex = ShaderLoader.createShader(null, (byte) 100, 35633, "void main(){}");
		GlShader fragment = ShaderLoader.createShader(null, (byte) 100, 35632, "void main(){}");
		assertNotNull(vertex);
		assertTrue(vertex.handle > 0);
		NativeResourceHandle program = ShaderLinker.linkProgram(new GlShader[] {vertex, fragment}, (byte) -7, null);
		assertNotNull(program);
		assertTrue(program.handle > 0);
		// The program gets a GL name of its own, distinct from the shader's.
		assertNotEquals(vertex.handle, program.handle);
	}

	@Test
	void linkingRefusesMissingOrUncreatedShaders() {
		GlShader vertex = ShaderLoader.createShader(null, (byte) 100, 35633, "void main(){}");
		assertNull(ShaderLinker.linkProgram(new GlShader[] {vertex, null}, (byte) -7, null));
		// Handle 0 is never the name of a created GL object, so linking turns this shader down.
		GlShader bogus = new GlShader(null, 0L, 35632);
		assertNull(ShaderLinker.linkProgram(new GlShader[] {vertex, bogus}, (byte) -7, null));
	}

	@Test
	void findByIdReturnsTheTypeWithThatIdOrNull() {
		NamedType[] types = {TypeSetting.firstType, TypeHolder.secondType, TypeRegistry.thirdType};
		for (NamedType type : types)
			assertSame(type, DisplayListCache.findById(type.id, 4975));
		// An id that no type carries gives null.
		assertNull(DisplayListCache.findById(-12345, 4975));
	}
}
