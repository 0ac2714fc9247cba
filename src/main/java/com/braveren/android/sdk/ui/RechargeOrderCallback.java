/*
 * Handles the server's reply to a recharge order. A code of 1 or 24 means the order was accepted,
 * and the reply is then checked by comparing data.sign with an MD5 of the order id, the time and
 * the appkey. A matching sign opens a confirmation dialog backed by RechargeConfirmListener. A
 * mismatch, any other code, a request failure or a parse error reports rechargeFaile to the
 * registered callback instead.
 */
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

  RechargeOrderCallback(RechargeActivity rechargeActivity)
  {
    this.rechargeActivity = rechargeActivity;
  }

  @Override
  public void onSuccess(Object result)
  {
    handleOrderResponse((JSONObject)result);
  }

  @Override
  public void onFailure(String msg)
  {
    this.rechargeActivity.dismissLoading();
    Logger.logDebug("RechargeActivity", msg);
    if (this.rechargeActivity.rechargeCallBack != null)
      this.rechargeActivity.rechargeCallBack.rechargeFaile("error");
  }

  public void handleOrderResponse(JSONObject response)
  {
    try
    {
      // Dismissing first clears the loading indicator on every branch, including the JSONException
      // path.
      this.rechargeActivity.dismissLoading();
      if ((response != null) && ((response.getInt("code") == 24) || (response.getInt("code") == 1)))
      {
        String orderId = response.getJSONObject("data").getString("orderid");
        int time = response.getJSONObject("data").getInt("time");
        // The three parts are joined with no separator, and time is added as its decimal digits.
        // Example: orderid "A1", time 300 and appkey "k" hash the string "A1300k".
        if (response.getJSONObject("data").getString("sign").equals(CommonUtil.md5(orderId + time + PayManager.getInstance().getAppkey())))
        {
          // The server's time value travels to RechargeConfirmListener, which sets it on the
          // account it reports.
          CommonUtil.showAlertDialog(this.rechargeActivity, "提示", "预计时间1-10分钟到账", this.rechargeActivity.iconResId, new RechargeConfirmListener(this, time), null, false);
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
        // Failure text comes from the top-level msg field, while RechargeConfigCallback reads
        // data.msg.
        String msg = response.getString("msg");
        Logger.logDebug("RechargeActivity", msg);
        if (this.rechargeActivity.rechargeCallBack != null)
          this.rechargeActivity.rechargeCallBack.rechargeFaile(msg);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      Logger.logDebug("RechargeActivity", "JSONException");
      if (this.rechargeActivity.rechargeCallBack != null)
        this.rechargeActivity.rechargeCallBack.rechargeFaile("JSONException");
    }
  }
}
