/*
 * Runs a two-step parental-lock change in a dialog whose only input is an on-screen keypad writing
 * into a hidden EditText. Each text change reaches afterTextChanged, which mirrors the digits into
 * four slots and briefly reveals each new one. At four digits, step 1 checks the current code and
 * step 2 submits the new one on a background task. On success that task shows the result view and
 * saves the code locally.
 */
package app.solletix;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.settings.SettingsStore;

import com.landelix.tv.R;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaUserImp;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改密码Dialog
 */
public class SolleTixChangeDialog implements TextWatcher
{
	/**
	 * Flow stage: 1 while verifying, 2 while entering the new code, 3 after success, when four
	 * digits trigger nothing.
	 */
	public int step = 1;
	public EditText passwordEdit; // 用于屏蔽系统键盘
	public View keyboardContainer;
	public KeypadController keyboard;
	public List<RelativeLayout> passwordSlots = new ArrayList<RelativeLayout>();

	/**
	 * Digits accepted so far, at most four; compared with the field's text to tell deletions from
	 * additions.
	 */
	public String inputPassword = "";

	public Handler handler = new Handler();
	/**
	 * The slot showing its digit in clear, or null; its PasswordSlotReveal is pending on handler.
	 */
	public PasswordSlotReveal activeSlot;
	public Dialog dialog = null;
	public ImageView stepIcon;
	public View changeItem,changeResultItem;
	public TextView changeTitle, changeResultKey,errorMessage;

	public Activity activity;
	/**
	 * The last task started, kept so that a running one can be cancelled.
	 */
	public UpdatePasswordTask updateTask;

	public SolleTixChangeDialog(Activity activity)
	{
		this.activity = activity;

		dialog = new Dialog(this.activity,R.style.no_title_dialog);

		View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_parental_lock_change, null);
		dialog.setContentView(view);
		
		/*
		 * 密码框
		 */
		passwordSlots.add((RelativeLayout)view.findViewById(R.id.password_1));
		passwordSlots.add((RelativeLayout)view.findViewById(R.id.password_2));
		passwordSlots.add((RelativeLayout)view.findViewById(R.id.password_3));
		passwordSlots.add((RelativeLayout)view.findViewById(R.id.password_4));
		
		dialog.setCancelable(true);
		// The dialog is cancelable and this listener declines every key, so Back dismisses it by
		// default.
		dialog.setOnKeyListener(new ChangeDialogKeyListener(this));


		changeItem = view.findViewById(R.id.change_item);
		changeResultItem = view.findViewById(R.id.change_result_item);
		changeTitle = (TextView)view.findViewById(R.id.change_lock_title);
		changeResultKey = (TextView)view.findViewById(R.id.change_result_key);
		errorMessage = (TextView)view.findViewById(R.id.lock_error_message);

