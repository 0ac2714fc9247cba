/*
 * Opens PersonActivity for password recovery and passes the typed account name. When the username
 * field is empty, it only shows a toast asking the user to enter the account first.
 */
package com.braveren.android.sdk.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.braveren.android.sdk.util.CommonUtil;

class ForgotPasswordClickListener implements View.OnClickListener {
   final LoginDialog owner;

    ForgotPasswordClickListener(LoginDialog parent) {
        this.owner = parent;
    }

    @Override
   public void onClick(View v) {
        if (TextUtils.isEmpty(owner.usernameInput.getText().toString())) {
            CommonUtil.showToast(owner.activity, "请先输入您的帐号");
            return;
        } else if (!owner.isDoubleClick()) {
            Intent intent = new Intent(owner.activity, PersonActivity.class);
            intent.putExtra("intent_type",
                    "intent_sq");
            intent.putExtra("login_intent_username",
                    owner.usernameInput.getText().toString());
            owner.activity.startActivity(intent);
        }
    }
}
