/*
 * Saves the device number from a server reply into shared preferences and hides the owning
 * activity's loading indicator whether the request succeeds or fails. onSuccess casts the result
 * to a JSONObject and hands it to handleDeviceNo, which reads data.deviceno and stores it under
 * the "deviceno" key of the "deviceno_info" file.
 */
package com.braveren.android.sdk.ui;

import android.content.SharedPreferences;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceNoCallback implements ResultCallback
{
  final BaseActivity activity;

  DeviceNoCallback(BaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Object result)
  {
    handleDeviceNo((JSONObject)result);
  }

  @Override
  public void onFailure(String msg)
  {
    this.activity.dismissLoading();
  }

  public void handleDeviceNo(JSONObject response)
  {
    // The indicator is dismissed before parsing, so it clears even when the reply lacks the
    // expected fields.
    this.activity.dismissLoading();
    try
    {
      String deviceNo = response.getJSONObject("data").getString("deviceno");
      // An empty value is not written, so any device number saved earlier stays in place.
      if ((!deviceNo.equals("")) && (deviceNo != null))
      {
        SharedPreferences.Editor editor = this.activity.getApplicationContext().getSharedPreferences("deviceno_info", 0).edit();
        editor.putString("deviceno", deviceNo);
        editor.commit();
      }
    }
    catch (JSONException e)
    {
      // Missing data or deviceno keys end up here: nothing is stored and the caller is not told.
      Logger.logDebug("BaseActivity", "数据异常");
    }
  }
}
