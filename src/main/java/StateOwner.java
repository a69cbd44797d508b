/**
 * The client's options (StartupLoader.preferences): each option is a StateHandler that keeps its
 * value and knows its default and which values the machine allows. The options are read from the
 * preferences file at startup and written back when they change (ModelLoader.preferencesDirty).
 */
final class StateOwner {
	/** The game the options are for: the other game forces or locks some of them. */
	Record game;

	/** 1 while the client starts in safe mode (the s key at loading, or a failed start). */
	DefaultOffStateHandler roleState;
	/** Which loading screens are shown. */
	SimpleStateHandler scriptState;
	/** 0 when the loc definitions are loaded for the full scene (DefinitionStore.locDefinitions). */
	SimpleStateHandler sessionFlags;
	/** The window mode: loading ends in it, and full screen falls back to it when it fails. */
	HostDependentStateHandler windowMode;
	/**
	 * How the view is sized in a resizable window: 1 up to 1024x768, 2 up to 800x600, 0 the whole
	 * window (SceneLayout; the display modes offered, RegionTextureOperation). The other game
	 * always caps it at 800x600.
	 */
	ThreeLevelSetting screenMode;
	/**
	 * The toolkit in use, and the one to start with (the developer console's tk0 to tk5); the
	 * latter's flag is set while the user has not chosen one. Toolkits other than 0 need the
	 * machine to load native libraries, and toolkit 3 the "jagdx" library.
	 */
	ToolkitSetting toolkit;
	/**
	 * The same kind of option as toolkit, and it is encoded right after toolkit.
	 */
	ToolkitSetting desiredToolkit;
	/** The largest map area to build ("maxbuildarea", 0 to 3), capped by the memory. */
	CapacityTierOption maxBuildArea;
	/** Whether the orthographic view is on ("ortho"), and its kind. */
	SimpleStateHandler orthoMode;
	/** 1 while every level of the map is built (MaskRaster.flushPendingRequests), else the current one. */
	SimpleStateHandler levelMode;

	/*
	 * The graphics options that the presets set (GameLoader.applyLowQuality, Cache2.applyMediumDetail,
	 * DetailPresets.applyHighDetail, ObjectCacheLoader.refreshAllSettings).
	 */
	/** Textures on (1) or flat colours (0); turning them off is marked (2) while textured options are on. */
	ProfileToggleOption textureDetail;
	/** Full (1) or simple (0) models. */
	ProfileGatedOption modelDetail;
	/** Lighting, 0 to 2. */
	ThreeLevelSetting lightingDetail;
	/** Shadows, 0 to 2; they need lighting. */
	DependentSetting shadowDetail;
	/** Ground decoration (type 22 locs) shown or not (HashDigest). */
	ToggleSetting groundDecoration;
	/** Scenery detail, 0 or 1. */
	FlagSetting sceneryDetail;
	/** Anti-aliasing, 0 to 2 (multisampling twice this); toolkits 3, 5 and 6 only. */
	DependentStateHandler antialiasing;
	/** Particles, 0 or 1. */
	DefaultOnStateHandler particleDetail;
	/** Fog, 0 or 1; marked (2) without textures. */
	StatusSetting fogDetail;
	/** Sky detail, 0 or 1. */
	FlagSetting skyDetail;
	/** Water detail, 0 to 2. */
	ThreeLevelSetting waterDetail;
	/** Blended ground textures, 0 or 1. */
	ToggleSetting groundBlending;
	/** Draw distance, 0 to 2. */
	ThreeLevelSetting drawDistance;
	/** Character detail, 0 or 1. */
	DefaultOnStateHandler characterDetail;
	/** The toolkit's viewport effects, 0 or 1 (EquipmentModelBuilder.setHardwareFlag); toolkits 3, 5 and 6 only. */
	ModeDependentOption bloom;
	ModeDependentOption depthOfField;
	/** Render quality, 0 to 2. */
	ThreeLevelSetting renderQuality;
	ModeDependentOption highDynamicRange;
	ModeDependentOption ambientOcclusion;
	ModeDependentOption postProcessing;
	/** How much of the processor the client may use, 0 to 4. */
	ZeroDefaultLevelStateHandler cpuUsage;

	/** Shadows under characters (Player); not for the user to set, off on a low memory machine. */
	LockedOption characterShadows;
	/** Brightness, 0 to 4 (PacketHandler.renderFrame's gamma). */
	FiveLevelStateHandler brightness;
	/** Stereo (1) or mono (0) sound output (EdgeDetectOperation.initEngine). */
	FlagSetting stereo;
	/** Volumes, 0 to 127: the music, the sound effects and the sounds of the area around. */
	RangeSetting musicVolume;
	RangeSetting soundEffectsVolume;
	RangeSetting areaSoundVolume;

	/** The version byte that starts the encoded options; other versions are not read. */
	static final int VERSION = 1;

	/** The default options for game, validated for this machine. */
	StateOwner(Record game) {
		// Set before any option is made, because each option is handed this owner.
		this.game = game;
		// Defaults come first and validation second, so a default this machine cannot take is
		// replaced by a value it allows.
		createDefaults();
		validate(0);
	}

