/**
 * The value MaskRaster.resetState gives SceneTile.initState.
 */
final class InitDefaults {
	/**
	 * 0 unless set; resetState copies it into SceneTile.initState.
	 */
	static int defaultState;
}
