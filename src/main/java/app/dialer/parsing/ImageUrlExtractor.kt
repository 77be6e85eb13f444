/*
 * Collects image URLs for a parsed page: the meta "image" value if it is non-empty, otherwise the
 * absolute src of every img element. The task is polled so that a cancelled task ends the scan
 * early.
 */
package app.dialer.parsing

import android.os.AsyncTask
import org.jsoup.nodes.Document

class ImageUrlExtractor : DocumentParser() {

    override fun parse(task: AsyncTask<*, *, *>, doc: Document, meta: HashMap<String, String>): List<String> {
        val images = ArrayList<String>()
        // A missing "image" key throws here, so the meta map must always hold it, even if empty.
        val postImage = meta["image"]!!

        if (postImage != "") {
            images.add(postImage)
        }

        // Only the meta image can have been added, so this fallback runs exactly when that value
        // was empty.
        if (images.isEmpty()) {
            val srcImages = ArrayList<String>()
            val imagesDom = doc.select("[src]")
            for (image in imagesDom) {
                if (task.isCancelled) break
                if (image.tagName() == "img") {
                    srcImages.add(image.attr("abs:src"))
                }
            }
            images.addAll(srcImages)
        }
        return images
    }
}
