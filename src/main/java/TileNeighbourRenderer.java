/**
 * The state of one animation slot of a Mob (DualLinkNode.updateInterfaceStates starts and
 * restarts them, EquipmentModelBuilder.buildAnimatedModel draws them): sizeX is the sequence,
 * tileY its frame and tileX the next one, sizeY the cycles spent in the frame, sizeZ the delay
 * before it starts and tileZ how often it has looped.
 */
final class TileNeighbourRenderer {
    int sizeX;
    int sizeY;
    int sizeZ;
    int tileX;
    int tileY;
    int tileZ;
}
