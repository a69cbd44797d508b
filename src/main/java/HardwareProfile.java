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
			// getTotalMemorySize exists only on the com.sun extension of the bean; other JVMs
			// leave the size at 0.
			if (bean instanceof com.sun.management.OperatingSystemMXBean) {
				long total = ((com.sun.management.OperatingSystemMXBean) bean).getTotalMemorySize();
				// A non-positive report counts as unknown.
				if (total > 0L) {
					// For example, 17179869184 bytes / 1048576 is 16384 MB.
					totalMemoryMb = (int) (total / 1048576L);
				}
			}
		} catch (Throwable throwable) {
			/* left unknown */
		}
	}

	/**
	 * The most heap the client may use, in MB (MemoryInfo.maxHeapMb once measured, 96 in low
	 * memory mode); the options that need memory are capped by it (StateOwner).
	 */
	final int getCapacity(boolean guard) {
		// A measured value wins over the JVM's own maximum.
		if (MemoryInfo.maxHeapMb != 0)
			return MemoryInfo.maxHeapMb;
		// The 1 is added even to an exact figure: a 256 MB heap gives 257.
		return (int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1;
	}

	/**
	 * Whether the client may load native libraries here, which toolkits 1 to 5 need: not where a
	 * security manager forbids it.
	 */
	final boolean isLoaded(byte guard) {
		try {
			SecurityManager security = System.getSecurityManager();
			// Without a security manager, linking is allowed.
			if (security != null)
				security.checkLink("jaggl");
			return true;
		} catch (SecurityException exception) {
			return false;
		}
	}

	/** Whether the screen can show the client full screen (the window mode's default). */
	final boolean isEnabled(int guard) {
		try {
			// A headless JVM has no screen device, so that is checked first.
			return !java.awt.GraphicsEnvironment.isHeadless()
					&& java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().isFullScreenSupported();
		} catch (Throwable throwable) {
			return false;
		}
	}
}
