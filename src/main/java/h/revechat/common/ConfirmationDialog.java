/*
 * Builds a dialog from the revechatsdk_dialog_confirmation layout, fills its title, message and
 * two button labels from the constructor, and leaves the public buttons for callers to attach
 * listeners.
 */
package h.revechat.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.resources.ids.ResourceIds;
import app.resources2.LayoutRes;

public class ConfirmationDialog extends Dialog {
	public Button yesButton, noButton;

	public ConfirmationDialog(Context ct, String message1, String message2,
			String yesButtonText, String noButtonText,
			boolean isTwoButtonLayout) {
		super(ct);
		setContentView(LayoutRes.revechatsdk_dialog_confirmation);
		// ColorDrawable(0) is fully transparent, so only the layout's own drawing shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		TextView txt1 = findViewById(ResourceIds.textTitleContent);
		TextView txt2 = findViewById(ResourceIds.textMessageContent);
		yesButton = findViewById(ResourceIds.buttonYes);
		noButton = findViewById(ResourceIds.buttonNo);
		txt1.setText(message1);
		txt2.setText(message2);
		yesButton.setText(yesButtonText);
		noButton.setText(noButtonText);
		if (!isTwoButtonLayout) {
			yesButton.setVisibility(View.GONE);
		}
		// setCancelable(false) stops the back key from dismissing the dialog.
		this.setCancelable(false);
	}
}
