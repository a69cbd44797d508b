/**
 * Loads one archive index and its files, checking each file against the index's CRC, optional
 * 64-byte digest and two-byte version trailer, and moving file bytes between a local store (blend)
 * and fileRequester. loadIndex must succeed before any file work: it polls pendingResource (first
 * read from fallbackBlend when one is given) and allocates fileStatus once the index parses.
 * loadFile is the shared worker: it keeps one ResourceRequest per file id in resourceCache, picks
 * the local store or fileRequester by request mode, and validates the finished bytes.
 * updatePendingRequests drives a background pass that first checks every nonempty file against the
 * local store and then fetches those not marked present, while requestMissingFiles services ids
 * queued by requestFile.
 */
final class IndexLoader extends ClipMinY {

    private IndexData indexData;
    private BooleanBlend blend;
    /**
     * Per-file state indexed by file id, sized to the index's fileSlots once the index loads: 0
     * not yet checked, 1 present and valid locally, -1 local copy failed validation so the file
     * must come from fileRequester.
     */
    private byte[] fileStatus;
    /**
     * File ids queued by requestFile, each held in a Resource's timestamp; requestMissingFiles
     * works through it.
     */
    private DoublyLinkedList requestedFiles;
    /**
     * True during the second background pass, which fetches files not yet at status 1.
     */
    private boolean reloading;
    /**
     * Ids the background pass could not settle yet, held in Resource.timestamp and retried first
     * on the next call; null once both passes are done.
     */
    private DoublyLinkedList pendingFiles;
    /**
     * True during the first background pass, which reads every nonempty file from the local store.
     */
    private boolean verifying;
    /**
     * Number of files whose fileStatus moved to 1; reset to 0 when the index loads with a local
     * store.
     */
    private int completedCount = 0;
    private int indexId;
    /**
     * Issues reads and writes against blend and fallbackBlend.
     */
    private AsyncRequestWorker requestWorker;
    /**
     * Next file id the current pass will scan; rewound to 0 when a pass finishes so the next pass
     * starts from the first file.
     */
    private int scanCursor;
    private boolean periodicRefresh;
    /**
     * Clock.now time at or after which the periodic check in updatePendingRequests runs again.
     */
    private long nextRefreshTime;
    /**
     * Requests keyed by file id; loadFile reuses a cached entry instead of issuing a second
     * request for the same file.
     */
    private TrigTable resourceCache;
    /**
     * Passed with encryptionKey to every IndexData parse.
     */
    private byte[] keyData;
    private int encryptionKey;
    /**
     * Remote side, with urgent and prefetch queues whose fullness gates every request, plus error
     * and retry counters.
     */
    private FileRequester fileRequester;
    /**
     * Request for the index itself, made with indexId and 255 in the positions where file requests
     * pass fileId and indexId; null when none is in flight.
     */
    private ResourceRequest pendingResource;
    private BooleanBlend fallbackBlend;
    /**
     * Version a locally read index must carry; a mismatch forces a new request.
     */
    private int expectedVersion;
    /**
     * Call counters, each incremented on entry to one method.
     */
    static int indexQueryCount;
    static int pendingSizeQueries;
    static int completedQueryCount;
    static int queueCount;
    static int formatCount;
    static int missingRequestCount;
    static int reserveCount;
    static int loadFileCount;
    static int loadIndexCount;
    static int resetCount;
    static int loadPercentCount;
    static int fileDataQueries;
    static int updateCount;
    static int fileVersionQueries;
    static int setReferenceCount;
    static IndexKey indexKey = new IndexKey(9, 2);

