/*
 * When the recharge button is clicked, checks the entered amount and either asks for confirmation
 * before paying or resets the input and shows a minimum-amount hint.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

import com.braveren.android.sdk.util.CommonUtil;

class RechargeConfirmClickListener implements View.OnClickListener {

		final RechargeActivity activity;

		RechargeConfirmClickListener(RechargeActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			activity.hideSoftInput(activity);
			if (activity.isAmountValid(activity.amount)) {
				CommonUtil.showAlertDialog(activity, "确认支付", "充值金额" +
						activity.amount + "元", activity.iconResId, new ConfirmDialogClickListener(this), null, true);
			} else {
				// Clearing the field also fires AmountTextWatcher, which drops any grid selection.
				activity.customAmountEdit.setText("");
				activity.alipayRatioView.setText("");
				// The hint gives 0.01 yuan as the minimum for this one username and token pair,
				// and 10 yuan for everyone else.
				if(activity.getUserName2().equals("Example_tester") && activity.getUserToken().equals("tester")){
					CommonUtil.showToast(activity, "单次充值最低0.01元起，请重新输入金额");
				}else{
					CommonUtil.showToast(activity, "单次充值最低10元起，请重新输入金额");
				}
			}
		}
	}
