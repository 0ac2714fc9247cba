/*
 * Shows an explanation dialog chosen by the activity's payIndex. Indices 4, 5 and 6 each map to a
 * prepaid card type with its own title and HTML body; any other index does nothing.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class ExplainClickListener implements View.OnClickListener {

		final RechargeActivity activity;

		ExplainClickListener(RechargeActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			switch (activity.payIndex) {
			// The bodies are HTML with p and font color tags. They tell the user that the card's
			// face value must match the selected amount, give the card number and password
			// lengths, and give examples of what is lost on a mismatch.
			case 5:
				activity.showExplainDialog(
						"联通卡充值说明",
						"<p>1.请您选择<font color=#FE8E35>正确的充值卡金额</font>，以免造成充值失败或卡内资金损失,由此造成的损失由用户自行承担,Example公司不承担任何责任！</p><p>2.支持中国联通 (卡号 15位,密码19位)。</p><p>3.【重要提示】 ※请务必使用与您选择的面额相同的联通充值卡进行支付，否则引起的交易失败交易金额不予退还。 如：选择50元面额但使用100元卡支付，则系统认为实际支付金额为50元， 高于50元部分不予退还；选择50元面额但使用30元卡支付则系统认为支付失败， 30元不予退还。 </p>");
				break;
			case 4:
				activity.showExplainDialog(
						"移动卡充值说明",
						"<p>1.请您选择<font color=#FE8E35>正确的充值卡金额</font>，以免造成充值失败或卡内资金损失,由此造成的损失由用户自行承担,Example公司不承担任何责任！</p><p>2.支持中国移动（卡号 17位,密码18位）,支持全国通用的<font color=#FE8E35>一卡充</font>。</p> <p>3.【重要提示】 请务必使用与此面额相同的移动充值卡，否则会导致支付不成功，或支付金额丢失。（使用面额100元的移动充值卡但选择50元，高于50元部分不返还；使用50元卡但选择100元，支付失败，50元不返还。）不支持彩铃充值卡和短信充值卡，选择任何面额彩铃充值卡，将不予退还任何金额。 </p>");
				break;
			case  6:
				activity.showExplainDialog(
						"盛大卡充值说明",
						"<p>1.请您选择<font color=#FE8E35>正确的充值卡金额</font>，以免造成充值失败或卡内资金损失,由此造成的损失由用户自行承担,Example公司不承担任何责任！</p><p>2.盛大(卡号 15位,密码8/9位),虚卡面值：（任意面值，不含卡密，直充） </font>。 </p><p>3.【温馨提示】 请使用卡号以CSC5、CS、S、CA、CSB、YA、YB、YC、YD开头的“盛大互动娱乐卡”进行支付。</p>");
				break;
			default:
				break;
			}
		}
	}
