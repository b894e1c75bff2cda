/*
 * Message center with two tabs, messages and bulletins, each a full Activity embedded through a
 * LocalActivityManager whose window decor view is placed into flCallContent. The RadioGroup swaps
 * which child is shown, and the messages list appears first.
 */
package com.bc.hysj.ui.shop;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.bc.hysj.R;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.ui.message.BulletinListActivity;
import com.bc.hysj.ui.message.MessageListActivity;

/**
 * 消息中心：消息 / 公告
 */
public class CallActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup radioGroup;
	private FrameLayout flCallContent;
	LocalActivityManager manager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call);
		// 两个列表页作为子Activity嵌入
		manager = new LocalActivityManager(this, true);
		// Must run before any child starts; it forwards the saved state to the manager.
		manager.dispatchCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		initTopbar();
		tvCenter.setText("消息中心");
		flCallContent = (FrameLayout) findViewById(R.id.flCallContent);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(this);
		showList("message", new Intent(this, MessageListActivity.class));
	}

	private void showList(String id, Intent intent) {
		// The frame is cleared first so only one child view shows at a time.
		flCallContent.removeAllViews();
		flCallContent.addView(manager.startActivity(id, intent).getDecorView(),
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radiobtn_message:
			showList("message", new Intent(this, MessageListActivity.class));
			break;
		case R.id.radiobtn_bulletion:
			showList("bulletin", new Intent(this, BulletinListActivity.class));
			break;

		default:
			break;
		}
	}
}
