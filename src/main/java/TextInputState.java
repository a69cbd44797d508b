/*
 * Handles console text input and a few small lookups. processKeyboardInput first resumes queued
 * startup commands once a pause deadline passes, then clamps the history scroll offset. It then
 * drains the buffered events in OverlayLoader.loaders up to EdgeDetectOperation.tableIndex,
 * editing DirtyFlags.commandText at the cursor ViewportType.inputLength, submitting commands,
 * stepping through history and copying or pasting through the system clipboard. Finally it resets
 * the event count. queueEvent, isSameState, getCurrentValue and resolveTarget share only the call
 * counters.
 */
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

final class TextInputState {
    static int queueEventCalls;
    static int getterCalls;
    
    static int pendingValue;
    static int compareCalls;
    static int handleCalls;
    static int resolveCalls;
    int type;
    int index;
    int state;
    int startX;
    int startY;
    int endX;
    int endY;
    int mode;
    int count;
    int width;
    int offset;
    int length;
    /**
     * Looks up the timed entry for id, marks it for removal and records x as its sceneX; the b
     * test only changes pendingValue.
     */
    static final void queueEvent(int x, byte b, int id) {
        if(b >= -97) {
        	pendingValue = -50;
        }
        queueEventCalls++;
        TimedEntry event = TimedEntry.lookup(-103, id, 5);
        event.markForRemoval(92);
        event.sceneX = x;
    }

    /**
     * Matches on type, state and startY alone; the other fields play no part, and force makes any
     * pair count as the same. A null input throws before force is consulted.
     */
    final boolean isSameState(boolean force, TextInputState input) {
        compareCalls++;
        if (input.type == type && input.state == state && startY == input.startY) {
            return true;
        }
        return force ? true : false;
    }

    static final int getCurrentValue(int b) {
        if(b != 96) {
        	resolveTarget(44, null);
        }
    	
        getterCalls++;
        return ValueSource.current.getValue(19684);
    }

    /**
     * Only key -24216 resolves; otherwise it returns null. The replacement from
     * client.findReplacement wins, falling back to the object's templateDefinition when there is
     * none.
     */
    static final ObjectDefinition resolveTarget(int key, ObjectDefinition object) {
        resolveCalls++;
        if (key != -24216) return null;
        ObjectDefinition def = client.findReplacement(object);
        if (def == null) def = object.templateDefinition;
        return def;
    }

