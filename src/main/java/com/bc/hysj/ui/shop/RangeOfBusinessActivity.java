/*
 * Lets the user pick business scopes from a grid and returns the choice to the screen that opened
 * it. onCreate stores itself in the static instance and then GETs the list of scopes, showing a
 * dialog. httpOnResponse parses the reply into a new mList, builds a new RangeOfBusinessAdapter
 * for the grid and closes the dialog. On confirm, tvRange's text goes back under the extra "range"
 * with result code 1, bizScopes is stored on the shop held by RegisterActivity.instance, and the
 * activity finishes.
 */
package com.bc.hysj.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.RangeOfBusinessAdapter;
import com.bc.hysj.api.BaseApi;
import com.bc.hysj.model.BizScope;
import com.bc.hysj.ui.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RangeOfBusinessActivity extends BaseActivity implements View.OnClickListener  {

    private GridView gridView;
    private RangeOfBusinessAdapter adapter;
    private Button btnRangeOk;
    public TextView tvRange;
    /**
     * Each reply replaces this list rather than adding to it, and a new adapter is built around
     * the replacement.
     */
    private List<BizScope> mList = new ArrayList<BizScope>();
    /**
     * Public and static so other code can reach tvRange and bizScopes. It is set in onCreate and
     * cleared in onDestroy.
     */
    public static RangeOfBusinessActivity instance=null;
    /**
     * Read on confirm and handed whole to the shop of RegisterActivity.instance.
     */
    public List<BizScope> bizScopes=new ArrayList<BizScope>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rangeofbusiness);
        mrequestQueue = Volley.newRequestQueue(this);
        instance = this;
        initView();
        getRange();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points to this activity, so a newer instance set
        // in the meantime stays reachable.
        if (instance == this) {
            instance = null;
        }
    }

    private void initView() {
        initTopbar();
        tvCenter.setText("经营范围");
        tvRange = (TextView) findViewById(R.id.tvRange);
        gridView = (GridView) findViewById(R.id.gvRangeOfBusiness);
        btnRangeOk = (Button) findViewById(R.id.btnRangeOk);
        btnRangeOk.setOnClickListener(this);
    }

    private void getRange() {
        String url = BaseApi.getListBizScopes();
        httpGetRequest(mrequestQueue, url, BaseApi.API_LIST_BIZSCOPES);
        showDialog(RangeOfBusinessActivity.this);
    }

    @Override
    protected void httpOnResponse(String json, int action) {
        if (action == BaseApi.API_LIST_BIZSCOPES) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<BizScope>>() {
            }.getType();
            mList = gson.fromJson(json, type);
            adapter = new RangeOfBusinessAdapter(this, mList);
            gridView.setAdapter(adapter);
            // Closes the dialog opened in getRange. Replies for any other action code are ignored.
            dialog.dismiss();
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRangeOk:
                Intent intent=new Intent();
                // 获取字符串
                intent.putExtra("range",   tvRange.getText().toString());
                // Result code 1 carries the text of tvRange under the key "range".
                setResult(1, intent);
                RegisterActivity.instance.shop.setBizScopes(bizScopes);
                RangeOfBusinessActivity.this.finish();
                break;
            default:
                break;
        }

    }

}
