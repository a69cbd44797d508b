import com.sun.management.HotSpotDiagnosticMXBean;
import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;

/**
 * Writes a dump of the Java heap ("heapdump").
 */
final class HeapDumper {

	/**
	 * Dumps the heap into file, replacing what is there; with live set only reachable objects are
	 * written. The JVM writes dumps only to names ending in ".hprof", so the dump is made under such
	 * a name beside file and then renamed. Callers pass 110.
	 */
	static final void dumpHeap(boolean live, File file, int guard) throws IOException {
		HotSpotDiagnosticMXBean bean = ManagementFactory.getPlatformMXBean(HotSpotDiagnosticMXBean.class);
		// The JVM writes dumps only under ".hprof" names, so "heap" is dumped as "heap.hprof" and
		// renamed after.
		File dump = new File(file.getPath() + ".hprof");
		// dumpHeap refuses an existing file, so a leftover dump goes first.
		dump.delete();
		bean.dumpHeap(dump.getPath(), live);
		// renameTo may fail onto an existing file.
		file.delete();
		if (!dump.renameTo(file)) {
			throw new IOException("Cannot rename " + dump + " to " + file);
		}
	}
}
