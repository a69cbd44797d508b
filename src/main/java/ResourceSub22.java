/** How many loc option entries the scene menu has added. */
final class ResourceSub22 {
	static int callCount;
}
