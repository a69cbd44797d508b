/** A texture that a hardware toolkit holds on the device. */
interface ToolkitTexture {

	/** Sets whether the texture repeats (true) or clamps to its edge along x and along y. */
	void setWrapping(boolean apply, boolean wrapX, boolean wrapY);
}
