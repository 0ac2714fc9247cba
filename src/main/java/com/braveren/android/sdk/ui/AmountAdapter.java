/*
 * Feeds a grid of fixed recharge amounts and draws each cell as a label such as "50元". It
 * highlights the cell whose position equals the activity's selectedGridIndex. Drawing is also what
 * pushes a selection back into the activity: the selected cell writes its value into
 * activity.amount and refreshes the ratio text, so click handlers only change the index and
 * invalidate the adapter.
 */
package com.braveren.android.sdk.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braveren.android.sdk.util.ResourceUtils;

class AmountAdapter extends BaseAdapter {

		final RechargeActivity activity;
		/**
		 * Backing array; when it is null, getCount reports 0 and the grid is empty.
		 */
		private int[] amounts;

		public AmountAdapter(RechargeActivity activity, int[] amounts) {
			super();
			this.activity = activity;
			this.amounts = amounts;
		}

		public int[] getAmounts() {
			return this.amounts;
		}

		@Override
		public int getCount() {
			if (amounts != null)
				return this.amounts.length;
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// Boxes the int and expects position to be below getCount.
			return this.amounts[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			AmountViewHolder holder;
			// Only a fresh cell is inflated, and its label TextView is cached in a holder stored
			// as the view tag; a recycled convertView already carries that holder.
			if (convertView == null) {
				int layoutResId = ResourceUtils.getLayoutId(activity, "sq_recharge_money_item_layout");
				int amountTextId = ResourceUtils.getId(activity, "sq_recharge_money_item");
				view = activity.getLayoutInflater().inflate(layoutResId, null);
				holder = new AmountViewHolder(AmountAdapter.this);
				holder.textView = (TextView) view.findViewById(amountTextId);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (AmountViewHolder) view.getTag();
			}
			holder.textView.setText(this.amounts[position] + "元");
			int itemPressDrawId = ResourceUtils.getDrawableId(activity.getApplicationContext(), "sq_recharge_money_item_press");
			int itemNormalDrawId = ResourceUtils.getDrawableId(activity.getApplicationContext(), "sq_recharge_money_item_normal");
			// The selected cell gets white text on the pressed background, and its amount becomes
			// the activity's current amount. For example, selecting position 2 of {10, 30, 50}
			// sets amount to 50 and updates the ratio text for 50.
			if (activity.selectedGridIndex == position) {
				Drawable drawable = activity.getApplicationContext()
						.getResources().getDrawable(itemPressDrawId);
				holder.textView.setTextColor(Color.WHITE);
				holder.textView.setBackgroundDrawable(drawable);
				activity.amount = amounts[position];
				activity.updateRatioText(activity.amount);
			} else {
				Drawable drawable = activity.getApplicationContext().getResources().getDrawable(itemNormalDrawId);
				holder.textView.setTextColor(Color.BLACK);
				holder.textView.setBackgroundDrawable(drawable);
			}
			
			return view;
		}
	}
