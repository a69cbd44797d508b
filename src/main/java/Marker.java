/**
 * Interface with no members; implementing it only tags a type.
 */
interface Marker {
}
