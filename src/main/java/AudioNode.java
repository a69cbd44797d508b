/**
 * Base for nodes in an audio tree: subclasses either add samples through mixInto or just move
 * their position through advance, mixOrSkip chooses between them by enabled, and firstChild then
 * nextChild walk a node's children.
 */
abstract class AudioNode extends Resource {

    AudioOwner owner;
    AudioNode parent;
    int sampleOffset;
    volatile boolean enabled = true;

    abstract void advance(int samples);

    int getMaxVolume() {
        return 255;
    }

    // Disabled nodes only move their position forward instead of producing samples.
    final void mixOrSkip(int[] buffer, int offset, int length) {
        if (this.enabled) {
            this.mixInto(buffer, offset, length);
        } else {
            this.advance(length);
        }
    }

    abstract AudioNode nextChild();

    abstract AudioNode firstChild();

    abstract int getLatency();

    public AudioNode() {}

    abstract void mixInto(int[] buffer, int offset, int length);

}
