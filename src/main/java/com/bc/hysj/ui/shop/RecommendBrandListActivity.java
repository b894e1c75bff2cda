/*
 * Shows recommended brands in a grid inside a PullToRefreshScrollView, thirty-six per page.
 * Tapping a brand opens SuppliersProductActivity with its id and name. getListRecommendBrand posts
 * the page number and page size, and httpOnResponse appends the returned page to mList and ends
 * the refresh indicator. Pull-down goes back to page 1 with an empty list, and pull-up moves on to
 * the next page. httpOnError ends the indicator and rolls back a page that failed.
 */
package com.bc.hysj.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.RecommendBrandListAdapter;
import com.bc.hysj.api.RecommendApi;
import com.bc.hysj.model.DataPage;
import com.bc.hysj.model.ProductBrand;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.ui.product.SuppliersProductActivity;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.widget.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐品牌列表
 */
public class RecommendBrandListActivity extends BaseActivity {

    private MyGridView gridView;
    private RecommendBrandListAdapter adapter;
    private List<ProductBrand> mList = new ArrayList<ProductBrand>();
    /**
     * Counts from 1 and is sent as pageNo.
     */
    private int currentPage=1;
    /**
     * Sent as pageSize with each request.
     */
    private int PAGE_SIZE =36;
    private PullToRefreshScrollView ptrScrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mrequestQueue = Volley.newRequestQueue(this);
        setContentView(R.layout.activity_list_recommend_brand);
        initView();
        getListRecommendBrand();
    }

    private void initView() {
        initTopbar();
        tvCenter.setText("推荐品牌");
        gridView = (MyGridView) findViewById(R.id.gvProducts);
        adapter = new RecommendBrandListAdapter(this, mList);
        gridView.setAdapter(adapter);

		/*****************行点击方法******************************/
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The grid position indexes mList directly, with no offset.
                Intent intent= new Intent(RecommendBrandListActivity.this, SuppliersProductActivity.class);
                // Both values are sent as strings. A null brand name becomes the text "null"
                // through string concatenation.
                intent.putExtra("BrandId", mList.get(position).getProductBrandId() + "");
                intent.putExtra("BrandName", mList.get(position).getBrandName() + "");
                startActivity(intent);

            }
        });
        /****************************结束**************************************/
        ptrScrollview = (PullToRefreshScrollView) findViewById(R.id.ptrScrollview);
        ptrScrollview.getLoadingLayoutProxy().setLastUpdatedLabel("释放刷新");// 再刷新过程中显示最后更新时间
        ptrScrollview.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 下拉刷新
        ptrScrollview.getLoadingLayoutProxy().setRefreshingLabel("正在加载");// 正在加载
        ptrScrollview.getLoadingLayoutProxy().setReleaseLabel("释放刷新");// 释放开始刷新
        // BOTH enables pull-down for refresh and pull-up for the next page on the same view.
        ptrScrollview.setMode(PullToRefreshBase.Mode.BOTH);// 模式：上拉加载，下拉刷新
        ptrScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                currentPage = 1;
                // The list is cleared and the grid notified before the request, so old rows
                // disappear and page 1 is not appended after them.
                mList.clear();
                adapter.notifyDataSetChanged();
                getListRecommendBrand();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // If this request fails, httpOnError lowers currentPage again, so repeated
                // pull-ups ask for the same page.
                currentPage++;
                getListRecommendBrand();
            }

        });
    }

    private void getListRecommendBrand() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", currentPage+ "");
        params.put("pageSize", PAGE_SIZE + "");
        httpPostRequest(this, mrequestQueue, RecommendApi.getListBrandsUrl(), params, RecommendApi.API_LIST_BRANDS);

        LogUtil.e("url ======"+RecommendApi.getListBrandsUrl());

    }

    @Override
    protected void httpOnError(com.bc.hysj.model.Error error, int action) {
        // Any error ends the refresh indicator. Errors other than -6 also roll the page back, so
        // the next pull-up asks for the same page.
        ptrScrollview.onRefreshComplete();
        if (error.getErrorId() != com.bc.hysj.model.Error.ERROR_NO_DATA && currentPage > 1) {
            currentPage--;
        }
    }
    @Override
    protected void httpOnResponse(String json, int action) {
        LogUtil.e("brandList=========="+json);
        if (action == RecommendApi.API_LIST_BRANDS) {
            Gson gson = new Gson();
            Type type = new TypeToken<DataPage<ProductBrand>>() {}.getType();
            DataPage<ProductBrand> data = gson.fromJson(json, type);
            List<ProductBrand>  list = data.getData();
            // Pages are appended without a check against the total count, so pull-up stays
            // available after the last page. A later no-data error only ends the indicator.
            mList.addAll(list);
            adapter.notifyDataSetChanged();
            // Ends the indicator for both pull directions.
            ptrScrollview.onRefreshComplete();
        }
    }
}
