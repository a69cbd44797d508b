package jagex3.jagmisc;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;

/**
 * Stand-in for the host's system-information library (jagmisc): answers from the JVM. init() has
 * nothing native to load; getAvailablePhysicalMemory() is the machine's free physical memory as the
 * JVM's operating-system bean reports it, or the JVM's own free heap where that is not known.
 */
public final class jagmisc {

	private jagmisc() {
	}

	public static void init() {
	}

	/** Free physical memory in bytes. */
	public static long getAvailablePhysicalMemory() {
		OperatingSystemMXBean bean = ManagementFactory.getOperatingSystemMXBean();
		if (bean instanceof com.sun.management.OperatingSystemMXBean) {
			long free = ((com.sun.management.OperatingSystemMXBean) bean).getFreeMemorySize();
			if (free >= 0L)
				return free;
		}
		Runtime runtime = Runtime.getRuntime();
		return runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory();
	}
}