    /**
     * Advances the background passes by one step per call and returns early while the index is
     * still loading.
     */
    final void updatePendingRequests(byte aByte) {
        updateCount++;
        if (pendingFiles != null) {
            if (loadIndex(true) == null) {
                return;
            }
            if (verifying) {
                boolean bool = true;
                // Leftover ids are retried first: status 0 means the local read is still pending,
                // while 1 or -1 settles the id and it leaves the list.
                for (Resource resource = pendingFiles.getPrevious((byte) -86); resource != null; resource = pendingFiles.stepPrevious(-30)) {
                    int id = (int) resource.timestamp;
                    if (fileStatus[id] == 0) {
                        loadFile(false, 1, id);
                    }
                    if (~fileStatus[id] == -1) {
                        bool = false;
                    } else {
                        resource.unlink((byte) 106);
                    }
                }
                // The ~ test means scanCursor < fileSizes.length. Zero-size entries are skipped;
                // scanning stops once the worker has 250 queued requests and resumes from
                // scanCursor next call. Ids still at status 0 are parked in pendingFiles and the
                // pass counts as unfinished.
                while (~indexData.fileSizes.length < ~scanCursor) {
                    if (indexData.fileSizes[scanCursor] == 0) {
                        scanCursor++;
                    } else if (requestWorker.queuedCount >= 250) {
                        bool = false;
                        break;
                    } else {
                        if (fileStatus[scanCursor] == 0) {
                            loadFile(false, 1, scanCursor);
                        }
                        if (fileStatus[scanCursor] == 0) {
                            Resource resource = new Resource();
                            resource.timestamp = scanCursor;
                            bool = false;
                            pendingFiles.addFirst(resource, 121);
                        }
                        scanCursor++;
                    }
                }
                // The pass ends only when no id stayed unsettled; the cursor rewinds so the next
                // pass starts at file 0.
                if (bool) {
                    verifying = false;
                    scanCursor = 0;
                }
            } else if (reloading) {
                boolean bool
                    = true;
                // Second pass: any id not at status 1 is requested in mode 2 from fileRequester,
                // and ids reaching 1 leave the list.
                for (Resource resource = pendingFiles.getPrevious((byte) -86); resource != null; resource = pendingFiles.stepPrevious(-62)) {
                    int id = (int) resource.timestamp;
                    if (fileStatus[id] != 1) {
                        loadFile(false, 2, id);
                    }
                    if (fileStatus[id] == 1) {
                        resource.unlink((byte) 97);
                    } else {
                        bool = false;
                    }
                }
                // Same bounds as the first scan: scanCursor < fileSizes.length, with size 0
                // entries skipped.
                while (~scanCursor > ~indexData.fileSizes.length) {
                    if (~indexData.fileSizes[scanCursor] == -1) {
                        scanCursor++;
                    } else if (fileRequester.isPrefetchQueueFull(-20)) {
                        bool = false;
                        break;
                    } else {
                        if (fileStatus[scanCursor] != 1) {
                            loadFile(false, 2, scanCursor);
                        }
                        if (~fileStatus[scanCursor] != -2) {
                            Resource resource = new Resource();
                            resource.timestamp = scanCursor;
                            pendingFiles.addFirst(resource, -26);
                            bool = false;
                        }
                        scanCursor++;
                    }
                }
                if (bool) {
                    scanCursor = 0;
                    reloading = false;
                }
            } else {
                // Neither pass is active, so the list is dropped and later calls skip this whole
                // block.
                pendingFiles = null;
            }
        }
        // The ~ comparison means nextRefreshTime <= now, so this runs at most once per second.
        if (periodicRefresh && ~nextRefreshTime >= ~Clock.now(false)) {
            // Unfinished requests are flagged on the first pass and dropped on the second
            for (ResourceRequest res = (ResourceRequest) resourceCache.first((byte) -94); res != null; res = (ResourceRequest) resourceCache.next(true)) {
                if (!res.pending) {
                    if (!res.markedForRetry) {
                        res.markedForRetry = true;
                    } else {
                        if (!res.essential) {
                            throw new RuntimeException();
                        }
                        res.unlink((byte) 120);
                    }
                }
            }
            // Subtracting -1000 adds one second.
            nextRefreshTime = Clock.now(false) - -1000L;
        }
        if (aByte >= -97) {
            completedCount = -24;
        }
    }

    final int getFileCount(boolean aBoolean) {
        pendingSizeQueries++;
        // Returns 0 until the index has loaded.
        if (indexData == null) {
            return 0;
        }
        if (aBoolean) {
            return -82;
        }
        return indexData.fileCount;
    }

    final int getCompletedCount(boolean needsUpdate) {
        if (needsUpdate) {
            // loadIndex is called only to advance the index download; its result is ignored here.
            loadIndex(true);
        }
        completedQueryCount++;
        return completedCount;
    }

