/*
 * Loads sound samples from two file systems and caches them: Vorbis-decoded samples from the
 * secondary one and tunes turned into samples from the primary one. The public loaders turn a
 * single id into a group/file pair from the archive's layout. The private index loaders then build
 * a long key, check resultCache, honour a caller's byte budget in remaining[0], decode, and store
 * the sample. Vorbis decoders that have not yet produced a sample stay in decoderCache between
 * calls, and two static helpers schedule a TimedEntry and unload native libraries listed in
 * TimerState.classCache.
 */
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

final class CacheLoader {
    private FileSystem secondaryFileSystem;
    /**
     * Decoders keyed like resultCache; one stays here from its first fetch until unpackVorbis
     * returns a sample, so a later call reuses it instead of reading the group again.
     */
    private TrigTable decoderCache = new TrigTable(256);
    private FileSystem primaryFileSystem;
    static int spareCounter;
    static int unusedOffset = 0;
    /**
     * Finished samples from both file systems; the two index loaders build their keys differently,
     * and a hit is returned even when the caller's budget is spent.
     */
    private TrigTable resultCache = new TrigTable(256);
    static int primaryLoadCount;
    static int secondaryLoadCount;
    static int auxCounter;
    static int primaryFetchCount;
    static int cleanupCount;
    /**
     * Counts calls into the Vorbis index loader, cache hits included.
     */
    static int loadCount;
    static int scheduleCount;

    /**
     * Maps fileId to a group/file pair: with one group in the secondary archive the id is a file
     * of group 0; otherwise, and only for mode -91, the id must be a group holding exactly one
     * file, loaded as file 0. Any other layout throws.
     */
    final SoundSample loadFromSecondary(int[] remaining, byte mode, int fileId) {
        secondaryLoadCount++;
        if(secondaryFileSystem.getGroupCount(true) == 1)
            return loadFromSecondaryIndex(remaining, 0, true, fileId);
        // The mode check comes after the single-group case, so mode matters only for multi-group
        // archives, where any mode other than -91 gives null.
        if(mode != -91)
            return null;
        if(secondaryFileSystem.getFileCount(fileId, (byte) 88) == 1)
            return loadFromSecondaryIndex(remaining, fileId, true, 0);
        throw new RuntimeException();
    }

    /**
     * Same mapping for the primary archive but with no mode gate: the id is passed as the first
     * argument when the archive has one group, and as the third when it names a one-file group.
     */
    final SoundSample loadFromPrimary(int file, int[] remaining, byte mode) {
        if(mode < 82) {
            loadFromSecondary(null, (byte) 98, 23);
        }
        primaryFetchCount++;
        // ~n == -2 holds exactly when n is 1.
        if(~primaryFileSystem.getGroupCount(true) == -2)
            return loadFromPrimaryIndex(file, remaining, 0, 121);
        if(primaryFileSystem.getFileCount(file, (byte) 114) == 1)
            return loadFromPrimaryIndex(0, remaining, file, 108);
        throw new RuntimeException();
    }

    /**
     * Whether the index of the archive the Vorbis samples (secondary) or the synthesised sounds
     * (primary) come from is there; before it is, their loads cannot tell a group's files apart.
     */
    final boolean isReady(boolean vorbis) {
        return (vorbis ? secondaryFileSystem : primaryFileSystem).getGroupCount(true) > 0;
    }

    /**
     * Looks up the TimedEntry for id under mode ^ 0x7c (124 for mode 0), marks it for removal and
     * records sceneX; levelIndex is written only when mode is 0, so other modes keep the entry's
     * earlier level.
     */
    static final void scheduleTask(int mode, int sceneX, int id, int levelIndex) {
        scheduleCount++;
        TimedEntry scheduledLocation = TimedEntry.lookup(mode ^ 0x7c, id, 9);
        scheduledLocation.markForRemoval(124);
        scheduledLocation.sceneX = sceneX;
        if(mode == 0) {
            scheduledLocation.levelIndex = levelIndex;
        }
    }

    /**
     * Returns null when the budget in remaining[0] is zero or below, when the group cannot be
     * opened, when decoding is not finished, or when bool is false; in the last case the sample is
     * still cached, so a later call with bool true gets it from resultCache.
     */
    private final SoundSample loadFromSecondaryIndex(int[] remaining, int archive, boolean bool, int file) {
        loadCount++;
        // Cache key combines archive and file; the high bit separates these entries from the primary ones
        int hash = file ^ (0xfff9 & archive << 1201811204 | archive >>> 616238636);
        // Java uses only the low five bits of an int shift count, so the shifts here and above are
        // by 4, 12 and 16: for archive 0 and file 7 the hash is 7 and the key 0x100000007.
        hash |= archive << 1752045200;
        long key = hash ^ 0x100000000L;
        SoundSample soundSample = (SoundSample) resultCache.get(118, key);
        if(soundSample != null) {
            return soundSample;
        }
        // ~r >= -1 is r <= 0: a spent budget stops new decoding, though the cache hit above still
        // returns.
        if(remaining != null && ~remaining[0] >= -1) {
            return null;
        }
        VorbisDecoder soundDecoder = (VorbisDecoder) decoderCache.get(90, key);
        if(soundDecoder == null) {
            // A null here leaves nothing cached, so the next call tries the group again.
            soundDecoder = VorbisDecoder.loadFromGroup(secondaryFileSystem, archive, file);
            if(soundDecoder == null) {
                return null;
            }
            decoderCache.put(4070, key, soundDecoder);
        }
        // The budget is handed to the decoder; unlike the primary path, this method does not
        // subtract the sample size itself.
        soundSample = soundDecoder.unpackVorbis(remaining);
        if(soundSample == null) {
            return null;
        }
        // Only a decoder that produced a sample is unlinked; one that returned null stays in
        // decoderCache for the next call.
        soundDecoder.unlink((byte) 93);
        resultCache.put(4070, key, soundSample);
        if(!bool) {
            return null;
        }
        return soundSample;
    }

