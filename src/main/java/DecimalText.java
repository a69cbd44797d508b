/** Writes numbers with a fixed number of decimals (the frame-rate overlay's cache line). */
final class DecimalText {
	/**
	 * value as a number with decimals digits after the point, value being in units of the last
	 * digit: 6170 with 2 decimals is "61.70". The whole part has at least minDigits digits, and with
	 * group set its thousands are parted by commas. Callers pass 7 for guard.
	 */
	static final String format(int guard, int minDigits, int decimals, int value, boolean group) {
		boolean negative = value < 0;
		// Widened to long before abs, so Integer.MIN_VALUE keeps its true magnitude rather than
		// staying negative.
		long magnitude = Math.abs((long) value);
		long scale = 1;
		for (int i = 0; i < decimals; i++)
			scale *= 10;
		StringBuilder whole = new StringBuilder(Long.toString(magnitude / scale));
		while (whole.length() < minDigits)
			whole.insert(0, '0');
		if (group) {
			// Commas go in from the right every three digits: 1234567 becomes 1,234,567. Stopping
			// at mark > 0 keeps a comma off the front.
			for (int mark = whole.length() - 3; mark > 0; mark -= 3)
				whole.insert(mark, ',');
		}
		StringBuilder text = new StringBuilder();
		if (negative)
			text.append('-');
		text.append(whole);
		if (decimals > 0) {
			String fraction = Long.toString(magnitude % scale);
			text.append('.');
			// Pads the fraction with leading zeros: 605 with 2 decimals is 6.05, not 6.5.
			for (int i = fraction.length(); i < decimals; i++)
				text.append('0');
			text.append(fraction);
		}
		return text.toString();
	}
}
