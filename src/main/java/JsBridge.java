/*
 * Calls into the JavaScript window of the page holding an applet: each method fetches that window
 * through getWindow, then invokes a named function or evaluates a script, letting any reflection
 * or script error propagate.
 */
import java.applet.Applet;

import netscape.javascript.JSObject;

final class JsBridge {
	// JSObject.getWindow went with the browser plug-in: it is looked up where a plug-in gives it.
	private static JSObject getWindow(Applet applet) throws Throwable {
		return (JSObject) JSObject.class.getMethod("getWindow", Applet.class).invoke(null, applet);
	}

	/**
	 * Returns null without touching the page unless key is 3860; callWindowFunctionWithArgs does
	 * the same when enabled is false.
	 */
	static final Object callWindowFunction(Applet applet, int key, String name) throws Throwable {
		if (key != 3860) {
			return null;
		}
		return getWindow(applet).call(name, null);
	}

	static final void evalWindowScript(String script, Applet applet, byte key) throws Throwable {
		getWindow(applet).eval(script);
	}

	static final Object callWindowFunctionWithArgs(Object[] args, String name, Applet applet, boolean enabled) throws Throwable {
		if (!enabled) {
			return null;
		}
		return getWindow(applet).call(name, args);
	}
}