	/**
	 * The options as write encoded them. A stream of another version, or one too short for every
	 * option, gives the defaults; either way the options are then validated for this machine.
	 */
	StateOwner(Streams stream, Record game) {
		this.game = game;
		// The length is checked first, so a short stream never has its version read. The stream
		// needs 38 bytes: the version byte plus 37 options. If the version differs, its byte has
		// already been read and the position is not moved back.
		if (stream.data.length - stream.position < 1 + OPTION_COUNT || stream.readUByte((byte) 64) != VERSION) {
			createDefaults();
		} else {
			// These reads must follow the order of options() and write. Adding or moving one
			// shifts every option after it and breaks preferences saved earlier.
			roleState = new DefaultOffStateHandler(stream.readUByte((byte) 64), this);
			scriptState = new SimpleStateHandler(stream.readUByte((byte) 64), this);
			sessionFlags = new SimpleStateHandler(stream.readUByte((byte) 64), this);
			windowMode = new HostDependentStateHandler(stream.readUByte((byte) 64), this);
			screenMode = new ThreeLevelSetting(stream.readUByte((byte) 64), this);
			toolkit = new ToolkitSetting(stream.readUByte((byte) 64), this);
			desiredToolkit = new ToolkitSetting(stream.readUByte((byte) 64), this);
			maxBuildArea = new CapacityTierOption(stream.readUByte((byte) 64), this);
			orthoMode = new SimpleStateHandler(stream.readUByte((byte) 64), this);
			levelMode = new SimpleStateHandler(stream.readUByte((byte) 64), this);
			textureDetail = new ProfileToggleOption(stream.readUByte((byte) 64), this);
			modelDetail = new ProfileGatedOption(stream.readUByte((byte) 64), this);
			lightingDetail = new ThreeLevelSetting(stream.readUByte((byte) 64), this);
			shadowDetail = new DependentSetting(stream.readUByte((byte) 64), this);
			groundDecoration = new ToggleSetting(stream.readUByte((byte) 64), this);
			sceneryDetail = new FlagSetting(stream.readUByte((byte) 64), this);
			antialiasing = new DependentStateHandler(stream.readUByte((byte) 64), this);
			particleDetail = new DefaultOnStateHandler(stream.readUByte((byte) 64), this);
			fogDetail = new StatusSetting(stream.readUByte((byte) 64), this);
			skyDetail = new FlagSetting(stream.readUByte((byte) 64), this);
			waterDetail = new ThreeLevelSetting(stream.readUByte((byte) 64), this);
			groundBlending = new ToggleSetting(stream.readUByte((byte) 64), this);
			drawDistance = new ThreeLevelSetting(stream.readUByte((byte) 64), this);
			characterDetail = new DefaultOnStateHandler(stream.readUByte((byte) 64), this);
			bloom = new ModeDependentOption(stream.readUByte((byte) 64), this);
			depthOfField = new ModeDependentOption(stream.readUByte((byte) 64), this);
			renderQuality = new ThreeLevelSetting(stream.readUByte((byte) 64), this);
			highDynamicRange = new ModeDependentOption(stream.readUByte((byte) 64), this);
			ambientOcclusion = new ModeDependentOption(stream.readUByte((byte) 64), this);
			postProcessing = new ModeDependentOption(stream.readUByte((byte) 64), this);
			cpuUsage = new ZeroDefaultLevelStateHandler(stream.readUByte((byte) 64), this);
			characterShadows = new LockedOption(stream.readUByte((byte) 64), this);
			brightness = new FiveLevelStateHandler(stream.readUByte((byte) 64), this);
			stereo = new FlagSetting(stream.readUByte((byte) 64), this);
			musicVolume = new RangeSetting(stream.readUByte((byte) 64), this);
			soundEffectsVolume = new RangeSetting(stream.readUByte((byte) 64), this);
			areaSoundVolume = new RangeSetting(stream.readUByte((byte) 64), this);
		}
		// Validation runs on both branches, so stored values are brought within this machine's
		// limits as well.
		validate(0);
	}

	/** The number of options, one byte each after the version byte. */
	static final int OPTION_COUNT = 37;

