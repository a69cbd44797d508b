/**
 * Keeps three strings given to its constructor. It also maps a packed code to a one-bit slot mask
 * and passes the current status to StatusNode.sendStatus.
 */
final class MinimapRefresher {
	String firstName;
	String secondName;
	String thirdName;

	MinimapRefresher(String first, String second, String third) {
		try {
			this.thirdName = third;
			this.secondName = second;
			this.firstName = first;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception,
					"kh.<init>(" + (first != null ? "{...}" : "null") + ','
							+ (second != null ? "{...}" : "null") + ','
							+ (third != null ? "{...}" : "null") + ')');
		}
	}

	static int slotMaskCount;

	static final int getSlotMask(byte gate, int code) {
		// A gate above -8 returns 54 without counting.
		if (gate > -8) {
			return 54;
		}
		slotMaskCount++;
		int type = code & 0x3f;
		// The shift count reduces to 6, so variant is bits 6 to 7, from 0 to 3. Type 18 maps
		// variants to 1, 2, 4, 8; types 19 and 21 map them to 16, 32, 64, 128; any other type
		// gives 0. Example: code 82 gives type 18, variant 1, mask 2.
		int variant = (code & 0xfe) >> 1019036134;
		if (~type != -19) {
			if (~type == -20 || type == 21) {
				if (variant == 0) {
					return 16;
				}

				if (~variant == -2) {
					return 32;
				}

				if (-3 == ~variant) {
					return 64;
				}

				if (-4 == ~variant) {
					return 128;
				}
			}
		} else {
			if (variant == 0) {
				return 1;
			}

			if (~variant == -2) {
				return 2;
			}

			if (~variant == -3) {
				return 4;
			}

			if (~variant == -4) {
				return 8;
			}
		}

		return 0;
	}

	static final void pushStatus() {
		StatusNode.sendStatus(1, StatusHolder.currentStatus);
	}
}
