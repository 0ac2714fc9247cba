/*
 * Logs the outcome of a statistics request for PayManager and changes no state. It counts as
 * success only when the response is non-null and code is 1, in which case the whole response is
 * logged. Another code logs a failure. A request failure or a parse error writes to the error log
 * as well as logging the failure.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class StatLogCallback
  implements ResultCallback
{
  final PayManager payManager;

  StatLogCallback(PayManager payManager)
  {
    this.payManager = payManager;
  }

  @Override
  public void onSuccess(Object result)
  {
    handleStatResult((JSONObject)result);
  }

  @Override
  public void onFailure(String msg)
  {
    Logger.logError("PayManager", msg);
    Logger.logDebug("PayManager", "统计失败");
  }

  public void handleStatResult(JSONObject response)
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
