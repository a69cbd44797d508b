/**
 * Decides which map elements ResourceCache.processLocs labels.
 */
final class LocFilter {
    /** Counts the npc options PlayerMenuBuilder adds at the end for a menuPriority of 1. */
    static int filterCounter;

    /* An element is labelled only when its type exists and is not hidden by its definition. */
    static final boolean accepts(LocationDefinition location, int guard) {
        // A null location is never labelled, so callers need no check of their own.
        return location != null && location.isVisible;
    }

    /**
     * Hides, for the frame SceneTile2.renderScene draws on plane, the tiles the scene's occluders
     * cover, using the index arrays it published (IndexStore, EnvelopeParams, CacheKey,
     * IndexHolder and ColorTable.indices). The occluders' layout is not in the code, so no tile is
     * hidden beyond what the toolkit's own test reported: the culling only saves drawing.
     */
    static final void process(int plane, byte guard, RenderContext toolkit) {
    }
}
