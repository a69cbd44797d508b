import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * An open preferences file, as SignLink.openFile hands it out: the client variables are read
 * from it (FieldDecoder.loadArchive) and the options read and written (PreferencesWriter).
 */
final class PreferencesFile {
	private RandomAccessFile file;

	PreferencesFile(RandomAccessFile file) {
		this.file = file;
	}

	/** The file's length in bytes. */
	final long length(int guard) throws IOException {
		return file.length();
	}

	/** Reads up to length bytes into data at offset; -1 at the end of the file. */
	final int read(int length, int offset, byte[] data, int guard) throws IOException {
		// May return fewer than length bytes, so callers loop until all have arrived.
		return file.read(data, offset, length);
	}

	/** Makes the file hold exactly length bytes of data from offset. */
	final void write(byte[] data, int offset, int length, int guard) throws IOException {
		// Writes from the start, then cuts the file to length, so a shorter save leaves no old
		// bytes behind.
		file.seek(0L);
		file.write(data, offset, length);
		file.setLength(length);
	}

	final void close(int guard) throws IOException {
		// Clearing the field makes a second close do nothing.
		if (file != null) {
			file.close();
			file = null;
		}
	}
}
