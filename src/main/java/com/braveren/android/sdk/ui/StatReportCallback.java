package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class StatReportCallback
  implements ResultCallback
{
  final PayManager payManager;

  StatReportCallback(PayManager paramPayManager)
  {
    this.payManager = paramPayManager;
  }

  @Override
  public void onSuccess(Object paramObject)
  {
    handleStatResponse((JSONObject)paramObject);
  }

  @Override
  public void onFailure(String paramString)
  {
    Logger.logDebug("PayManager", "统计失败");
  }

  public void handleStatResponse(JSONObject paramJSONObject)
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
