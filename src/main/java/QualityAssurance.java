/**
 * The quality assurance environment ("WTQA", id 2), beside LIVE, WTRC, WTWIP, LOCAL and WTI (see
 * LabelDefinition): its website is www-wtqa, and there the server switch at a lobby login is made
 * only for staff (rights 2 and more).
 */
final class QualityAssurance {
	/**
	 * Id 2 has to stay different from every other environment's id.
	 */
	static ImageCache environment = new ImageCache("WTQA", "office", "_qa", 2);
}
