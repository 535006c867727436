/*
 * Lists the user's charging records and opens a record's bill details when a row is tapped. Two
 * buttons switch timeMark between 3 (month button) and 12 (year button), which is sent to the
 * service as a string. Each onResume rebinds the views, creates the dialog and service, styles the
 * toggle buttons, installs a new Handler and fetches; the pool is created only once. Worker
 * runnables store the list in data and the bill in rb, then post codes: 1 list ready, 2 open
 * details, 3 and 4 show and hide the page loader, 5 and 6 show and hide the loading dialog, and
 * any other code shows the empty view.
 */
package com.britevan.cep.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.britevan.cep.R;
import com.britevan.cep.activity.mine.record.RecordDetailsActivity;
import com.britevan.cep.adapter.MineRecordListAdapter;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.ChargingPileRecordBo;
import com.britevan.cep.model.domain.RecordBillBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.ActivityApiTools;
import com.britevan.cep.util.DialogPromptTools;
import com.britevan.cep.util.Utiles;
import com.britevan.cep.view.CustomLoadingDialog;
import com.britevan.cep.view.CustomPageLoading;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MineRecordActivity extends Activity {

	private Button recordMonth;
	private Button recordYear;
	private ListView recordList;
	private Button recordBack;
	private Handler handler;
	private CustomPageLoading cpl;//页面加载
	private LinearLayout recordLl;//用于点击后显示加载页面
	private IOrderRequestService iors;//订单服务
	private ExecutorService request;
	private List<ChargingPileRecordBo> data;
	private String userId;
	/**
	 * The initial value 3 matches the month button, which setPageControl styles as selected.
	 */
	private int timeMark=3;
    private RecordBillBo rb;
    private LinearLayout recordNotData;
    private CustomLoadingDialog cld;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cp_mine_record);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on each resume, so a new dialog and a new request are created each time; the pool
		// is made on the first resume and shut down in onDestroy.
		loadPageControl();
		setPageControl();
		loadPageClickListening();
	}

	/**
	 * 加载控制器
	 */
	private void loadPageControl() {
		
		recordMonth=(Button) findViewById(R.id.record_month);
		recordYear=(Button) findViewById(R.id.record_year);
		recordList=(ListView) findViewById(R.id.record_list);
		recordBack=(Button) findViewById(R.id.record_back);
		recordLl=(LinearLayout) findViewById(R.id.record_ll);
		recordNotData=(LinearLayout) findViewById(R.id.record_not_data);
		
		userId=HomeEnergyApplication.getUserId_2();
		cld=DialogPromptTools.showLoadingDialog(this, "");
		// The null check keeps a single pool across resumes.
		if(request==null)request=Executors.newFixedThreadPool(2);
		iors=new OrderRequestServiceImpl();
	}
	
	@SuppressLint("HandlerLeak")
	private void setPageControl() {
		
		// The selected button is filled with the main color and has white text; the other gets a
		// white fill and main-color text.
		recordMonth.setBackgroundDrawable(ActivityApiTools.setDrawable(this, R.color.cp_main_color, R.color.cp_main_color,
				new float[]{15f,0,15f,0}, 1));
		recordMonth.setTextColor(getResources().getColor(android.R.color.white));
		recordYear.setBackgroundDrawable(ActivityApiTools.setDrawable(this,R.color.cp_main_color, android.R.color.white,
				new float[]{0,15f,0,15f}, 1));
		recordYear.setTextColor(getResources().getColor(R.color.cp_main_color));
		
		handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				if(msg.what==1){
					// A new adapter is built over the latest data on each successful fetch.
					recordList.setAdapter(new MineRecordListAdapter(MineRecordActivity.this, data));
					handler.sendEmptyMessage(4);
					recordList.setVisibility(View.VISIBLE);
				}else if(msg.what==2){
					Intent intent=new Intent();
					Bundle bundle=new Bundle();
					// The bill is passed under the details activity's class name as the key.
					bundle.putSerializable(RecordDetailsActivity.class.getName(), rb);
					intent.setClass(MineRecordActivity.this, RecordDetailsActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}else if(msg.what==3){
					cpl.show(recordLl);
				}else if(msg.what==4){
					if(cpl!=null){
						cpl.dismiss();
					}
				}else if(msg.what==5){
					cld.show();
				}else if(msg.what==6){
					if(cpl!=null){
						cld.dismiss();
					}
				}else{
					// Reached by code 7, posted when the list fetch fails or returns nothing.
					recordNotData.setVisibility(View.VISIBLE);
				}
			}
		};
		
		getRequestData();
	}
	
	/**
	 * 请求数据，并进行填充
	 */
	@SuppressWarnings("unchecked")
	private void getRequestData(){
		// The list is hidden while loading, and a new page loader is created for each fetch.
		recordList.setVisibility(View.GONE);
		cpl=new CustomPageLoading(this);
		request.submit(new Runnable() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(3);
				// timeMark is read when the worker runs, so the click listeners set it before
				// calling this method.
				CommonCollectionBo<ChargingPileRecordBo> ccb=iors.getChargingPileRecord(userId, String.valueOf(timeMark));
				if(Utiles.checkDataSucceed(ccb)){
					data=ccb.getResult();
					handler.sendEmptyMessage(1);
				}else{
					// Code 4 hides the loader first, then code 7 shows the empty view.
					handler.sendEmptyMessage(4);
					handler.sendEmptyMessage(7);
					// 没有记录时只显示空页面，请求失败才提示
					if(ccb.getErrNum()!=0)DialogPromptTools.showDialog(MineRecordActivity.this, R.string.e22);
				}
			}
		});
	}
	
	private void loadPageClickListening(){
		
		recordMonth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {	
				recordMonth.setBackgroundDrawable(ActivityApiTools.setDrawable(MineRecordActivity.this, R.color.cp_main_color, R.color.cp_main_color,
						new float[]{15f,0,15f,0}, 1));
				recordYear.setBackgroundDrawable(ActivityApiTools.setDrawable(MineRecordActivity.this,R.color.cp_main_color, android.R.color.white,
						new float[]{0,15f,0,15f}, 1));
				recordMonth.setTextColor(getResources().getColor(android.R.color.white));
				recordYear.setTextColor(getResources().getColor(R.color.cp_main_color));
				// Set before getRequestData, which reads it on the worker thread.
				timeMark=3;
				getRequestData();
			}
		});
		
		recordYear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				recordMonth.setBackgroundDrawable(ActivityApiTools.setDrawable(MineRecordActivity.this, R.color.cp_main_color, android.R.color.white,
						new float[]{15f,0,15f,0}, 1));
				recordYear.setBackgroundDrawable(ActivityApiTools.setDrawable(MineRecordActivity.this,R.color.cp_main_color, R.color.cp_main_color,
						new float[]{0,15f,0,15f}, 1));
				recordMonth.setTextColor(getResources().getColor(R.color.cp_main_color));
				recordYear.setTextColor(getResources().getColor(android.R.color.white));
				timeMark=12;
				getRequestData();
			}
		});
		
		recordList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The tapped position is captured as final and resolved against data when the
				// runnable runs.
				request.submit(new Runnable() {
					
					@Override
					public void run() {
						// The dialog stays open after a successful detail fetch; onStop posts 6 to
						// close it when the details screen covers this one.
						handler.sendEmptyMessage(5);
						String tradeId=data.get(position).getTradeId();
						CommonCollectionBo<RecordBillBo> cpbb=iors.getSingletChargingPileRecord(userId, tradeId);
						if(Utiles.checkDataSucceed(cpbb)){
							rb=cpbb.getResult().get(0);
							handler.sendEmptyMessage(2);
						}else {
							handler.sendEmptyMessage(6);
							DialogPromptTools.showDialog(MineRecordActivity.this, R.string.e22);
						}
					}
				});
			}
		});
		
		recordBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onStop() {
		// Closes any loading dialog left open by a detail fetch when leaving the screen.
		handler.sendEmptyMessage(6);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pool is only created in loadPageControl, so the null check covers an activity that
		// never resumed.
		if(request!=null)request.shutdown();
	}
}
