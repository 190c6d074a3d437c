/*
 * Shows the profile description in a dialog that closes on an outside touch. The text is read from
 * the profile's id_deskripsi view and parsed as HTML before display. When isMine is set, the
 * dialog gets a title and a visible edit button wired to DescriptionEditClickListener. That
 * listener receives the dialog, its view and the text view so the edit, save and cancel steps can
 * reach them.
 */
package com.dramero;

import android.app.Dialog;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class DescriptionDialogClickListener implements OnClickListener {
	final LihatProfile profile;

	DescriptionDialogClickListener(LihatProfile profile) {
		this.profile = profile;
	}

	@Override
	public void onClick(View v) {
		Dialog dialog = new Dialog(profile);

		// The title choice is made before setContentView because requestWindowFeature must be
		// called before content is set.
		if (profile.isMine) {
			dialog.setTitle("Deskripsi");
		} else {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		dialog.setCanceledOnTouchOutside(true);

		View dialogView = profile.
				getLayoutInflater().inflate(R.layout.template_deskripsi_view, null);
		TextView descView = (TextView) dialogView.findViewById(R.id.id_isi);

		Spanned spanned =
				Html
						.fromHtml(((TextView) profile.findViewById(R.id.id_deskripsi)).getText()
								.toString());

		descView.setText(spanned);

		if (profile.isMine) {
			Button editButton = (Button) dialogView.findViewById(R.id.t_ubah);

			editButton.setVisibility(View.VISIBLE);
			editButton.setOnClickListener(new DescriptionEditClickListener(this, descView, dialogView, dialog, editButton));
		}

		dialog.setContentView(dialogView);
		dialog.show();
	}
}
