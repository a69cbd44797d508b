/**
 * The content type of the component the client's information box is drawn in (TextureSprite,
 * ModelSlot.drawInfo). Its value is not in the code; this client numbers it after the viewport's,
 * 1340.
 */
final class InfoContent {
	/**
	 * Must match the content type of the info box's component.
	 */
	static int type = 1340;
}
