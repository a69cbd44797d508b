import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The program's main class and its applet shell: main opens the window, a Frame holding this
 * applet and its canvas, and the shell's loop thread then runs the program's per-tick and
 * per-frame work.
 */
public final class client extends Applet implements Runnable {

	private volatile boolean running;

	/** Per plane, the tiles seen from the camera (the scene's visibility at each level). */
	static boolean[][][] levelVisibility;
	/** Added to 256 to scale the minimap's rotation. */
	static int zoomLevel;
	/** The world map's small font; dropped with the other fonts. */
	static FileCacheIndex sharedResource;
	/** The scene's tile visibility; dropped with the scene. */
	static boolean[][] tileVisibility;

	/** Whether a player of that name is on the ignore list, under the name he has or had. */
	static final boolean isIgnored(String name, boolean unused) {
		String normalized = NameNormalizer.normalize(name, (byte) -84);
		if (normalized == null) {
			return false;
		}
		for (int index = 0; index < IgnoreState.count; index++) {
			if (normalized.equals(NameNormalizer.normalize(DisplayState.ignoreNames[index], (byte) 120))
					|| normalized.equals(NameNormalizer.normalize(SceneTile.labels[index], (byte) 78))) {
				return true;
			}
		}
		return false;
	}

	static final boolean isWidgetHidden(ObjectDefinition widget) {
		return widget.isSolid;
	}

	/** The server's settings for a component or one of its slots, else those it was loaded with. */
	static final ImageFormatFlags getWidgetSettings(ObjectDefinition widget) {
		ImageFormatFlags settings = (ImageFormatFlags) FlagTables.flagTable.get(118, ((long) widget.definitionId << 32) + widget.childIndex);
		if (settings != null) {
			return settings;
		}
		return widget.definitionData;
	}

	public static void main(String[] args) {
		client applet = new client();
		applet.setPreferredSize(new Dimension(765, 503));
		Frame frame = new Frame();
		frame.add(applet);
		frame.pack();
		frame.setResizable(true);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		applet.init();
		applet.start();
	}

	public final void init() {
		CacheManager.applet = this;
		setLayout(null);
		Canvas canvas = new Canvas();
		canvas.setSize(getSize());
		add(canvas);
		CanvasHolder.canvas = canvas;
	}

	public final void start() {
		if (running) {
			return;
		}
		running = true;
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}

	public final void stop() {
		running = false;
	}

	/** 50 ticks a second; a frame is drawn after each tick, unless the loop is behind. */
	public final void run() {
		long next = System.currentTimeMillis();
		while (running) {
			TimeSource.defaultValue++;
			next += 20;
			long wait = next - System.currentTimeMillis();
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
				}
			} else if (wait < -1000) {
				next = System.currentTimeMillis();
			}
		}
	}
}
