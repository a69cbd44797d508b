/**
 * Width of the game view, as IntHashTable.updateViewport last set it.
 *
 * As an instance: makes the elements of the loading screens (FadeSettings) from their
 * descriptions, with the archives of their sprites and of their fonts' metrics (StartupLoader).
 */
final class WindowWidth {
    static int windowWidth;

    /**
     * Every element is made with the same two archives.
     */
    private final FileSystem sprites;
    private final FileSystem metrics;

    WindowWidth(FileSystem sprites, FileSystem metrics) {
        this.sprites = sprites;
        this.metrics = metrics;
    }

    /** The element a description stands for, by its kind; null for a kind it does not know. */
    final LoadingElement createEntry(int guard, SpawnDescriptor descriptor) {
        // The first match wins; if one descriptor type extends another, the subtype must stay
        // tested first.
        if (descriptor instanceof ScrollingBarDescriptor)
            return new OverlayColorLookupSegmentedExt(sprites, metrics, (ScrollingBarDescriptor) descriptor);
        if (descriptor instanceof SegmentedBarDescriptor)
            return new OverlayColorLookupSegmented(sprites, metrics, (SegmentedBarDescriptor) descriptor);
        if (descriptor instanceof SpriteBarDescriptor)
            return new OverlayColorLookupRanged(sprites, metrics, (SpriteBarDescriptor) descriptor);
        if (descriptor instanceof StyledLayoutBounds)
            return new PlainLoadingBar(sprites, metrics, (StyledLayoutBounds) descriptor);
        // An unknown kind gives null, which callers must allow for.
        return null;
    }
}