    /**
     * Once the index is loaded, each queued id is read locally (mode 1) while unchecked, and from
     * fileRequester (mode 2) once local validation has failed. It leaves the list only when it
     * reaches status 1, so unfinished ids are retried on later calls.
     */
    final void requestMissingFiles(boolean preserveResetCount) {
        missingRequestCount++;
        if (requestedFiles != null && loadIndex(true) != null) {
            Resource node = requestedFiles.getPrevious((byte) -86);
            while (true) {
                if (node == null) {
                    if (!preserveResetCount) {
                        resetCount = 0;
                    }
                    break;
                }
                int id = (int) node.timestamp;
                // ~id <= -1 means id >= 0, and ~size != -1 means size != 0; ids outside
                // 0..fileSlots-1 or with no data are dropped.
                if (~id <= -1 && id < indexData.fileSlots && ~indexData.fileSizes[id] != -1) {
                    if (fileStatus[id] == 0) {
                        loadFile(false, 1, id);
                    }
                    if (fileStatus[id] == -1) {
                        loadFile(false, 2, id);
                    }
                    // ~status == -2 means status == 1.
                    if (~fileStatus[id] == -2) {
                        node.unlink((byte) 121);
                    }
                } else {
                    node.unlink((byte) 81);
                }
                node = requestedFiles.stepPrevious(-31);
            }
        }
    }

    /**
     * With a local store, restarts the fetching pass, recreating pendingFiles if an earlier
     * finished pass had cleared it.
     */
    final void reserve(int anInt711) {
        reserveCount++;
        if (blend != null) {
            reloading = true;
            if (pendingFiles == null) {
                pendingFiles = new DoublyLinkedList();
            }
            if (anInt711 != 19602) {
                periodicRefresh = true;
            }
        }
    }

    @Override
    final IndexData loadIndex(boolean forceReload) {
        loadIndexCount++;
        if (indexData != null) {
            return indexData;
        }
        if (!forceReload) {
            fallbackBlend = null;
        }
        if (pendingResource == null) {
            // With the urgent queue full nothing is requested, and the next call tries again.
            if (fileRequester.isUrgentQueueFull(20)) {
                return null;
            }
            pendingResource = fileRequester.request(indexId, 255, (byte) 0, true, (byte) -87);
        }
        if (pendingResource.pending) {
            return null;
        }
        byte[] data = pendingResource.getBytes((byte) 90);
        // Index bytes not held in a BufferedResourceRequest are parsed and, on success, saved to
        // fallbackBlend. A parse failure records an error with the requester and queues a new
        // request at once when there is room.
        if (!(pendingResource instanceof BufferedResourceRequest)) {
            try {
                if (data == null) {
                    throw new RuntimeException();
                }
                indexData = new IndexData(data, encryptionKey, keyData);
            } catch (RuntimeException e) {
                fileRequester.recordError(0);
                indexData = null;
                if (!fileRequester.isUrgentQueueFull(20)) {
                    pendingResource = fileRequester.request(indexId, 255, (byte) 0, true, (byte) -87);
                } else {
                    pendingResource = null;
                }
                return null;
            }
            if (fallbackBlend != null) {
                requestWorker.createPutRequest(fallbackBlend, data, indexId, false);
            }
        } else {
            // Buffered index data must also match expectedVersion; a mismatch is handled like
            // corrupt data and triggers a fresh request, without recording an error.
            try {
                if (data == null) {
                    throw new RuntimeException();
                }
                indexData = new IndexData(data, encryptionKey, keyData);
                if (~indexData.version != ~expectedVersion) {
                    throw new RuntimeException();
                }
            } catch (RuntimeException e) {
                indexData = null;
                if (fileRequester.isUrgentQueueFull(20)) {
                    pendingResource = null;
                } else {
                    pendingResource = fileRequester.request(indexId, 255, (byte) 0, true, (byte) -87);
                }
                return null;
            }
        }
        // On success fileStatus is reallocated with every entry 0, so all files are unchecked
        // against the new index.
        pendingResource = null;
        if (blend != null) {
            completedCount = 0;
            fileStatus = new byte[indexData.fileSlots];
        }
        return indexData;
    }

    @Override
    final int getFileCrc(byte aByte, int fileId) {
        fileVersionQueries++;
        ResourceRequest resource = (ResourceRequest) resourceCache.get(121, fileId);
        if (aByte > -84) {
            return -44;
        }
        if (resource != null) {
            return resource.getProgressPercent(-33);
        }
        return 0;
    }

