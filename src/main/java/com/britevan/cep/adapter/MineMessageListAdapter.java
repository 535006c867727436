/*
 * Shows the user's messages as rows with a send time, a bracketed title and the message text.
 * updateData switches delete mode, which shows a delete icon on every row. Tapping an icon sends
 * the delete on a one-thread executor. delHander then removes that message from the shared list,
 * resets the edit label once the list is empty, and refreshes. formattingTime turns the
 * epoch-second send time into a relative label for recent messages and a dated label otherwise.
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
import com.britevan.cep.model.domain.MessageBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.DialogPromptTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**  
 * <p> 我的消息页面的listview展示数据的适配器</p>
 * 
 *
 */
public class MineMessageListAdapter extends BaseAdapter {
	
	private Context context;
	private List<MessageBo> data;
	/**
	 * Controls whether rows show their delete icon; it changes only through updateData.
	 */
	private boolean delFlag=false;
	/**
	 * Label that is reset to 编辑 when the last message is deleted.
	 */
	private TextView editTv;
	private ExecutorService es;
	
	public MineMessageListAdapter(Context context,final List<MessageBo> data) {
		this.context=context;	
		this.data=data;
		es=Executors.newFixedThreadPool(1);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list before the new icon
	 * visibility shows.
	 */
	public void updateData(boolean delFlag,TextView editTv){
		this.delFlag=delFlag;
		this.editTv=editTv;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder vh;
		if(v==null){
			vh=new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.cp_message_single,  null);
			
			vh.messageTime=(TextView) v.findViewById(R.id.message_time);
			vh.messageInfo=(TextView) v.findViewById(R.id.message_info);
			vh.messageDel=(ImageView) v.findViewById(R.id.message_del);

			v.setTag(vh);
		}else{
			vh = (ViewHolder) v.getTag();
		}

		// A freshly inflated row has not been laid out yet, so its getWidth is 0 at this point.
		vh.messageInfo.setWidth(v.getWidth());
		final MessageBo mb=data.get(position);
		// sendTime is a string of epoch seconds; Long.parseLong throws if it is not numeric.
		vh.messageTime.setText(formattingTime(Long.parseLong(mb.getSendTime())));
		vh.messageInfo.setText("【"+mb.getTitle()+"】"+"\t"+ mb.getInfo());
		
		// Icon visibility is set on every bind because recycled rows may still carry the previous
		// mode's visibility.
		if(delFlag){
			vh.messageDel.setVisibility(View.VISIBLE);
		}else{
			vh.messageDel.setVisibility(View.GONE);
		}
		
		vh.messageDel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				es.submit(new Runnable() {					
					@Override
					public void run() {
						// 删的是这一行绑定的消息，前一条删除后位置会变，不再按位置重读
						CommonCollectionBo<Object> ccb=new OrderRequestServiceImpl().delSingletMessage(HomeEnergyApplication.getUserId_2(), mb.getTokenId(), mb.getId());
						if (ccb!=null&&ccb.getStatus().equals("SUCCESS")) {
							delHander.obtainMessage(0, mb).sendToTarget();
						}else{
							delHander.sendEmptyMessage(-1);
						}
						
					}
				});
			}
		});
		
		return v;
	}
	
	
	@SuppressLint("HandlerLeak")
	private Handler delHander = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// -1 表示删除失败，否则 obj 为被删除的消息
			if(msg.what!=-1){
				data.remove(msg.obj);
				DialogPromptTools.showTextToast(context, R.string.message_del_success);
				// editTv comes from the same updateData call that made the delete icons visible.
				if(data.size()==0){
					editTv.setText("编辑");
				}
				notifyDataSetChanged();
			}else{
				DialogPromptTools.showTextToast(context, R.string.message_del_error);
			}
		};
	};
	
	@SuppressLint("SimpleDateFormat")
	private String formattingTime(long time){
		try {
			SimpleDateFormat sdf=new SimpleDateFormat("MM月dd日 EEEE HH:mm");
			// 连同年份取整到分钟，星期和相隔时间按真实日期算
			SimpleDateFormat ysdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date sendDate=ysdf.parse(ysdf.format(time*1000L));
			long elapsed=ysdf.parse(ysdf.format(new Date())).getTime()-sendDate.getTime();
			String date = sdf.format(sendDate);
			
			// Pads single digits, so an hour of 9 becomes 09.
			String hh = String.valueOf(sendDate.getHours());
			if(hh.length()<2){
				hh=String.valueOf('0')+hh;
			}
			String mm = String.valueOf(sendDate.getMinutes());
			if(mm.length()<2){
				mm=String.valueOf('0')+mm;
			}
			// Buckets are based on elapsed milliseconds, not calendar days. For example, a message
			// sent 30 hours ago gives 108,000,000 ms, which is above 86,400,000 and not above
			// 172,800,000, so it is labeled 昨天.
			if(elapsed<=24*60*60*1000L){
				return "今天"+hh+":"+mm;
			}else if(elapsed<=2*24*60*60*1000L){
				return "昨天"+hh+":"+mm;
			}else if(elapsed<=3*24*60*60*1000L){
				return "前天"+hh+":"+mm;
			}else{
				return date;
			}
		} catch (ParseException e) {
			// On a parse failure the method falls through and returns null.
			e.printStackTrace();
		}
		return null;
	}
	
	private class ViewHolder{
		TextView messageTime;
		TextView messageInfo;
		ImageView messageDel;
	}
}
