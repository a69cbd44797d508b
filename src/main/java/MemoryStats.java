/**
 * The client's build, which error reports name (ErrorReporter) and the login block sends.
 */
final class MemoryStats {
    static int clientCode = 645;
}
