/*
 * A Glide transformation that scales the source bitmap so its width fills the target width, keeps
 * the aspect ratio, centres it vertically and leaves any uncovered rows black. Equality, hash and
 * disk cache key depend only on the class, so Glide treats every instance as the same
 * transformation when caching.
 */
package jp.obvavan.library

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class FillSpace : BitmapTransformation() {
    companion object {
        private const val ID = "jp.obvavan.library.FillSpace"

        private val ID_BYTES = ID.toByteArray()
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // A bitmap already at the target size is returned as it is, with no new allocation.
        if ((toTransform.width == outWidth) && (toTransform.height == outHeight)) {
            return toTransform
        }

        val bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLACK)

        val canvas = Canvas(bitmap)

        val width = toTransform.width.toFloat()
        val height = toTransform.height.toFloat()

        val scale = outWidth.toFloat() / width

        val matrix = Matrix()
        // preScale runs before the translation, so the offset is in output pixels. Example: 480 by
        // 360 into 352 by 198 gives scale 0.733, scaled height 264 and offset (198 - 264) / 2 =
        // -33, which trims 33 rows top and bottom; a taller target leaves black bands instead.
        matrix.postTranslate(0f, (outHeight.toFloat() - height * scale) / 2f)
        matrix.preScale(scale, scale)

        val paint = Paint()
        paint.isFilterBitmap = true

        canvas.drawBitmap(toTransform, matrix, paint)

        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is FillSpace
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    override fun hashCode(): Int {
        return 1479096087
    }
}
