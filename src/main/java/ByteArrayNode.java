final class ByteArrayNode extends Resource
{
	byte[]	data;
	static int depthLimit;
	static int projectCalls;
	static int flagCheckCalls;
	static int allocCalls;
	static int	unusedCounterC;
	static int	unusedCounterD;
	static int unblockedCalls;
	static int	unusedCounterE;
	
	static final boolean projectPoint(int component, int vertex, TileOverlay2 overlay) {
		projectCalls++;
		SceneCamera.camera.transform(overlay.vertexX[vertex], overlay.vertexY[vertex], overlay.vertexZ[vertex], Record.projectedPoint);
		int depth = Record.projectedPoint[2];
		// Points nearer than depth 50 are rejected before the perspective divide.
		if (depth < 50)
			return false;
		overlay.screenX[vertex] = ((short) (((Record.projectedPoint[0] * ViewScale.scaleX) / depth) + ViewCenter.centerX));
		// component selects which projected coordinate becomes screen y.
		overlay.screenY[vertex] = ((short) (((Record.projectedPoint[component] * ProjectionScale.scaleY) / depth) + ModelRenderer.frameCount));
		overlay.screenZ[vertex] = (short) depth;
		return true;
	}
	
	static final boolean isUnblocked(int value, int guard, int flags) {
		if (guard != -30127)
			projectPoint(100, 30, null);
		unblockedCalls++;
		// The result depends only on bit 2048 of flags; value is ignored.
		if (((flags & 2048) == 0))
			return false;
		return true;
	}
	
	static final boolean isUnblockedFlag(int flags, int guard, int unused) {
		flagCheckCalls++;
		// Any guard above −29 reports blocked, whatever the flags are.
		if (guard > -29)
			return false;
		if (((flags & 2048) == 0))
			return false;
		return true;
	}
	
	ByteArrayNode(byte[] bytes) {
		data = bytes;
	}
	
	static final void allocateRegionArrays(boolean bool) {
		allocCalls++;
		ResourceCache.definitionGroups = new ObjectDefinition[ObjectTypes.typeList.getCount(bool)][];
		ClippedRenderer.clippedGroups = (new ObjectDefinition[ObjectTypes.typeList.getCount(true)][]);
		BlockMap.groupFlags = new boolean[ObjectTypes.typeList.getCount(bool)];
	}
	
	static {
		depthLimit = 999999;
		unblockedCalls = 0;
		unusedCounterE = 0;
	}
}
