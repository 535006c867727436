/*
 * Fills a list of charge piles at one station with rows that show index, number, power and status,
 * and lets the user book a free pile or cancel their own booking. getView binds each row through a
 * cached ViewHolder and attaches a click listener. The listener either opens the login screen or
 * starts an AsyncTaskRequestPlatformData with F12 to book or F13 to cancel. The task calls the
 * order service off the UI thread. onPostExecute then updates the entry in the shared data list
 * and posts to the task's Handler, which restyles the row's button and status views.
 */
package com.britevan.cep.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevan.cep.R;
import com.britevan.cep.activity.LoginActivity;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.ChargePileBo;
import com.britevan.cep.model.domain.CheckUserStatusBo;
import com.britevan.cep.model.domain.OrderParamsBo;
import com.britevan.cep.model.domain.PileParamsBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.Constant;
import com.britevan.cep.util.DialogPromptTools;
import com.britevan.cep.util.EnumApiTools;

import java.util.List;

/**
 * 桩地址单个站点列表数据加载 
 * 使用ViewHolder优化UI效果
 * 
 * @param context 应用上下文
 * @param data 桩地址单个站点充电桩数据列表
 * @param userId 当前使用用户编号
 */
public class SingleStationListAdapter extends BaseAdapter {
	
	/**
	 * Used to inflate rows, read colours, show toasts and dialogs, and start the login screen.
	 */
	private Context context;
	/**
	 * Entries are changed in place by the task after a successful book or cancel, so later getView
	 * calls draw the new state; must be non-null because getCount reads its size.
	 */
	private List<ChargePileBo> data;
	/**
	 * May be null; a null id never matches a pile's order user, so no row then offers cancel.
	 */
	private String userId;
	/**
	 * Holds only the most recently started task; each click replaces it.
	 */
	private AsyncTaskRequestPlatformData atrd;
	
	public SingleStationListAdapter(Context context, List<ChargePileBo> data,String userId) {
		this.context = context;
		this.data = data;
		this.userId = userId;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a row's id changes if the list order changes.
		return position;
	}
	
