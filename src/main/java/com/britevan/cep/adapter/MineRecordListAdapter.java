/*
 * Binds each charging record to a row showing the equipment name, the commit time, the area and
 * the trade amount. The row icon alternates between two drawables by position, and view lookups
 * are cached in a ViewHolder kept in the row's tag.
 */
package com.britevan.cep.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevan.cep.R;
import com.britevan.cep.model.domain.ChargingPileRecordBo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MineRecordListAdapter extends BaseAdapter {
	
	private Context context;
	private List<ChargingPileRecordBo> data;
	
	public MineRecordListAdapter(Context context,List<ChargingPileRecordBo> data) {
		this.context=context;	
		this.data=data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder vh;
		if(v==null){
			vh=new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.cp_mine_record_singlet,  null);
			
			vh.singletImage=(ImageView) v.findViewById(R.id.record_singlet_image);
			vh.singletTitle=(TextView) v.findViewById(R.id.record_singlet_title);
			vh.singletTime=(TextView) v.findViewById(R.id.record_singlet_time);
			vh.singletAddrs=(TextView) v.findViewById(R.id.record_singlet_addrs);
			vh.singletPrice=(TextView) v.findViewById(R.id.record_singlet_price);

			v.setTag(vh);
		}else{
			vh = (ViewHolder) v.getTag();
		}
		// Even positions get the green icon and odd positions the blue one; for example, position
		// 3 is blue.
		if(position%2==0){
			vh.singletImage.setImageResource(R.drawable.record_gree);
		}else{
			vh.singletImage.setImageResource(R.drawable.record_blue);
		}
		ChargingPileRecordBo cpr=data.get(position);
		vh.singletTitle.setText(cpr.getEquip_name());
		
		// The pattern has two spaces between the date and the time.
		SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		// commitTime is a string of epoch seconds, multiplied by 1000 to get the milliseconds that
		// Date expects.
		long time=(Long.parseLong(cpr.getCommitTime()))*1000;
		vh.singletTime.setText(format.format(new Date(time)));
		vh.singletAddrs.setText(cpr.getArea_info());
		// The amount is shown as plain String.valueOf output, with no currency formatting.
		vh.singletPrice.setText(String.valueOf(cpr.getTradeMoney()));
		
		return v;
	}


	private class ViewHolder{
		ImageView singletImage;
		TextView singletTitle;
		TextView singletTime;
		TextView singletAddrs;
		TextView singletPrice;
	}
	
	
}