    public static void resetStatics(int aShort1113) {
        if (aShort1113 != 2261) {
            formatCountText(125, false);
        }
        // Releases the static indexKey reference.
        indexKey = null;
    }

    @Override
    final byte[] getFileData(int fileId, byte aByte) {
        fileDataQueries++;
        ResourceRequest resource = loadFile(false, 0, fileId);
        if (aByte != -2) {
            loadFile(false, 61, -78);
        }
        if (resource == null) {
            return null;
        }
        byte[] data = resource.getBytes((byte) 90);
        resource.unlink((byte) 119);
        return data;
    }

    @Override
    final void requestFile(byte aByte, int fileId) {
        queueCount++;
        if (blend != null) {
            if (aByte <= 20) {
                pendingFiles = null;
            }
            for (Resource resource = requestedFiles.getPrevious((byte) -86); resource != null; resource = requestedFiles.stepPrevious(-42)) {
                if (fileId == resource.timestamp) {
                    return;
                }
            }
            Resource file = new Resource();
            file.timestamp = fileId;
            requestedFiles.addFirst(file, 100);
        }
    }

    /**
     * Returns 0 before the index loads and fileCount outside verification; while verifying, the
     * head of pendingFiles supplies the value, with 0 for an empty list.
     */
    final int getPendingCount(byte aByte) {
        indexQueryCount++;
        if (indexData == null) {
            return 0;
        }
        if (!verifying) {
            return indexData.fileCount;
        }
        Resource file = pendingFiles.getPrevious((byte) -86);
        if (aByte > -108) {
            return -108;
        }
        if (file == null) {
            return 0;
        }
        return (int) file.timestamp;
    }

