import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;

/**
 * What is known of the machine the program runs on: its physical memory in MB, 0 where it is not
 * known ("systemmem" shows it next to the free memory).
 */
final class HardwareProfile {
	static HardwareProfile systemInfo = new HardwareProfile();
	int totalMemoryMb;

	/** Looks the machine up again once loading has the sign link (StartupLoader). */
	HardwareProfile(boolean refresh, SignLink signLink) {
		this();
	}

	HardwareProfile() {
		try {
			OperatingSystemMXBean bean = ManagementFactory.getOperatingSystemMXBean();
			if (bean instanceof com.sun.management.OperatingSystemMXBean) {
				long total = ((com.sun.management.OperatingSystemMXBean) bean).getTotalMemorySize();
				if (total > 0L) {
					totalMemoryMb = (int) (total / 1048576L);
				}
			}
		} catch (Throwable throwable) {
			/* left unknown */
		}
	}
}