    /**
     * Works on a copy of TimerState.classCache and removes a name from the copy only after its
     * library's finalize ran and its handle was set to 0. Any Throwable at any level is swallowed.
     * The copy then replaces classCache, and the result is true when nothing is left, including
     * when classCache was empty. A nonzero i returns false before anything is copied or changed.
     */
    static final boolean unloadNativeLibraries(int i) {
        cleanupCount++;
        Hashtable hashtable = new Hashtable();
        if(i != 0)
            return false;
        // Copying first lets the later loop walk the live table while removals go to the copy.
        Enumeration enumeration = TimerState.classCache.keys();
        while(enumeration.hasMoreElements()) {
            Object object = enumeration.nextElement();
            hashtable.put(object, TimerState.classCache.get(object));
        }
        // Finalizes matching native library entries through reflection; libraries that stay loaded remain in the table
        try {
            Class accessibleClass = Class.forName("java.lang.reflect.AccessibleObject");
            Class classLoaderClass = Class.forName("java.lang.ClassLoader");
            // ClassLoader's private nativeLibraries is read per class loader; setAccessible is
            // reached through AccessibleObject by reflection, and each switch turned on is turned
            // off again on the normal path.
            Field field = classLoaderClass.getDeclaredField("nativeLibraries");
            Method method = accessibleClass.getDeclaredMethod("setAccessible", Boolean.TYPE);
            method.invoke(field, Boolean.TRUE);
            try {
                enumeration = TimerState.classCache.keys();
                while(enumeration.hasMoreElements()) {
                    String string = (String) enumeration.nextElement();
                    try {
                        File file = (File) ArgumentType.libraryFiles.get(string);
                        Class libraryClass = (Class) TimerState.classCache.get(string);
                        Vector vector = (Vector) field.get(libraryClass.getClassLoader());
                        // ~index > ~size is index < size.
                        for(int index = 0; ~index > ~vector.size(); index++) {
                            try {
                                Object object = vector.elementAt(index);
                                Field nameField = object.getClass().getDeclaredField("name");
                                method.invoke(nameField, Boolean.TRUE);
                                try {
                                    String nameValue = (String) nameField.get(object);
                                    // Names are compared case-insensitively with the canonical
                                    // path of the file ArgumentType.libraryFiles holds for this
                                    // cache key.
                                    if(nameValue != null && nameValue.equalsIgnoreCase(file.getCanonicalPath())) {
                                        Field handleField = object.getClass().getDeclaredField("handle");
                                        Method finalizeMethod = object.getClass().getDeclaredMethod("finalize");
                                        method.invoke(handleField, Boolean.TRUE);
                                        method.invoke(finalizeMethod, Boolean.TRUE);
                                        try {
                                            finalizeMethod.invoke(object);
                                            handleField.set(object, new Integer(0));
                                            hashtable.remove(string);
                                        } catch(Throwable e) {
                                        }
                                        method.invoke(finalizeMethod, Boolean.FALSE);
                                        method.invoke(handleField, Boolean.FALSE);
                                    }
                                } catch(Throwable e) {
                                }
                                method.invoke(nameField, Boolean.FALSE);
                            } catch(Throwable e) {
                            }
                        }
                    } catch(Throwable e) {
                    }
                }
            } catch(Throwable e) {
            }
            method.invoke(field, Boolean.FALSE);
        } catch(Throwable e) {
        }
        TimerState.classCache = hashtable;
        return TimerState.classCache.isEmpty();
    }

    /**
     * The tune becomes a sample in one step, and its byte length is subtracted from remaining[0]:
     * with 10000 left and a 4000-byte sample, 6000 remain. Both callers pass a flag above 104.
     */
    private final SoundSample loadFromPrimaryIndex(int archive, int[] remaining, int file, int flag) {
        if(flag <= 104) {
            resultCache = null;
        }
        primaryLoadCount++;
        // Shift counts reduce to >>>12, <<4 and, below, <<16; for archive 0 and file 3,
        // (3<<4)&0xfff5 is 48, and 48 | 3<<16 gives 196656, leaving bit 32 of the key clear.
        int hash = archive ^ (file >>> 421062188 | file << -2024516956 & 0xfff5);
        hash |= file << -1140920368;
        long key = hash;
        SoundSample soundSample = (SoundSample) resultCache.get(106, key);
        if(soundSample != null) {
            return soundSample;
        }
        // A spent budget blocks new loads only; the cache hit above still returns.
        if(remaining != null && remaining[0] <= 0) {
            return null;
        }
        SoundTune soundTune = SoundTune.load(primaryFileSystem, file, archive);
        if(soundTune == null) {
            return null;
        }
        soundSample = soundTune.toSample();
        resultCache.put(4070, key, soundSample);
        if(remaining != null) {
            remaining[0] -= soundSample.sampleBytes.length;
        }
        return soundSample;
    }

    CacheLoader(FileSystem primary, FileSystem secondary) {
        try {
            secondaryFileSystem = secondary;
            primaryFileSystem = primary;
        } catch(RuntimeException exception) {
            // The wrapped message shows each argument only as null or {...}.
            throw ErrorWrapper.wrap(exception, new StringBuilder("cga.<init>(").append(primary != null ? "{...}" : "null").append(',').append(secondary != null ? "{...}" : "null").append(')').toString());
        }
    }
}
