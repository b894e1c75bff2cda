/*
 * Shows one bulletin that the launching Intent carries in its extras under the key "bulletin".
 * onCreate sets the layout and the shared top bar, then initView finds both text views before
 * handing the bulletin to setData, which writes into them.
 */
package com.bc.hysj.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.model.Bulletin;
import com.bc.hysj.ui.BaseActivity;

public class BulletinDeatilActivity extends BaseActivity {

	TextView tvBulletinType;
	TextView tvBulletinContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bulletin_detail);
		initTopbar();
		initView();
	}

	private void initView() {
		tvCenter.setText("公告详情");
		reback.setVisibility(View.VISIBLE);
		tvBulletinContent = (TextView) findViewById(R.id.tvBulletinContent);
		tvBulletinType =  (TextView) findViewById(R.id.tvBulletinType);
		
		if(getIntent()!=null){
			setData((Bulletin) getIntent().getExtras().get("bulletin"));
		}
	}
	
	/**
	 * Content is set only when non-null, so a missing body keeps the layout's own text. A type of
	 * 1 shows "系统公告" (system bulletin), and any other value shows "分站公告" (branch bulletin).
	 */
	private void setData(Bulletin bulletin) {
		if(bulletin.getBulletinContent()!=null){
			tvBulletinContent.setText(bulletin.getBulletinContent());
		}
		if(bulletin.getBulletinType() == 1){
			tvBulletinType.setText("系统公告");
		}else{
			tvBulletinType.setText("分站公告");
		}
	}

}
