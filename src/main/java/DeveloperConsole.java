/**
 * Pixel target that holds pixel and palette arrays, with static helpers for the developer console.
 * getCachedValue looks up an item container by key and returns amounts[index]. It returns 0 when
 * the container is missing or the index falls outside the array (~length >= ~index means length <=
 * index). submitCommand works only on non-empty command text. It echoes the text to the log behind
 * the "--> " prefix and passes it to Resource.processCommand. It then clears the text and resets
 * the history mode and the input length. clearConsole starts the loader worker when none exists.
 * The constructor wraps runtime failures with a summary of its arguments.
 */
final class DeveloperConsole extends PixelTarget {

	static int lastSetValue = 0;

	static int resetCount;
	static FileCacheIndex fileCacheIndex;
	int[] pixels;
	static int submitCount;
	int[] palette;
	static int getCount;
	static String arrow = "--> ";
	/** Whether the console is open: the back-quote key (28) opens and closes it (client's tick). */
	static boolean open;

	static final int getCachedValue(boolean flag, int index, int check, int key) {
		getCount++;
		ItemContainer intArrayResource = ItemContainerUpdates.get(key, flag);
		if (intArrayResource == null) {
			return 0;
		}
		if (check != -24226) {
			lastSetValue = -78;
		}
		if ((index < 0) || (~intArrayResource.amounts.length >= ~index)) {
			return 0;
		}
		return intArrayResource.amounts[index];
	}

	public static void resetCache(int mode) {
		fileCacheIndex = null;
		if (mode != 0) {
			fileCacheIndex = null;
		}
	}

	static final void submitCommand(boolean flag, int seed) {
		submitCount++;
		if (~DirtyFlags.commandText.length() != -1) {
			Logger.printLine((byte) 88, arrow + DirtyFlags.commandText);
			Resource.processCommand(flag, false, (byte) 102, DirtyFlags.commandText);
			DirtyFlags.commandText = "";
			ConsoleHistory.mode = 0;
			ViewportType.inputLength = 0;
			int unused = -127 / ((-31 - seed) / 59);
		}
	}

	static final void clearConsole(int i, boolean flag) {
		resetCount++;
		if (ModelLoader.worker == null) {
			WidgetDecoder.startLoader(i ^ 0xffffff9f);
		}
		if (i == 0 && flag) {
			ModelLoader.worker.handle(i + 90);
		}
	}

	DeveloperConsole(int width, int height, int[] pixelData, int[] paletteData) {
		try {
			palette = paletteData;
			pixels = pixelData;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "wba.<init>(" + width + ',' + height + ',' + (pixelData != null ? "{...}" : "null") + ',' + (paletteData != null ? "{...}" : "null") + ')');
		}
	}
}
