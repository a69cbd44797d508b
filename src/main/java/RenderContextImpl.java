import java.math.BigInteger;

/**
 * The modulus of the key that signs the master index (StartupLoader, SecureIndex); null skips
 * the check. The public exponent is EntityListB.modulusValue. It is the public half of the
 * program's own key; the update server signs with the private half.
 */
final class RenderContextImpl {
	/**
	 * Parsed from base-16 digits when the class loads; a new value works only if the server signs
	 * with its private half.
	 */
	static BigInteger exponentValue = new BigInteger("9b16f2457ef7bd8546cbdd338ae301dc078d50a1830ac006e46bd1864569c1e6bae91db787087c035c37600d7f1f25f7fd1ab7c2d64f87fe177c0324ebbbec8e37c5be49cbe97f16712a6ab2313dfc3add5a606d251bb6258b38bdc4d730e5082627357b35148831f7aafd359efd6e31fbdb823b607754092ee69eb7a41a5a41", 16);
}
