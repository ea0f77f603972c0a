/*
 * Builds and shows popup dialogs, one layout per dialog kind; each static factory creates a
 * CustomDialog for one layout and fills it. The constructor creates an AlertDialog, shows it at
 * once, installs the chosen layout as the window content and widens it to full width. findViews
 * then looks up only the widgets that layout contains, chosen by the layout id kept in
 * mDialogMode. The setters write into those widget fields, so calling a setter whose widget the
 * layout's case does not look up dereferences a null field. Every factory wires the negative
 * button to dismiss the dialog.
 */
package com.bradavo.gamegetmoney.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradavo.gamegetmoney.R;
import com.bradavo.gamegetmoney.app.ulitity.ImageLoadTask;

/**
 * Extends Activity but is built with new and used as a plain holder; the real dialog is mDialog,
 * and its window mWindow is where views are looked up.
 */
public class CustomDialog extends Activity {
	LinearLayout LayoutTemp;
	Context mContext;
	/**
	 * Layout id passed to the constructor; findViews switches on it to decide which widget fields
	 * to fill.
	 */
	int mDialogMode;
	Button mBtnNegative;
	Button mBtnPositive;
	TextView mTxtMessage;
	TextView mTxtTitle;
	TextView mTxtNote;
	TextView mTxtErro;
	ListView mlvNet;
	ImageView mImage1;
	ImageView mImage2;
	public AlertDialog mDialog;
	public Window mWindow;
	public Spinner edt1;
	public Spinner edt2;
	/**
	 * Holds only the most recent image task, since setImage1 and setImage2 both overwrite it.
	 */
	ImageLoadTask iLoadTask;

	/**
	 * Message dialog: check true picks the news layout, false the simple one. The listener,
	 * despite its name, goes to the positive button, and a null listener hides that button
	 * instead.
	 */
	public static CustomDialog alert(Context context, boolean check,
			String message, View.OnClickListener NegativeListener) {
		int i = R.layout.custom_dialog_simple;
		if (check)
			i = R.layout.custom_dialog_news;
		CustomDialog localAlertDialog = new CustomDialog(context, i);
		localAlertDialog.setMessage(message);
		localAlertDialog.setNegativeButton(null);
		// For the new-version message the dialog cannot be closed by tapping outside and has no
		// cancel button, so the positive button is the only way out.
		if (message
				.equals(localAlertDialog.mContext.getString(R.string.newversion_message))) {
			localAlertDialog.mDialog.setCanceledOnTouchOutside(false);
			localAlertDialog.mBtnNegative.setVisibility(View.GONE);
		}
		if (NegativeListener == null) {
			localAlertDialog.mBtnPositive.setVisibility(View.GONE);
		} else {
			localAlertDialog.setPositiveButton(NegativeListener);
		}
		return localAlertDialog;
	}

	/**
	 * List dialog in the user-list layout with no positive listener attached; check true hides the
	 * LayoutTemp panel and the error text. The type of the fourth argument, String or
	 * CustomListView, chooses between this overload and the message dialog above.
	 */
	public static CustomDialog alert(Context context, boolean check,
			String title, CustomListView adapter) {
		CustomDialog localAlertDialog = new CustomDialog(context,
				R.layout.custom_dialog_listuser);
		localAlertDialog.setlvAdapter(adapter);
		localAlertDialog.setTitle(title);
		localAlertDialog.setNegativeButton(null);
		if (check) {
			localAlertDialog.LayoutTemp.setVisibility(View.GONE);
			localAlertDialog.mTxtErro.setVisibility(View.GONE);
		}
		return localAlertDialog;
	}

	/**
	 * Same list layout, plus a message and a positive listener. check hides the panel and error
	 * text as above, and hide removes the positive button even though its listener has already
	 * been set.
	 */
	public static CustomDialog alertTop(Context context, boolean check,
			boolean hide, String message, String title,
			CustomListView adapter, View.OnClickListener PictureListener) {
		CustomDialog localAlertDialog = new CustomDialog(context,
				R.layout.custom_dialog_listuser);
		localAlertDialog.setlvAdapter(adapter);
		localAlertDialog.setMessage(message);
		localAlertDialog.setPositiveButton(PictureListener);
		localAlertDialog.setTitle(title);
		if (check) {
			localAlertDialog.LayoutTemp.setVisibility(View.GONE);
			localAlertDialog.mTxtErro.setVisibility(View.GONE);
		}
		if (hide){
			localAlertDialog.mBtnPositive.setVisibility(View.GONE);			
		}
		localAlertDialog.setNegativeButton(null);
		return localAlertDialog;
	}
	
