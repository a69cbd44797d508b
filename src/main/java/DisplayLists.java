import jaggl.OpenGL;

/** A run of OpenGL display lists, recorded once (startList, finishList) and called later (callList). */
final class DisplayLists {
	private int firstList;

	DisplayLists(GlRenderContext toolkit, int count) {
		// glGenLists reserves count consecutive names. List index is firstList + index.
		firstList = OpenGL.glGenLists(count);
	}

	/** Starts recording list index. Callers pass -28867. */
	final void startList(int index, int guard) {
		// 4864 is GL_COMPILE.
		OpenGL.glNewList(firstList + index, 4864);
	}

	/** Ends the recording. Callers pass 4864. */
	final void finishList(int guard) {
		OpenGL.glEndList();
	}

	/** Runs list index. */
	final void callList(char index, int guard) {
		// A char index is never negative: it runs from 0 to 65535.
		OpenGL.glCallList(firstList + index);
	}
}