		passwordEdit = (EditText) view.findViewById(R.id.password_edit);
		final InputMethodManager inputManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the system keyboard once the dialog is shown, so that input comes only from the on-screen keypad.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				inputManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
			}
		});
		
		/*
		 * 键盘框
		 */
		keyboardContainer = view.findViewById(R.id.parent_lock_keybord);
		stepIcon = (ImageView)view.findViewById(R.id.change_lock_step);
		// keyboardListener is a field initializer, which Java runs before this constructor body,
		// so it is already set here.
		keyboard = new KeypadController(this.activity, keyboardContainer, keyboardListener);
		ViewUtils.requestFocus(keyboard.key1);
		
		passwordEdit.addTextChangedListener(this);

		refreshPasswordSlots();
	}

    @Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}

    @Override
	public void afterTextChanged(Editable s)
	{
		final String newInputPassword = s.toString();
		
		// Shorter text means a delete or a clear: the model follows it, the pending reveal is
		// cancelled and the slots are redrawn.
		if (newInputPassword.length() < inputPassword.length())
		{
			// 删除字符。
			inputPassword = newInputPassword;	
			clearActiveSlot(R.mipmap.atv_icon_password_normal); //不处于编辑中
			refreshPasswordSlots();
		}
		else if ((newInputPassword.length() > 0) && (newInputPassword.length() <= 4))
		{
			// split("") gives one string per character, so "472" yields "2". The character must be
			// a digit, or parseInt throws.
			String newCharTemp = newInputPassword.split("")[newInputPassword.split("").length -1];
			final int newChar = Integer.parseInt(newCharTemp);
			if (inputPassword.length() < 4)
			{
				inputPassword = newInputPassword;
				
				RelativeLayout activeSlotView = null;
				if (inputPassword.length() > 0)
				{
					activeSlotView = passwordSlots.get(inputPassword.length() - 1);
				}
				
				// Finishes the previous slot's reveal at once, masked with the selected icon,
				// before the new slot shows its digit.
				clearActiveSlot(R.mipmap.atv_icon_password_sel); //取消之前处于编辑中的
				
				if (activeSlotView != null)
				{
					ImageView slotView = (ImageView) activeSlotView.findViewById(R.id.password_icon);
					TextView textView =  (TextView) activeSlotView.findViewById(R.id.password_text);
					activeSlot = new PasswordSlotReveal(slotView,textView);
					
					activeSlot.slotIcon.setVisibility(View.INVISIBLE);
					activeSlot.getSlotText().setText("" + newChar);
					
					// After one second the runnable hides the digit again and shows the selected
					// icon.
					handler.postDelayed(activeSlot, 1000);
				}
				refreshPasswordSlots();
			}
		}

		if(inputPassword.length()>0) {
			errorMessage.setText("");
		}

		if (inputPassword.length() == 4) //已输入4位
		{
			if(step == 1) {//第一步
				// A match moves on to step 2 with a new title and step icon; a mismatch only shows
				// an error, so the user retries step 1.
				if(SettingsStore.getInstance().getSolleTix().equals(inputPassword) ) {
					step++;
					changeTitle.setText(activity.getString(R.string.lock_change_step2));
					stepIcon.setBackgroundResource(R.mipmap.atv_parent_lock_step2);
				} else {
					errorMessage.setText(activity.getString(R.string.lock_setting_psw_error));
				}
				// Clearing the field re-enters afterTextChanged, whose deletion branch empties
				// inputPassword before the lines below run.
				passwordEdit.setText("");
				refreshPasswordSlots();
				clearActiveSlot(R.mipmap.atv_icon_password_normal); //取消之前处于编辑中的

			} else if(step == 2) {//第二步
				// Step 2 does not clear the field, so inputPassword stays at four digits while the
				// request runs.
				updatePassword(inputPassword);
			}

		}
	}

	/**
	 * 更新密码
	 * @param password
     */
	private void updatePassword(String password) {
		if(updateTask!=null && updateTask.getStatus() == AsyncTask.Status.RUNNING) {
			updateTask.cancel(true);
		}
		updateTask = new UpdatePasswordTask();
		// Runs off the main thread; onPostExecute handles the result back on it.
		updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, password);
	}

	private class UpdatePasswordTask extends AsyncTask<String,String,ReturnDefaultElement> {
		public String newPassword;
		@Override
		protected ReturnDefaultElement doInBackground(String... params) {
			// 提交新密码
			XMediaUserImp userImp = new XMediaUserImp();
			newPassword = params[0];
			ReturnDefaultElement returnData = userImp.update("","","",-1,
					"","","",params[0]);
			return returnData;
		}

		@Override
		protected void onPostExecute(ReturnDefaultElement returnData) {
			// Only a non-null reply with resultCode 0 counts as success; anything else shows the
			// failure message and leaves step at 2.
			if( returnData!=null && returnData.resultCode == 0 ) { //修改密码成功
				// Moves step from 2 to 3, so four digits no longer trigger verification or another
				// submission.
				SolleTixChangeDialog.advanceStep(SolleTixChangeDialog.this);
				ViewUtils.hideView(getChangeItem(SolleTixChangeDialog.this));
				ViewUtils.showView(getChangeResultItem(SolleTixChangeDialog.this));
				getChangeResultKey(SolleTixChangeDialog.this).setText(newPassword);
				getStepIcon(SolleTixChangeDialog.this).setBackgroundResource(R.mipmap.atv_parent_lock_step3);

				//保存本地
				SettingsStore.getInstance().setSolleTix(newPassword);
				super.onPostExecute(returnData);
			}else { //错误
				getErrorMessage(SolleTixChangeDialog.this).setText(getActivity(SolleTixChangeDialog.this).getString(R.string.change_parental_faile));
			}

		}
	}

	/**
	 * 删除password EditText光标前面一个字符
	 */
	private void deleteLastChar(EditText passwordEdit)
	{
		// An empty field, or a cursor at position 0, leaves the text unchanged.
		if (!TextUtils.isEmpty(passwordEdit.getText().toString()))
		{
			int index = passwordEdit.getSelectionStart();
			if (index == 0) {
				return;
			} else {
				passwordEdit.getText().delete(index -1, index);
			}
		}
	}
	
	/**
	 * 在password EditText光标后面添加一个字符
	 */
	private void insertText(EditText passwordEdit, String value)
	{
		passwordEdit.getText().insert(passwordEdit.getSelectionStart(), value);
	}	
	
	/**
	 * Reveals a slot's digit briefly: run, posted one second later, clears the text and restores
	 * the selected icon.
	 */
	private class PasswordSlotReveal implements Runnable
	{
		public TextView slotText;
		public ImageView slotIcon;
		public PasswordSlotReveal(ImageView slotIcon, TextView slotText)
		{
			this.slotIcon = slotIcon;
			this.slotText = slotText;
		}

		public TextView getSlotText()
		{
			return slotText;
		}

		public void run()
		{
			slotIcon.setVisibility(View.VISIBLE);
			slotIcon.setBackgroundResource(R.mipmap.atv_icon_password_sel);
			slotText.setText("");
		}
	}
	
	/**
	 * Ends a pending reveal at once: it masks the slot with the given icon and removes the posted
	 * runnable so that it cannot overwrite that icon later. It does nothing when no slot is
	 * active.
	 */
	private void clearActiveSlot(int imgsNormalSel)
	{
		if (activeSlot != null)
		{
			activeSlot.slotText.setText("");
			activeSlot.slotIcon.setVisibility(View.VISIBLE);
			activeSlot.slotIcon.setBackgroundResource(imgsNormalSel);
			handler.removeCallbacks(activeSlot);
			activeSlot = null;
		}
	}

	public KeypadController.KeypadListener keyboardListener = new ChangeKeyboardListener(this);

	/**
	 * Static helpers give ChangeKeyboardListener and UpdatePasswordTask access to this dialog's
	 * fields and private methods.
	 */
	public static EditText getPasswordEdit(SolleTixChangeDialog solleTixChangeDialog) {
		return solleTixChangeDialog.passwordEdit;
	}

	public static void deleteLastCharFrom(SolleTixChangeDialog solleTixChangeDialog, EditText passwordEdit) {
		solleTixChangeDialog.deleteLastChar(passwordEdit);
	}

	public static void insertTextInto(SolleTixChangeDialog solleTixChangeDialog, EditText passwordEdit,
			String value) {
		solleTixChangeDialog.insertText(passwordEdit, value);
	}
	public static ImageView getStepIcon(SolleTixChangeDialog solleTixChangeDialog) {
		return solleTixChangeDialog.stepIcon;
	}
	public static Activity getActivity(SolleTixChangeDialog solleTixChangeDialog) {
		return solleTixChangeDialog.activity;
	}
	public static TextView getErrorMessage(SolleTixChangeDialog solleTixChangeDialog) {
		return solleTixChangeDialog.errorMessage;
	}
	/**
	 * Returns the old value and then increments it: for example, it returns 2 and leaves step at
	 * 3.
	 */
	public static int advanceStep(SolleTixChangeDialog solleTixChangeDialog) {
		return solleTixChangeDialog.step ++;
	}
	public static View getChangeItem(SolleTixChangeDialog solleTixChangeDialog) {
		return solleTixChangeDialog.changeItem;
	}

	public static View getChangeResultItem(SolleTixChangeDialog solleTixChangeDialog) {
		return solleTixChangeDialog.changeResultItem;
	}

	public static TextView getChangeResultKey(SolleTixChangeDialog solleTixChangeDialog) {
		return solleTixChangeDialog.changeResultKey;
	}

	
	/**
	 * Highlights the line of the next slot to fill, whose index equals the digit count, and resets
	 * icons from that index on. For example, after two digits index 2 is highlighted; with four
	 * digits no line is.
	 */
	private void refreshPasswordSlots()
	{
		int step = inputPassword.length();
		
		for (int i = 0; i < passwordSlots.size(); i++)
		{
			RelativeLayout slotItem = passwordSlots.get(i);
			View slotLine = slotItem.findViewById(R.id.password_line);
			View slotIcon = slotItem.findViewById(R.id.password_icon);
			
			if (step == i)
			{
				slotLine.setBackgroundColor(ContextCompat.getColor(activity,R.color.color_ff1d58));
			}
			else
			{
				slotLine.setBackgroundColor(ContextCompat.getColor(activity,R.color.color_757575));
			}

			if(i>=step)
			slotIcon.setBackgroundResource(R.mipmap.atv_icon_password_normal);
			
		}
	}

    @Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		
	}
}
