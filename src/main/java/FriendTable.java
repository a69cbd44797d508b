/**
 * The FriendGroups by the key of their nodes.
 */
final class FriendTable {
    static TrigTable table = new TrigTable(64);

    /**
     * Whether text is a whole number in radix (digits, and letters past 9 for radixes above 10),
     * with a leading sign where signed allows one.
     */
    static final boolean isInteger(boolean signed, CharSequence text, byte guard, int radix) {
        int length = text.length();
        int start = 0;
        // A sign is skipped only when signed is set and the text is not empty.
        if (signed && length > 0 && (text.charAt(0) == '-' || text.charAt(0) == '+'))
            start = 1;
        // Empty text, or a lone "+" or "-", is not a number.
        if (length <= start)
            return false;
        for (int i = start; i < length; i++) {
            // Character.digit gives -1 for a character invalid in radix, e.g. 'f' is 15 in radix
            // 16 but -1 in radix 10.
            if (Character.digit(text.charAt(i), radix) < 0)
                return false;
        }
        // There is no range check, so "99999999999" passes even though it overflows an int.
        return true;
    }

    /** How far each boundary between the strips the drawing threads share the view in has moved from even (SceneTile2.renderScene). */
    static int[] adjustments = new int[3];
}
