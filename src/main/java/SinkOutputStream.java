import java.io.OutputStream;

/**
 * Stands in for a connection's stream once it is reset: bytes written to it are dropped, so the
 * writer's drain thread empties its queue without touching the old socket.
 */
final class SinkOutputStream extends OutputStream {

	/**
	 * Both writes drop everything and never throw, whatever the arguments.
	 */
	@Override
	public final void write(int b) {
	}

	@Override
	public final void write(byte[] data, int off, int len) {
	}
}
