/*
 * Builds a Dialog from the custom_dialog layout. The Builder only stores the message, the content
 * view and each button's text and listener, and create() fills the layout with them and wires the
 * buttons. A button click calls its listener with the dialog and DialogInterface's BUTTON_POSITIVE
 * or BUTTON_NEGATIVE, as a platform AlertDialog would, so the listener decides whether to dismiss.
 */
package com.dorvaza.threecardgames.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvaza.threecardgames.R;

/**
 * A dialog with a message, an optional content view and up to two text buttons. The buttons do
 * not close the dialog by themselves: their listeners do.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {

		private Context context;

		private String message;

		private View contentView;

		private String positiveButtonText;

		private String negativeButtonText;

		private DialogInterface.OnClickListener positiveButtonClickListener;

		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Each call inflates a new dialog from the values stored so far, so setters called later
		 * change only dialogs created afterwards.
		 */
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.setContentView(R.layout.custom_dialog);
			((TextView) dialog.findViewById(R.id.message)).setText(message);
			// With no content view, the content container keeps only what the layout puts in it.
			if (contentView != null) {
				((ViewGroup) dialog.findViewById(R.id.content)).addView(contentView);
			}
			// Both buttons go through the same binding, so the positive and negative buttons
			// differ only in their view id and the which value passed on.
			bindButton(dialog, R.id.positiveButton, positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, R.id.negativeButton, negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		/**
		 * A button is shown only with a listener. An empty text keeps the word that the layout
		 * gives, so that no button is left blank.
		 */
		private void bindButton(final CustomDialog dialog, int id, String text, final DialogInterface.OnClickListener listener, final int which) {
			TextView button = (TextView) dialog.findViewById(id);
			if (listener == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setVisibility(View.VISIBLE);
			if (text != null && text.length() > 0) {
				button.setText(text);
			}
			// The listener gets this dialog and the which value, so one listener set on both
			// buttons can tell them apart by which.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
