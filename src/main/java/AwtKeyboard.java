/*
 * Turns AWT key and focus events from one attached component into a time-stamped, modifier-tagged
 * stream of key records, and tracks which of 112 internal key codes are held. The synchronized
 * listener callbacks only append raw records to a pending list. processKeyQueue later drains that
 * list oldest first, updates the held-key table and emits records into a second queue, which
 * pollKeyEvent hands out one at a time. Each processing run discards whatever was not polled since
 * the previous run. The class also holds static helpers that fill an HSV-to-RGB table, assign slot
 * layouts and reset shared caches.
 */
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Method;

final class AwtKeyboard extends Keyboard
  implements KeyListener, FocusListener {
    /**
     * These call counters are only ever incremented; nothing in this class reads them.
     */
    static int queueCount;
    static int pollCount;
    static int keyReleasedCount;
    /**
     * Output queue of processed records, filled by processKeyQueue and drained by pollKeyEvent;
     * records go in with addFirst and come out with removeLast, so they leave oldest first.
     */
    private DoublyLinkedList keyQueue = new DoublyLinkedList();
    static int focusLostCount;
    static int attachCount;
    static int keyEventCount;
    static WidgetDecoder widgetDecoder = new WidgetDecoder();
    static int detachCount;
    static int keyPressedCount;
    static int resetCount;
    static int keyDownCount;
    static int pendingFlag = 0;
    static int resetCalls;
    static int processCount;
    static int keyTypedCount;
    static int focusGainedCount;
    static int lastSeenCount;
    static int stringLengthCount;
    static int modifiersCount;
    static int colourTableCount;
    
    @Override
    final void reset(byte code) {
        // Flag 64 detaches the listeners and clears key states and both queues, but keeps the
        // pending list object itself.
        removeListeners((byte) 64);
        if (code > -62) pendingFlag = 27;
        resetCalls++;
    }
    
    // Bit flags for the modifier keys currently held down.
    private int getModifiers(byte mode) {
        modifiersCount++;
        int modifiers = 0;
        // Bits come from fixed key codes: 81 gives 1, 86 gives 2 and 82 gives 4, so holding 81 and
        // 82 returns 5.
        if (keyStates[81])
            modifiers |= 1;
        // The only caller passes 123, so the decoder is left in place.
        if (mode < 121)
            widgetDecoder = null;
        if (keyStates[82])
            modifiers |= 4;
        if (keyStates[86])
            modifiers |= 2;
        return modifiers;
    }
    
    @Override
    public synchronized final void keyTyped(KeyEvent keyevent) {
        keyTypedCount++;
        char c = keyevent.getKeyChar();
        // Zero chars and chars rejected by CharacterUtil are left unconsumed for other listeners.
        if (c != 0 && CharacterUtil.isTypable(c, (byte) -120)) {
            // Kind 3 with key code -1 marks a character record, which processKeyQueue forwards
            // unchanged.
            queueKeyEvent((byte) -60, -1, c, 3);
            keyevent.consume();
        }
    }
    
    // Fills the HSV-to-RGB lookup table once, using a slightly randomised gamma.
    static final void buildColourTable(int seed) {
        colourTableCount++;
        // The table is built only once; later calls return at once, so the seed matters only on
        // the first call.
        if (ColourTable.hsvToRgb == null) {
            ColourTable.hsvToRgb = new int[65536];
            // The gamma falls between 0.685 and 0.715.
            double gamma = 0.7 + (0.03 * Math.random() - 0.015);
            int index = seed;
            // 512 hue/saturation rows of 128 values each give exactly 65536 entries, written from
            // index seed upward.
            for (int h = 0; h < 512; h++) {
                // Java uses only the low five bits of a shift count, so this is h >> 3. That gives
                // 64 hue steps, each half a step past a multiple of 360/64 degrees, while the low
                // three bits of h give eight saturation levels starting at 1/16.
                float hue = 360.0F * ((h >> -704593917) / 64F + 0.0078125F);
                float sat = 0.0625F + (7 & h) / 8F;
                // ~v > -129 is the same as v < 128.
                for (int v = 0; ~v > -129; v++) {
                    float value = v / 128F;
                    float r = 0.0F;
                    float g = 0.0F;
                    float b = 0.0F;
                    float hh = hue / 60F;
                    int sector = (int) hh;
                    // This is the usual HSV sector split: frac is the position inside the
                    // 60-degree sector, and p, q and t are the three mixed channel levels.
                    int sectorMod = sector % 6;
                    float frac = -sector + hh;
                    float p = (1.0F - sat) * value;
                    float q = (1.0F - frac * sat) * value;
                    float t = (1.0F - sat * (1.0F - frac)) * value;
                    if (sectorMod == 0) {
                        r = value;
                        g = t;
                        b = p;
                    } else if (sectorMod == 1) {
                        r = q;
                        g = value;
                        b = p;
                    } else if (sectorMod == 2) {
                        r = p;
                        g = value;
                        b = t;
                    } else if (~sectorMod == -4) {
                        r = p;
                        g = q;
                        b = value;
                    } else if (sectorMod == 4) {
                        r = t;
                        g = p;
                        b = value;
                    } else if (sectorMod == 5) {
                        r = value;
                        g = p;
                        b = q;
                    }
                    // Each channel is raised to the gamma before it is scaled to integers by 256.
                    r = (float) Math.pow(r, gamma);
                    g = (float) Math.pow(g, gamma);
                    b = (float) Math.pow(b, gamma);
                    int ri = (int) (256F * r);
                    int gi = (int) (256F * g);
                    int bi = (int) (256F * b);
                    // The shift counts reduce to 16 for red and 8 for green, giving red in bits
                    // 16-23, green in 8-15 and blue in 0-7. Subtracting 16777216 from a value
                    // below 2^24 leaves 0xFF in the top byte.
                    int rgb = (gi << -1581742008) + (ri << -1338064208) - 16777216 - -bi;
                    ColourTable.hsvToRgb[index++] = rgb;
                }
            }
        }
    }
    
    /**
     * The one component whose listeners point at this object; null once detached.
     */
    private Component component;
    
    @Override
    final synchronized void processKeyQueue(int mode) {
        // Records that were not polled since the last run are discarded here.
        keyQueue.clear(20134);
        processCount++;
        // Pending records are added with addFirst, so removeLast yields the oldest, and a null
        // result ends the loop.
        InputRecord entry = (InputRecord) pendingEvents.removeLast((byte) -99);
        // assignSlots matches no branch for -72, so this call assigns nothing.
        if (mode != 201)
            assignSlots(-72);
        for (; entry != null; entry = (InputRecord) pendingEvents.removeLast((byte) -125)) {
            // Modifier bits are read from the held-key table as it stands while each record is
            // handled, not from the time it was queued.
            entry.count = getModifiers((byte) 123);
            // ~index == -1 means a press (kind 0). If the key was up, a kind 0 copy is emitted
            // first and the key is marked down. The record itself is then always emitted as kind
            // 2, so a key that AWT repeats yields one kind 0 record and then kind 2 records.
            if (~entry.index == -1) {
                if (!keyStates[entry.value]) {
                    InputRecord copy = new InputRecord();
                    copy.longValue = entry.longValue;
                    copy.count = entry.count;
                    copy.index = 0;
                    copy.value = entry.value;
                    copy.charValue = '\0';
                    keyQueue.addFirst(copy, 125);
                    keyStates[entry.value] = true;
                }
                entry.index = 2;
                keyQueue.addFirst(entry, 114);
            } else if (~entry.index != -2) {
                // Kind -1 comes from focusLost and emits a kind 1 release for every held key. Kind
                // 3 character records pass through unchanged, and any other kind is dropped.
                if (~entry.index == 0) {
                    for (int k = 0; k < 112; k++)
                        if (keyStates[k]) {
                            InputRecord released = new InputRecord();
                            released.count = entry.count;
                            released.index = 1;
                            released.value = k;
                            released.longValue = entry.longValue;
                            released.charValue = '\0';
                            keyQueue.addFirst(released, -47);
                            keyStates[k] = false;
                        }
                } else if (~entry.index == -4) keyQueue.addFirst(entry, 125);
            } else if (keyStates[entry.value]) {
                // A release is emitted only if the key was down, so duplicate releases are
                // dropped.
                keyQueue.addFirst(entry, mode ^ 0xbe);
                keyStates[entry.value] = false;
            }
        }
    }
    
    @Override
    public final void focusGained(FocusEvent focusevent) {
        focusGainedCount++;
    }
    
    private void handleKeyEvent(int state, KeyEvent event, int seed) {
        keyEventCount++;
        int keyCode = event.getKeyCode();
        // The result is unused. The division throws ArithmeticException only for seed -74 to 30,
        // and neither caller passes such a value (47 gives 1, -125 gives -1).
        int ignored = -18 % ((seed - -22) / 53);
        if (keyCode == 0)
            keyCode = 0;
        else if (~keyCode <= -1 && keyCode < KeyCodeMap.awtToInternal.length) {
            keyCode = KeyCodeMap.awtToInternal[keyCode];
            if (~state == -1 && (0x80 & keyCode) != 0)
                keyCode = 0;
            else
                keyCode &= ~0x80;
        } else
            keyCode = 0;
        // Codes that map to 0 are not queued, and the AWT event is left unconsumed.
        if (~keyCode != -1) {
            queueKeyEvent((byte) -125, keyCode, '\0', state);
            event.consume();
        }
    }
    
    /**
     * kind becomes the record's index: 0 for press, 1 for release, 3 for character, -1 for focus
     * lost.
     */
    private void queueKeyEvent(byte flag, int keyCode, char ch, int kind) {
        queueCount++;
        InputRecord entry = new InputRecord();
        entry.index = kind;
        // Every caller passes -47 or less, so the component is kept.
        if (flag >= -45)
            component = null;
        entry.charValue = ch;
        entry.value = keyCode;
        // The timestamp is taken at queue time, so a delay before processing does not shift it.
        entry.longValue = Clock.now(false);
        pendingEvents.addFirst(entry, -38);
    }
    
    @Override
    boolean isKeyDown(int code, int index) {
        keyDownCount++;
        // attachToComponent ignores flag 30, so this call changes nothing.
        if (code != 101)
            attachToComponent(null, (byte) 30);
        // ~index > -113 means index < 112; codes outside 0-111 read as up.
        if (index >= 0 && ~index > -113)
            return keyStates[index];
        return false;
    }
    
    /**
     * Detaches from the current component, if there is one, and wipes all key state; does nothing
     * when already detached.
     */
    private void removeListeners(byte flag) {
        detachCount++;
        if (component != null) {
            component.removeKeyListener(this);
            component.removeFocusListener(this);
            component = null;
            if (flag != 64)
                pendingEvents = null;
            for (int k = 0; k < 112; k++)
                keyStates[k] = false;
            // With flag 64, flag ^ 0x4ee6 is 20134, the same value passed to clear elsewhere.
            keyQueue.clear(flag ^ 0x4ee6);
            pendingEvents.clear(20134);
        }
    }
    
    static final int getStringLength(int mode, String text) {
        // The result is unused; the division throws ArithmeticException when mode is -121 to -25.
        int ignored = -53 % ((mode - -73) / 49);
        stringLengthCount++;
        // Returns one more than the character count, for example 4 for "abc".
        return text.length() + 1;
    }
    
    @Override
    public synchronized final void keyReleased(KeyEvent keyevent) {
        keyReleasedCount++;
        // Kind 1 marks a release; -125 keeps the unused division in handleKeyEvent nonzero.
        handleKeyEvent(1, keyevent, -125);
    }
    
    @Override
    PrimitiveReader pollKeyEvent(boolean poll) {
        // A false argument yields null without touching the queue.
        if (!poll)
            return null;
        pollCount++;
        // Hands out the oldest processed record, or null once the queue is empty, the same
        // null-on-empty the processing loop relies on.
        return (PrimitiveReader) keyQueue.removeLast((byte) -122);
    }
    
    /**
     * Assigns layouts to the first slots according to ResourceCache.unusedCounter, where 2 and 3
     * are matched and any other value acts as 4. Slot 0 fills that many slots with layouts from 0
     * upward, slot 1 fills one slot fewer with the following layouts, and slot 2 fills slot 0 with
     * the next layout. With counter 3, slot 0 gives layouts 0-2, slot 1 gives 3-4 and slot 2 gives
     * 5. Any other slot value assigns nothing.
     */
    static void assignSlots(int slot) {
        if (slot == 0)
            if (ResourceCache.unusedCounter == 2) {
                SlotTable.slots[0].assign(SlotLayout.layouts[0]);
                SlotTable.slots[1].assign(SlotLayout.layouts[1]);
            } else if (ResourceCache.unusedCounter == 3) {
                SlotTable.slots[0].assign(SlotLayout.layouts[0]);
                SlotTable.slots[1].assign(SlotLayout.layouts[1]);
                SlotTable.slots[2].assign(SlotLayout.layouts[2]);
            } else {
                SlotTable.slots[0].assign(SlotLayout.layouts[0]);
                SlotTable.slots[1].assign(SlotLayout.layouts[1]);
                SlotTable.slots[2].assign(SlotLayout.layouts[2]);
                SlotTable.slots[3].assign(SlotLayout.layouts[3]);
            }
        else if (slot == 1)
            if (ResourceCache.unusedCounter == 2)
                SlotTable.slots[0].assign(SlotLayout.layouts[2]);
            else if (ResourceCache.unusedCounter == 3) {
                SlotTable.slots[0].assign(SlotLayout.layouts[3]);
                SlotTable.slots[1].assign(SlotLayout.layouts[4]);
            } else {
                SlotTable.slots[0].assign(SlotLayout.layouts[4]);
                SlotTable.slots[1].assign(SlotLayout.layouts[5]);
                SlotTable.slots[2].assign(SlotLayout.layouts[6]);
            }
        else if (slot == 2) if (ResourceCache.unusedCounter == 2)
            SlotTable.slots[0].assign(SlotLayout.layouts[3]);
        else if (ResourceCache.unusedCounter == 3) SlotTable.slots[0].assign(SlotLayout.layouts[5]);
        else SlotTable.slots[0].assign(SlotLayout.layouts[7]);
    }
    
    @Override
    public synchronized final void focusLost(FocusEvent focusevent) {
        focusLostCount++;
        // Key code 0 with kind -1 makes the next processKeyQueue run release every held key.
        queueKeyEvent((byte) -47, 0, '\0', -1);
    }
    
    public static void clearState(int token) {
        // The token makes no difference; the decoder ends up null either way.
        widgetDecoder = null;
        if (token != 29333)
            widgetDecoder = null;
    }
    
    @Override
    public synchronized void keyPressed(KeyEvent keyevent) {
        // Kind 0 marks a press; 47 keeps the unused division in handleKeyEvent nonzero.
        handleKeyEvent(0, keyevent, 47);
        keyPressedCount++;
    }
    
    private void attachToComponent(Component newComponent, byte flag) {
        // Only flags above 93 attach; the constructor passes 108 and isKeyDown passes 30.
        if (flag > 93) {
            attachCount++;
            // Listeners are removed from any earlier component first, so only one component feeds
            // this object.
            removeListeners((byte) 64);
            component = newComponent;
            Method method = SignLink.setFocusTraversalKeysEnabled;
            // If the reflected method is available, it is invoked on the component with false; any
            // failure is swallowed and attaching continues.
            if (method != null)
                try {
                    method.invoke(component, Boolean.FALSE);
                } catch (Throwable throwable) {}
            component.addKeyListener(this);
            component.addFocusListener(this);
        }
    }
    
    /**
     * Saves the active entry's type id when keep is set and an entry exists, otherwise -1; this
     * must happen before the entry is nulled below. It then nulls the shared stream, pending list,
     * active entry and file indexes, clears display caches and the queue, sets the indexes to -1
     * and reconfigures whichever handlers exist. The unused division throws for mode 12 to 96.
     */
    static void resetGlobals(byte mode, boolean keep) {
        if (keep && DisplayConfig.activeEntry != null) SavedState.savedId = DisplayConfig.activeEntry.typeId;
        else SavedState.savedId = -1;
        resetCount++;
        Streams.current = null;
        PendingLists.pendingList = null;
        StaticCacheReset.nextSlot = 0;
        DisplayConfig.activeEntry = null;
        DisplayConfig.clearCaches();
        DisplayConfig.queue.clear(20134);
        StatusSetting.activeIndex = -1;
        IndexKey.lastIndex = -1;
        int ignored = 17 % ((54 - mode) / 43);
        FormatEntry.mediumIndex = null;
        MenuBuilder.fileCacheIndex = null;
        DeveloperConsole.fileCacheIndex = null;
        RegionBounds.fileCacheIndex = null;
        OutgoingPacket.regularIndex = null;
        DisplayConfig.loadedConfig = null;
        client.sharedResource = null;
        ByteArrayNode.fileCacheIndex = null;
        FrameUtil.tinyIndex = null;
        LayoutDefaults.hugeIndex = null;
        if (DisplayConfig.primaryHandler != null) {
            DisplayConfig.primaryHandler.reset(-4);
            DisplayConfig.primaryHandler.configure(-13764, 64, 128);
        }
        if (DisplayConfig.secondaryHandler != null) DisplayConfig.secondaryHandler.resizeCaches(34, 64, 64);
        if (DisplayConfig.tertiaryHandler != null) DisplayConfig.tertiaryHandler.configure(64, (byte) -81);
        UnderlayHolder.underlayLoader.configure(64, (byte) 69);
    }
    
    /**
     * Raw records appended by queueKeyEvent from the listener methods and drained by
     * processKeyQueue.
     */
    private DoublyLinkedList pendingEvents = new DoublyLinkedList();
    /**
     * Held state for each internal key code 0-111; set and cleared by processKeyQueue, and cleared
     * by removeListeners.
     */
    private boolean[]        keyStates     = new boolean[112];
    
    AwtKeyboard(Component component) {
        // The key-code map is prepared before attaching, so it is ready ahead of the first key
        // event.
        KeyCodeMap.prepare(190);
        attachToComponent(component, (byte) 108);
    }
}
