/**
 * A loc of shape 10 or 11 standing on the tiles of its footprint (ProfiledTerrainBuilder.
 * addSceneObject links it in with ToggleSetting.flood; updateEntityVisibility tests every tile of
 * its footprint).
 */
abstract class GroundEntity extends SpanningEntity {
}
