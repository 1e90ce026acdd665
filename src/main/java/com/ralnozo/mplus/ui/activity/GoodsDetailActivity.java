package com.ralnozo.mplus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.GoodsInfo;
import com.ralnozo.mplus.util.ImageLoaderHelper;
import com.ralnozo.mplus.util.UIHelper;

/**
 * A goods of the points mall ("goods"): its picture, name and price; exchanging it picks the
 * delivery address next (login first when logged out).
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

	GoodsInfo goods;

	@Override
	protected void getBundleExtras(Bundle extras) {
		// Required. initData reads it with no null check, and exchanging sets its count before
		// passing it on.
		goods = (GoodsInfo) extras.getSerializable("goods");
	}

	@Override
	protected int getLayoutView() {
		return R.layout.activity_goods_detail;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName("商品详情");
		findViewById(R.id.tv_exchange).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(goods.getGoodsImg()),
				(ImageView) findViewById(R.id.iv_goodsImg));
		((TextView) findViewById(R.id.tv_goodsName)).setText(goods.getGoodsName());
		((TextView) findViewById(R.id.tv_goodsViewFocus)).setText(goods.getGoodsViewFocus());
		// Same price text as the goods list: "100积分+5元", "100积分" or "5元".
		StringBuffer sb = new StringBuffer();
		// Points appear only when positive. With zero points and a zero price the text is "0元".
		if (goods.getCreditPoints() > 0) {
			sb.append(goods.getCreditPoints());
			sb.append("积分");
			if (goods.getDeductionPrice() > 0) {
				sb.append("+");
				sb.append(goods.getDeductionPrice());
				sb.append("元");
			}
		} else {
			sb.append(goods.getDeductionPrice());
			sb.append("元");
		}
		((TextView) findViewById(R.id.tv_creditPoints)).setText(sb.toString());
	}

	@Override
	public void onClick(View v) {
		// Logged out: login opens and this screen stays. The exchange does not continue by itself.
		if (GloableParams.user == null) {
			UIHelper.toLoginActivity(this);
			return;
		}
		// One piece per exchange.
		goods.setBuyNum("1");
		UIHelper.toSelectAddressActivity(this, goods);
	}
}
