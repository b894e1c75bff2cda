/*
 * Shows the top-level product categories in a list, filled either from a category list held in a
 * static field of MainApplication or, when that field is null or empty, from a server request
 * parsed with Gson. onCreate builds the request queue before initView runs, because initView may
 * call getData, which adds to that queue. The activity's list backs the adapter, so both paths
 * clear and refill it and then notify the adapter. After a successful fetch, this same list object
 * is stored in the static field, so later instances copy from it instead of requesting again.
 */
package com.bc.hysj.ui.maintabs;

import com.bc.hysj.api.Config;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.ClassifyFirstAdapter;
import com.bc.hysj.application.MainApplication;
import com.bc.hysj.model.ProductCategory;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ClassifyActivity extends BaseActivity {
    private ListView lvFirst;
    /**
     * Backing list handed to the adapter; it is refilled in place rather than reassigned so the
     * adapter keeps seeing the current data.
     */
    private List<ProductCategory> list = new ArrayList<ProductCategory>();
    private ClassifyFirstAdapter mAdapter;
    private RequestQueue mRequestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        mRequestQueue = Volley.newRequestQueue(this);
        initView();
    }

    private void getData() {
        String url = Config.WEBSERVICE_URL + "product/listProductCategoryAsTree";
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("listProductCategoryAsTree"+response);
                        Gson gson = new Gson();
                        // Reads the whole response as a JSON array of categories; the anonymous
                        // TypeToken keeps the generic element type Gson needs.
                        List<ProductCategory> data = gson.fromJson(response, new TypeToken<List<ProductCategory>>() {
                        }.getType());
                        list.clear();
                        list.addAll(data);
                        LogUtil.e(data);
                        mAdapter.notifyDataSetChanged();
                        // Cache the category tree for later visits
                        MainApplication.ProductCategoryList  = list;

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                ToastUtil.showShort(ClassifyActivity.this, getString(R.string.netError));
            }
        });
        mRequestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so requests still queued are not processed after the
        // activity is gone.
        mRequestQueue.stop();
    }

    private void initView() {
        initTopbar();
        tvCenter.setText("分类");
        reback.setVisibility(View.GONE);
        lvFirst = (ListView) findViewById(R.id.lvFirst);
        mAdapter = new ClassifyFirstAdapter(ClassifyActivity.this, list);
        lvFirst.setAdapter(mAdapter);
        // Load from the server only when no cached categories exist
        if(MainApplication.ProductCategoryList==null||MainApplication.ProductCategoryList.size()==0)
        {
            getData();
        }else
        {

            // Copies the cached entries into this activity's own list rather than sharing the
            // cached reference.
            list.clear();
            list.addAll(MainApplication.ProductCategoryList);
            LogUtil.e("MainApplication.ProductCategoryList======"+ MainApplication.ProductCategoryList);
            mAdapter.notifyDataSetChanged();
        }
    }
}
