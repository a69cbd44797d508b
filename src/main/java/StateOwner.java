/**
 * The client's options (StartupLoader.preferences): each option is a StateHandler that keeps its
 * value and knows its default and which values the machine allows. The options are read from the
 * preferences file at startup and written back when they change (ModelLoader.preferencesDirty).
 */
final class StateOwner {
	/** 1 while the client starts in safe mode (the s key at loading, or a failed start). */
	DefaultOffStateHandler roleState;
	/** Which loading screens are shown. */
	StateHandler scriptState;
	/** 0 when the loc definitions are loaded for the full scene (DefinitionStore.locDefinitions). */
	StateHandler sessionFlags;
	/** The window mode: loading ends in it, and full screen falls back to it when it fails. */
	HostDependentStateHandler windowMode;
	/** How the view is sized in a resizable window: 1 up to 1024x768, 2 up to 800x600. */
	StateHandler screenMode;
	/**
	 * The toolkit in use, and the one to start with (the developer console's tk0 to tk5); the
	 * latter's flag is set while the user has not chosen one.
	 */
	ToolkitSetting toolkit;
	ToolkitSetting desiredToolkit;
	/** The largest map area to build ("maxbuildarea"). */
	StateHandler maxBuildArea;
	/** Whether the orthographic view is on ("ortho"). */
	StateHandler orthoMode;

	/**
	 * Gives option the value, unless the option does not allow it on this machine (its
	 * resolveState gives 3); changed sets the flag that the preferences are to be saved.
	 */
	final void setValue(boolean changed, int value, StateHandler option) {
		option.setStateChecked(3, value);
		if (changed)
			ModelLoader.preferencesDirty = true;
	}
}
