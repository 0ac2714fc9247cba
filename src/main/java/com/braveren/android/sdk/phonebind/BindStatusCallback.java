/*
 * Turns a bind-status response into the owner's phoneBound flag, then rebuilds the owner's views
 * so that either the bound or the unbound layout is shown.
 */
package com.braveren.android.sdk.phonebind;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResultCallback;

import org.json.JSONObject;

class BindStatusCallback implements ResultCallback {
	final PhoneBindView owner;

	BindStatusCallback(PhoneBindView owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object obj) {
		JSONObject result = (JSONObject) obj;
		handleStatus(result);
	}

	@Override
	public void onFailure(String errorMsg) {
		Logger.logDebug(PhoneBindView.TAG, errorMsg);
		owner.dismissLoading();

		owner.phoneBound = false;
		owner.initView();
	}

	public void handleStatus(JSONObject result) {
		owner.dismissLoading();
		Logger.logDebug(PhoneBindView.TAG, result.toString());
		int code = result.optInt("code");
		// A code of -3 is the only one read as already bound; 1, every other code and a transport
		// failure all leave the view unbound.
		switch (code) {
		case 1:
			owner.phoneBound = false;
			break;
		case -3:
			owner.phoneBound = true;
			break;
		default:
			// failed
			owner.phoneBound = false;
			break;
		}
		owner.initView();
	}

}
