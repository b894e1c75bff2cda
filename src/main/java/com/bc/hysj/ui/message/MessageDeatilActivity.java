/*
 * Shows one message that the launching Intent carries in its extras under the key "message".
 * onCreate sets the layout and top bar and runs initView to find the three text views. Only then
 * does it call setData, because setData writes into those views.
 */
package com.bc.hysj.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.model.Message;
import com.bc.hysj.ui.BaseActivity;

public class MessageDeatilActivity extends BaseActivity {

	TextView tvMessageTitle;
	TextView tvMessageContent;
	TextView tvIsReaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		initTopbar();
		initView();
		if(getIntent()!=null){
			setData((Message) getIntent().getExtras().get("message"));
		}
	}

	private void initView() {
		tvCenter.setText("消息详情");
		reback.setVisibility(View.VISIBLE);
		tvMessageTitle = (TextView) findViewById(R.id.tvMessageTitle);
		tvMessageContent =  (TextView) findViewById(R.id.tvMessageContent);
		tvIsReaded =  (TextView) findViewById(R.id.tvIsReaded);
	}
	
	/**
	 * Title and content are set only when non-null, so a missing field keeps the layout's text.
	 * The read flag shows "是" (yes) when its short value is 1 and "否" (no) for any other value.
	 */
	private void setData(Message message) {
		if(message.getMessageTitle()!=null){
			tvMessageTitle.setText(message.getMessageTitle());
		}
		if(message.getMessageContent()!=null){
			tvMessageContent.setText(message.getMessageContent());
		}
		if(message.getIsViewed().shortValue() == 1){
			tvIsReaded.setText("是");
		}else{
			tvIsReaded.setText("否");
		}
	}

}
