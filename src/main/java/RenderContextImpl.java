import java.math.BigInteger;

/**
 * The modulus of the key that signs the master index (StartupLoader, SecureIndex); null skips
 * the check. The public exponent is EntityListB.modulusValue.
 */
final class RenderContextImpl {
	static BigInteger exponentValue;
}