	/**
	 * Share dialog with a caller-supplied label on the positive button; hidePossitve true hides
	 * that button after it has been wired.
	 */
	public static CustomDialog alert(Context context, boolean hidePossitve,
			String title, String message, String textPossitve,
			View.OnClickListener PossitveListener) {
		CustomDialog localAlertDialog = new CustomDialog(context,
				R.layout.share_dialog);
		localAlertDialog.setNegativeButton(null);
		localAlertDialog.setPositiveButton(textPossitve, PossitveListener);
		localAlertDialog.setTitle(title);
		localAlertDialog.setMessage(message);
		if (hidePossitve) {
			localAlertDialog.mBtnPositive.setVisibility(View.GONE);
		}
		return localAlertDialog;
	}

	/**
	 * Contact dialog: findViews looks up only the cancel button for this layout, so any setter
	 * other than setNegativeButton would hit a null field.
	 */
	public static CustomDialog alert(Context context) {
		CustomDialog localAlertDialog = new CustomDialog(context, R.layout.contact_dialog);
		localAlertDialog.setNegativeButton(null);
		return localAlertDialog;
	}

	/**
	 * Reward dialog: name fills the title view, PictureThumb is a drawable resource id shown in
	 * mImage1, and the single spinner edt1 receives the adapter and the selection listener.
	 */
	public static CustomDialog alertreward(Context context, String name,
			int PictureThumb, ArrayAdapter<String> adapter,
			AdapterView.OnItemSelectedListener SelectedListener,
			View.OnClickListener PossitiveListener) {
		CustomDialog localAlertDialog = new CustomDialog(context,
				R.layout.custom_dialog_reward);
		localAlertDialog.setNegativeButton(null);
		localAlertDialog.setPositiveButton(PossitiveListener);
		localAlertDialog.setTitle(name);
		localAlertDialog.edt1.setAdapter(adapter);
		localAlertDialog.mImage1.setImageResource(PictureThumb);
		localAlertDialog.edt1.setOnItemSelectedListener(SelectedListener);
		return localAlertDialog;
	}

	/**
	 * Two-spinner dialog: both spinners share one Integer adapter but report to separate
	 * listeners. textPicture1 and textPicture2 are URLs passed to image tasks, error goes to the
	 * time view and results to the note view. hide true removes both spinners and the positive
	 * button, leaving the dialog display-only.
	 */
	public static CustomDialog alertfooball(Context context, boolean hide,
			ArrayAdapter<Integer> adapter, String results, String title,
			String message, String error, String textPossitive,
			String textPicture1, String textPicture2,
			AdapterView.OnItemSelectedListener SelectedListener1,
			AdapterView.OnItemSelectedListener SelectedListener2,
			View.OnClickListener PossitiveListener1) {
		CustomDialog localAlertDialog = new CustomDialog(context,
				R.layout.custom_dialog_fooball);
		localAlertDialog.setNegativeButton(null);
		localAlertDialog.setImage1(textPicture1);
		localAlertDialog.setImage2(textPicture2);
		localAlertDialog.setPositiveButton(textPossitive, PossitiveListener1);
		localAlertDialog.setError(error);
		localAlertDialog.setTitle(title);
		localAlertDialog.setMessage(message);
		localAlertDialog.setNote(results);
		localAlertDialog.edt1.setAdapter(adapter);
		localAlertDialog.edt2.setAdapter(adapter);
		localAlertDialog.edt1.setOnItemSelectedListener(SelectedListener1);
		localAlertDialog.edt2.setOnItemSelectedListener(SelectedListener2);
		if (hide) {
			localAlertDialog.edt1.setVisibility(View.GONE);
			localAlertDialog.edt2.setVisibility(View.GONE);
			localAlertDialog.mBtnPositive.setVisibility(View.GONE);
		}
		return localAlertDialog;

	}

	/**
	 * Install dialog: text is used as an image URL for the icon, not as shown text, and the
	 * positive button label is fixed to Install.
	 */
	public static CustomDialog alert(Context context, String text,
			String title, String message, String note,
			final View.OnClickListener InstallListener) {

		CustomDialog localAlertDialog = new CustomDialog(context,
				R.layout.custom_layout_install);
		localAlertDialog.setTitle(title);
		localAlertDialog.setMessage(message);
		localAlertDialog.setNegativeButton(null);
		localAlertDialog.setNote(note);
		localAlertDialog.setImage1(text);
		localAlertDialog.setPositiveButton("Install", InstallListener);
		return localAlertDialog;
	}

