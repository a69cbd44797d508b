/**
 * The look-up of the host name of ServerIp.value, made at the lobby login.
 */
final class AuxiliaryRequest {
	/**
	 * Null until the lobby login starts the look-up.
	 */
	static LocObject request;
}
