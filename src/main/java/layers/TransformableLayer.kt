package layers

import slideshow.layer.SingleTextureLayer

/**
 * A template's "TransformableLayer": drawn like a single-texture layer, its periods' filters
 * carrying the transforms.
 */
class TransformableLayer : SingleTextureLayer(0L, "TransformableLayer")
