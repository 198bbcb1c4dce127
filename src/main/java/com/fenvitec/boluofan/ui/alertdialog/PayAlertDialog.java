/*
 * A payment-method dialog for a coin purchase order. It shows the coin amount and the price in
 * yuan, plus three pay buttons. Tapping any button dismisses the dialog and passes the clicked
 * view to mOnAlertClickListener, so the caller tells the payment channel apart by view id. The
 * layout is filled from myBlPreOrderBean, which show(orderBean) stores before building.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.my.MyBlPreOrderBean;
import com.fenvitec.boluofan.support.utils.GZUtils;

public class PayAlertDialog extends BaseCompactAlertDialog implements View.OnClickListener {

	private MyBlPreOrderBean myBlPreOrderBean = null;

	public PayAlertDialog(Activity context) {
		super(context);
		// 默认都为true
		mAlertDialog.setCanceledOnTouchOutside(true);
		mAlertDialog.setCancelable(true);
	}

	@Override
	public void show() {
		super.show();
		// Builds from the bean stored by an earlier show(orderBean) call.
		if (mAlertDialog != null) {
			Window window = mAlertDialog.getWindow();
			initComponent(window);
		}
	}

	public void show(MyBlPreOrderBean orderBean) {
		super.show();
		// With a null orderBean the base dialog is still shown, but no layout is set here.
		if (mAlertDialog != null && orderBean != null) {
			myBlPreOrderBean = orderBean;
			Window window = mAlertDialog.getWindow();
			initComponent(window);
		}
	}

	private void initComponent(Window window) {
		if (window != null) {
			window.setContentView(R.layout.alert_pay);

			View btnPayWeixin = window.findViewById(R.id.btn_pay_weixin);
			View btnPayAli = window.findViewById(R.id.btn_pay_ali);
			View btnPayQQ = window.findViewById(R.id.btn_pay_qq);
			// 显示内容信息
			TextView tvBuyContent = (TextView) window.findViewById(R.id.tv_buy_content);
			TextView tvPrice = (TextView) window.findViewById(R.id.tv_price);
			tvBuyContent.setText(mContext.getString(R.string.format_bl_buy_content, myBlPreOrderBean.getBlcoin() + ""));
			// The amount is divided by 100d, so 1990 becomes 19.9 before GZUtils.decimalPoint
			// formats it with argument 2.
			String rmbStr = GZUtils.decimalPoint(myBlPreOrderBean.getRmb() / 100d, 2);
			tvPrice.setText(rmbStr);

			btnPayWeixin.setOnClickListener(this);
			btnPayAli.setOnClickListener(this);
			btnPayQQ.setOnClickListener(this);

			WindowManager.LayoutParams lp = window.getAttributes();
			// The window fills the screen and is anchored to the bottom; layout_root covers the
			// area outside the panel, and a tap there dismisses.
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;

			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			lp.gravity = Gravity.BOTTOM;
			window.setAttributes(lp);

			View rootView = window.findViewById(R.id.layout_root);
			rootView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (mOnAlertClickListener != null) {
			mOnAlertClickListener.onClick(v);
		}
	}

	/**
	 * Listener base that carries a goods id: the caller sets it before showing, then reads it
	 * inside onClick.
	 */
	public static abstract class ExtendOnClickListener implements OnAlertClickListener {

		private String mGoodsId;

		public String getGoodsId() {
			return mGoodsId;
		}

		public void setGoodsId(String goodsId) {
			this.mGoodsId = goodsId;
		}

	}
}
