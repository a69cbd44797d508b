/** How many targeted ground-item entries the scene menu has added (use or cast on an item). */
final class StateHandlerSub1 {
	static int spareCount;
}
