/*
 * Binds a list of member orders to rows that show the receiver's details, the creation time, the
 * item count, the paid amount and a nested list of the order's products. Each row keeps its child
 * views in a Holder stored as the view's tag, so recycled rows reuse them. Orders in state 1 get a
 * button that POSTs a delivered request through a Volley queue shared by every instance. On a
 * success reply the order is removed from the backing list, the list is redrawn and the delivery
 * screen is refreshed.
 */
package com.bc.hysj.adapter;

import com.bc.hysj.api.Config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.model.MemberOrder;
import com.bc.hysj.model.MemberOrderProduct;
import com.bc.hysj.ui.order.OrderDeliveryActivity;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.TimeUtil;
import com.bc.hysj.util.ToastUtil;
import com.bc.hysj.widget.MyListView;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberOrderAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Backing list, read on every bind and changed by a successful delivery, so any caller holding
     * the same list also sees the removal.
     */
    private ArrayList<MemberOrder> mList;
    /**
     * Static so all adapters share one queue; the first constructor call builds it from the
     * application context rather than the passed context.
     */
    private static RequestQueue mRequestQueue;

    public MemberOrderAdapter(Context context, ArrayList<MemberOrder> list) {
	mContext = context;
	mList = list;
	if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
    }

    @Override
    public int getCount() {
	return mList.size();
    }

    @Override
    public Object getItem(int position) {
	return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
	// Ids are plain positions, so they shift when an order is removed.
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	Holder holder;
	// A new row inflates the layout and caches its child views in a Holder tag; a recycled row
	// fetches that Holder instead of searching the view tree again.
	if (convertView == null) {
	    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_member_order_activity, null);
	    holder = new Holder();
	    holder.memberAddress = (TextView) convertView.findViewById(R.id.tv_member_order_address);
	    holder.memberName = (TextView) convertView.findViewById(R.id.tv_member_order_memberName);
	    holder.receiverMobile = (TextView) convertView.findViewById(R.id.tv_member_order_receiverMobile);
	    holder.createdTime = (TextView) convertView.findViewById(R.id.tv_member_order_createdime);
	    holder.dealNum = (TextView) convertView.findViewById(R.id.tv_member_order_dealnum);
	    holder.payedAmount = (TextView) convertView.findViewById(R.id.tv_member_order_payedamount);
	    holder.state = (Button) convertView.findViewById(R.id.btn_member_order);
	    holder.mListView = (MyListView) convertView.findViewById(R.id.lv_member_order);
	    holder.rl_button = (RelativeLayout) convertView.findViewById(R.id.rl_button);
	    convertView.setTag(holder);
	} else {
	    holder = (Holder) convertView.getTag();
	}
	// The pattern forces at least one integer digit and exactly two decimals, e.g. 0.5 prints as
	// 0.50.
	final DecimalFormat df = new DecimalFormat("######0.00");
	final MemberOrder item = (MemberOrder) getItem(position);
	holder.memberAddress.setText(item.getReceiveAddress());
	holder.memberName.setText(item.getReceiverName());
	LogUtil.e("memberName" + item.getMemberName());
	holder.receiverMobile.setText(item.getReceiverMobile() + "");
	// timestamp is in seconds; append "000" to get milliseconds
	holder.createdTime.setText(TimeUtil.getFormatTimeFromTimestamp(Long.parseLong(item.getCreatedTimestamp() + "" + "000"), "yyyy-MM-dd HH:mm"));
	holder.dealNum.setText("共计" + item.getDealNum() + "商品");
	// The paid amount is stored in hundredths, so 1999 becomes 19.99 and prints as "¥ 19.99".
	holder.payedAmount.setText("¥ " + df.format(item.getPayedAmount() * 0.01));

	List<MemberOrderProduct> products = item.getMemberOrderProducts();
	// A new product adapter is made on every bind because a recycled row may still show another
	// order's products.
	MemberOrderProductAdapter mMemberOrderProductAdapter = new MemberOrderProductAdapter(mContext, products);
	holder.mListView.setAdapter(mMemberOrderProductAdapter);

	// Only orders in state 1 show the button; other states set its container to GONE so it takes
	// no space. The listener is set again on each bind so a recycled button acts on the current
	// order.
	if (item.getState() == 1) {
	    holder.rl_button.setVisibility(View.VISIBLE);
	    holder.state.setText("发货");
	    holder.state.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    Deliver(item);
		    LogUtil.e("onClick=====111" + item.getOrderId());
		}
	    });
	} else {
	    holder.rl_button.setVisibility(View.GONE);
	}

	return convertView;
    }

    public List<MemberOrder> getmList() {
	return mList;
    }

    /**
     * Replaces the backing list without notifying; the caller must call notifyDataSetChanged for
     * the change to show.
     */
    public void setmList(ArrayList<MemberOrder> mList) {
	this.mList = mList;
    }

    static class Holder {
	TextView dealNum;
	TextView memberAddress;
	TextView createdTime;
	TextView memberName;
	TextView payedAmount;
	TextView receiverMobile;
	Button state;
	MyListView mListView;
	RelativeLayout rl_button;
    }

    /**
     * Sends a POST with the order id as the memberOrderId form field. The reply counts as success
     * only if its text contains errorId and the parsed errorId equals Error.SUCCESS_CODE; a body
     * without errorId shows the failure toast.
     */
    private void Deliver(final MemberOrder order) {
	String url = Config.WEBSERVICE_URL + "memberorder/modifyMemberOrderDelivered";
	StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
	    @Override
	    public void onResponse(String json) {
		if (json.contains("errorId")) {
		    LogUtil.e("onClick=====json" + json);
		    com.bc.hysj.model.Error error = new Gson().fromJson(json, com.bc.hysj.model.Error.class);
		    if (error.getErrorId() == com.bc.hysj.model.Error.SUCCESS_CODE) {
			ToastUtil.showShort(mContext, "发货成功");
			// The order is removed by equals on the captured object, then the adapter redraws and
			// the delivery screen reloads through its static instance.
			mList.remove(order);
			notifyDataSetChanged();
			OrderDeliveryActivity.instance.onRefresh();
		    } else {
			ToastUtil.showShort(mContext, "发货失败");
		    }
		} else {
		    ToastUtil.showShort(mContext, "发货失败");
		}
	    }
	}, new Response.ErrorListener() {
	    @Override
	    public void onErrorResponse(VolleyError e) {
		// Volley routes every failure here, such as a timeout or a non-2xx status, and each one
		// ends in the network toast.
		ToastUtil.showShort(mContext, "网络不给力，请检查网络");
	    }
	}) {
	    @Override
	    protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> params = new HashMap<>();
		params.put("memberOrderId", order.getOrderId() + "");
		return params;
	    }
	};
	mRequestQueue.add(request);
    }
}
