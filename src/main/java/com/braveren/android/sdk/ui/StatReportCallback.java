/*
 * Logs the outcome of a statistics request for PayManager without changing any state. Success
 * needs a non-null response with code 1, and then the full response is logged. Any other code or a
 * request failure logs only a failure line, and onFailure drops its message. A parse error also
 * writes its message to the error log.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class StatReportCallback
  implements ResultCallback
{
  final PayManager payManager;

  StatReportCallback(PayManager payManager)
  {
    this.payManager = payManager;
  }

  @Override
  public void onSuccess(Object result)
  {
    handleStatResponse((JSONObject)result);
  }

  @Override
  public void onFailure(String msg)
  {
    Logger.logDebug("PayManager", "统计失败");
  }

  public void handleStatResponse(JSONObject response)
  {
    try
    {
      if ((response != null) && (response.getInt("code") == 1))
      {
        Logger.logDebug("PayManager", response.toString());
        Logger.logDebug("PayManager", "统计成功");
      }
      else
      {
        Logger.logDebug("PayManager", "统计失败");
      }
    }
    catch (JSONException e)
    {
      Logger.logError("PayManager", e.getLocalizedMessage());
      Logger.logDebug("PayManager", "统计失败");
    }
  }
}