	/**
	 * FAQ dialog: the three text views act as tappable entries, each with its own listener, while
	 * the cancel button dismisses.
	 */
	public static CustomDialog alert(Context context, String title,
			String message, String note,
			View.OnClickListener TitleListener,
			View.OnClickListener MessageListener,
			View.OnClickListener NoteListener) {
		CustomDialog localAlertDialog = new CustomDialog(context,
				R.layout.faq_dialog);
		localAlertDialog.setNegativeButton(null);
		localAlertDialog.setMessage(message);
		localAlertDialog.setTitle(title);
		localAlertDialog.setNote(note);
		localAlertDialog.mTxtTitle.setOnClickListener(TitleListener);
		localAlertDialog.mTxtMessage.setOnClickListener(MessageListener);
		localAlertDialog.mTxtNote.setOnClickListener(NoteListener);
		return localAlertDialog;
	}

	/**
	 * Order matters: the dialog is shown before setContentView because an AlertDialog installs its
	 * own content when first shown, which would replace a layout set earlier. findViews must come
	 * last, once the layout is in the window.
	 */
	public CustomDialog(Context context, int layoutId) {
		mContext = context;
		mDialogMode = layoutId;
		mDialog = new AlertDialog.Builder(context).create();
		mWindow = mDialog.getWindow();
		// Clearing these two flags lets views in the dialog take focus and receive soft-keyboard
		// input.
		mWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDialog.show();
		mWindow.setContentView(layoutId);
		WindowManager.LayoutParams localLayoutParams = mWindow.getAttributes();
		// Stretches the dialog across the screen width; the changed attributes only apply once
		// written back with setAttributes.
		localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mWindow.setAttributes(localLayoutParams);
		findViews();
	}

