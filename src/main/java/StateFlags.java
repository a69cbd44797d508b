/**
 * Setters for visibility, index, lock, selection, priority and mode.
 */
interface StateFlags {
	void setVisible(boolean visible);
	void setIndex(int index);
	void setLocked(boolean locked);
	void setSelected(boolean selected);
	void setPriority(int priority);
	void setMode(byte mode);
}
