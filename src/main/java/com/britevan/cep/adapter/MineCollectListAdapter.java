/*
 * Binds each favorite charge pile to a row showing its name, price, service charge, address and
 * status. Tapping the row's button sends a removal request on a one-thread background executor.
 * The result is posted to a Handler, which removes the item from the shared list, shows a toast
 * and refreshes the list. The list is changed only inside that Handler, never on the executor
 * thread.
 */
package com.britevan.cep.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevan.cep.R;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.ChargePileBo;
import com.britevan.cep.model.domain.common.CommonSingleObjectBo;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.DialogPromptTools;
import com.britevan.cep.util.Utiles;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**  
 * <p> 我的收藏页面listview的适配器</p>
 * 
 *
 */
public class MineCollectListAdapter extends BaseAdapter {
	
	private Context context;
	private List<ChargePileBo> data;
	private Handler collectHandler;
	private CommonSingleObjectBo<String> collectInfo;
	/**
	 * With one thread, removal requests run one at a time, in the order the buttons were tapped.
	 */
	private ExecutorService es;
	
	@SuppressLint("HandlerLeak")
	public MineCollectListAdapter(Context context,final List<ChargePileBo> data) {
		this.context=context;	
		this.data=data;
		es=Executors.newFixedThreadPool(1);
		
		// Created without a Looper argument, so it runs on the constructing thread's Looper.
		// Because msg.obj is typed Object, data.remove picks List.remove(Object) and removes by
		// equals, not by index.
		collectHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// -1 表示取消收藏失败，否则 obj 为被取消的收藏
				if(msg.what!=-1){
					//收藏状态，删除取消功能
					data.remove(msg.obj);
					DialogPromptTools.showTextToast(context, R.string.cancel_collect_success);
					// Called after the removal so the ListView reads the smaller getCount and
					// rebinds its rows against the shortened list.
					notifyDataSetChanged();
				}else{
					DialogPromptTools.showTextToast(context, R.string.cancel_collect_error);
				}
			}
		};
		
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ChargePileBo; callers that need the item must read
		// it from the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder vh;
		// Only a fresh row is inflated and has its child views looked up; a recycled row reuses
		// the ViewHolder stored in its tag.
		if(v==null){
			vh=new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.cp_mine_collect_singlet,  null);
			
			vh.singletTitle=(TextView) v.findViewById(R.id.collect_singlet_title);
			vh.singletPrice=(TextView) v.findViewById(R.id.collect_singlet_price);
			vh.singletServicePrice=(TextView) v.findViewById(R.id.collect_singlet_service_price);
			vh.singletAddrs=(TextView) v.findViewById(R.id.collect_singlet_addrs);
			vh.singletStatus=(TextView) v.findViewById(R.id.collect_singlet_status);
			vh.collectBtn=(ImageView) v.findViewById(R.id.collect_button_iv);

			v.setTag(vh);
		}else{
			vh = (ViewHolder) v.getTag();
		}
		// Each bind reads the item again and attaches a new click listener, so a recycled row
		// always acts on the item it currently shows.
		final ChargePileBo cpr=data.get(position);
		vh.singletTitle.setText(cpr.getChargePileName());
		// Price and service charge each get a label prefix and a money-unit suffix, both read from
		// string resources.
		vh.singletPrice.setText(HomeEnergyApplication.getRequestString(R.string.marker_price)+cpr.getPriceTactics()+HomeEnergyApplication.getRequestString(R.string.marker_money_unit));
		vh.singletServicePrice.setText(HomeEnergyApplication.getRequestString(R.string.marker_service_charge)+cpr.getServiceCharge()+HomeEnergyApplication.getRequestString(R.string.marker_money_unit));
		vh.singletAddrs.setText(context.getResources().getString(R.string.marker_addrs)+cpr.getArea_info());
		
		// The row's own status, worded as the details screen words it: 02 free, 01 reserved,
		// 04 charging, any other breakdown.
		int status = Integer.parseInt(cpr.getChargePileStatus());
		vh.singletStatus.setText(status == 2 ? R.string.dg_idle : status == 1 ? R.string.dg_order
				: status == 4 ? R.string.dg_charge : R.string.dg_breakdown);
		
		vh.collectBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				es.submit(new Runnable() {			
					@Override
					public void run() {
						// Runs on the executor thread and writes the shared collectInfo field. The
						// outcome reaches the UI only through collectHandler.
						collectInfo=new OrderRequestServiceImpl().delCollect(HomeEnergyApplication.getUserId_2(), "01", cpr.getChargePileId());
						if (Utiles.checkDataSucceed(collectInfo)) {
							// The row's own item goes out as msg.obj (positions shift after a
							// removal), and -1 is kept for failure.
							collectHandler.obtainMessage(0, cpr).sendToTarget();
						}else {
							// A failure carries no item, so the handler leaves the list untouched
							// and only shows the error toast.
							collectHandler.sendEmptyMessage(-1);
						}
					}
				});
			}
		});
		
		
		return v;
	}


	/**
	 * Holds the row's child views in its tag so that rebinding skips findViewById.
	 */
	private class ViewHolder{
		TextView singletTitle;
		TextView singletPrice;
		TextView singletServicePrice;
		TextView singletAddrs;
		TextView singletStatus;
		ImageView collectBtn;
	}
	
	
}
