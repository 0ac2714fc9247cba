package com.braveren.android.sdk.ui;

import android.content.SharedPreferences;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceNoCallback implements ResultCallback
{
  final BaseActivity activity;

  DeviceNoCallback(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  @Override
  public void onSuccess(Object paramObject)
  {
    handleDeviceNo((JSONObject)paramObject);
  }

  @Override
  public void onFailure(String paramString)
  {
    this.activity.dismissLoading();
  }

  public void handleDeviceNo(JSONObject paramJSONObject)
  {
    this.activity.dismissLoading();
    try
    {
      String deviceNo = paramJSONObject.getJSONObject("data").getString("deviceno");
      if ((!deviceNo.equals("")) && (deviceNo != null))
      {
        SharedPreferences.Editor editor = this.activity.getApplicationContext().getSharedPreferences("deviceno_info", 0).edit();
        editor.putString("deviceno", deviceNo);
        editor.commit();
      }
    }
    catch (JSONException localJSONException)
    {
      Logger.logDebug("BaseActivity", "数据异常");
    }
  }
}
