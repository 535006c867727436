/*
 * Lists the user's saved charge piles and opens one in a details screen when tapped. Network calls
 * run on a single-thread executor, so the first list load and any tap lookups run one after
 * another. Results reach the UI as numbered messages sent to a Handler created on the main thread.
 * The worker fills the shared data list before it sends message 1, and only then does the handler
 * build the adapter from it. onCreate sets up the controls, then the handler and the load, then
 * the listeners, and onDestroy shuts the executor down.
 */
package com.britevan.cep.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.britevan.cep.R;
import com.britevan.cep.adapter.MineCollectListAdapter;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.ChargePileBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.DialogPromptTools;
import com.britevan.cep.util.Utiles;
import com.britevan.cep.view.CustomLoadingDialog;
import com.britevan.cep.view.CustomPageLoading;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>
 * 收藏列表
 * 
 */
@SuppressLint("HandlerLeak")
public class MineCollectActivity extends Activity {
	// 经常用到的服务
	private IOrderRequestService iors;

	// 页面组件
	private LinearLayout collectLl; // 最外层ll
	private LinearLayout collectNotData; // 无收藏列表
	private ListView collectList; // 收藏列表
	private Button collectBack; // 返回按钮
	private CustomLoadingDialog cld; // 正在处理中的对话框
	private CustomPageLoading cpl; // 页面加载中效果

	// 经常用到的全局变量
	private List<ChargePileBo> data;
	/**
	 * Created in setPageControl on the main thread, so its messages are handled there; the worker
	 * threads only send codes to it.
	 */
	private Handler handler;

	// 线程池
	private ExecutorService es;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cp_mine_collect);

		this.loadPageControl();
		this.setPageControl();
		this.loadPageClickListening();
	}

	/**
	 * <p>
	 * 获取页面组件
	 */
	private void loadPageControl() {
		collectLl = (LinearLayout) findViewById(R.id.collect_ll);
		collectNotData = (LinearLayout) findViewById(R.id.collect_not_data);
		collectList = (ListView) findViewById(R.id.collect_list);
		collectBack = (Button) findViewById(R.id.collect_back);

		// With one worker thread, queued requests never overlap.
		es = Executors.newFixedThreadPool(1);
		iors = new OrderRequestServiceImpl();
		// Created here, but only shown and hidden through messages 5 and 6.
		cld = DialogPromptTools.showLoadingDialog(this, "");
		cpl = new CustomPageLoading(this);
	}

	/**
	 * <p>
	 * 初始化消息处理并加载收藏列表
	 */
	private void setPageControl() {
		// 1:显示列表 3:显示页面加载 4:隐藏页面加载 5:显示处理中对话框 6:隐藏处理中对话框 其他:显示无数据
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					collectList.setAdapter(new MineCollectListAdapter(MineCollectActivity.this, data));
					// The page loader is hidden by queuing message 4 rather than by dismissing it
					// directly.
					handler.sendEmptyMessage(4);
					collectList.setVisibility(View.VISIBLE);
				} else if (msg.what == 3) {
					cpl.show(collectLl);
				} else if (msg.what == 4) {
					if (cpl != null) {
						cpl.dismiss();
					}
				} else if (msg.what == 5) {
					cld.show();
				} else if (msg.what == 6) {
					if (cpl != null) {
						cld.dismiss();
					}
				} else {
					// Reached by message 7, which the load task sends when the request does not
					// succeed.
					collectNotData.setVisibility(View.VISIBLE);
				}
			}
		};
		// 开启线程，获取收藏列表
		es.submit(new Runnable() {
			@Override
			public void run() {
				// The loader is shown before the blocking request starts, and
				// Utiles.checkDataSucceed then decides whether the returned collection counts as a
				// success.
				handler.sendEmptyMessage(3);
				// 请求收藏列表数据
				CommonCollectionBo<ChargePileBo> ccb = iors.getAllCollect(HomeEnergyApplication.getUserId_2());
				if (Utiles.checkDataSucceed(ccb)) {
					data = ccb.getResult();
					handler.sendEmptyMessage(1);
				} else {
					// Message 4 hides the loader, and message 7 then falls to the handler's
					// default branch, which reveals the empty view.
					handler.sendEmptyMessage(4);
					handler.sendEmptyMessage(7);
					// 没有收藏时只显示空页面，请求失败才提示
					if (ccb.getErrNum() != 0) DialogPromptTools.showDialog(MineCollectActivity.this, R.string.e22);
				}
			}
		});
	}

	/**
	 * <p>
	 * 添加页面组件点击事件
	 */
	private void loadPageClickListening() {
		// 为ListView添加点击事件
		collectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				es.submit(new Runnable() {
					@Override
					public void run() {
						handler.sendEmptyMessage(5);
						// position indexes the same list that was handed to the adapter in message
						// 1.
						ChargePileBo cpb = data.get(position);
						// 获取单个充电桩信息
						CommonCollectionBo<ChargePileBo> cpbb = iors.getSingleChargePile(cpb.getArea_id(),
								HomeEnergyApplication.getUserId_2(), cpb.getType());
						// 22 shows e22; 15, any other code or an empty result shows e15; success
						// opens the details screen with the first result.
						if (cpbb.getErrNum() != 22) {
							handler.sendEmptyMessage(6);
							if (!Utiles.checkDataSucceed(cpbb)) {
								DialogPromptTools.showDialog(MineCollectActivity.this, R.string.e15);
							} else {
								// 把对象传到下个界面
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								// The chosen pile is stored in the bundle with the details
								// activity's class name as its key.
								bundle.putSerializable(MineCollectDetailsActivity.class.getName(), cpbb
										.getResult().get(0));
								intent.setClass(MineCollectActivity.this, MineCollectDetailsActivity.class);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						} else {
							handler.sendEmptyMessage(6);
							DialogPromptTools.showDialog(MineCollectActivity.this, R.string.e22);
						}
					}
				});
			}
		});
		collectBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MineCollectActivity.this.finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This stops new tasks from being accepted, but a request already running still finishes
		// and may send messages after the screen is gone.
		es.shutdown();
	}
}
