import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import jaggl.OpenGL;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** GL jobs made on the OpenGL toolkit of createRenderer's id 1. */
class GlToolkitStandInJobsTest {

	static GlRenderContext gl;

	@BeforeAll
	static void makeToolkit() {
		// -8 is the guard SoftRenderer.createRenderer takes; the result is the OpenGL toolkit.
		gl = (GlRenderContext) SoftRenderer.createRenderer(0, new Canvas(), (byte) -8, null);
	}

	@AfterAll
	static void releaseToolkit() {
		gl.release((byte) -90); // frees its toolkit slot, as the finalizer does
	}

	@Test
	void rgbaRenderbufferOf256By256CountsFourBytesPerPixel() {
		// 256 * 256 pixels at four bytes each is 262144 bytes.
		GlRenderbuffer buffer = new GlRenderbuffer(gl, 6408, 256, 256); // GL_RGBA
		int before = gl.textureMemory;
		// Releasing takes the buffer's size back off the toolkit's texture memory count.
		buffer.releaseRenderbuffer(10214); // the finalizer's value keeps the real size
		assertEquals(262144, before - gl.textureMemory);
	}

	@Test
	void textureMadeFromPixelsReadsBackFlipped() {
		int[] pixels = { 0xff010203, 0xff040506, 0xff070809, 0xff0a0b0c };
		GlTexture2D texture = new GlTexture2D(gl, 2, 2, false, pixels, 0, 0);
		int[] out = new int[4];
		texture.readPixels(0, out, 0, 0, 0, 2, 2);
		// Rows come back bottom row first.
		assertArrayEquals(new int[] { 0xff070809, 0xff0a0b0c, 0xff010203, 0xff040506 }, out);
	}

	@Test
	void cubeMapUploadsEachFaceToItsTarget() {
		int[][] faces = new int[6][];
		for (int i = 0; i < 6; i++)
			faces[i] = new int[] { 0xff000000 | i, 0xff000010 | i, 0xff000020 | i, 0xff000030 | i };
		// The faces go, in order, to +X, -X, +Y, -Y, +Z and -Z, so faces[3] belongs to -Y.
		new GlCubeMapTexture(gl, 2, false, faces);
		int[] out = new int[4];
		OpenGL.glGetTexImagei(34069 + 3, 0, 32993, 0x1401, out, 0); // GL_TEXTURE_CUBE_MAP_NEGATIVE_Y
		assertArrayEquals(faces[3], out);
	}

	@Test
	void texture3DCountsTexelsTimesFormatBytes() {
		int before = gl.textureMemory;
		// 16 x 16 x 8 GL_LUMINANCE texels of one byte each, no mip chain.
		new Texture3D(gl, 6409, 16, 16, 8, new byte[2048], 6409);
		// 16 * 16 * 8 is 2048.
		assertEquals(2048, gl.textureMemory - before);
	}

	@Test
	void indexBufferUpdateKeepsBytesBeforeOffset() {
		// 5123 is GL_UNSIGNED_SHORT.
		DynamicIndexBuffer indices = new DynamicIndexBuffer(gl, 5123, new byte[] { 1, 2, 3, 4 }, 2);
		// Writing at byte offset 4 must leave bytes 0 to 3 as they were.
		indices.update(4, new byte[] { 5, 6 }, (byte) 54, 5123);
		byte[] out = new byte[6];
		// Flushing uploads the buffer and leaves it bound, so the read below sees it.
		indices.flush(0);
		OpenGL.glGetBufferSubDataARBub(34963, 0, 6, out, 0);
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6 }, out);
	}
}