    /**
     * Shared request-and-validate step for one file; returns the finished request, or null while
     * pending or after a failure. Mode 0 is an on-demand read using the local store unless
     * fileStatus is -1, mode 1 forces a local read, mode 2 forces a fileRequester prefetch and
     * requires fileStatus -1; any other mode throws.
     */
    private final ResourceRequest loadFile(boolean aBoolean, int requestMode, int fileId) {
        loadFileCount++;
        ResourceRequest resourceRequest = (ResourceRequest) resourceCache.get(106, fileId);
        if (aBoolean) {
            getPendingCount((byte) -3);
        }
        // An on-demand read (mode 0) discards a pending non-essential cached request, so a fresh
        // one is created below.
        if (resourceRequest != null && ~requestMode == -1 && !resourceRequest.essential && resourceRequest.pending) {
            resourceRequest.unlink((byte) 123);
            resourceRequest = null;
        }
        if (resourceRequest == null) {
            if (requestMode != 0) {
                if (requestMode == 1) {
                    if (blend == null) {
                        throw new RuntimeException();
                    }
                    resourceRequest = requestWorker.createRequest(blend, 3, fileId);
                } else if (requestMode == 2) {
                    if (blend == null) {
                        throw new RuntimeException();
                    }
                    if (fileStatus[fileId] != -1) {
                        throw new RuntimeException();
                    }
                    if (fileRequester.isPrefetchQueueFull(-20)) {
                        return null;
                    }
                    resourceRequest = fileRequester.request(fileId, indexId, (byte) 2, false, (byte) -87);
                } else {
                    throw new RuntimeException();
                }
            } else if (blend != null && fileStatus[fileId] != -1) {
                resourceRequest = requestWorker.lookupRequest(blend, fileId, true);
            } else {
                if (fileRequester.isUrgentQueueFull(20)) {
                    return null;
                }
                resourceRequest = fileRequester.request(fileId, indexId, (byte) 2, true, (byte) -87);
            }
            // Caching the new request lets later calls poll it instead of requesting the file
            // again.
            resourceCache.put(4070, fileId, resourceRequest);
        }
        if (resourceRequest.pending) {
            return null;
        }
        byte[] data = resourceRequest.getBytes((byte) 90);
        // Data not from a BufferedResourceRequest is checked against the index, then stamped with
        // the version and written to the local store.
        if (!(resourceRequest instanceof BufferedResourceRequest)) {
            try {
                // At least 3 bytes are needed: the payload plus the two-byte version trailer.
                if (data == null || data.length <= 2) {
                    throw new RuntimeException();
                }
                // The last two bytes hold the file version and are excluded from the checksum
                Checksums.checksum.reset();
                Checksums.checksum.update(data, 0, -2 + data.length);
                int crc = (int) Checksums.checksum.getValue();
                if (indexData.crcs[fileId] != crc) {
                    throw new RuntimeException();
                }
                if (indexData.digests != null && indexData.digests[fileId] != null) {

                    byte[] expectedDigest = indexData.digests[fileId];
                    byte[] computedDigest = RecordHeader.computeDigest(data, true, -2 + data.length, 0);
                    // ~b > -65 means b < 64, so the first 64 digest bytes are compared.
                    for (int b = 0; ~b > -65; b++) {
                        if (computedDigest[b] != expectedDigest[b]) {
                            throw new RuntimeException();
                        }
                    }
                }
                // A valid file clears the requester's error and retry counts.
                fileRequester.errorCount = 0;
                fileRequester.retryCount = 0;
            } catch (RuntimeException e) {
                // On failure the request leaves the cache; an essential one is re-requested at
                // once if the urgent queue has room, otherwise a later call starts over.
                fileRequester.recordError(0);
                resourceRequest.unlink((byte) 68);
                if (resourceRequest.essential && !fileRequester.isUrgentQueueFull(20)) {
                    ResourceRequest replacement = fileRequester.request(fileId, indexId, (byte) 2, true, (byte) -87);
                    resourceCache.put(4070, fileId, replacement);
                }
                return null;
            }
            // Write the expected version into the trailer before storing the file locally
            data[data.length - 2] = (byte) (indexData.shortVersions[fileId] >>> 1003921768);
            data[-1 + data.length] = (byte) indexData.shortVersions[fileId];
            if (blend != null) {
                requestWorker.createPutRequest(blend, data, fileId, false);
                // ~status != -2 means status != 1, so each file is counted in completedCount only
                // once.
                if (~fileStatus[fileId] != -2) {
                    completedCount++;
                    fileStatus[fileId] = 1;
                }
            }
            // Non-essential requests leave resourceCache once complete; essential ones stay
            // cached.
            if (!resourceRequest.essential) {
                resourceRequest.unlink((byte) 62);
            }
            return resourceRequest;
        } else {
            // Buffered data comes from the local store and must pass the same CRC and digest
            // checks plus a check of its version trailer.
            int version;
            try {
                if (data == null || ~data.length >= -3) {
                    throw new RuntimeException();
                }
                Checksums.checksum.reset();
                Checksums.checksum.update(data, 0, data.length - 2);
                int crc = (int) Checksums.checksum.getValue();

                if (crc != indexData.crcs[fileId]) {
                    throw new RuntimeException();
                }
                if (indexData.digests != null && indexData.digests[fileId] != null) {
                    byte[] expectedDigest = indexData.digests[fileId];
                    byte[] computedDigest = RecordHeader.computeDigest(data, true, data.length - 2, 0);
                    for (int byteIndex = 0; ~byteIndex > -65; ++byteIndex) {
                        if (computedDigest[byteIndex] != expectedDigest[byteIndex]) {
                            throw new RuntimeException();
                        }
                    }
                }
                // The shift distance -821798552 reduces to 8, so this rebuilds the big-endian
                // trailer: bytes 0x12, 0x34 give 0x1234.
                version = (0xff & data[data.length - 1]) + (data[-2 + data.length] << -821798552 & 0xff00);
                // The index version is masked to 16 bits because the trailer holds only two bytes.
                if (~version != ~(0xffff & indexData.shortVersions[fileId])) {
                    throw new RuntimeException();
                }
                if (fileStatus[fileId] != 1) {
                    ++completedCount;
                    fileStatus[fileId] = 1;
                }
                if (!resourceRequest.essential) {
                    resourceRequest.unlink((byte) 111);
                }
                return resourceRequest;
            } catch (Exception e) {
                // Any failure marks the file -1, so later mode 0 reads and requestMissingFiles go
                // to fileRequester; essential requests are re-issued at once when the urgent queue
                // has room.
                fileStatus[fileId] = -1;
                resourceRequest.unlink((byte) 83);
                if (!resourceRequest.essential || fileRequester.isUrgentQueueFull(20)) {

                    return null;
                }

                ResourceRequest resource = fileRequester.request(fileId, indexId, (byte) 2, true, (byte) -87);
                resourceCache.put(4070, fileId, resource);
                return null;
            }
        }
    }

