/*
 * Loads the currency name and exchange ratio for RechargeByQuotaActivity and redraws its ratio
 * text for the current amount. Failures are only logged, and onFailure ignores its message.
 */
package com.braveren.android.sdk.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

class QuotaInfoCallback implements ResultCallback{
	
		final RechargeByQuotaActivity activity;
		
		  QuotaInfoCallback(RechargeByQuotaActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
	    public void onSuccess(Object result) {
			JSONObject object = (JSONObject) result;
	        handleQuotaInfo(object);
	    }

	    @Override
	    public void onFailure(String msg) {

	    }

	  public void handleQuotaInfo(JSONObject response) {
	    try {
	      if (response != null && response.getInt("code") == 1) {
	    	activity.currencyUnit = response.getJSONObject("data").getString("coin_name");
	    	// The ratio is read as an int and kept in exchangeRate for later conversions.
	    	activity.exchangeRate = response.getJSONObject("data").getInt("ratio");
	    	activity.showRatioText(activity.amount);
	      } else {
	        // Error replies are read with msg nested inside data, unlike the order callbacks,
	        // which read msg at the top level.
	        String msg = response.getJSONObject("data").getString("msg");
	        Logger.logDebug("RechargeByQuotaActivity", msg);
	      }
	    } catch (JSONException e) {
	      e.printStackTrace();
	      Logger.logDebug("RechargeByQuotaActivity", "JSONException");
	    }
	  }
	}