	/**
	 * 根据每个充电桩状态来加载对应的列表状态：空闲时显示预约按钮；忙碌时，
	 * 若是当前用户预约的充电桩则显示取消预约，否则显示不可预约
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
		// stored in its tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.details_single_charge_pile, null);
			
			holder.singleChargeIndex = (TextView)convertView.findViewById(R.id.single_charge_index);
			holder.singleChargeCode = (TextView)convertView.findViewById(R.id.single_charge_code);
			holder.singleChargePower = (TextView)convertView.findViewById(R.id.single_charge_power);
			holder.singleChargeSatus = (TextView)convertView.findViewById(R.id.single_charge_status);
			holder.singleOrderBtn = (TextView)convertView.findViewById(R.id.single_order_btn);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		final ChargePileBo cpb = data.get(position);
		
		// The index is shown 1-based: position 0 shows 1.
		holder.singleChargeIndex.setText(String.valueOf(position+1));
		holder.singleChargeCode.setText(
				"\u5145\u7535\u6869\uff1a" + cpb.getPileCustomNum() );
		
		// Power is divided by 1000 as a float, e.g. 7000 shows 7.0 followed by KW.
		holder.singleChargePower.setText(
				"\u4f7f\u7528\u529f\u7387\uff1a" + cpb.getChargePilePower()/1000f +"KW");
		
		// Both statuses are parsed as ints, so "01" and "1" compare equal; a non-numeric status
		// throws NumberFormatException.
		if(Integer.parseInt(cpb.getChargePileStatus()) != Integer.parseInt(Constant.DG_IDLE)){
			holder.singleChargeSatus.setTextColor(context.getResources().getColor(R.color.busy_color));
			holder.singleChargeSatus.setBackgroundResource(R.drawable.cp_details_single_status_selected);
			holder.singleChargeSatus.setText(R.string.marker_busy);

			final boolean userFlag = userId==null?false:userId.equals(cpb.getOrderUserId());
			if(userFlag){
				holder.singleOrderBtn.setText("\u53d6\u6d88\u9884\u7ea6");
			}else{
				holder.singleOrderBtn.setText("\u4e0d\u53ef\u9884\u7ea6");
				holder.singleOrderBtn.setBackgroundResource(R.drawable.cp_details_single_order_button_selected);
				holder.singleOrderBtn.setEnabled(true);
			}
		}else{
			holder.singleOrderBtn.setText("\u9884\u7ea6");
			holder.singleChargeSatus.setTextColor(context.getResources().getColor(R.color.free_color));
			holder.singleChargeSatus.setBackgroundResource(R.drawable.cp_details_single_status);
			holder.singleChargeSatus.setText(R.string.marker_free);
			
			holder.singleOrderBtn.setBackgroundResource(R.drawable.cp_details_single_order_button);
		}
		
		// Final copies are captured by the listener, so the task restyles the views of the row the
		// listener was set on.
		final TextView orderBtn = holder.singleOrderBtn;
		final TextView chargeStatus = holder.singleChargeSatus;
		final String chargePileId  = cpb.getChargePileId(); 
		
		holder.singleOrderBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(HomeEnergyApplication.isLoginFlag()){
					// A new task is built for each click because an AsyncTask can run only once.
					atrd = new AsyncTaskRequestPlatformData(position,orderBtn, chargeStatus);
					// The row's own data decides: its user's reservation is cancelled (F13),
					// any other row is booked (F12).
					if(Integer.parseInt(cpb.getChargePileStatus()) != Integer.parseInt(Constant.DG_IDLE)
							&& userId != null && userId.equals(cpb.getOrderUserId())){
						atrd.execute(EnumApiTools.F13,userId,chargePileId);
					}else{
						atrd.execute(EnumApiTools.F12,userId,chargePileId);
					}
				}else{
					Intent intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}
			}
		});
		
		
		return convertView;
	}
	
	private class ViewHolder{
		
		TextView singleChargeIndex;
		TextView singleChargeCode;
		TextView singleChargePower;
		TextView singleChargeSatus;
		TextView singleOrderBtn;
		
	}
	
	/**
	 * 异步通讯处理预约和取消预约操作
	 * 
	 * @param index 充电桩在列表中的位置
	 * @param params 操作按钮引用和充电桩状态控件
	 */
	private class AsyncTaskRequestPlatformData extends AsyncTask<Object, String, Object>{

		private TextView orderBtn;
		private TextView chargeStatus;
		private IOrderRequestService iors;
		private CommonCollectionBo<OrderParamsBo> orderParams = null;
		private int index;
		private int userStatus = 0;
		private int userStatusStrId = 0;
		
