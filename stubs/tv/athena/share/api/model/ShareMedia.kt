// Stands in for the tv.athena share SDK's API (not served by any registry): the shared media kinds.
package tv.athena.share.api.model

import android.graphics.Bitmap
import android.net.Uri
import java.io.File

/** What is shared besides the text: a link, photos, a picture file... */
interface ShareMedia

/**
 * One share: its [title] (the text), its [description] and its [media]; [getBitmap] a picture
 * already in memory (for apps that take one).
 */
class ShareMediaContent(val title: String?, val description: String?, val media: ShareMedia?) {
    private var bitmap: Bitmap? = null

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    fun getBitmap(): Bitmap? = bitmap
}

/** Text with a link and a picture, sent [MixMode.Uri] (the picture by its address) or inline. */
class ShareMixContent(val text: String?, val link: Uri?, val image: Uri?) : ShareMedia {
    enum class MixMode { Uri, Bitmap }

    private var mixMode = MixMode.Uri

    fun setMixMode(mode: MixMode) {
        mixMode = mode
    }

    fun getMixMode(): MixMode = mixMode
}

/** Snapchat's form: a caption, the link to attach and the picture file. */
class ShareSnapchatContent(val caption: String?, val attachmentUrl: String?) : ShareMedia {
    private var file: File? = null

    fun setFile(file: File?) {
        this.file = file
    }

    fun getFile(): File? = file
}
