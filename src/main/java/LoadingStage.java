/**
 * How far the current map region has been built, in percent; tiles count as hidden to the
 * visibility tests until it reaches 100.
 */
final class LoadingStage {
    static int progress;
}
