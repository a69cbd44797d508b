/**
 * A file asked for from the local cache (OverlayColorLookupRanged.ensureCached), kept by id in
 * SmoothAngle.cache while it is wanted, with the priority and flag it was asked with.
 */
final class PendingRequest extends Resource {
	/**
	 * Every field is final, so a different priority or flag needs a new request.
	 */
	final int id;
	final CacheRequest request;
	final int priority;
	final boolean flag;

	PendingRequest(int id, CacheRequest request, int priority, boolean flag) {
		this.id = id;
		this.request = request;
		this.priority = priority;
		this.flag = flag;
	}
}
