/*
 * Holds a cached object through a SoftReference, so the collector may reclaim it under memory
 * pressure.
 */
import java.lang.ref.SoftReference;

final class SoftResource extends CachedResource {

	private SoftReference reference;

	@Override
	final Object getValue(byte seed) {
		if (seed != -8)
			reference = null;
		return reference.get();
	}

	@Override
	final boolean isLive(byte seed) {
		if (seed != 30)
			reference = null;
		return true;
	}

	SoftResource(Keyed loader, Object object, int id) {
		super(loader, id);
		reference = new SoftReference(object);
	}
}
