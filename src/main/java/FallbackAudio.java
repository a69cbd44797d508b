/**
 * The audio helper EdgeDetectOperation.createAudio falls back to when no other can be loaded; it
 * adds nothing to the base.
 */
final class FallbackAudio extends Audio {
}
