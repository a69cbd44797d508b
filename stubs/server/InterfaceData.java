package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The interfaces of the start, in archive 3: a group per interface, named, a file per component,
 * in the layout that ObjectDefinition.decode reads (ToolkitSetting.loadGroupCache): the byte 255,
 * the type, the content type, x, y, width and height (shorts), the width, height, x and y modes,
 * the parent (65535 for none), the flags, the type's own fields, then the common tail (no
 * settings, sequences, options, names or script hooks). All components sit at the root and are
 * drawn in file order.
 * <ul>
 * <li>"loginscreen" (group 0): 0 the background, filling the screen; 1 the panel and 2 its
 * border, 320 by 200 in the middle; 3 the title; 4 and 6 the labels "Username:" and
 * "Password:"; 5 and 7 the fields that show what is typed, empty here.</li>
 * <li>"lobbyscreen" (group 1): 0 the background and 1 the title.</li>
 * </ul>
 */
final class InterfaceData {
	static final int LOGIN_SCREEN = 0;
	static final int LOBBY_SCREEN = 1;
	/** The login screen's username and password fields. */
	static final int USERNAME_FIELD = 5;
	static final int PASSWORD_FIELD = 7;

	/* Width and height modes: the stored size, or the parent's size less the stored one. */
	static final int SIZE = 0;
	static final int FILL = 1;
	/* Position modes: from the parent's left or top, or from its middle. */
	static final int START = 0;
	static final int CENTRE = 1;

	/** Puts both interfaces; boldFont and plainFont are the font ids (archive 8 groups). */
	static void build(CacheStore store, int boldFont, int plainFont) throws IOException {
		store.nameGroup(3, LOGIN_SCREEN, "loginscreen");
		store.put(3, LOGIN_SCREEN, 0, rectangle(0, 0, 0, 0, 0, FILL, START, 0x0b0b14, true));
		store.put(3, LOGIN_SCREEN, 1, rectangle(0, 0, 320, 200, 0, SIZE, CENTRE, 0x3e3529, true));
		store.put(3, LOGIN_SCREEN, 2, rectangle(0, 0, 320, 200, 0, SIZE, CENTRE, 0x8c7a50, false));
		store.put(3, LOGIN_SCREEN, 3, text(0, -75, 320, 20, CENTRE, boldFont, "Welcome", 1, 0xffff00));
		store.put(3, LOGIN_SCREEN, 4, text(-90, -20, 100, 20, CENTRE, plainFont, "Username:", 0, 0xffffff));
		store.put(3, LOGIN_SCREEN, 5, text(50, -20, 160, 20, CENTRE, plainFont, "", 0, 0xffffff));
		store.put(3, LOGIN_SCREEN, 6, text(-90, 10, 100, 20, CENTRE, plainFont, "Password:", 0, 0xffffff));
		store.put(3, LOGIN_SCREEN, 7, text(50, 10, 160, 20, CENTRE, plainFont, "", 0, 0xffffff));
		store.nameGroup(3, LOBBY_SCREEN, "lobbyscreen");
		store.put(3, LOBBY_SCREEN, 0, rectangle(0, 0, 0, 0, 0, FILL, START, 0x0b0b14, true));
		store.put(3, LOBBY_SCREEN, 1, text(0, 0, 320, 20, CENTRE, boldFont, "Lobby", 1, 0xffff00));
	}

	/** A rectangle (type 3) of the content type, opaque. */
	static byte[] rectangle(int x, int y, int width, int height, int contentType, int sizeMode, int positionMode, int colour, boolean filled) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		head(out, 3, contentType, x, y, width, height, sizeMode, positionMode);
		out.writeInt(colour);
		out.writeByte(filled ? 1 : 0);
		out.writeByte(0);
		tail(out);
		return bytes.toByteArray();
	}

	/** A container (type 0) at x, y of the size, with no scrolling; an interface opens inside it. */
	static byte[] container(int x, int y, int width, int height) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		head(out, 0, 0, x, y, width, height, SIZE, START);
		out.writeShort(0);
		out.writeShort(0);
		out.writeByte(0);
		tail(out);
		return bytes.toByteArray();
	}

	/**
	 * A text (type 4) in font, its box placed as positionMode says, the text in the middle of the
	 * box's height and at its left (alignX 0) or middle (1), with a shadow.
	 */
	static byte[] text(int x, int y, int width, int height, int positionMode, int font, String text, int alignX, int colour) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		head(out, 4, 0, x, y, width, height, SIZE, positionMode);
		out.writeShort(font);
		out.write(text.getBytes("windows-1252"));
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(alignX);
		out.writeByte(1);
		out.writeByte(1);
		out.writeInt(colour);
		out.writeByte(0);
		tail(out);
		return bytes.toByteArray();
	}

	/**
	 * A model (type 6) showing model (ObjectDefinition.getModel's type 1) from the angles and at
	 * the zoom given, not offset, with no animation.
	 */
	static byte[] model(int x, int y, int width, int height, int model, int rotationX, int rotationY, int zoom) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		head(out, 6, 0, x, y, width, height, SIZE, START);
		out.writeShort(model);
		out.writeByte(1); // the view follows
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(rotationX);
		out.writeShort(0);
		out.writeShort(rotationY);
		out.writeShort(zoom);
		out.writeShort(65535);
		tail(out);
		return bytes.toByteArray();
	}

	/* The version byte (255), the type and the fields every component has; no parent, no flags. */
	private static void head(DataOutputStream out, int type, int contentType, int x, int y, int width, int height, int sizeMode, int positionMode) throws IOException {
		out.writeByte(255);
		out.writeByte(type);
		out.writeShort(contentType);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.writeByte(sizeMode);
		out.writeByte(sizeMode);
		out.writeByte(positionMode);
		out.writeByte(positionMode);
		out.writeShort(65535);
		out.writeByte(0);
	}

	/*
	 * The common tail: no settings, no sequences, an empty tooltip, no options or overrides, an
	 * empty short name, three zero bytes, an empty description, twenty empty script hooks and five
	 * empty int lists.
	 */
	private static void tail(DataOutputStream out) throws IOException {
		out.write(new byte[] {0, 0, 0, 0});
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(0);
		out.write(new byte[] {0, 0, 0});
		out.writeByte(0);
		out.write(new byte[20 + 5]);
	}
}
