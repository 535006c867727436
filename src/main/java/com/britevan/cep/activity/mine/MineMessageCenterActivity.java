/*
 * Fetches the user's messages on one worker thread and drives the screen through Handler codes
 * handled on the main thread. Code 1 fills the list, 3 shows page loading, 4 hides it, 5 and 6
 * show or hide the dialog, and any other code, such as 7, shows the no-data layout. Server error
 * 22 raises a dialog and error 15 a toast, and both also hide the loader and show the empty
 * layout. An empty result follows the same path without a prompt. The edit label switches the
 * adapter in and out of editing mode once messages have loaded.
 */
package com.britevan.cep.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britevan.cep.R;
import com.britevan.cep.adapter.MineMessageListAdapter;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.MessageBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.DialogPromptTools;
import com.britevan.cep.view.CustomLoadingDialog;
import com.britevan.cep.view.CustomPageLoading;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 消息中心
 * 
 * @typeName MineMessageCenterActivity
 */
public class MineMessageCenterActivity extends Activity {
	// 消息列表布局Layout
	private LinearLayout messageLl;
	// 加载失败或者没有数据Layout
	private LinearLayout messageNotData;
	// 消息列表ListView
	private ListView messageList;
	// 消息中心返回Btn
	private Button messageBack;
	// 消息中心编辑Tv
	private TextView messageEditTv;
	/**
	 * Receives the codes listed above; the loading code 3 is sent right after the fetch is
	 * submitted.
	 */
	private Handler handler;
	private CustomPageLoading cpl;
	private CustomLoadingDialog cld;
	// 服务器接口
	private IOrderRequestService iors;
	/**
	 * Set only when the server returns at least one message; while it stays null the edit label
	 * does nothing.
	 */
	private List<MessageBo> data;
	// 开启的线程池
	private ExecutorService es;
	// 创建消息适配器
	private MineMessageListAdapter messageApdater;
	// 设置当前编辑状态标记
	private boolean editFlag = false;

	/*
	 * 重写父类方法onCreate
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cp_mine_message_center);
		// 创建线程池
		es = Executors.newFixedThreadPool(1);
		// Shared by the background fetch.
		iors = new OrderRequestServiceImpl();
		// 创建加载等待Dialog
		cld = DialogPromptTools.showLoadingDialog(this, "");
		// 创建页面加载等待
		cpl = new CustomPageLoading(this);
		// 加载页面控件
		loadPageControl();
		// 设置页面控件
		setPageControl();
		// 加载页面监听
		loadPageClickListening();
	}

	/**
	 * 方法：加载页面控件
	 */
	private void loadPageControl() {
		// 绑定消息列表Layout
		messageLl = (LinearLayout) findViewById(R.id.message_ll);
		// 绑定消息加载失败或空消息Layout
		messageNotData = (LinearLayout) findViewById(R.id.message_not_data);
		// 绑定消息列表ListView
		messageList = (ListView) findViewById(R.id.message_lv);
		// 绑定消息中心返回Btn
		messageBack = (Button) findViewById(R.id.message_back);
		// 绑定消息中心编辑Tv
		messageEditTv = (TextView) findViewById(R.id.message_edit_tv);
	}

	/**
	 * 方法：设置页面控件
	 */
	@SuppressLint("HandlerLeak")
	private void setPageControl() {
		// 后台加载获取所用消息
		es.submit(new Runnable() {
			// Error numbers are checked before the result list, so a response carrying 22 or 15
			// never reaches the size test.
			@Override
			public void run() {
				// 从服务器获取所有的消息
				CommonCollectionBo<MessageBo> ccb = iors.getAllMessage(
						HomeEnergyApplication.getUserId_2(), HomeEnergyApplication.jGRegId);
				// 根据返回的错误码处理数据
				if(ccb.getErrNum() == 22){
					handler.sendEmptyMessage(4);
					// 发送隐藏页面等待标记
					handler.sendEmptyMessage(7);
					// 显示e22错误提示
					DialogPromptTools.showDialog(
							MineMessageCenterActivity.this, R.string.e22);
				}else if(ccb.getErrNum() == 15){
					// 取消页面加载
					handler.sendEmptyMessage(4);
					// 发送隐藏页面等待标记
					handler.sendEmptyMessage(7);
					// 显示e15错误提示
					DialogPromptTools.showTextToast(
							MineMessageCenterActivity.this, R.string.e15);
				}else if(ccb.getResult().size() > 0){
					// 给消息集合赋值
					data = ccb.getResult();
					// 发送更新列表Handler标识
					handler.sendEmptyMessage(1);
				}else{
					// 取消页面加载
					handler.sendEmptyMessage(4);
					// 发送隐藏页面等待标记
					handler.sendEmptyMessage(7);
				}
			}
		});
		// 创建页面消息Handler
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Builds the adapter over the fetched list and then queues code 4, so the page
				// loader is dismissed only after the list has its adapter.
				if (msg.what == 1) {
					// 创建消息适配器
					messageApdater = new MineMessageListAdapter(
							MineMessageCenterActivity.this, data);
					// 设置消息适配器
					messageList.setAdapter(messageApdater);
					// 关闭等待页面
					handler.sendEmptyMessage(4);
					// 设置消息列表可见
					messageList.setVisibility(View.VISIBLE);
				} else if (msg.what == 3) {
					// 显示页面正在加载
					cpl.show(messageLl);
				} else if (msg.what == 4) {
					// 判断加载对象不为空
					if (null != cpl) {
						// 取消页面加载显示
						cpl.dismiss();
					}
				} else if (msg.what == 5) {
					// 显示等待加载到Dialog
					cld.show();
				} else if (msg.what == 6) {
					// 判断等待加载到Dialog不为空
					if (null != cpl) {
						// 取消等待加载到Dialog显示
						cld.dismiss();
					}
				} else {
					// 页面或者服务器返回空数据
					messageNotData.setVisibility(View.VISIBLE);
				}
			}
		};
		// 发送页面正在加载标记
		handler.sendEmptyMessage(3);
	}

	/**
	 * 方法：加载页面点击监听器
	 */
	private void loadPageClickListening() {
		// The null check also guards messageApdater, which exists only once code 1 has been
		// handled.
		messageEditTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断当前消息集合不为空
				if (null != data) {
					// The label alternates between "取消" while editing and "编辑" otherwise, matching
					// editFlag, which is then passed to the adapter together with the label view.
					String editStr = "";
					// 点击后更改当前标记
					if (!editFlag) {
						editStr = "取消";
						editFlag = true;
					} else {
						editStr = "编辑";
						editFlag = false;
					}
					// 更改编辑按钮显示
					messageEditTv.setText(editStr);
					// 更新适配器的编辑状态
					messageApdater.updateData(editFlag, messageEditTv);
					// 通知消息适配器数据更改
					messageApdater.notifyDataSetChanged();
				}
			}
		});
		messageBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the screen; the worker is stopped in onDestroy.
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Accepts no new tasks, but a fetch already running still finishes and posts its codes.
		es.shutdown();
	}
}
