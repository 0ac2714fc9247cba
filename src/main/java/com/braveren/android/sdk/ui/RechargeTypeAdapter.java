/*
 * Supplies the channel selection list with one centered TextView per payment channel name, each
 * with an icon above the text. A row whose item equals payChannelNames[i] gets the text of that
 * name and the drawable named bgSelectors[i]. The two arrays must therefore stay aligned index by
 * index.
 */
package com.braveren.android.sdk.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braveren.android.sdk.util.AppConstants;
import com.braveren.android.sdk.util.ResourceUtils;

import java.util.ArrayList;

class RechargeTypeAdapter extends BaseAdapter {
	/**
	 * Provides bgSelectors and the resources used to load each icon.
	 */
	final RechargeSelectActivity activity;
	private Context context;
	/**
	 * A raw list that is expected to hold channel name strings, since getView casts each item to
	 * String.
	 */
	private ArrayList items;

	public RechargeTypeAdapter(RechargeSelectActivity activity, ArrayList items,
			Context context) {
		super();
		this.activity = activity;
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list shows as empty, but getItem and getView still assume the list is not null.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;

		// A reused view is always a TextView created here, so the cast in the else branch holds.
		if (convertView == null) {
			textView = new TextView(this.context);
			convertView = textView;
		} else {
			textView = (TextView) convertView;
		}

		// Gravity and color are set again on every call because a reused view may come from any
		// row.
		textView.setGravity(Gravity.CENTER);
		// The color state list is looked up by resource name through ResourceUtils.
		textView.setTextColor(context.getResources().getColorStateList(
				ResourceUtils.getResourceId(context, "sq_recharge_type_textcolor_selector")));

		// Items must be Strings, or this cast throws.
		String item = (String) items.get(position);
		if (AppConstants.payChannelNames[0].equals(item)) {
			// Putting the drawable in the top slot draws the icon above the text at its own size.
			// For example, an item equal to payChannelNames[2] shows bgSelectors[2].
			textView.setCompoundDrawablesWithIntrinsicBounds(
					null,
					activity.getResources().getDrawable(
							ResourceUtils.getResourceId(context,
									activity.bgSelectors[0])), null, null);
			textView.setText(AppConstants.payChannelNames[0]);
		}

		if (AppConstants.payChannelNames[1].equals(item)) {
			textView.setCompoundDrawablesWithIntrinsicBounds(
					null,
					activity.getResources().getDrawable(
							ResourceUtils.getResourceId(context,
									activity.bgSelectors[1])), null, null);
			textView.setText(AppConstants.payChannelNames[1]);
		}

		if (AppConstants.payChannelNames[2].equals(item)) {
			textView.setCompoundDrawablesWithIntrinsicBounds(
					null,
					activity.getResources().getDrawable(
							ResourceUtils.getResourceId(context,
									activity.bgSelectors[2])), null, null);
			textView.setText(AppConstants.payChannelNames[2]);
		}

		if (AppConstants.payChannelNames[3].equals(item)) {
			textView.setCompoundDrawablesWithIntrinsicBounds(
					null,
					activity.getResources().getDrawable(
							ResourceUtils.getResourceId(context,
									activity.bgSelectors[3])), null, null);
			textView.setText(AppConstants.payChannelNames[3]);
		}

		if (AppConstants.payChannelNames[4].equals(item)) {
			textView.setCompoundDrawablesWithIntrinsicBounds(
					null,
					activity.getResources().getDrawable(
							ResourceUtils.getResourceId(context,
									activity.bgSelectors[4])), null, null);
			textView.setText(AppConstants.payChannelNames[4]);
		}

		if (AppConstants.payChannelNames[5].equals(item)) {
			textView.setCompoundDrawablesWithIntrinsicBounds(
					null,
					activity.getResources().getDrawable(
							ResourceUtils.getResourceId(context,
									activity.bgSelectors[5])), null, null);
			textView.setText(AppConstants.payChannelNames[5]);
		}

		if (AppConstants.payChannelNames[6].equals(item)) {
			textView.setCompoundDrawablesWithIntrinsicBounds(
					null,
					activity.getResources().getDrawable(
							ResourceUtils.getResourceId(context,
									activity.bgSelectors[6])), null, null);
			textView.setText(AppConstants.payChannelNames[6]);
		}

		if (AppConstants.payChannelNames[7].equals(item)) {
			textView.setCompoundDrawablesWithIntrinsicBounds(
					null,
					activity.getResources().getDrawable(
							ResourceUtils.getResourceId(context,
									activity.bgSelectors[7])), null, null);
			textView.setText(AppConstants.payChannelNames[7]);
		}

		// Returns the view that was created or reused, now filled in for this row.
		return convertView;
	}
}
