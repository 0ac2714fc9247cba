/*
 * Receives the server's reply to a RechargeActivity order request, checks the reply's signature,
 * and passes the order info to PayModel to start the payment; that result comes back through the
 * activity's handler. Outcomes that stop the flow are sent to rechargeCallBack as failure messages
 * when a callback is registered.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.model.UserAccount2;
import com.braveren.android.sdk.pay.PayModel;
import com.braveren.android.sdk.util.AccountManager;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class QuickPayOrderCallback implements ResultCallback{

	final RechargeActivity activity;

	QuickPayOrderCallback(RechargeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void onSuccess(Object result) {
      // The result is expected to be a JSONObject; any other type throws ClassCastException here.
      JSONObject object = (JSONObject) result;
      handleOrderResponse(object);
    }

	 @Override
    public void onFailure(String msg) {
		activity.dismissLoading();
		Logger.logDebug("RechargeActivity", msg);
		if(activity.rechargeCallBack !=null){
			activity.rechargeCallBack.rechargeFaile("error");
		}
      }

  public void handleOrderResponse(JSONObject response) {
    try {
    	// The loading indicator is closed before parsing, so it goes away on success, on a
    	// rejected order and on JSONException alike.
    	activity.dismissLoading();
      // Codes 24 and 1 are both accepted as a created order; any other code reports the server's
      // msg.
      if (response != null && (response.getInt("code") == 24||response.getInt("code") == 1 )) {
        String order_id = response.getJSONObject("data").getString("orderid");
        int current_time = response.getJSONObject("data").getInt("time");
        String orderinfo = response.getJSONObject("data").getString("orderinfo");
        String remote_sign = response.getJSONObject("data").getString("sign");
        // The expected signature is the MD5 of orderid, time and app key joined as strings. For
        // example, orderid "A1", time 100 and key "k" hash "A1100k".
        String locale_sign = CommonUtil.md5(order_id + current_time + PayManager.getInstance().getAppkey());
        if (remote_sign.equals(locale_sign)) {
          try {
        	UserAccount2 data = PayManager.getInstance().getUserData();
        	if(data==null){
        		data = AccountManager.getLastAccount();
        	}
        	if(data!=null){
        		// Stores the server time on the account before the account is saved.
        		data.setTime(Integer.valueOf(current_time));
        	}
        	AccountManager.saveAccount(data);
            PayModel payRequest = new PayModel();
            boolean status = payRequest.sendPay(orderinfo, activity.handler ,1, activity);
            // When sendPay returns true, any open progress dialog is replaced by a "正在支付" dialog
            // kept in activity.progressDialog.
            if(status){
            	activity.dismissProgress();
            	activity.progressDialog = CommonUtil.createProgressDialog(activity, null, "正在支付", false, true);
            }
          } catch (Exception e) {
            // Any exception while saving the account or starting the payment only shows a "支付失败"
            // toast; the callback is not told.
            CommonUtil.showToast(activity, "支付失败");
          }
        } else {
          Logger.logDebug("RechargeActivity", "签名错误!!！");
          if(activity.rechargeCallBack !=null){
          	activity.rechargeCallBack.rechargeFaile("签名错误!!！");
          }
        }
      } else {
        String msg = response.getString("msg");
        Logger.logDebug("RechargeActivity", msg);
        if(activity.rechargeCallBack !=null){
        	activity.rechargeCallBack.rechargeFaile(msg);
        }
      }
    } catch (JSONException e) {
    	e.printStackTrace();
    	Logger.logDebug("RechargeActivity", "JSONException");
    	if(activity.rechargeCallBack !=null){
    		activity.rechargeCallBack.rechargeFaile("JSONException");
    	}
    }
  }
}
