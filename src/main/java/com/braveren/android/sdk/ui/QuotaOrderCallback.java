/*
 * Handles the reply to a quota recharge order. After the loading indicator is closed, code 1 or 24
 * with a matching signature leads to a notice that the funds arrive within 1 to 10 minutes. A
 * rejected code, a bad signature or a JSONException is sent to the activity's callBack as a
 * failure when one is set. Unlike QuickPayOrderCallback, no payment is started here.
 */
package com.braveren.android.sdk.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

class QuotaOrderCallback implements ResultCallback{
	
		final RechargeByQuotaActivity activity;
		
		QuotaOrderCallback(RechargeByQuotaActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
	    public void onSuccess(Object result) {
			JSONObject object = (JSONObject) result;
	        handleOrderResponse(object);
	    }

	    @Override
	    public void onFailure(String msg) {
	    	activity.dismissLoading();
	    	Logger.logDebug("RechargeByQuotaActivity", msg);
	    	if(activity.callBack !=null){
	    		activity.callBack.rechargeFaile(msg);
	    	}
	    }

	  public void handleOrderResponse(JSONObject response) {
	    try {
	    	activity.dismissLoading();
	      if (response != null && (response.getInt("code") == 24 || response.getInt("code") == 1)) {
	        String order_id = response.getJSONObject("data").getString("orderid");
	        int current_time = response.getJSONObject("data").getInt("time");
	        String remote_sign = response.getJSONObject("data").getString("sign");
	        // Same check as in the quick-pay flow: the MD5 of orderid, time and app key joined
	        // together, compared with the server's sign.
	        String locale_sign = CommonUtil.md5(order_id + current_time + PayManager.getInstance().getAppkey());
	        if (remote_sign.equals(locale_sign)) {
	        	// The server time travels with the dialog listener so it can be stamped on the
	        	// account once the user confirms.
	        	CommonUtil.showAlertDialog(activity, "提示", "预计时间1-10分钟到账", activity.dialogIcon, 
	        			new QuotaPaySuccessListener(this,current_time), null, false);
	        } else {
	          Logger.logDebug("RechargeByQuotaActivity", "签名错误!!！");
	          if(activity.callBack !=null){
	        	  activity.callBack.rechargeFaile("签名错误!!！");
	  	    	}
	        }
	      } else {
	        String msg = response.getString("msg");
	        Logger.logDebug("RechargeByQuotaActivity", msg);
	        if(activity.callBack !=null){
        	  activity.callBack.rechargeFaile(msg);
  	    	}
	      }
	    } catch (JSONException e) {
	      e.printStackTrace();
	      Logger.logDebug("RechargeByQuotaActivity", "JSONException");
	      if(activity.callBack !=null){
        	  activity.callBack.rechargeFaile("JSONException");
  	    	}
	    }
	  }
	}
