/*
 * Copies one phone number from the adapter's list to the system clipboard when it is tapped, then
 * shows a short toast that names the copied number.
 */
package app.contact.details

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast

class NumberCopyClickListener(
    private val adapter: PhoneNumberAdapter,
    private val position: Int,
    private val holder: PhoneNumberViewHolder
) : View.OnClickListener {


    override fun onClick(v: View) {
        val clipboard = adapter.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Reads the number at the position fixed when the listener was built, and leaves the clip
        // label empty.
        val clip: ClipData = ClipData.newPlainText("", adapter.numbers[position].number)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(
            holder.binding.root.context,
            adapter.numbers[position].number + " copied to clipboard",
            Toast.LENGTH_SHORT
        ).show()
    }
}
