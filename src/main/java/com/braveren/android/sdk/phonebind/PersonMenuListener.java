package com.braveren.android.sdk.phonebind;
// SKELETON: to be replaced
import android.view.View;
public interface PersonMenuListener { void onHomeClick(View v); void onAccountCenterClick(View v); void onServiceClick(View v); void onBbsClick(View v); void onLogoutClick(View v); }
