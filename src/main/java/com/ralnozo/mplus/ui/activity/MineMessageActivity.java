/*
 * Lists the member's messages in a SlideActivity. LastData posts cinema and member codes to
 * /app/member/messages and passes the parsed Message list to addData. BindItemData fills one
 * item_message row per message with title, content and time. An empty list shows "暂无消息", and both
 * a failed request and a reply that is not a success show the load-error state. Tapping a row does
 * nothing.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.SlideActivity;
import com.ralnozo.mplus.bean.ResultArrayData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: MineMessageActivity
 * @Description: 我的消息
 */
public class MineMessageActivity extends SlideActivity<MineMessageActivity.Message> {

	/** One message to the member, as the server sends it. */
	public static class Message {
		/**
		 * Read directly by BindItemData, which as the enclosing class may use these private
		 * fields; a field left null shows as empty text.
		 */
		private String messageTitle;
		private String messageContent;
		private String messageTime;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName("我的消息");
		super.initViewsAndEvents();
	}

	@Override
	protected void initData() {

	}

	/**
	 * Both flags answer false on every call; LastData makes a single request with no page number.
	 */
	@Override
	public boolean IsLastData() {
		return false;
	}

	@Override
	public boolean IsSlide() {
		return false;
	}

	@Override
	public void LastData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode", GloableParams.user.getMemberCode());
		executeRequest(Api.HOST + "/app/member/messages", params,
				new CallbackListener() {

					@Override
					public void onSuccess(String json) {
						ResultArrayData<Message> result = new ResultArrayData<Message>(json);
						if (result.isSucess()) {
							List<Message> list = result.getResultData(Message.class);
							if (list.size() == 0) {
								setEmpty("暂无消息");
							} else {
								addData(list);
							}
						} else {
							setLoadError(null);
						}
					}

					@Override
					public void onFailure(String info) {
						setLoadError(null);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public int getItemLayoutID() {
		return R.layout.item_message;
	}

	@Override
	public void BindItemData(View convertView, Message item, int position) {
		((TextView) convertView.findViewById(R.id.tv_message_title)).setText(item.messageTitle);
		((TextView) convertView.findViewById(R.id.tv_message_content)).setText(item.messageContent);
		((TextView) convertView.findViewById(R.id.tv_message_time)).setText(item.messageTime);
	}
}
