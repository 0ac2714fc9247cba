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
		public Object getItem(int paramInt) {
			return this.amounts[paramInt];
		}

		@Override
		public long getItemId(int paramInt) {
			return paramInt;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
			View localView = null;
			AmountViewHolder holder;
			if (paramView == null) {
				int layoutResId = ResourceUtils.getLayoutId(activity, "sq_recharge_money_item_layout");
				int amountTextId = ResourceUtils.getId(activity, "sq_recharge_money_item");
				localView = activity.getLayoutInflater().inflate(layoutResId, null);
				holder = new AmountViewHolder(AmountAdapter.this);
				holder.textView = (TextView) localView.findViewById(amountTextId);
				localView.setTag(holder);
			} else {
				localView = paramView;
				holder = (AmountViewHolder) localView.getTag();
			}
			holder.textView.setText(this.amounts[paramInt] + "元");
			int itemPressDrawId = ResourceUtils.getDrawableId(activity.getApplicationContext(), "sq_recharge_money_item_press");
			int itemNormalDrawId = ResourceUtils.getDrawableId(activity.getApplicationContext(), "sq_recharge_money_item_normal");
			if (activity.selectedGridIndex == paramInt) {
				Drawable localDrawable = activity.getApplicationContext()
						.getResources().getDrawable(itemPressDrawId);
				holder.textView.setTextColor(Color.WHITE);
				holder.textView.setBackgroundDrawable(localDrawable);
				activity.amount = amounts[paramInt];
				activity.updateRatioText(activity.amount);
			} else {
				Drawable localDrawable = activity.getApplicationContext().getResources().getDrawable(itemNormalDrawId);
				holder.textView.setTextColor(Color.BLACK);
				holder.textView.setBackgroundDrawable(localDrawable);
			}
			
			return localView;
		}
	}
