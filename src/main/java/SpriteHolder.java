/**
 * Something ZeroDefaultLevelStateHandler.drawSpriteAt marks on the map: ModelRenderer.drawTileOutline
 * takes flagByte as its plane, width as its fine z and height as its fine x.
 */
final class SpriteHolder {
	/**
	 * A byte, so the plane stored here is limited to -128 to 127.
	 */
	byte flagByte;
	int width;
	int height;
}
