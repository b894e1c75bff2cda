/*
 * Shows recommended products for the saved shop's city and shop type in a CustomListView with
 * pull-to-refresh and load-more, thirty per page. Each request is a GET built from currentPage.
 * httpOnResponse appends the page to mList, ends the loading state and turns load-more off when
 * the adapter count equals the server's total. Tapping a row opens ProductDetailActivity for the
 * supplier product in that row. onRefresh starts again at page 1 with an empty list, and
 * onLoadMore asks for the next page.
 */
package com.bc.hysj.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.RecommendProductListAdapter;
import com.bc.hysj.api.RecommendApi;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.Advertisement;
import com.bc.hysj.model.DataPage;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.ui.product.ProductDetailActivity;
import com.bc.hysj.util.CommonMethod;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.widget.CustomListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商品列表
 */
public class RecommendProductListActivity extends BaseActivity implements CustomListView.OnRefreshListener,
        CustomListView.OnLoadMoreListener {

    private CustomListView clv;
    private RecommendProductListAdapter adapter;
    /**
     * The adapter shares this list. Each entry wraps a supplier product, and the click handler
     * reads its ids.
     */
    private List<Advertisement> mList = new ArrayList<Advertisement>();
    private int currentPage=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mrequestQueue = Volley.newRequestQueue(this);
        setContentView(R.layout.activity_list_recommend_product);
        initView();
        getListRecommendProduct();
    }

    private void initView() {
        initTopbar();
        tvCenter.setText("推荐商品");
        clv = (CustomListView) findViewById(R.id.clv);
        adapter = new RecommendProductListAdapter(this, mList);
        clv.setAdapter(adapter);
        clv.setOnRefreshListener(this);
        clv.setOnLoadListener(this);
		/*****************行点击方法******************************/
        clv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Row positions run one ahead of mList, so position 1 opens mList[0].
                Advertisement advertisement=mList.get(position-1);

                long SupplierProductId=advertisement.getSupplierProduct().getSupplierProductId();
                int supplierId=advertisement.getSupplierProduct().getSupplierId();
                Intent intent=new Intent(RecommendProductListActivity.this,ProductDetailActivity.class);
                // Both ids go to the detail screen as strings, under the keys supplierId and
                // supplierProductId.
                intent.putExtra("supplierId",supplierId+"");
                intent.putExtra("supplierProductId",SupplierProductId+"");
                startActivity(intent);
            }
        });
        /****************************结束**************************************/
    }

    private void getListRecommendProduct() {
        // The city id and shop type come from the saved shop. Page size is 30 and the action code
        // is RecommendApi.API_LIST_RECOMMEND_PRODUCTS.
        httpGetRequest(mrequestQueue, RecommendApi.getListRecommendProductsUrl(Constants.getShop(this).getCityId()+"", Constants.getShop(this).getShopType(), currentPage, 30), RecommendApi.API_LIST_RECOMMEND_PRODUCTS);
        // Builds the same URL a second time, only for the log line.
        LogUtil.e("ListRecommendProduct======="+RecommendApi.getListRecommendProductsUrl(Constants.getShop(this).getCityId()+"", Constants.getShop(this).getShopType(), currentPage, 30));


    }

    @Override
    protected void httpOnError(com.bc.hysj.model.Error error, int action) {
        CommonMethod.onLoad(clv);
        // A no-data error turns load-more off, so the list asks for no further pages until a
        // refresh.
        if (error.getErrorId() == com.bc.hysj.model.Error.ERROR_NO_DATA) {
            clv.onNoLoadMore();
        } else if (currentPage > 1) {
            currentPage--;
        }
    }
    @Override
    protected void httpOnResponse(String json, int action) {

        if (action == RecommendApi.API_LIST_RECOMMEND_PRODUCTS) {
            Gson gson = new Gson();
            Type type = new TypeToken<DataPage<Advertisement>>() {}.getType();
            DataPage<Advertisement> data = gson.fromJson(json, type);
            List<Advertisement>  list = data.getData();
            mList.addAll(list);
            adapter.notifyDataSetChanged();
            CommonMethod.onLoad(clv);
            // With a total of 45, page 1 brings 30 rows and page 2 brings 15. The count then
            // equals 45 and load-more stops.
            if(adapter.getCount()==data.getTotalCount())
            {
                clv.onNoLoadMore();
            }

        }

    }
    @Override
    public void onLoadMore() {
        // The page advances before the request; httpOnError rolls it back if the request fails.
        currentPage++;
        getListRecommendProduct();
    }
    @Override
    public void onRefresh() {
        currentPage=1;
        // The list is cleared and the adapter notified before the request, so the page-1 reply
        // does not land after the old rows.
        mList.clear();

        adapter.notifyDataSetChanged();
        getListRecommendProduct();
    }
}