		@SuppressLint("HandlerLeak")
		private Handler handle = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == R.string.stake_advance){
					orderBtn.setText("\u53d6\u6d88\u9884\u7ea6");
					chargeStatus.setText(R.string.marker_busy);
					chargeStatus.setBackgroundResource(R.drawable.cp_details_single_status_selected);
					chargeStatus.setTextColor(context.getResources().getColor(R.color.busy_color));
				}else if(msg.what == 2){
					DialogPromptTools.showTextToast(context, userStatusStrId);
				}else{
					orderBtn.setText(R.string.stake_advance);
					chargeStatus.setText(R.string.marker_free);
					chargeStatus.setBackgroundResource(R.drawable.cp_details_single_status);
					chargeStatus.setTextColor(context.getResources().getColor(R.color.free_color));
				}
			}
		};
		
		/**
		 * params must hold at least two views: the order button first, then the status view.
		 */
		public AsyncTaskRequestPlatformData(int index, TextView... params){
			if(iors == null){
				iors = new OrderRequestServiceImpl();
			}
			this.index = index;
			this.orderBtn = params[0];
			this.chargeStatus = params[1];
		}
		

		@Override
		protected Object doInBackground(Object... params) {
			// params are the API enum, the user id and the pile id in that order; the enum is
			// returned so onPostExecute picks the matching branch.
			EnumApiTools enumTools = (EnumApiTools)params[0];
			
			switch (enumTools) {
				case F12:
					CommonCollectionBo<CheckUserStatusBo> cusb = iors.chkeckUserTask(userId);
					// On error 22 or 15, orderParams stays null, so onPostExecute shows nothing
					// for this booking.
					if(cusb.getErrNum() == 22||cusb.getErrNum()==15 ){
						break;
					}
					
					// Assumes a non-empty result. Status 2 maps to e9 and 4 to e10; any other
					// status leaves userStatusStrId at 0 and the booking goes ahead.
					userStatus = cusb.getResult().get(0).getStatusNum();
					if(userStatus == Integer.parseInt("02")){
						userStatusStrId = R.string.e9;
					}else if(userStatus == Integer.parseInt("04")){
						userStatusStrId = R.string.e10;
					}
					
					if(userStatusStrId != 0){
						// Sent from the background thread so the toast is shown on the UI thread,
						// and the booking request is skipped.
						handle.sendEmptyMessage(2);
						break;
					}
					
					orderParams = iors.getOrderChagePile(String.valueOf(params[1]), String.valueOf(params[2]));
					
					break;
				case F13:
					// The third argument is passed as an empty string.
					orderParams = iors.getCancelOrderChagePile(String.valueOf(params[1]), String.valueOf(params[2]),"");
					break;
				default:
					break;
			}
			
			return enumTools;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			
			EnumApiTools enumTools = (EnumApiTools)result;
			switch (enumTools) {
				case F12:
					if(orderParams != null){
						// These errors returned by the booking call itself show e15 and leave the
						// row unchanged.
						if(orderParams.getErrNum() == 22||orderParams.getErrNum()==15){
							DialogPromptTools.showTextToast(context, R.string.e15);
							return;
						}
						
						if(orderParams.getErrNum() == 0){
							handle.sendEmptyMessage(R.string.stake_advance);
							// The global pile entry at the selected marker's data index is set to
							// "01", so other screens reading that collection see the pile as
							// taken.
							PileParamsBo pileParams =  HomeEnergyApplication.getCcb().getResult().
									get(((PileParamsBo)(HomeEnergyApplication.markerChargePile.getObject())).getDataIndex());
							pileParams.setTerm_status("01");
							DialogPromptTools.showTextToast(context,R.string.order_success);
							// The row's data is marked as the user's reservation, as a cancel
							// marks it free, so tabs and later getView calls draw it booked.
							ChargePileBo cpb = data.get(index);
							cpb.setChargePileStatus(Constant.DG_ORDER);
							cpb.setOrderUserId(userId);
						}else{
							// Booking errors map 9 to e9 and 14 to e14; any other non-zero code
							// shows e11.
							int orderInfoStrId = R.string.e11;
							if(orderParams.getErrNum() == 9){
								orderInfoStrId = R.string.e9;
							}else if(orderParams.getErrNum() == 14){
								orderInfoStrId =  R.string.e14;
							}
							DialogPromptTools.showTextToast(context,orderInfoStrId);
						}
					}
					break;
				case F13:
					if(orderParams != null){
						// Only the status string decides success; it must be non-null or equals
						// throws.
						if(orderParams.getStatus().equals("SUCCESS")){
							ChargePileBo cpb = data.get(index);
							cpb.setChargePileStatus(Constant.DG_IDLE);
							// "0" is stored as the order user, so no non-null user id other than
							// "0" matches this row afterwards.
							cpb.setOrderUserId("0");
							
							handle.sendEmptyMessage(R.string.marker_busy);

							// Every "N" in the template is replaced with the cancel count, e.g. a
							// count of 2 turns each N into 2; the result list must be non-empty.
							DialogPromptTools.showDialog(context, 
									HomeEnergyApplication.getRequestString(R.string.order_cancel_sums).
										replaceAll("N",String.valueOf(orderParams.getResult().get(0).getCancelCount())));
						}else{
							DialogPromptTools.showTextToast(context,R.string.cancel_order_fail);
						}
					}
					break;
				default:
					break;
			}
		}
	}

}
