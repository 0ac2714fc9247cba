package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeOrderCallback
  implements ResultCallback
{
  final RechargeActivity rechargeActivity;

  RechargeOrderCallback(RechargeActivity paramRechargeActivity)
  {
    this.rechargeActivity = paramRechargeActivity;
  }

  @Override
  public void onSuccess(Object paramObject)
  {
    handleOrderResponse((JSONObject)paramObject);
  }

  @Override
  public void onFailure(String paramString)
  {
    this.rechargeActivity.dismissLoading();
    Logger.logDebug("RechargeActivity", paramString);
    if (this.rechargeActivity.rechargeCallBack != null)
      this.rechargeActivity.rechargeCallBack.rechargeFaile("error");
  }

  public void handleOrderResponse(JSONObject paramJSONObject)
  {
    try
    {
      this.rechargeActivity.dismissLoading();
      if ((paramJSONObject != null) && ((paramJSONObject.getInt("code") == 24) || (paramJSONObject.getInt("code") == 1)))
      {
        String str = paramJSONObject.getJSONObject("data").getString("orderid");
        int i = paramJSONObject.getJSONObject("data").getInt("time");
        if (paramJSONObject.getJSONObject("data").getString("sign").equals(CommonUtil.md5(str + i + PayManager.getInstance().getAppkey())))
        {
          CommonUtil.showAlertDialog(this.rechargeActivity, "提示", "预计时间1-10分钟到账", this.rechargeActivity.iconResId, new RechargeConfirmListener(this, i), null, false);
        }
        else
        {
          Logger.logDebug("RechargeActivity", "签名错误!!！");
          if (this.rechargeActivity.rechargeCallBack != null)
            this.rechargeActivity.rechargeCallBack.rechargeFaile("签名错误!!！");
        }
      }
      else
      {
        String msg = paramJSONObject.getString("msg");
        Logger.logDebug("RechargeActivity", msg);
        if (this.rechargeActivity.rechargeCallBack != null)
          this.rechargeActivity.rechargeCallBack.rechargeFaile(msg);
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      Logger.logDebug("RechargeActivity", "JSONException");
      if (this.rechargeActivity.rechargeCallBack != null)
        this.rechargeActivity.rechargeCallBack.rechargeFaile("JSONException");
    }
  }
}
