package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The data of the start's loading screens, fonts and sprites:
 * - the fonts "p11_full", "p12_full" and "b12_full" (FontData), groups 0, 1 and 2 in each archive
 *   that holds them: their glyphs, file 0 of the named group in archive 32 (and 34, which the
 *   program reads instead where its image check fails) for the loading screens and in archive 8
 *   for the rest, and their metrics, file 0 of the group in archive 13;
 * - the sixteen sprite groups that loading waits for, named, in archive 8 from group 3 on
 *   (SpriteData), plain icons;
 * - the loading screens of archive 33 (the program's PacketTimer): group 0 file 0 the flags byte
 *   (0: a set does not wait for all its screens), group 1 file 0 the screen set 0 (a count byte,
 *   the screen ids as unsigned shorts), group 2 file 0 screen 0: its time in ms (an int), its state
 *   (a byte), its element count (a byte) and one element, a plain bar in the middle of the screen
 *   (kind 0; GlIndexBuffer.readDescriptor's placement: horizontal and vertical alignment bytes,
 *   offsets x and y, width and height, label offset as shorts, then the label's font and colour
 *   as ints; then the bar and frame colours as ints) whose label is the loading message in p12.
 */
final class LoadingData {
	static final int P11_FULL = 0;
	static final int P12_FULL = 1;
	static final int B12_FULL = 2;
	/** The first group of archive 8 that holds none of this data. */
	static final int FIRST_FREE_SPRITE = 19;

	private static final String[] FONTS = {"p11_full", "p12_full", "b12_full"};
	private static final int[][] FONT_SIZES = {{9, 2}, {10, 2}, {10, 2}};
	private static final String[] SPRITE_GROUPS = {"hitmarks", "hitbar_default", "icons", "headicons_pk",
			"headicons_prayer", "mapmarkers", "sceneicons", "texticons", "overlayicons", "modelicons", "modeicons",
			"statusicons", "extraicons", "contextsprite", "submenu_arrow", "lastsprites"};

	static void build(CacheStore store) {
		for (int font = 0; font < FONTS.length; font++) {
			boolean bold = FONTS[font].startsWith("b");
			byte[] glyphs = FontData.glyphs(FONT_SIZES[font][0], FONT_SIZES[font][1], bold);
			for (int archive : new int[] {8, 32, 34}) {
				store.put(archive, font, 0, glyphs);
				store.nameGroup(archive, font, FONTS[font]);
			}
			store.put(13, font, 0, FontData.metrics(FONT_SIZES[font][0], FONT_SIZES[font][1], bold));
		}
		int[] icon = {SpriteData.CIRCLE, SpriteData.SQUARE, SpriteData.DIAMOND, SpriteData.ARROW};
		int[] square = {SpriteData.SQUARE};
		int[] arrow = {SpriteData.ARROW};
		byte[][] groups = {
				SpriteData.icons(12, 12, new int[] {SpriteData.CIRCLE}, 0xc02020, 0x2040c0, 0x20a020, 0x808080),
				SpriteData.icons(30, 5, square, 0x00c000, 0xc00000),
				SpriteData.icons(9, 9, icon, 0xe0c040, 0xc0c0c0, 0x8060e0, 0x40c0c0),
				SpriteData.icons(16, 16, icon, 0xe0e0e0, 0xc02020),
				SpriteData.icons(16, 16, icon, 0x60a0ff, 0xff6060, 0x60ff60, 0xffff60, 0xc060ff, 0xffa040, 0x60ffff, 0xffffff),
				SpriteData.icons(12, 12, icon, 0xffff00, 0xff0000, 0x00ff00, 0x0000ff),
				SpriteData.icons(12, 12, icon, 0xffd000, 0x00d0ff),
				SpriteData.icons(9, 9, icon, 0xffd000, 0xc0c0c0),
				SpriteData.icons(12, 12, icon, 0xff8000, 0x80ff00),
				SpriteData.icons(12, 12, icon, 0xa0a0ff, 0xffa0a0),
				SpriteData.icons(12, 12, icon, 0x00c0c0, 0xc000c0),
				SpriteData.icons(12, 12, icon, 0xd0d000, 0x00d000),
				SpriteData.icons(12, 12, icon, 0xd08000, 0x0080d0),
				SpriteData.icons(8, 8, square, 0x5d5447),
				SpriteData.icons(5, 9, arrow, 0xffffff),
				SpriteData.icons(12, 12, icon, 0x808080, 0x404040)};
		for (int i = 0; i < SPRITE_GROUPS.length; i++) {
			store.put(8, 3 + i, 0, groups[i]);
			store.nameGroup(8, 3 + i, SPRITE_GROUPS[i]);
		}
		store.put(33, 0, 0, new byte[] {0});
		store.put(33, 1, 0, new byte[] {1, 0, 0});
		store.put(33, 2, 0, screen());
	}

	/** Screen 0: a plain bar of 304 by 34 in the middle, its label the loading message in white. */
	private static byte[] screen() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(10000);
			out.writeByte(0);
			out.writeByte(1);
			out.writeByte(0);
			out.writeByte(1);
			out.writeByte(1);
			out.writeShort(0);
			out.writeShort(0);
			out.writeShort(304);
			out.writeShort(34);
			out.writeShort(0);
			out.writeInt(P12_FULL);
			out.writeInt(0xffffff);
			out.writeInt(0x8c1111);
			out.writeInt(0x8c1111);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
