/**
 * An object that owns a native handle. ListenerRegistry calls w when the handle may be freed:
 * with false at once, or with true once the counted activity that held it back has ended.
 */
interface NativeResource {
    /**
     * True only when the free was held back until the counted activity ended.
     */
    void w(boolean flag);
}
