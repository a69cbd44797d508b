/**
 * Loads Script records by id, first from the shared script cache and then from a file system,
 * decoding and caching them. It also tests a box spanned by three ranges against a series of
 * plane-overlap checks. loadRecord only decodes when its code argument is -84.
 */
final class RecordLoader {

    static Cache cache;
    static int loadedCount = 0;
    static int loadCount;
    static int missCount;
    static int unusedCounter2;
    static int clipCheckCount;

    static {
        cache = new Cache(132, 12);
    }

    static final Script loadRecord(int id, byte code) {
        ++loadCount;
        // A cache hit returns at once, whatever code was passed.
        Script result = (Script) ScriptExecutor.scriptCache.get((byte) 106, id);
        if (result != null) {
            return result;
        } else {
            // The second argument is code - 17963, which is -18047 for the one code that decodes
            // (-84).
            byte[] data = MinimapTileDefinition.fileSystem.getFile(id, code - 17963, 0);
            // Missing data, or a file of one byte or less, yields null and nothing is cached, so
            // the next call reads the file again.
            if (data != null && data.length > 1) {
                // Any code except -84 returns null even when the file exists, and caches nothing.
                if (code != -84) {
                    return null;
                } else {
                    try {
                        result = ProfileToggleOption.decodeDefinition(21, data);
                    } catch (Exception exception) {
                        // The message is the original message followed by " S: " and the id; a
                        // null message gives, for id 42, "null S: 42".
                        throw new RuntimeException(new StringBuilder(String.valueOf(exception.getMessage())).append(" S: ").append(id).toString());
                    }

                    ScriptExecutor.scriptCache.putObject(id, 16337, result);
                    return result;
                }
            } else {
                return null;
            }
        }
    }

    public static void clearRecordCache(byte ignored) {
        cache = null;
        int unused = 32 / ((6 - ignored) / 57);
    }

	static final boolean isRectangleVisible(int baseX, int height, int baseY, int width, int startX, int check,
			int span) {
		++clipCheckCount;
		// The box spans startX to startX+span, baseY to baseY+height and baseX to baseX+width. For
		// example, startX 10 and span 4 give endX 14.
		int endX = startX + span;
		int endY = baseY + height;
		int farX = baseX + width;
		// Any check other than 132 skips every test and reports visible.
		if (check != 132) {
			return true;
		}

		// A true result needs six passed plane checks: these two, then two chosen by startX
		// against SceneTile.spareCount, then two chosen by RecyclableNode.lastValue against baseX.
		// The first failed check returns false.
		if (!Streams.checkPlaneOverlap(startX, endY, endY, startX, baseX, endX, farX, endY, false, farX)) {
			return false;
		} else if (!Streams.checkPlaneOverlap(startX, endY, endY, endX, baseX, endX, farX, endY, false, baseX)) {
			return false;
		} else if (~startX <= ~SceneTile.spareCount) {
			if (!Streams.checkPlaneOverlap(endX, baseY, endY, endX, farX, endX, farX, endY, false, baseX)) {
				return false;
			} else if (!Streams.checkPlaneOverlap(endX, baseY, endY, endX, farX, endX, baseX, baseY, false, baseX)) {
				return false;
			} else {
				// Same as lastValue > baseX, which tests the faces at baseX; otherwise the faces
				// at farX are tested.
				if (~RecyclableNode.lastValue < ~baseX) {
					if (!Streams.checkPlaneOverlap(startX, baseY, endY, startX, baseX, endX, baseX, endY, false,
							baseX)) {
						return false;
					} else if (!Streams.checkPlaneOverlap(startX, baseY, endY, endX, baseX, endX, baseX, baseY, false,
							baseX)) {
						return false;
					}
				} else {
					if (!Streams.checkPlaneOverlap(startX, baseY, endY, startX, farX, endX, farX, endY, false, farX)) {
						return false;
					}

					if (!Streams.checkPlaneOverlap(startX, baseY, endY, endX, farX, endX, farX, baseY, false, farX)) {
						return false;
					}
				}

				return true;
			}
		} else if (!Streams.checkPlaneOverlap(startX, baseY, endY, startX, farX, startX, farX, endY, false, baseX)) {
			return false;
		} else if (!Streams.checkPlaneOverlap(startX, baseY, endY, startX, farX, startX, baseX, baseY, false, baseX)) {
			return false;
		} else {
			if (RecyclableNode.lastValue > baseX) {
				if (!Streams.checkPlaneOverlap(startX, baseY, endY, startX, baseX, endX, baseX, endY, false, baseX)) {
					return false;
				}

				if (!Streams.checkPlaneOverlap(startX, baseY, endY, endX, baseX, endX, baseX, baseY, false, baseX)) {
					return false;
				}
			} else {
				if (!Streams.checkPlaneOverlap(startX, baseY, endY, startX, farX, endX, farX, endY, false, farX)) {
					return false;
				}

				if (!Streams.checkPlaneOverlap(startX, baseY, endY, endX, farX, endX, farX, baseY, false, farX)) {
					return false;
				}
			}

			return true;
		}
	}
}
