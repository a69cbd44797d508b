/**
 * The news of the login screen: the NewsFetcher made there, which client's tick polls at the login
 * screen until it is done (it asks the world's host, ByteStore.resourceKey, for news.ws). Nothing
 * in the program shows the items (the script that would is not in the code); they stay here.
 */
final class NewsHolder {
	static NewsFetcher news;

	static final void poll() {
		// Made on the first poll and kept afterwards, so every later poll uses the same fetcher.
		if (news == null)
			news = new NewsFetcher();
		// 24 is the guard isNewsReady takes.
		news.isNewsReady(24);
	}
}
