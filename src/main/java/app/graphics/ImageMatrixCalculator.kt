/*
 * Computes, for one frame size, image size and ScaleType, a uniform or per-axis scale plus a
 * translation, and stores them in public mutable fields rather than returning them. computeMatrix
 * checks for zero sizes, then calls reset, then sets only the fields its branch needs, so every
 * untouched field keeps reset's default. Callers read the fields after each call, and one instance
 * holds only one result at a time.
 */
package app.graphics

import android.widget.ImageView.ScaleType

/**
 * Computes the translation and scale that place an image inside a frame for a given [ScaleType].
 */
class ImageMatrixCalculator {
    /**
     * Offsets in frame units applied after scaling; they are negative when the scaled image
     * overflows the frame and is cropped.
     */
    var translateX = 0f
    var translateY = 0f
    var scaleX = 1f
    var scaleY = 1f
    /**
     * Larger of scaleX and scaleY; in the uniform branches it equals the shared ratio.
     */
    var maxScale = 1f
    /**
     * True when the scale came from frameWidth / imageWidth, or in FIT_XY when scaleX exceeds
     * scaleY.
     */
    var scaleByWidth = false

    /**
     * Restores the identity values that computeMatrix relies on for the fields a branch leaves
     * unset.
     */
    fun reset() {
        translateX = 0f
        translateY = 0f
        scaleX = 1f
        scaleY = 1f
        maxScale = 1f
        scaleByWidth = false
    }

    fun computeMatrix(
        frameWidth: Float, frameHeight: Float,
        imageWidth1: Float, imageHeight1:Float,
        scaleType: ScaleType
    ) {
        val imageWidth = imageWidth1.toFloat()
        val imageHeight = imageHeight1.toFloat()

        // Any zero size returns before reset, so the fields keep what the previous call stored and
        // no division by zero happens.
        if (frameWidth == 0f || frameHeight == 0f || imageWidth == 0f || imageHeight == 0f) {
            return
        }

        reset()

        val fittedWidth: Float
        val fittedHeight: Float
        // Leftover space per axis before scaling; it is used only where the image stays at scale
        // 1.
        val remainingHorizontalSpace = frameWidth - imageWidth
        val remainingVerticalSpace = frameHeight - imageHeight
        // True when the image is wider in aspect than the frame, e.g. image 200x100 in frame
        // 100x100 gives 2 > 1.
        val scaleWidthToFill = imageWidth / imageHeight > frameWidth / frameHeight

        when (scaleType) {
            // No scaling; an image larger than the frame gets negative offsets, e.g. 200 wide in
            // 100 gives translateX -50.
            ScaleType.CENTER -> {
                translateX = remainingHorizontalSpace / 2f
                translateY = remainingVerticalSpace / 2f
            }
            // Each axis scales on its own, so the aspect ratio is not kept.
            ScaleType.FIT_XY -> {
                scaleX = frameWidth / imageWidth
                scaleY = frameHeight / imageHeight
                scaleByWidth = scaleX > scaleY
                maxScale = Math.max(scaleX, scaleY)
            }
            ScaleType.CENTER_CROP -> {
                // Scales to cover: image 200x100 in frame 100x100 takes ratio 1, fitted width 200
                // and translateX -50, cropping both sides.
                if (scaleWidthToFill) {
                    val scaleRatio = frameHeight / imageHeight
                    scaleX = scaleRatio
                    scaleY = scaleRatio
                    scaleByWidth = false
                    maxScale = scaleRatio

                    fittedWidth = imageWidth * scaleRatio
                    translateX = (frameWidth - fittedWidth) / 2f
                } else {
                    val scaleRatio = frameWidth / imageWidth
                    scaleX = scaleRatio
                    scaleY = scaleRatio
                    scaleByWidth = true
                    maxScale = scaleRatio

                    fittedHeight = imageHeight * scaleRatio
                    translateY = (frameHeight - fittedHeight) / 2f
                }
            }
            ScaleType.CENTER_INSIDE -> {
                // Only an image strictly smaller on both axes stays unscaled and centred; an equal
                // dimension goes through the scaling branches.
                if (imageWidth < frameWidth && imageHeight < frameHeight) {
                    translateX = remainingHorizontalSpace / 2f
                    translateY = remainingVerticalSpace / 2f
                } else if (scaleWidthToFill) {
                    val scaleRatio = frameWidth / imageWidth
                    scaleX = scaleRatio
                    scaleY = scaleRatio
                    scaleByWidth = true
                    maxScale = scaleRatio

                    // offset
                    fittedHeight = imageHeight * scaleRatio
                    translateY = (frameHeight - fittedHeight) / 2f
                } else {
                    val scaleRatio = frameHeight / imageHeight
                    scaleX = scaleRatio
                    scaleY = scaleRatio
                    scaleByWidth = false
                    maxScale = scaleRatio

                    // offset
                    fittedWidth = imageWidth * scaleRatio
                    translateX = (frameWidth - fittedWidth) / 2f
                }
            }
            // Same ratio choice as FIT_CENTER but with no translation, so the image sits at the
            // top-left.
            ScaleType.FIT_START -> {
                if (scaleWidthToFill) {
                    val scaleRatio = frameWidth / imageWidth
                    scaleX = scaleRatio
                    scaleY = scaleRatio
                    scaleByWidth = true
                    maxScale = scaleRatio
                } else {
                    val scaleRatio = frameHeight / imageHeight
                    scaleX = scaleRatio
                    scaleY = scaleRatio
                    scaleByWidth = false
                    maxScale = scaleRatio
                }
            }
            ScaleType.FIT_END -> {
                if (scaleWidthToFill) {
                    val scaleRatio = frameWidth / imageWidth
                    scaleX = scaleRatio
                    scaleY = scaleRatio
                    scaleByWidth = true
                    maxScale = scaleRatio

                    // offset
                    fittedHeight = imageHeight * scaleRatio
                    // The whole leftover height goes above the image, pinning it to the bottom
                    // edge.
                    translateY = frameHeight - fittedHeight
                } else {
                    val scaleRatio = frameHeight / imageHeight
                    scaleX = scaleRatio
                    scaleY = scaleRatio
                    scaleByWidth = false
                    maxScale = scaleRatio

                    // offset
                    fittedWidth = imageWidth * scaleRatio
                    translateX = frameWidth - fittedWidth
                }
            }
            // Same ratios as CENTER_INSIDE's scaling branches, with the leftover split evenly
            // between both sides.
            ScaleType.FIT_CENTER -> {
                if (scaleWidthToFill) {
                    val scaleRatio = frameWidth / imageWidth
                    scaleX = scaleRatio
                    scaleY = scaleRatio
                    scaleByWidth = true
                    maxScale = scaleRatio

                    // offset
                    fittedHeight = imageHeight * scaleRatio
                    translateY = (frameHeight - fittedHeight) / 2f
                } else {
                    val scaleRatio = frameHeight / imageHeight
                    scaleX = scaleRatio
                    scaleY = scaleRatio
                    scaleByWidth = false
                    maxScale = scaleRatio

                    // offset
                    fittedWidth = imageWidth * scaleRatio
                    translateX = (frameWidth - fittedWidth) / 2f
                }
            }
            else -> {
                // Any other ScaleType, such as MATRIX, scales uniformly to the frame width with no
                // translation.
                val scaleRatio = frameWidth / imageWidth
                scaleX = scaleRatio
                scaleY = scaleRatio
                scaleByWidth = true
                maxScale = scaleRatio
            }
        }
    }

}
