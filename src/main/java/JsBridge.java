import java.applet.Applet;

import netscape.javascript.JSObject;

final class JsBridge {
	/**
	 * Returns null unless key is 3860. Errors from the JavaScript bridge propagate.
	 */
	static final Object callWindowFunction(Applet applet, int key, String name) throws Throwable {
		if (key != 3860) {
			return null;
		}
		return JSObject.getWindow(applet).call(name, null);
	}

	static final void evalWindowScript(String script, Applet applet, byte key) throws Throwable {
		JSObject.getWindow(applet).eval(script);
	}

	static final Object callWindowFunctionWithArgs(Object[] args, String name, Applet applet, boolean enabled) throws Throwable {
		if (!enabled) {
			return null;
		}
		return JSObject.getWindow(applet).call(name, args);
	}
}
