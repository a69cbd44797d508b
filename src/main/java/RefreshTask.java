/**
 * The extra a player's appearance carries when its overlay block is set (Player.readAppearance):
 * kept on the player (Mob.overlay) and made again when the block changes
 * (LookupTimerState.refreshSpriteState). refresh brings it up to date with the player's position
 * and appearance; getShadow is what it adds to the toolkit's scene while the player is drawn.
 */
abstract class RefreshTask extends Resource {
	abstract void refresh();

	abstract Shadow getShadow();

	/** refresh under the name LookupTimerState calls it by. Every caller passes false. */
	final void refresh(boolean guard) {
		// guard is ignored, so this form and refresh() always do the same work.
		refresh();
	}
}
