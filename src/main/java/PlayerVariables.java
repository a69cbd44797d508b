/**
 * The player's variables as definitions and the developer console read them
 * (VarpHolder.clientVarps, set at startup): the varps the server set (VarpSmall.values), and the
 * varbits, each a bit range of a varp that its definition (VarbitLoader) names.
 */
final class PlayerVariables implements VariableProvider {
	private final VarbitLoader varbits;

	PlayerVariables(VarbitLoader varbits) {
		this.varbits = varbits;
	}

	/** The value the server last set for varp varpId; ids outside the table, which it cannot set, are 0. */
	@Override
	public int getVarpValue(int varpId, int guard) {
		// Out-of-range ids read 0 instead of throwing on the array index.
		if (varpId < 0 || varpId >= VarpSmall.values.length)
			return 0;
		return VarpSmall.values[varpId];
	}

	/** Bits lowBit to highBit of the varbit's varp, moved down to bit 0; -1 for a varbit with no definition. */
	@Override
	public int getVarbitValue(int guard, int varbitId) {
		VarbitDefinition definition = varbits.getDefinition(varbitId);
		// A varbit without a varp returns -1 before any varp is read.
		if (definition.varpId == -1)
			return -1;
		// Keeps bits 0 to highBit. highBit 31 needs -1 because Java takes 1 << 32 as 1. For
		// example, highBit 5 gives 0x3f.
		int mask = definition.highBit == 31 ? -1 : (1 << definition.highBit + 1) - 1;
		// The unsigned shift keeps a set bit 31 from spreading. Example: lowBit 2 and highBit 5 on
		// 0xff give 0xf.
		return (getVarpValue(definition.varpId, guard) & mask) >>> definition.lowBit;
	}
}
