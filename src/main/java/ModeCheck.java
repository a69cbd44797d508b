final class ModeCheck
{
	/**
	 * Whether game state state is one of the lobby's: the lobby (7), the area loading behind it (8)
	 * and the game login made from it (9), as ModeChecks.matches tells them. Every caller passes
	 * true.
	 */
	static final boolean isLobbyState(boolean guard, int state)
	{
		return ModeChecks.matches(guard, state);
	}

	static DoublyLinkedList	list	= new DoublyLinkedList();
	static Cache			cache;
	static int				initialCount;
	static int				startIndex			= 0;
	static int[]			smallTable		= new int[25];
	static int[]			largeTable;
	static float			ratio;
	static int				validModeCheckCount;
	static int				value;
	static int				extraValue;

	static
	{
		initialCount = 0;
		largeTable = new int[50];
		cache = new Cache(90, 4);
	}

	public static void clearTables(int guard)
	{
		largeTable = null;
		list = null;
		smallTable = null;
		// Throws ArithmeticException for guard from -50 to 52. The tables are already nulled by
		// then, but the cache is not.
		int unusedQuotient = 33 % ((1 - guard) / 52);
		cache = null;
	}

	static final boolean isValidMode(int mode, int guard)
	{
		validModeCheckCount++;
		int unusedQuot = -81 / ((-38 - guard) / 47);
		// Accepts modes 3, 5 and 6 only. Guards from -84 to 8 make the division above throw.
		if (mode == 3 || mode == 5 || (~mode == -7))
		{
			return true;
		}
		return false;
	}

	/** isLobbyState under the name the camera's update calls it by (ScaledGlTexture.processPendingInput). */
	static final boolean isActiveMode(boolean guard, int state)
	{
		return isLobbyState(guard, state);
	}
}
