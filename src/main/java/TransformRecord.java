/**
 * Holds a rotation, two scales, two transform values and a Z offset; copy duplicates them into a
 * new record and assign overwrites them from another record. The static loadModel resolves a
 * Script for a TextValue by trying three file ids in turn, checking ScriptExecutor.scriptCache
 * first and then the file system. It decodes and caches whatever it finds.
 */
final class TransformRecord {

    static NodeCache nodeCache = new NodeCache(50);
    int rotation;
    int scaleZ = 128;
    static int loadCount = 0;
    int transformX;
    int transformY;
    int scaleY = 128;
    int offsetZ;

    static int copyCount = 0;
    static int constructCount = 0;

    static int assignCount = 0;
    static long key;

    /**
     * For any i other than -28544 it also calls clearCache(30), which changes nothing because only
     * values of -127 or less clear.
     */
    final TransformRecord copy(int i) {
        copyCount++;
        TransformRecord transform = new TransformRecord(rotation, scaleY, scaleZ, transformY, transformX, offsetZ);
        if (i != -28544) {
            clearCache(30);
        }
        return transform;
    }

    /**
     * For check other than 28018 it also calls copy, whose result is discarded.
     */
    final void assign(int check, TransformRecord transform) {
        transformY = transform.transformY;
        if (check != 28018) {
            copy(-116);
        }
        scaleZ = transform.scaleZ;
        offsetZ = transform.offsetZ;
        scaleY = transform.scaleY;
        assignCount++;
        transformX = transform.transformX;
        rotation = transform.rotation;
    }

    public static void clearCache(int i) {
        if (i <= -127) {
            nodeCache = null;
        }
    }

    /**
     * Keys are tried in order: id, then 65536 plus fallbackId, then 0xFFFF, each shifted left 10
     * and ORed with textValue.id. A cached hit returns at once. An existing file ends the search
     * and returns null when it has one byte or less; only a missing file moves on.
     */
    static final Script loadModel(TextValue textValue, int id, int check, int fallbackId) {
        loadCount++;
        // The shift uses its low five bits, 10, so id 3 with textValue.id 5 gives 3077.
        int fileId = id << 1166345514 | textValue.id;
        if (check != -23265) {
            nodeCache = null;
        }
        // The long shift uses its low six bits, 16, so file id 3077 is cached under 3077 << 16.
        Script model = (Script) ScriptExecutor.scriptCache.get(104, (long) fileId << -81430064);
        if (model != null) return model;
        byte[] data = MinimapTileDefinition.fileSystem.getFile(
                MinimapTileDefinition.fileSystem.getGroupId(fileId, -58), 97);
        if (data != null) {
            if (data.length <= 1) return null;
            try {
                // With the expected check of -23265, check ^ 0xffffa50a is 21, the value the third
                // branch passes directly.
                model = ProfileToggleOption.decodeDefinition(check ^ 0xffffa50a, data);
            } catch (Exception exception) {
                throw new RuntimeException(exception.getMessage() + " S: " + fileId);
            }
            model.textValue = textValue;
            ScriptExecutor.scriptCache.put(model, (long) fileId << -1889341616, false);
            return model;
        }
        // Addition binds tighter than the shift, so this is (65536 + fallbackId) << 10.
        fileId = 65536 + fallbackId << 1178755434 | textValue.id;
        model = (Script) ScriptExecutor.scriptCache.get(check ^ 0xffffa53b, (long) fileId << 1639098704);
        if (model != null) return model;
        data = MinimapTileDefinition.fileSystem.getFile(MinimapTileDefinition.fileSystem.getGroupId(fileId, -42), 73);
        if (data != null) {
            if (~data.length >= -2) return null;
            try {
                model = ProfileToggleOption.decodeDefinition(check ^ 0xffffa50a, data);
            } catch (Exception exception) {
                throw new RuntimeException(exception.getMessage() + " S: " + fileId);
            }
            model.textValue = textValue;
            ScriptExecutor.scriptCache.put(model, (long) fileId << -1078760816, false);
            return model;
        }
        // 0x3fffc00 equals 0xFFFF << 10.
        fileId = textValue.id | 0x3fffc00;
        model = (Script) ScriptExecutor.scriptCache.get(28, (long) fileId << 494946256);
        if (model != null) return model;
        data = MinimapTileDefinition.fileSystem.getFile(MinimapTileDefinition.fileSystem.getGroupId(fileId, -96), 106);
        if (data != null) {
            if (~data.length >= -2) return null;
            try {
                model = ProfileToggleOption.decodeDefinition(21, data);
            } catch (Exception exception) {
                throw new RuntimeException(exception.getMessage() + " S: " + fileId);
            }
            model.textValue = textValue;
            ScriptExecutor.scriptCache.put(model, (long) fileId << -1377449840, false);
            return model;
        }
        return null;
    }

    TransformRecord(int rotation) {
        this.rotation = rotation;
    }

    private TransformRecord(int rotation, int scaleY, int scaleZ, int transformY, int transformX, int offsetZ) {
        this.rotation = rotation;
        this.transformY = transformY;
        this.scaleZ = scaleZ;
        this.transformX = transformX;
        this.scaleY = scaleY;
        this.offsetZ = offsetZ;
    }

}
