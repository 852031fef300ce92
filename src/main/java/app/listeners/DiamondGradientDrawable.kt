/*
 * A GradientDrawable that draws its normal gradient fill, then stamps white diamonds over roughly
 * the top half of the canvas. It then paints a diagonal two-color linear gradient across the whole
 * canvas with the same Paint. Tile size and diamond path are fixed at construction in dp. The
 * gradient shader is cached and rebuilt only when the canvas size changes.
 */
package app.listeners

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue

class DiamondGradientDrawable(
    context: Context,
    orientation: GradientDrawable.Orientation,
    private val colorsParam: IntArray?
) : GradientDrawable(orientation, colorsParam) {

    /**
     * Tiles are 60dp wide by 76dp tall, converted to pixels for the current display; each diamond
     * fills one tile.
     */
    private val tileWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 60f,
        context.resources.displayMetrics
    )

    private val tileHeight = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 76f,
        context.resources.displayMetrics
    )

    /**
     * A rhombus through the midpoint of each tile edge: top centre, right middle, bottom centre,
     * left middle. On a 60x76 px tile that is (30,0), (60,38), (30,76) and (0,38).
     */
    private val diamondPath = Path().apply {
        moveTo(tileWidth / 2, 0f)
        lineTo(tileWidth, tileHeight / 2)
        lineTo(tileWidth / 2, tileHeight)
        lineTo(0f, tileHeight / 2)
        close()
    }

    private val paint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }

    /**
     * Cached shader and the canvas size it was built for; the -1 sizes force a build on the first
     * draw.
     */
    private var gradient: LinearGradient? = null
    private var gradientWidth = -1
    private var gradientHeight = -1

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // Paint + offset canvas (diamond tile)
        canvas.save()
        var y = 0f
        // Rows stop once y reaches half the canvas height, so a row starting above the half line
        // may reach past it. For example, with height 200 px and tile height 76 px, rows at 0 and
        // 76 are drawn and the row at 152 is not.
        while ((y < canvas.height / 2f)) {
            // Each row saves the canvas before stepping right, and the matching restore sends x
            // back to the row start before moving down one tile.
            canvas.save()
            var x = 0f
            while (x < canvas.width) {
                canvas.drawPath(diamondPath, paint)
                canvas.translate(tileWidth, 0f)
                x += tileWidth
            }
            canvas.restore()
            canvas.translate(0f, tileHeight)
            y += tileHeight
        }
        canvas.restore()

        // Paint + gradient canvas mask
        if (gradient == null || gradientWidth != canvas.width || gradientHeight != canvas.height) {
            // Diagonal from top-left to bottom-right using the first two constructor colors,
            // falling back to black and white when they are missing; any further colors are
            // ignored.
            gradient = LinearGradient(
                0f,
                0f,
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                colorsParam?.getOrNull(0) ?: Color.BLACK,
                colorsParam?.getOrNull(1) ?: Color.WHITE,
                Shader.TileMode.CLAMP
            )
            gradientWidth = canvas.width
            gradientHeight = canvas.height
        }
        paint.shader = gradient
        canvas.drawRect(
            0f,
            0f,
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            paint
        )
        // The Paint is shared with the diamond pass, so the shader is cleared to give the next
        // draw's diamonds their plain white fill.
        paint.shader = null
    }
}
