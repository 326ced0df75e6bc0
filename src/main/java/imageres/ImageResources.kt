/*
 * Loads a drawable resource as a Compose ImageBitmap, kept across recompositions and reloaded only
 * when the resolved resource path changes.
 */
package imageres

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext

@Composable
fun ImageBitmap.Companion.imageResource(@DrawableRes id: Int): ImageBitmap {
    val resources = LocalContext.current.resources

    val value = remember { TypedValue() }
    // Passing true resolves references, so value.string holds the final file path used as the
    // remember key below; a null string fails the !! check.
    resources.getValue(id, value, true)

    // The resource path is used as the cache key
    return remember(value.string!!.toString()) {
        loadBitmapResource(resources, id)
    }
}

fun ImageBitmap.Companion.loadBitmapResource(resources: Resources, @DrawableRes id: Int): ImageBitmap {
    val drawable = resources.getDrawable(id, null)

    return (drawable as BitmapDrawable).bitmap.asImageBitmap()
}
