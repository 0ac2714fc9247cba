package com.braveren.android.sdk.phonebind;
// SKELETON: to be replaced
import android.view.View;
public interface AccountItemListener { void onChangePasswordClick(View v); void onPhoneBindClick(View v); }
