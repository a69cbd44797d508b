import java.text.Collator;
import java.util.Locale;

/** The order of names in lists that the player sorts, by the rules of the client's language. */
final class TextOrdering {

	/**
	 * Below zero when first comes before second, above zero when after, zero when they rank the
	 * same. Languages 1, 2 and 3 (German, French, Portuguese) use their own alphabet's order; any
	 * other uses English.
	 */
	static final int compare(String first, String second, int language, int guard) {
		// Any other language number, including 0 and negatives, falls back to English.
		Locale locale = language == 1 ? Locale.GERMAN : language == 2 ? Locale.FRENCH
				: language == 3 ? new Locale("pt") : Locale.ENGLISH;
		// A new collator is fetched on every call.
		Collator collator = Collator.getInstance(locale);
		// SECONDARY ignores case but not accents: "a" and "A" rank the same, while "a" and "á" do
		// not.
		collator.setStrength(Collator.SECONDARY);
		return collator.compare(first, second);
	}
}
