/**
 * Something that names its kind by one of the preset IndexKeys (BitTest.getPresetTypes).
 */
interface IndexKeyProvider {
    /**
     * Gives the preset IndexKey that names the implementor's kind.
     */
    IndexKey getDefinition(byte flag);
}
