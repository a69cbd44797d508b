/**
 * 0 while the loaded area is made of whole regions; another value while it is an instance put
 * together from chunks (RegionLoader decodes its map files differently then).
 */
final class InstanceSetting {
	/**
	 * RegionLoader uses the instanced decoders whenever this is not 0.
	 */
	static int mode;
}
