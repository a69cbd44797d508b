import java.math.BigInteger;

/**
 * The public RSA key the login blocks are encrypted with (InvertOperation.handleLoginState,
 * MenuBuilder.sendSeedPacket); the server holds the private one. Streams.writeRsaEncrypted takes
 * the key as (first, guard, second) and computes data^second mod first, so rsaExponent, passed
 * first, must hold the key's modulus and rsaModulus, passed second, its public exponent: the
 * public half of the program's own key.
 */
final class LoginKeys {
	/**
	 * Both keys are copied once, when the class loads; reassigning the source fields later is not
	 * seen here.
	 */
	static BigInteger rsaExponent = RenderContextImpl.exponentValue;
	static BigInteger rsaModulus = EntityListB.modulusValue;
}
