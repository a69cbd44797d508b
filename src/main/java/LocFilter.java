/**
 * Decides which map elements ResourceCache.processLocs labels.
 */
final class LocFilter {

    /* An element is labelled only when its type exists and is not hidden by its definition. */
    static final boolean accepts(LocationDefinition location, int guard) {
        return location != null && location.isVisible;
    }
}
