/**
 * Whether the hosting page may be asked to show a video advert (OverlayTextureIds.tryShowVideoAd).
 * Off unless the page enables it; outside a browser there is no page to ask.
 */
final class VideoAdConfig {
	/**
	 * False by default, so no advert is asked for until the page enables it.
	 */
	static boolean videoAdsEnabled;
}
