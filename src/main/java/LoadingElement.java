/**
 * An element of a loading screen (FadeSettings), such as a loading bar (OverlayColorLookup):
 * whether its files are there, making its graphics once they are, and drawing it.
 */
interface LoadingElement {

	/** Whether the element's files are there; the guard is 16125. */
	boolean isReady(int guard);

	/** Makes the element's graphics for the toolkit in use. */
	void reset(byte guard);

	/** Draws the element; the mode is 7582. */
	void configure(boolean active, int mode);
}
