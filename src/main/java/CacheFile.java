import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A file of the disk cache store (the data file or one index file) read and written at a
 * position that seek sets. Callers pass these arguments: seek -5442, length 29; the byte given
 * to write and the flag given to read carry nothing.
 */
final class CacheFile {
	private RandomAccessFile file;

	CacheFile(RandomAccessFile file) {
		this.file = file;
	}

	final long length(byte guard) throws IOException {
		return file.length();
	}

	final void seek(int guard, long position) throws IOException {
		// RandomAccessFile allows a position past the end; the file grows only when something is
		// written there.
		file.seek(position);
	}

	/**
	 * Fills buffer from offset with the next length bytes, or throws EOFException where the file
	 * ends first.
	 */
	final void read(int length, int offset, byte[] buffer, boolean flag) throws IOException {
		file.readFully(buffer, offset, length);
	}

	/** Fills buffer from offset to its end, or throws EOFException where the file ends first. */
	final void read(byte[] buffer, int offset) throws IOException {
		// Reads buffer.length - offset bytes, so an offset equal to the length reads nothing.
		file.readFully(buffer, offset, buffer.length - offset);
	}

	final void write(byte[] data, byte guard, int length, int offset) throws IOException {
		// Writes at the current position and moves it past the data, so call seek first to write
		// at a set place.
		file.write(data, offset, length);
	}
}
