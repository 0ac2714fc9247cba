package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class StatLogCallback
  implements ResultCallback
{
  final PayManager payManager;

  StatLogCallback(PayManager paramPayManager)
  {
    this.payManager = paramPayManager;
  }

  @Override
  public void onSuccess(Object paramObject)
  {
    handleStatResult((JSONObject)paramObject);
  }

  @Override
  public void onFailure(String paramString)
  {
    Logger.logError("PayManager", paramString);
    Logger.logDebug("PayManager", "统计失败");
  }

  public void handleStatResult(JSONObject paramJSONObject)
  {
    try
    {
      if ((paramJSONObject != null) && (paramJSONObject.getInt("code") == 1))
      {
        Logger.logDebug("PayManager", paramJSONObject.toString());
        Logger.logDebug("PayManager", "统计成功");
      }
      else
      {
        Logger.logDebug("PayManager", "统计失败");
      }
    }
    catch (JSONException localJSONException)
    {
      Logger.logError("PayManager", localJSONException.getLocalizedMessage());
      Logger.logDebug("PayManager", "统计失败");
    }
  }
}
