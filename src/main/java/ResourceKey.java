/**
 * Holds a host name, a key hash and two ports. It opens a socket to that host through SignLink on
 * whichever port the state flag selects: defaultPort while state is true, altPort otherwise.
 * toggleState steps the state/pending pair through a fixed cycle, and matches compares keys by
 * hash and name.
 */
final class ResourceKey {
    private boolean state = true;
    int defaultPort = 443;
    static int matchCalls;
    static int toggleCalls;
    static int[] scratch = new int[3];
    int keyHash;
    private boolean pending = false;
    String name;
    int altPort = 43594;
    static int defaultIndex = -1;
    static int checkCalls;
    static int requestCalls;

    /**
     * From the initial (state true, pending false) successive calls give (false,false),
     * (true,true), (true,false), and so on. Requests therefore go to default, alt, default,
     * default, alt ports in turn.
     */
    final void toggleState(int token) {
        toggleCalls++;
        if (!state) {
            state = true;
            pending = true;
        } else if (!pending) {
            state = false;
        } else {
            pending = false;
        }
        if (token != 374) {
            matches(-98, null);
        }
    }

    public static void clearScratch(int mask) {
        scratch = null;
        if (mask != 458752) {
            defaultIndex = -67;
        }
    }

    final LocObject request(SignLink signLink, byte kind) {
        requestCalls++;
        if (kind != -10) {
            return null;
        }
        return signLink.openSocket(pending, 0, !state ? altPort : defaultPort, name);
    }

    static final boolean isValidTarget(int value, int flags, int port) {
        if (port != 443) {
            scratch = null;
        }
        checkCalls++;
        // True when FrameUtil.isFlagged or StaticCacheReset.hasFlag reports a match, or when flags
        // has any bit in 0x70000.
        if (!(FrameUtil.isFlagged(value, (byte) -103, flags) | (0x70000 & flags) != 0)
                && !StaticCacheReset.hasFlag(value, -68, flags)) {
            return false;
        }
        return true;
    }

    final boolean matches(int mode, ResourceKey other) {
        matchCalls++;
        if (mode != -1) {
            altPort = 84;
        }
        if (other == null) {
            return false;
        }
        // ~a == ~b is the same as a == b. This instance's name must be non-null when the hashes
        // agree, or equals throws.
        if (~other.keyHash == ~keyHash && name.equals(other.name)) {
            return true;
        }
        return false;
    }

    public ResourceKey() {}
}
