/**
 * Text helpers for ObjectDefinition2.splitString.
 */
final class ObjectTypes {

    /* How often c stands in text. */
    static final int countChar(boolean guard, char c, String text) {
        int count = 0;
        for (int index = 0; index < text.length(); index++) {
            if (text.charAt(index) == c) {
                count++;
            }
        }
        return count;
    }
}
