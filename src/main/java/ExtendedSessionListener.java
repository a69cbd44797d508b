/**
 * Session listener subtype that adds no members of its own.
 */
interface ExtendedSessionListener extends SessionListener {
}
