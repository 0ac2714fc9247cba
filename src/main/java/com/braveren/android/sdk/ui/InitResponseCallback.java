/*
 * Handles the server's reply to SDK initialisation. A reply with code 1 has its data copied into
 * PayManager: the device number is saved when present, and the guest name and a new-device flag
 * are set. The update fields are repacked into one JSON string in updateInfo. PayManager is then
 * marked initialised, and either UpdateActivity opens or the delayed init finish runs, depending
 * on useUpdate. A failed request, a code other than 1 or a JSON error falls back to
 * checkNetworkAndActive instead.
 */
package com.braveren.android.sdk.ui;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import com.braveren.android.sdk.util.DeviceIdProvider;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

class InitResponseCallback implements ResultCallback {
    final PayManager manager;

    InitResponseCallback(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((JSONObject) result);
    }

    @Override
    public void onFailure(String msg) {
        Logger.logDebug("PayManager",msg);
        manager.checkNetworkAndActive();
    }

    public void handleResponse(JSONObject json) {
        try {
            // optInt returns 0 when code is missing, so such a reply fails like any code other
            // than 1.
            if (json == null || json.optInt("code") != 1) {
                Logger.logDebug("PayManager",
                        json == null ? "null" : json.getString("msg"));
                manager.checkNetworkAndActive();
                return;
            }
            String deviceno = json.optJSONObject("data").optString("deviceno");
            if (!deviceno.equals("") && deviceno != null) {
                DeviceIdProvider idProvider = DeviceIdProvider
                        .getInstance();
                idProvider.saveDeviceNo(PayManager.mActivity,
                        deviceno);
            }
            // Every field is read with optInt or optString, so a missing field becomes 0 or an
            // empty string instead of throwing.
            int update_type = json.optJSONObject("data").optInt(
                    "updatetype");
            String sdkVer = json.optJSONObject("data").optString("sdkver");
            String gameVer = json.optJSONObject("data").optString("gamever");
            String updateUrl = json.optJSONObject("data").optString(
                    "updateurl");
            String updateContent = json.optJSONObject("data").optString(
                    "updatecontent");// 更新内容
            String guestName = json.optJSONObject("data").optString("passport");
            manager.easyRegisterUserName = guestName;// 保存游客用户名

            // relationships "0" marks a new device; any other value, including a missing one read
            // as an empty string, sets isNewDevice to false.
            if (json.optJSONObject("data").optString("relationships")
                    .equals("0")) {// 新设备
                manager.isNewDevice = true;
            } else {
                manager.isNewDevice = false;
            }

            JSONObject jsonData = new JSONObject();
            // The update fields are stored again under PayManager's own key constants, and the
            // whole object is kept as one string in updateInfo.
            jsonData.put(PayManager.UPDATETYPE, update_type);// 更新方式
            jsonData.put(PayManager.SDKVERSION, sdkVer);// SDk最新版本号
            jsonData.put(PayManager.GAMEVERSION, gameVer);// 游戏服最新版本号
            jsonData.put(PayManager.UPDATEURL, updateUrl);// 更新地址
            jsonData.put(PayManager.UPDATECONTENT, updateContent);// 更新内容

            manager.updateInfo = jsonData.toString();
            // initialized is set before the update choice, so it is already true when
            // UpdateActivity starts or the delayed finish runs.
            PayManager.initialized = true;
            if (manager.useUpdate) {
                Intent it = new Intent(PayManager.mActivity,
                        UpdateActivity.class);
                PayManager.mActivity.startActivity(it);
            } else {
                manager.finishInitDelayed();
            }
        } catch (JSONException e) {
            // This block is also reached when a failing reply lacks msg, because getString throws
            // before checkNetworkAndActive runs above, so that method is still called exactly
            // once.
            Logger.logDebug("PayManager",e.getLocalizedMessage());
            manager.checkNetworkAndActive();
        }
    }
}
