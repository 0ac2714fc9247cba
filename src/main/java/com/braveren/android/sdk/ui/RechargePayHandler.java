/*
 * Receives payment results on the activity's handler and turns them into a success or failure
 * dialog. Only message code 1 is handled; its obj is a result string whose resultStatus value
 * decides the outcome. Failures are also reported through rechargeCallBack when it is set.
 */
package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Message;

import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.Logger;

class RechargePayHandler extends Handler{

		final RechargeActivity activity;
		
		RechargePayHandler(RechargeActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
		      try {
		        String result = (String) msg.obj;
		        Logger.logError("RechargeActivity", result);
		        // Other codes go straight on to the base Handler.
		        switch (msg.what) {
		        case 1:
		        	activity.dismissProgress();
		          Logger.logDebug("RechargeActivity", result);
		          try {
		            // value between "resultStatus={" and "};memo="
		            String mstatus = result.substring(result.indexOf("resultStatus=") + 14, result.indexOf("};memo="));
		            if (mstatus.equals("9000")) {
		            	// Only 9000 counts as success; the dialog's listener then finishes the
		            	// sessions and notifies the callback.
		            	CommonUtil.showAlertDialog(activity, "提示",
				    			"支付成功,预计到账时间1-10分钟", activity.iconResId, new PaySuccessClickListener(this), null, false);
		            } else {
		              CommonUtil.showAlertDialog(activity, "提示",
		            			"支付失败", activity.iconResId, null, null, false);
		            	if(activity.rechargeCallBack!=null){
		            		Logger.logDebug("RechargeActivity", result);
		            		activity.rechargeCallBack.rechargeFaile("支付失败");
		            	}
		            }
		          } catch (Exception e) {
		            e.printStackTrace();
		            Logger.logDebug("RechargeActivity", result);
		            if(activity.rechargeCallBack!=null){
		    			activity.rechargeCallBack.rechargeFaile("支付失败");
		    		}
		          }
		          break;
		        default:
		          break;
		        }
		        super.handleMessage(msg);
		      } catch (Exception e) {
		        e.printStackTrace();
		      }
		    }
	}
