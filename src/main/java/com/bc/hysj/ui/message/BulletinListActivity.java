/*
 * Lists bulletins for the current shop's city in pages of 30 on a CustomListView that supports
 * pull-to-refresh and load-more. getBulletin sends a GET for currentPage through BaseActivity's
 * httpGetRequest, and the base class answers through httpOnResponse or httpOnError, tagged with
 * the action code. Each response is appended to mList and the adapter is notified. Refresh
 * therefore clears the list before fetching page 1 again, while load-more raises the page and
 * appends to what is already shown. Tapping a row opens BulletinDeatilActivity with that bulletin.
 */
package com.bc.hysj.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.BulletinAdapter;
import com.bc.hysj.api.MessageApi;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.Bulletin;
import com.bc.hysj.model.DataPage;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.CommonMethod;
import com.bc.hysj.widget.CustomListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BulletinListActivity extends BaseActivity implements
		CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {

	private CustomListView clv;
	BulletinAdapter adapter;// 自定义adapter

	ArrayList<Bulletin> mList;

	/**
	 * 1-based number of the last page requested. onLoadMore raises it, onRefresh resets it, and
	 * httpOnError steps it back.
	 */
	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_base);
		mrequestQueue = Volley.newRequestQueue(this);
		initView();
		getBulletin();
	}

	private void initView() {
		clv = (CustomListView) findViewById(R.id.clv);
		clv.setOnRefreshListener(this); // 设置监听
		clv.setOnLoadListener(this); // 设置监听

		mList = new ArrayList<Bulletin>();
		adapter = new BulletinAdapter(this, mList); // 创建Adapter
		clv.setAdapter(adapter); // 设置Adapter

		clv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions run one ahead of mList indexes, so tapping position 1 opens
				// mList.get(0).
				startActivity(new Intent(BulletinListActivity.this, BulletinDeatilActivity.class).putExtra("bulletin", mList.get(position - 1)));
			}
		});
	}
	
	private void getBulletin() {
		// The city id, not the shop id, selects the bulletins; the page size is fixed at 30.
		httpGetRequest(mrequestQueue, MessageApi.getListBulletinsUrl(
 				Constants.getShop(this).getCityId(), currentPage, 30),
				MessageApi.API_LIST_NEWS_BULLETINS);
	}
	
	@Override
	protected void httpOnError(com.bc.hysj.model.Error error, int action) {
		CommonMethod.onLoad(clv);
		// A no-data error turns load-more off. Any other failure on a page after the first steps
		// currentPage back so the next load-more asks for the same page again: page 3 fails,
		// currentPage drops to 2, and the next onLoadMore requests 3.
		if (error.getErrorId() == com.bc.hysj.model.Error.ERROR_NO_DATA) {
			clv.onNoLoadMore();
		} else if (currentPage > 1) {
			currentPage--;
		}
	}

	@Override
	protected void httpOnResponse(String json, int action) {
		// Responses tagged with any other action are ignored.
		if (action == MessageApi.API_LIST_NEWS_BULLETINS) {
			Type listType=new TypeToken<DataPage<Bulletin>>(){}.getType();
			DataPage<Bulletin> page=new Gson().fromJson(json, listType);
			List<Bulletin> list=page.getData();
			mList.addAll(list);
			adapter.notifyDataSetChanged();
			CommonMethod.onLoad(clv);
			// Load-more stops once the shown rows equal the server's total. With 45 bulletins,
			// page 1 gives 30 and page 2 adds 15, so the count reaches 45.
			if (adapter.getCount() == page.getTotalCount()) {
				clv.onNoLoadMore();
			}
		}
	}
	@Override
	public void onLoadMore() {
		currentPage++;
		getBulletin();
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		mList.clear();// 注意：这里是清空所有数据
		adapter.notifyDataSetChanged();
		getBulletin();
	}
}
