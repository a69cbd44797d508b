/**
 * Background loop that, until stopRequested is set, pumps each non-null mixer in the two-slot
 * pumps array, sleeps 10 ms, and flushes the event queue through the stored signLink. running is
 * true while the loop executes. It is cleared in finally, so it also drops after an exception,
 * which is reported before the thread ends. The static renderSamples fills a count-long sample
 * array from a configured SampleGenerator, and release clears the static caches.
 */
final class AudioThread implements Runnable {
    static Cache cache = new Cache(101, -1);
    static int releaseCalls;
    static FileSystem fileSystem;
    static int startCount;
    volatile boolean stopRequested;
    SignLink signLink;
    volatile SoundMixer[] pumps = new SoundMixer[2];
    volatile boolean running;
    static Cache secondCache = new Cache(14, 2);

    public static void release(boolean withRender) {
        cache = null;
        if (withRender) {
            // renderSamples passes 0.8783732 to the generator as 4096 × 0.8783732 ≈ 3597.8,
            // truncated to 3597.
            renderSamples(0.8783732F, 105, 5, 82, true, 113, -116, 28);
        }
        fileSystem = null;
        secondCache = null;
    }

    @Override
    public final void run() {
        running = true;
        startCount++;
        try {
            while (!stopRequested) {
                for (int index = 0; index < 2; index++) {
                    // Each slot is read once into a local, because pumps is volatile and may be
                    // replaced by another thread during the pass.
                    SoundMixer mixer = pumps[index];
                    if (mixer != null) {
                        mixer.pump((byte) 113);
                    }
                }
                FrameUtil.sleep(10L, false);
                AreaBounds.flushEventQueue(-51, null, signLink);
            }
            return;
        } catch (Exception exception) {
            ErrorReporter.reportError(null, exception, true);
            return;
        } finally {
            running = false;
        }
    }

    static final int[] renderSamples(float scale, int channel, int offset, int minimum, boolean flag, int depth,
            int step, int count) {
        releaseCalls++;
        int[] samples = new int[count];
        // Returns null when minimum is 73 or less; release passes 82, so its call reaches the
        // generator.
        if (minimum <= 73) {
            return null;
        }
        SampleGenerator generator = new SampleGenerator();
        generator.scale = (int) (4096.0F * scale);
        generator.flag = flag;
        generator.channel = channel;
        generator.step = step;
        generator.offset = offset;
        generator.depth = depth;
        generator.prepare(-8);
        TextureGrid.initLookupTables(-5975, count, 1);
        generator.generate(8, 0, samples);
        return samples;
    }

    AudioThread() {
        stopRequested = false;
        running = false;
    }
}
