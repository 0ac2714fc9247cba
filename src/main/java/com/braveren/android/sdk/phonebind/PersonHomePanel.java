package com.braveren.android.sdk.phonebind;
// SKELETON: to be replaced
import android.widget.LinearLayout;
import com.braveren.android.sdk.ui.PersonActivity;
public class PersonHomePanel extends LinearLayout { public PersonHomePanel(PersonActivity a) { super(a); } }
