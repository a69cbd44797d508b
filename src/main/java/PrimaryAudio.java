/**
 * The audio helper EdgeDetectOperation.createAudio tries first; it adds nothing to the base.
 */
final class PrimaryAudio extends Audio {
}
