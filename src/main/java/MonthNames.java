/**
 * The short names of the months in each language of the client (Output.LANGUAGES: English,
 * German, French, Portuguese, Dutch), indexed by language and then by zero-based month.
 */
final class MonthNames {
	/**
	 * Index as monthNames[language][month], with month 0 for January; each row holds exactly
	 * twelve names.
	 */
	static String[][] monthNames = {
		{ "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" },
		{ "Jan", "Feb", "M\u00e4r", "Apr", "Mai", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov", "Dez" },
		{ "jan", "f\u00e9v", "mars", "avr", "mai", "juin", "juil", "ao\u00fbt", "sept", "oct", "nov", "d\u00e9c" },
		{ "jan", "fev", "mar", "abr", "mai", "jun", "jul", "ago", "set", "out", "nov", "dez" },
		{ "jan", "feb", "mrt", "apr", "mei", "jun", "jul", "aug", "sep", "okt", "nov", "dec" }
	};
}
