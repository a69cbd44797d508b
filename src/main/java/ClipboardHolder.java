import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

/**
 * The system clipboard the developer console copies its lines to and pastes commands from; null
 * where the host gives none (headless, or a sandbox that forbids it).
 */
final class ClipboardHolder {
	static Clipboard clipboard;

	static {
		try {
			clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		} catch (Throwable throwable) {
			clipboard = null;
		}
	}
}