    /**
     * Formats value with thousands commas inside a colour tag, and the length tests count the
     * commas. 999 stays "999" in ffff00; 1234567 becomes "1,234,567" (9 chars) and shows "1,234"
     * plus millionSuffix with the full number in brackets; 12345678 becomes "12,345,678" (10
     * chars) and shows "12" plus billionSuffix.
     */
    static final String formatCountText(int value, boolean showColor) {
        formatCount++;
        String valueStr = Integer.toString(value);
        // Commas go in right to left every three digits: "1234567" gets one at index 4, then at 1,
        // and the loop ends once the position is 0 or below.
        int insertPosition = -3 + valueStr.length();
        while (true) {
            if (insertPosition <= 0) {
                if (showColor) {
                    resetStatics(-102);
                }
                // ~len < -10 means len > 9; the next test means len > 6.
                if (~valueStr.length() < -10) {
                    return new StringBuilder(" <col=00ff80>").append(valueStr.substring(0, valueStr.length() - 8)).append(Script.billionSuffix.getText(DeveloperConsole.lastSetValue, (byte) 100)).append(" (").append(valueStr).append(")</col>").toString();
                }
                if (~valueStr.length() < -7) {
                    return new StringBuilder(" <col=ffffff>").append(valueStr.substring(0, valueStr.length() - 4)).append(Script.millionSuffix.getText(DeveloperConsole.lastSetValue, (byte) 85)).append(" (").append(valueStr).append(")</col>").toString();
                }
                return new StringBuilder(" <col=ffff00>").append(valueStr).append("</col>").toString();
            }
            valueStr = new StringBuilder(String.valueOf(valueStr.substring(0, insertPosition))).append(",").append(valueStr.substring(insertPosition)).toString();
            insertPosition -= 3;
        }
    }

    /**
     * Returns 100 once the index has loaded, otherwise the pending index request's progress, or 0
     * when none is in flight.
     */
    final int getLoadPercent(byte aByte) {
        loadPercentCount++;
        if (loadIndex(true) == null) {
            if (pendingResource == null) {
                return 0;
            }
            return pendingResource.getProgressPercent(-58);
        }
        if (aByte > -79) {
            indexId = 70;
        }
        return 100;
    }

    IndexLoader(int indexId, BooleanBlend blend, BooleanBlend fallbackBlend, FileRequester fileRequester, AsyncRequestWorker requestWorker, int encryptionKey,
                  byte[] keyData, int expectedVersion, boolean periodicRefresh) {
        // With a local store, the loader starts in verification mode with an empty pendingFiles
        // list. When fallbackBlend is given, the first index read is a lookup from it rather than
        // a request to fileRequester.
        resourceCache = new TrigTable(16);
        scanCursor = 0;
        requestedFiles = new DoublyLinkedList();
        nextRefreshTime = 0L;
        try {
            this.indexId = indexId;
            this.blend = blend;
            if (this.blend != null) {
                verifying = true;
                pendingFiles = new DoublyLinkedList();
            } else {
                verifying = false;
            }
            this.requestWorker = requestWorker;
            this.periodicRefresh = periodicRefresh;
            this.encryptionKey = encryptionKey;
            this.expectedVersion = expectedVersion;
            this.keyData = keyData;
            this.fileRequester = fileRequester;
            this.fallbackBlend = fallbackBlend;
            if (this.fallbackBlend != null) {
                this.pendingResource = this.requestWorker.lookupRequest(this.fallbackBlend, this.indexId, true);
            }
        } catch (RuntimeException e) {
            // Wraps any failure with a summary of the arguments, showing object references only as
            // {...} or null.
            throw ErrorWrapper.wrap(e,
                    new StringBuilder("mha.<init>(").append(indexId).append(',').append(blend != null ? "{...}" : "null").append(',').append(fallbackBlend != null ? "{...}" : "null").append(',').append(fileRequester != null ? "{...}" : "null")
                            .append(',').append(requestWorker != null ? "{...}" : "null").append(',').append(encryptionKey).append(',').append(keyData != null ? "{...}" : "null").append(',').append(expectedVersion).append(',')
                            .append(periodicRefresh).append(')').toString());
        }
    }
}
