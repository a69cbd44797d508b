/**
 * A toolkit's shadow: the mask of the ground a model covers, made from the model
 * (ModelRenderer.ba) and laid on the ground (RegionScene). Each toolkit has its own kind;
 * MaskRaster is the byte-mask kind.
 */
abstract class r {
}
