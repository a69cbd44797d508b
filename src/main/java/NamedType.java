/**
 * Whether the logged-in account is a member's, as the login reply says (InvertOperation sets it).
 */
final class NamedType {
	static boolean members;
}
