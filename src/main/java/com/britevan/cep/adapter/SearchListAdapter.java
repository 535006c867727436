/*
 * Shows search results, each row a name with the search term highlighted and a district line below
 * it. Every result is a Map read by the keys name and district. The search term is set once in the
 * constructor and reused for every row.
 */
package com.britevan.cep.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevan.cep.R;

import java.util.List;
import java.util.Map;

/**  
 * <p> 搜索列表展示数据的适配器</p>
 * 
 *
 */
public class SearchListAdapter extends BaseAdapter {
	
	private Context context;
	private List<Map<String, String>> data;
	/**
	 * Set only in the constructor.
	 */
	private String searchStr;
	
	public SearchListAdapter(Context context,List<Map<String, String>> data,String searchStr) {
		this.context=context;	
		this.data=data;
		this.searchStr=searchStr;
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

	@Override
	public View getView(int pos, View v, ViewGroup vg) {
		ViewHolder vh;
		if (v == null) {
			vh = new ViewHolder();
		    v = LayoutInflater.from(context).inflate(R.layout.cp_main_search_single, null);
		    vh.navIv = (ImageView) v.findViewById(R.id.nav_iv);
		    vh.titleTv = (TextView) v.findViewById(R.id.title_tv);
		    vh.addrsTv = (TextView) v.findViewById(R.id.addrs_tv);
		    v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}
		
		// The navigation icon is set as the background on every bind, the same for all rows.
		vh.navIv.setBackgroundResource(R.drawable.serach_result_nav);
		SpannableStringBuilder ssb=new SpannableStringBuilder(data.get(pos).get("name"));
		// lastIndexOf only tests whether the term appears at all; the highlight then starts at the
		// first match, found by indexOf. For example, the name ABCBC with the term BC gives start
		// 1 and end 3, so only the first BC is colored.
		if(ssb.toString().lastIndexOf(searchStr)!=-1){
			// 高亮名称中匹配的搜索词
			int start=ssb.toString().indexOf(searchStr);
			int end=start+searchStr.length();
			ssb.setSpan(new ForegroundColorSpan(Color.rgb(0,168,255)),start,end,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			vh.titleTv.setText(ssb);
		}else{
			vh.titleTv.setText(ssb);
		}
		// The district text is taken as is, with no highlighting.
		vh.addrsTv.setText(data.get(pos).get("district"));

		return v;
	}
	
	class ViewHolder{
		private ImageView navIv;
		private TextView titleTv,addrsTv;
	}	
}
