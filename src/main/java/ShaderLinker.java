/*
 * Decodes an attribute record from a stream and links GL shader objects into a program. readAll
 * reads one-byte kinds until it reaches a 0, and each kind fills primaryValue, attributes or
 * altIndex. linkProgram refuses shaders without a positive handle, then attaches and links them.
 * On failure it prints the info log, deletes the program and returns null; on success it returns a
 * handle holding the toolkit, program and shaders.
 */
import jaggl.OpenGL;

final class ShaderLinker {
    static boolean linkFlag = false;
    static boolean dirty = true;
    static int linkCount;
    static ObjectDefinition objectDefinition = null;
    /**
     * The interface component the hover text is drawn in, at its position and size and with its
     * font (CachingTimerState.drawHoverText); null when the text goes at the top left. Nothing
     * sets it yet.
     */
    static ObjectDefinition target;
    static int decodeCount;
    int altIndex = -1;
    int[] attributes;
    int primaryValue = -1;
    static int readCount;

    private final void readAttribute(int kind,boolean markDirty,Streams stream) {
        readCount++;
        // Kind 1 reads primaryValue as an unsigned short, kind 2 reads a byte count and then that
        // many unsigned shorts, and kind 3 reads altIndex as a byte; any other kind reads nothing
        // from the stream.
        if (kind != 1) {
            if (~kind == -3)
                {
                    attributes = new int[stream.readUByte((byte) 64)];
                    for (int index = 0; index < attributes.length; index++)
                        attributes[index] = stream.readUShort((byte) 90);
                }
            else if (kind == 3) altIndex = stream.readUByte((byte) 64);
        } else primaryValue = stream.readUShort((byte) 15);
        if (markDirty) dirty = true;
    }

    final void readAll(int i, Streams stream) {
        decodeCount++;
        if (i > -36) primaryValue = 116;
        for (;;) {
            int attributeType = stream.readUByte((byte) 64);
            if (attributeType == 0) break;
            readAttribute(attributeType,false,stream);
        }
    }

    public static void release(byte i) {
        objectDefinition = null;
        if (i <= 57) objectDefinition = null;
    }

    static final NativeResourceHandle linkProgram(GlShader[] shaders,byte i,GlRenderContext toolkit) {
        try {
            linkCount++;
            // Checked before any GL call, so a missing or unallocated shader returns null without
            // creating a program.
            for (int index = 0; ~shaders.length < ~index; index++)
                if (shaders[index] == null || shaders[index].handle <= 0L) return null;
            long program = OpenGL.glCreateProgramObjectARB();
            int attachIndex = 0;
            if (i != -7) linkFlag = true;
            for (; ~shaders.length < ~attachIndex; attachIndex++)
                OpenGL.glAttachObjectARB(program, shaders[attachIndex].handle);
             OpenGL.glLinkProgramARB(program);
             // The result goes into the shared GlScratch.params array, which every call
             // overwrites.
             OpenGL.glGetObjectParameterivARB(program,35714,GlScratch.params,0);
            // ~params[0] == -1 means params[0] == 0, which is treated as a link failure.
            if (~GlScratch.params[0] == -1) {
                if (GlScratch.params[0] == 0) System.out.println("Shader linking failed:");
                 OpenGL.glGetObjectParameterivARB(program, 35716, GlScratch.params,1);
                // The log is read only when params[1] > 1; that value also sizes the byte buffer
                // glGetInfoLogARB fills.
                if (~GlScratch.params[1] < -2) {
                    byte[] infoLog = new byte[GlScratch.params[1]];
                     OpenGL.glGetInfoLogARB(program, GlScratch.params[1], GlScratch.params,0,infoLog,0);
                    System.out.println(new String(infoLog));
                }
                if (GlScratch.params[0] == 0) {
                    for (int detachIndex = 0; ~detachIndex > ~shaders.length; detachIndex++)
                         OpenGL.glDetachObjectARB(program, shaders[detachIndex].handle);
                     OpenGL.glDeleteObjectARB(program);
                    return null;
                }
            }
            return new NativeResourceHandle(toolkit,program,shaders);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception,("bh.C(") + (shaders != null ? "{...}" : "null") + ','+i + ',' + (toolkit != null ? "{...}" : "null") + ')');
        }
    }

    public ShaderLinker() {

    }
}
