/*
 * AlertDialog builder for the exit question, with localized title, message and buttons. Sure ends
 * the game through the current GameActivity, and Cancle only closes the dialog. The two factories
 * differ only in whether the back key can cancel it.
 */
package com.meldelia.zhaoqin.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.R;

/**
 * 确认退出游戏的对话框：确定结束游戏，取消继续游戏
 */
public class CloseDialog extends AlertDialog.Builder {

	private CloseDialog(Activity activity, boolean cancelable) {
		super(activity);
		setTitle(R.string.SureToExitTitle);
		setMessage(R.string.SureToExitMsg);
		setPositiveButton(R.string.Sure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Uses the static activity rather than the one passed in, so it ends whichever
				// GameActivity is current.
				GameActivity.getGameActivity().deallocInstance();
			}
		});
		// A null listener still dismisses the dialog, as AlertDialog does for any button.
		setNegativeButton(R.string.Cancle, null);
		setCancelable(cancelable);
	}

	/**
	 * 返回键不能取消的对话框
	 */
	public static CloseDialog createNoDisMissDialog(Activity activity) {
		return new CloseDialog(activity, false);
	}

	/**
	 * 可以取消的对话框
	 */
	public static CloseDialog createDisMissDialog(Activity activity) {
		return new CloseDialog(activity, true);
	}
}
