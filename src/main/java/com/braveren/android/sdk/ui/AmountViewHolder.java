/*
 * Caches a grid cell's amount TextView so that recycled views skip findViewById.
 */
package com.braveren.android.sdk.ui;

import android.widget.TextView;

class AmountViewHolder {
		final AmountAdapter adapter;
		TextView textView;

		AmountViewHolder(AmountAdapter adapter) {
			super();
			this.adapter = adapter;
		}
	}
