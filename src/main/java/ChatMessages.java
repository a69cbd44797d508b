/**
 * Queues a chat packet and orders two FlagHolder entries. sendMessage writes a length byte and
 * then the text into an OutgoingPacket for PacketSender; compareWithOffset compares by one index
 * and, on a tie, by a second, either result optionally negated.
 */
final class ChatMessages {
	static int sendMessageCalls;
	static int compareCalls;

	static final void sendMessage(String message, byte level) {
		sendMessageCalls++;
		// The pending counter rises whenever the channel list exists, but a packet goes out only
		// when level is at least 81.
		if (ChannelList.channels != null) {
			ItemAppearance.pendingCount2++;
			if (level >= 81) {
				OutgoingPacket packet = GroupLoader.createPacket(MessageTypes.chatMessage, 0,
						ConnectionState.cipher);
				packet.buffer.writeByte(AwtKeyboard.getStringLength(-125, message), 69);
				packet.buffer.writeJString(message, (byte) 112);
				PacketSender.queue((byte) -100, packet);
			}
		}
	}

	static final int compareWithOffset(FlagHolder first, FlagHolder second, int mode, int index, boolean negateSecond, int otherIndex, boolean negateResult) {
		int result;
		try {
			compareCalls++;
			result = FlatValueOp.compareEntries((byte) 60, index, first, second, negateResult);
			// ~result == -1 means the first comparison tied at 0; an otherIndex of -1 then means
			// there is no tiebreaker.
			if (~result == -1) {
				if (otherIndex == -1) {
					return 0;
				}

				if (mode != -28314) {
					return -38;
				}

				int secondary = FlatValueOp.compareEntries((byte) 82, otherIndex, first, second, negateSecond);
				if (!negateSecond) {
					return secondary;
				}

				return -secondary;
			}
			if (!negateResult) {
				return result;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception,
					"ug.A(" + (first != null ? "{...}" : "null") + ',' + (second != null ? "{...}" : "null") + ',' + mode + ',' + index + ','
							+ negateSecond + ',' + otherIndex + ',' + negateResult + ')');
		}
		return -result;
	}
}
