package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeConfigCallback implements ResultCallback
{
  final RechargeActivity rechargeActivity;

  RechargeConfigCallback(RechargeActivity paramRechargeActivity)
  {
    this.rechargeActivity = paramRechargeActivity;
  }

  @Override
  public void onSuccess(Object paramObject)
  {
    handleConfigResponse((JSONObject)paramObject);
  }

  @Override
  public void onFailure(String paramString)
  {
  }

  public void handleConfigResponse(JSONObject paramJSONObject)
  {
    try
    {
      if ((paramJSONObject != null) && (paramJSONObject.getInt("code") == 1))
      {
        this.rechargeActivity.currencyUnit = paramJSONObject.getJSONObject("data").getString("coin_name");
        this.rechargeActivity.exchangeRate = paramJSONObject.getJSONObject("data").getInt("ratio");
        this.rechargeActivity.updateRatioText(this.rechargeActivity.amount);
      }
      else
      {
        Logger.logDebug("RechargeActivity", paramJSONObject.getJSONObject("data").getString("msg"));
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      Logger.logDebug("RechargeActivity", "JSONException");
    }
  }
}
