/*
 * Applies the recharge configuration from a server reply to RechargeActivity. When code is 1, it
 * copies data.coin_name into currencyUnit and data.ratio into exchangeRate, then refreshes the
 * ratio text for the current amount. Any other code only logs data.msg, and request failures are
 * ignored.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeConfigCallback implements ResultCallback
{
  final RechargeActivity rechargeActivity;

  RechargeConfigCallback(RechargeActivity rechargeActivity)
  {
    this.rechargeActivity = rechargeActivity;
  }

  @Override
  public void onSuccess(Object result)
  {
    handleConfigResponse((JSONObject)result);
  }

  @Override
  public void onFailure(String msg)
  {
  }

  public void handleConfigResponse(JSONObject response)
  {
    try
    {
      if ((response != null) && (response.getInt("code") == 1))
      {
        this.rechargeActivity.currencyUnit = response.getJSONObject("data").getString("coin_name");
        this.rechargeActivity.exchangeRate = response.getJSONObject("data").getInt("ratio");
        // The ratio text is refreshed only after both fields are set, so it shows the new unit and
        // the new rate together.
        this.rechargeActivity.updateRatioText(this.rechargeActivity.amount);
      }
      else
      {
        Logger.logDebug("RechargeActivity", response.getJSONObject("data").getString("msg"));
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      Logger.logDebug("RechargeActivity", "JSONException");
    }
  }
}
