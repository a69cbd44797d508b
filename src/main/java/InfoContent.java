/**
 * The content type of the component the client's information box is drawn in (TextureSprite,
 * ModelSlot.drawInfo). Its value is not known from the code, so it is 0, which no special
 * component has.
 */
final class InfoContent {
	static int type;
}