	/**
	 * Each one-argument constructor gives that option's default. This set must match the fields
	 * the reading constructor fills.
	 */
	private final void createDefaults() {
		roleState = new DefaultOffStateHandler(this);
		scriptState = new SimpleStateHandler(this);
		sessionFlags = new SimpleStateHandler(this);
		windowMode = new HostDependentStateHandler(this);
		screenMode = new ThreeLevelSetting(this);
		toolkit = new ToolkitSetting(this);
		desiredToolkit = new ToolkitSetting(this);
		maxBuildArea = new CapacityTierOption(this);
		orthoMode = new SimpleStateHandler(this);
		levelMode = new SimpleStateHandler(this);
		textureDetail = new ProfileToggleOption(this);
		modelDetail = new ProfileGatedOption(this);
		lightingDetail = new ThreeLevelSetting(this);
		shadowDetail = new DependentSetting(this);
		groundDecoration = new ToggleSetting(this);
		sceneryDetail = new FlagSetting(this);
		antialiasing = new DependentStateHandler(this);
		particleDetail = new DefaultOnStateHandler(this);
		fogDetail = new StatusSetting(this);
		skyDetail = new FlagSetting(this);
		waterDetail = new ThreeLevelSetting(this);
		groundBlending = new ToggleSetting(this);
		drawDistance = new ThreeLevelSetting(this);
		characterDetail = new DefaultOnStateHandler(this);
		bloom = new ModeDependentOption(this);
		depthOfField = new ModeDependentOption(this);
		renderQuality = new ThreeLevelSetting(this);
		highDynamicRange = new ModeDependentOption(this);
		ambientOcclusion = new ModeDependentOption(this);
		postProcessing = new ModeDependentOption(this);
		cpuUsage = new ZeroDefaultLevelStateHandler(this);
		characterShadows = new LockedOption(this);
		brightness = new FiveLevelStateHandler(this);
		stereo = new FlagSetting(this);
		musicVolume = new RangeSetting(this);
		soundEffectsVolume = new RangeSetting(this);
		areaSoundVolume = new RangeSetting(this);
	}

	/** Every option, in the order write encodes them. */
	private final StateHandler[] options() {
		// This order is the encoded layout and must match the reading constructor field for field.
		// Validation also runs in this order, so lightingDetail must come before shadowDetail. The
		// array is new on each call, so changing it leaves the fields untouched.
		return new StateHandler[] { roleState, scriptState, sessionFlags, windowMode, screenMode, toolkit, desiredToolkit,
				maxBuildArea, orthoMode, levelMode, textureDetail, modelDetail, lightingDetail, shadowDetail, groundDecoration,
				sceneryDetail, antialiasing, particleDetail, fogDetail, skyDetail, waterDetail, groundBlending, drawDistance,
				characterDetail, bloom, depthOfField, renderQuality, highDynamicRange, ambientOcclusion, postProcessing, cpuUsage,
				characterShadows, brightness, stereo, musicVolume, soundEffectsVolume, areaSoundVolume };
	}

	/**
	 * Brings every option into the values this machine allows (each option's reset), lighting
	 * before the shadows whose rule reads it.
	 */
	final void validate(int guard) {
		// Each option is reset on its own, in encoding order. An option whose rule reads another
		// must come after it.
		StateHandler[] options = options();
		for (int index = 0; index < options.length; index++)
			options[index].reset(guard);
	}

	/** The bytes write gives: the version and one byte per option. */
	final int getSize(int guard) {
		// 38 bytes: 1 for the version plus 37, one for each option. OPTION_COUNT must equal the
		// length of the options() array.
		return 1 + OPTION_COUNT;
	}

	/**
	 * The options as write encodes them, in a buffer of their own whose position is their length
	 * (the lobby login block sends them with a length byte before them). Callers pass false.
	 */
	final Streams encode(boolean guard) {
		// Sized exactly for write, so the position after writing is 38, the length of the encoded
		// options.
		Streams stream = new Streams(getSize(0));
		write((byte) 116, stream);
		return stream;
	}

	/** Encodes the options for the preferences file and the login block. */
	final void write(byte guard, Streams stream) {
		// The version goes first. A reader that finds any other version falls back to the
		// defaults.
		stream.writeByte(VERSION, 100);
		StateHandler[] options = options();
		for (int index = 0; index < options.length; index++)
			stream.writeByte(options[index].getValue((byte) 43), 100);
	}

	/** The game the options are for (compared with MovementHelper.record, the main game). */
	final Record getProfile(boolean guard) {
		return game;
	}

	/**
	 * True on a low memory machine (under 96 MB of heap, the client's low memory mode): options
	 * that need more memory are off there and cannot be turned on.
	 */
	final boolean isLimited(int guard) {
		// A capacity below 96 counts as limited; exactly 96 does not.
		return getPlatformInfo((byte) 120).getCapacity(true) < 96;
	}

	/** The machine's facts: its memory (getCapacity) ... */
	final HardwareProfile getPlatformInfo(byte guard) {
		// All three getters return the same HardwareProfile.systemInfo; they differ only in which
		// facts the caller wants.
		return HardwareProfile.systemInfo;
	}

	/** ... whether it lets the client load the native libraries of toolkits 1 to 5 (isLoaded) ... */
	final HardwareProfile getHandle(byte guard) {
		return HardwareProfile.systemInfo;
	}

	/** ... and whether its screen can show the client full screen (isEnabled). */
	final HardwareProfile getCapabilities(byte guard) {
		return HardwareProfile.systemInfo;
	}

	/**
	 * Gives option the value, unless the option does not allow it on this machine (its
	 * resolveState gives 3); changed sets the flag that the preferences are to be saved.
	 */
	final void setValue(boolean changed, int value, StateHandler option) {
		// preferencesDirty is set whenever changed is true, even when the option refuses the
		// value.
		option.setStateChecked(3, value);
		if (changed)
			ModelLoader.preferencesDirty = true;
	}
}
