/**
 * Decides which map elements ResourceCache.processLocs labels.
 */
final class LocFilter {
    /** Counts the npc options PlayerMenuBuilder adds at the end for a menuPriority of 1. */
    static int filterCounter;

    /* An element is labelled only when its type exists and is not hidden by its definition. */
    static final boolean accepts(LocationDefinition location, int guard) {
        return location != null && location.isVisible;
    }
}