    static final void processKeyboardInput(int d) {
        handleCalls++;
        // scrollOffset climbs by 6 per call until it reaches 102 or more, so starting from 0 it
        // takes 17 calls.
        if (ViewportType.scrollOffset < 102) ViewportType.scrollOffset += 6;
        if(d != 12569) {
        	pendingValue = 45;
        }
        // Startup commands resume only after the pause deadline has passed, and a lastIndex of -1
        // means none remain.
        if (ScriptInputStream.lastIndex != -1 && Clock.now(false) > PauseTimer.pauseUntil) {
            // Run queued startup commands until a "pause <seconds>" entry is reached
            for (int cmdIdx = ScriptInputStream.lastIndex; LaunchOptions.startupArgs.length > cmdIdx; cmdIdx++) {
                if (!LaunchOptions.startupArgs[cmdIdx].startsWith("pause")) {
                    DirtyFlags.commandText = LaunchOptions.startupArgs[cmdIdx];
                    DeveloperConsole.submitCommand(false, -93);
                } else {
                    // A pause entry whose text from the seventh character on is not an integer
                    // falls back to 5 seconds. "pause" alone throws inside substring and is
                    // caught, while "pause 3" parses "3".
                    int duration = 5;
                    try {
                        duration = Integer.parseInt(LaunchOptions.startupArgs[cmdIdx].substring(6));
                    } catch (Exception e) {}
                    Logger.printLine((byte) 88, "Pausing for " + duration + " seconds...");
                    // Resumption starts at the entry after the pause, and the deadline is now plus
                    // duration in milliseconds, so "pause 2" holds the remaining commands for 2000
                    // ms.
                    ScriptInputStream.lastIndex = cmdIdx + 1;
                    PauseTimer.pauseUntil = Clock.now(false) + 1000 * duration;
                    return;
                }
            }
            // Reaching the end of the list without a pause sets lastIndex to -1, so this block is
            // skipped from then on.
            ScriptInputStream.lastIndex = -1;
        }
        // Each pending scroll step moves the history view back 5 lines, then the offset is clamped
        // to 0..lineCount-1. The upper clamp runs first, so with lineCount 0 the offset becomes -1
        // and the lower clamp lifts it to 0.
        if (ScrollInput.initCount != 0) {
            CacheLoader.unusedOffset -= ScrollInput.initCount * 5;
            if (CacheLoader.unusedOffset >= ConsoleHistory.lineCount) CacheLoader.unusedOffset = -1 + ConsoleHistory.lineCount;
            ScrollInput.initCount = 0;
            if (CacheLoader.unusedOffset < 0) CacheLoader.unusedOffset = 0;
        }
        // Each buffered event yields an int code, a char and modifier flags, read from its reader
        // in that order.
        for (int idx = 0; idx < EdgeDetectOperation.tableIndex; idx++) {
            PrimitiveReader reader = OverlayLoader.loaders[idx];
            int event = reader.readInt(d ^ 20255);
            char ch = reader.readChar((byte) -35);
            int flags = reader.readShort(-112);
            // The 84 test stands apart from the else-if chain below, so an 84 event whose char is
            // in the accepted set is also inserted.
            if (event == 84) {
                DeveloperConsole.submitCommand(false, 52);
            }
            if (event == 80) {
                DeveloperConsole.submitCommand(true, 69);
            } else if (event == 66 && (flags & 4) != 0) {
                if (ClipboardHolder.clipboard != null) {
                    String text = "";
                    for (int lineIdx = ConsoleHistory.lines.length - 1; lineIdx >= 0; lineIdx--)
                        if (ConsoleHistory.lines[lineIdx] != null && ConsoleHistory.lines[lineIdx].length() > 0) text = text + ConsoleHistory.lines[lineIdx] + '\n';
                    ClipboardHolder.clipboard.setContents(new StringSelection(text), null);
                }
            } else if (event == 67 && (flags & 4) != 0) {
                if (ClipboardHolder.clipboard != null) {
                    Transferable transferable = ClipboardHolder.clipboard.getContents(null);
                    if (transferable != null) {
                        try {
                            String clipText = (String) transferable.getTransferData(DataFlavor.stringFlavor);
                            if (clipText != null) {
                                String[] tokens = ObjectDefinition2.splitString(-2242, clipText, '\n');
                                StreamedResourceRequest.processStartupArgs(d ^ 0xffffc946, tokens);
                            }
                        } catch (Exception e) {}
                    }
                }
            } else if (event == 85 && ViewportType.inputLength > 0) {
                // Removes the character before the cursor and moves the cursor back. Event 101
                // instead removes the character at the cursor and leaves the cursor in place.
                DirtyFlags.commandText = DirtyFlags.commandText.substring(0, ViewportType.inputLength - 1) + DirtyFlags.commandText.substring(ViewportType.inputLength);
                ViewportType.inputLength--;
            } else if (event == 101 && ViewportType.inputLength < DirtyFlags.commandText.length()) {
                DirtyFlags.commandText = DirtyFlags.commandText.substring(0, ViewportType.inputLength) + DirtyFlags.commandText.substring(1 + ViewportType.inputLength);
            } else if (event == 96 && ViewportType.inputLength > 0) {
                ViewportType.inputLength--;
            } else if (event == 97 && ViewportType.inputLength < DirtyFlags.commandText.length()) {
                ViewportType.inputLength++;
            } else if (event == 102) {
                ViewportType.inputLength = 0;
            } else if (event == 103) {
                ViewportType.inputLength = DirtyFlags.commandText.length();
            } else if (event == 104 && ConsoleHistory.mode < ConsoleHistory.lines.length) {
                // History steps keep ConsoleHistory.mode within 0..lines.length, reload the
                // command text and put the cursor at its end.
                ConsoleHistory.mode++;
                ConsoleHistory.reset((byte) 122);
                ViewportType.inputLength = DirtyFlags.commandText.length();
            } else if (event == 105 && ConsoleHistory.mode > 0) {
                ConsoleHistory.mode--;
                ConsoleHistory.reset((byte) 117);
                ViewportType.inputLength = DirtyFlags.commandText.length();
            } else if (CharacterUtil.isAlphanumeric(ch, true) || ch == '\\' || ch == '/' || ch == '.' || ch == ':' || ch == ',' || ch == 32 || ch == 95 || ch == '-' || ch == '+' || ch == '[' || ch == ']') {
                // Accepted characters are inserted at the cursor, which then advances by one; the
                // inserted char comes from a further readChar on the same reader.
                DirtyFlags.commandText = DirtyFlags.commandText.substring(0, ViewportType.inputLength) + OverlayLoader.loaders[idx].readChar((byte) 94) + DirtyFlags.commandText.substring(ViewportType.inputLength);
                ViewportType.inputLength++;
            }
        }
        // Clearing the event count after the loop means each buffered event is handled only once.
        EdgeDetectOperation.tableIndex = 0;
        GlHandle.unusedCounter = 0;
        PixelFormat.flush(false);
    }

    public TextInputState() {}
}
