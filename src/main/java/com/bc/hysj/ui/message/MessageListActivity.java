/*
 * Lists messages for the current shop, 30 per page, on a CustomListView with pull-to-refresh and
 * load-more. getMessage sends a GET for currentPage through BaseActivity's httpGetRequest, and the
 * results arrive in httpOnResponse or httpOnError under the action code API_LIST_MESSAGE. Pages
 * accumulate in mList, so refresh empties it and restarts at page 1, while load-more moves one
 * page on. Tapping a row opens MessageDeatilActivity with that message.
 */
package com.bc.hysj.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.MessageAdapter;
import com.bc.hysj.api.MessageApi;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.DataPage;
import com.bc.hysj.model.Message;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.CommonMethod;
import com.bc.hysj.widget.CustomListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements
		CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {

	private CustomListView clv;
	MessageAdapter adapter;// 自定义adapter

	List<Message> mList;

	/**
	 * 1-based page counter. It is raised before each load-more request and moved back when that
	 * request fails.
	 */
	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_base);
		mrequestQueue = Volley.newRequestQueue(this);
		initView();
		getMessage();
	}

	private void initView() {
		clv = (CustomListView) findViewById(R.id.clv);
		clv.setOnRefreshListener(this); // 设置监听
		clv.setOnLoadListener(this); // 设置监听

		mList = new ArrayList<Message>();
		adapter = new MessageAdapter(this, mList); // 创建Adapter
		clv.setAdapter(adapter); // 设置Adapter

		clv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are offset by one from mList, so row 1 maps to index 0.
				startActivity(new Intent(MessageListActivity.this, MessageDeatilActivity.class).putExtra("message", mList.get(position - 1)));
			}
		});
	}
	
	private void getMessage() {
		// Messages are selected by the shop id, unlike bulletins, which use the city id.
		httpGetRequest(mrequestQueue, MessageApi.getListMessagesUrl(
 				Constants.getShop(this).getShopId(), currentPage, 30),
				MessageApi.API_LIST_MESSAGE);
	}

	@Override
	protected void httpOnError(com.bc.hysj.model.Error error, int action) {
		CommonMethod.onLoad(clv);
		// With no data left, load-more is switched off. Any other failure past page 1 undoes the
		// increment from onLoadMore, so page 2 failing leaves currentPage at 1 and the next
		// load-more tries 2 again.
		if (error.getErrorId() == com.bc.hysj.model.Error.ERROR_NO_DATA) {
			clv.onNoLoadMore();
		} else if (currentPage > 1) {
			currentPage--;
		}
	}

	@Override
	protected void httpOnResponse(String json, int action) {
		if (action == MessageApi.API_LIST_MESSAGE) {
			Type listType=new TypeToken<DataPage<Message>>(){}.getType();
			DataPage<Message> page=new Gson().fromJson(json, listType);
			List<Message> list=page.getData();
			mList.addAll(list);
			adapter.notifyDataSetChanged();
			CommonMethod.onLoad(clv);
			// When the adapter count reaches totalCount, no more pages exist. For example, 60
			// messages end after two full pages of 30.
			if (adapter.getCount() == page.getTotalCount()) {
				clv.onNoLoadMore();
			}
		}
	}
	@Override
	public void onLoadMore() {
		currentPage++;
		getMessage();
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		// The adapter must be notified right after clearing, or it would still report the old rows
		// until the new page arrives.
		mList.clear();// 注意：这里是清空所有数据
		adapter.notifyDataSetChanged();
		getMessage();
	}
}
