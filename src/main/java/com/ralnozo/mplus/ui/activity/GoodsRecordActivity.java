package com.ralnozo.mplus.ui.activity;

import android.os.Bundle;

import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.util.UIHelper;

/**
 * The member's points records (/app/mall/integralRecords): the records list of type 6. A member
 * who is not logged in goes to login instead (the list, given no type, has no
 * address to load from).
 */
public class GoodsRecordActivity extends MineRechargeListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (GloableParams.user != null) {
			// Put into the intent before super.onCreate, so the type is there when the list screen
			// sets up.
			getIntent().putExtra("type", Constants.FROM_SCORE);
		}
		super.onCreate(savedInstanceState);
		// super.onCreate must run in every case, so the login redirect and finish come after it.
		if (GloableParams.user == null) {
			UIHelper.toLoginActivity(this);
			finish();
		}
	}
}
