interface SessionListener {
	void onEvent(byte mode, ClientSession session);
	void onClose(byte mode);
}