	/**
	 * Each case assigns only the fields its layout holds and leaves the rest null; a layout id
	 * with no case leaves every widget field null. The same field can point to a different kind of
	 * view in different layouts.
	 */
	private void findViews() {
		switch (mDialogMode) {
		case R.layout.contact_dialog:
			mBtnNegative = ((Button) mWindow
					.findViewById(R.id.btnCanCalLO));
			break;

		case R.layout.custom_dialog_news:
			mBtnNegative = ((Button) mWindow
					.findViewById(R.id.btnCanCalLO));
			mBtnPositive = ((Button) mWindow.findViewById(R.id.btn_ok));
			mTxtMessage = ((TextView) mWindow.findViewById(R.id.txt_note));
			break;
		case R.layout.custom_dialog_simple:
			mBtnNegative = ((Button) mWindow
					.findViewById(R.id.btnCanCalLO));
			mBtnPositive = ((Button) mWindow.findViewById(R.id.btn_ok));
			mTxtMessage = ((TextView) mWindow.findViewById(R.id.txt_note));
			break;
		case R.layout.custom_dialog_reward:
			mBtnNegative = ((Button) mWindow
					.findViewById(R.id.btnCanCalLO));
			mBtnPositive = ((Button) mWindow
					.findViewById(R.id.btnOKGet));
			mTxtMessage = ((TextView) mWindow.findViewById(R.id.txtNoteChoice));
			mTxtTitle = ((TextView) mWindow.findViewById(R.id.txtNameGiftCard));
			mImage1 = (ImageView) mWindow.findViewById(R.id.imaReward);
			edt1 = ((Spinner) mWindow.findViewById(R.id.spinner1));
			break;
		case R.layout.share_dialog:
			mBtnNegative = ((Button) mWindow
					.findViewById(R.id.btnCanCalLO));
			mBtnPositive = ((Button) mWindow
					.findViewById(R.id.btnshare));
			mTxtMessage = ((TextView) mWindow.findViewById(R.id.txtNote));
			mTxtTitle = ((TextView) mWindow.findViewById(R.id.txtTitle));
			break;
		// In this layout the positive button is the try-again button, and mTxtErro is the top note
		// text.
		case R.layout.custom_dialog_listuser:
			LayoutTemp = ((LinearLayout) mWindow.findViewById(R.id.LnLayoutuser));
			mBtnPositive = ((Button) mWindow
					.findViewById(R.id.bttryagain));
			mBtnNegative = ((Button) mWindow
					.findViewById(R.id.btnCanCalLO));
			mlvNet = ((ListView) mWindow
					.findViewById(R.id.lvUserHistory));
			mTxtTitle = ((TextView) mWindow.findViewById(R.id.txthistorytitle));
			mTxtMessage = ((TextView) mWindow.findViewById(R.id.txtnote));
			mTxtErro = ((TextView) mWindow.findViewById(R.id.txtnoteTop));
			break;
		// Here mTxtTitle and mTxtMessage are the two name labels and mTxtErro is the time text, so
		// setTitle, setMessage and setError fill those views.
		case R.layout.custom_dialog_fooball:
			edt1 = ((Spinner) mWindow.findViewById(R.id.spinner1));
			edt2 = ((Spinner) mWindow.findViewById(R.id.spinner2));
			mBtnNegative = ((Button) mWindow
					.findViewById(R.id.btnCanCalLO));
			mTxtMessage = ((TextView) mWindow.findViewById(R.id.txtName2));
			mTxtTitle = ((TextView) mWindow.findViewById(R.id.txtName1));
			mTxtNote = ((TextView) mWindow.findViewById(R.id.txtNoteResult));
			mTxtErro = ((TextView) mWindow.findViewById(R.id.txtTime));
			mBtnPositive = ((Button) mWindow
					.findViewById(R.id.btnGuest));
			mImage1 = (ImageView) mWindow.findViewById(R.id.imaView1);
			mImage2 = (ImageView) mWindow.findViewById(R.id.imaView2);
			break;
		// Here mTxtMessage is the rating text, mTxtTitle the app name and mImage1 the icon.
		case R.layout.custom_layout_install:
			mBtnNegative = ((Button) mWindow
					.findViewById(R.id.btnCanCalLO));
			mTxtMessage = ((TextView) mWindow.findViewById(R.id.ic_rate));
			mTxtTitle = ((TextView) mWindow.findViewById(R.id.ic_name));
			mTxtNote = ((TextView) mWindow.findViewById(R.id.ic_note));
			mBtnPositive = ((Button) mWindow
					.findViewById(R.id.btnInstall));
			mImage1 = (ImageView) mWindow.findViewById(R.id.ic_icon);
			break;
		case R.layout.faq_dialog:
			mBtnNegative = ((Button) mWindow
					.findViewById(R.id.btnCanCalLO));
			mTxtMessage = ((TextView) mWindow.findViewById(R.id.txtcantrecive));
			mTxtTitle = ((TextView) mWindow.findViewById(R.id.txtHowEarn));
			mTxtNote = ((TextView) mWindow.findViewById(R.id.missrw));
			break;
		}
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	public AlertDialog getDialog() {
		return this.mDialog;
	}

	/**
	 * Parses the text as HTML, so tags such as <b> are styled and entities decoded; the SPANNABLE
	 * buffer type stores the result as spannable text.
	 */
	public void setMessage(String text) {
		mTxtMessage
				.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
	}

	public void setError(String text) {
		mTxtErro.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
	}

	/**
	 * A null listener installs a default that only dismisses; all factories pass null.
	 */
	public void setNegativeButton(View.OnClickListener listener) {
		if (listener == null) {
			mBtnNegative.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					CustomDialog.this.dismiss();
				}
			});
		} else {
			mBtnNegative.setOnClickListener(listener);
		}
	}

	/**
	 * mlvNet is only looked up for the user-list layout.
	 */
	public void setlvAdapter(ListAdapter adapter) {
		mlvNet.setAdapter(adapter);
	}

	public void setPositiveButton(String text,
			View.OnClickListener listener) {
		mBtnPositive.setText(text);
		mBtnPositive.setOnClickListener(listener);
	}

	public void setPositiveButton(View.OnClickListener listener) {
		mBtnPositive.setOnClickListener(listener);
	}

	/**
	 * Overrides Activity's setTitle so a string resource goes straight into mTxtTitle, without
	 * HTML parsing.
	 */
	@Override
	public void setTitle(int resId) {
		mTxtTitle.setText(resId);
	}

	public void setTitle(String text) {
		mTxtTitle.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
	}

	public void setNote(String text) {
		mTxtNote.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
	}

	/**
	 * Passes the url and mImage1 to a new ImageLoadTask and starts it with execute, which returns
	 * at once, so the image is filled in after the dialog is already visible.
	 */
	public void setImage1(String url) {
		iLoadTask = new ImageLoadTask(url, mImage1);
		iLoadTask.execute(null, null);
	}

	public void setImage2(String url) {
		iLoadTask = new ImageLoadTask(url, mImage2);
		iLoadTask.execute(null, null);
	}
}
