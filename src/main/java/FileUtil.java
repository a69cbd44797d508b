import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads local files, such as the console's "runscript" scripts.
 */
final class FileUtil {

	/** The bytes of file, or null when it cannot be read. Callers pass 105. */
	static final byte[] readFile(File file, int guard) {
		try (FileInputStream input = new FileInputStream(file)) {
			long length = file.length();
			// A Java array holds at most Integer.MAX_VALUE bytes.
			if (length > Integer.MAX_VALUE) {
				return null;
			}
			byte[] data = new byte[(int) length];
			int offset = 0;
			// read may return fewer bytes than asked for, so it loops until full.
			while (offset < data.length) {
				int read = input.read(data, offset, data.length - offset);
				if (read == -1) {
					// The file got shorter after its length was taken, and the catch turns this
					// into null.
					throw new IOException("EOF");
				}
				offset += read;
			}
			return data;
		} catch (IOException exception) {
			return null;
		}
	}
}
