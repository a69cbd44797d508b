/**
 * A scene entity that keeps the tile it is placed on (tileX, tileZ): Player.drawEntity lights it
 * by that tile rather than by the tile under its fine position.
 */
abstract class GridEntity extends SceneEntity {
	/**
	 * As shorts, tile coordinates are limited to -32768..32767.
	 */
	short tileX;
	short tileZ;
}
