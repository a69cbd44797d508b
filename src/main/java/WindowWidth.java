/**
 * Width of the game view, as IntHashTable.updateViewport last set it.
 *
 * As an instance: makes the elements of the loading screens (FadeSettings) from their
 * descriptions, with the archives of their sprites and of their fonts' metrics (StartupLoader).
 */
final class WindowWidth {
    static int windowWidth;

    private final FileSystem sprites;
    private final FileSystem metrics;

    WindowWidth(FileSystem sprites, FileSystem metrics) {
        this.sprites = sprites;
        this.metrics = metrics;
    }

    /** The element a description stands for, by its kind; null for a kind it does not know. */
    final LoadingElement createEntry(int guard, SpawnDescriptor descriptor) {
        if (descriptor instanceof SpawnDescriptorSubSub1)
            return new OverlayColorLookupSegmentedExt(sprites, metrics, (SpawnDescriptorSubSub1) descriptor);
        if (descriptor instanceof SpawnDescriptorSub1)
            return new OverlayColorLookupSegmented(sprites, metrics, (SpawnDescriptorSub1) descriptor);
        if (descriptor instanceof SpawnDescriptorSub3)
            return new OverlayColorLookupRanged(sprites, metrics, (SpawnDescriptorSub3) descriptor);
        if (descriptor instanceof StyledLayoutBounds)
            return new PlainLoadingBar(sprites, metrics, (StyledLayoutBounds) descriptor);
        return null;
    }
}
