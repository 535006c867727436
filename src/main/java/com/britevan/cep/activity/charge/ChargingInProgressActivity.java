/*
 * Shows a charging session that is in progress for the order passed in the launching intent: order
 * details, a progress bar, an elapsed-time clock and a stop button. onCreate reads the order,
 * builds four main-thread Handlers and the view holder, fills the views, and then starts two pool
 * tasks. One task polls the server for progress every two seconds and asks for the bill when it
 * ends. The other task advances the clock every second. Worker threads write shared fields and
 * post message codes, and the handlers then update views on the UI thread. The shared dateFlag,
 * cleared by a successful stop or by onDestroy, ends both loops.
 */
package com.britevan.cep.activity.charge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.britevan.cep.R;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.ChargingPileBillBo;
import com.britevan.cep.model.domain.ChargingPileProgressBo;
import com.britevan.cep.model.domain.ChargingPileStopBo;
import com.britevan.cep.model.domain.PileParamsBo;
import com.britevan.cep.model.domain.UserOrderBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.ActivityApiTools;
import com.britevan.cep.util.Constant;
import com.britevan.cep.util.DialogPromptTools;
import com.britevan.cep.util.Utiles;
import com.britevan.cep.view.CustomLoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 充电桩充电中activity
 */
@SuppressLint("HandlerLeak")
public class ChargingInProgressActivity extends Activity {

	/**
	 * While true, the timer thread keeps ticking and server progress is applied. A successful stop
	 * or leaving the page (onDestroy) sets it false, which ends both loops.
	 */
	private boolean dateFlag;
	/**
	 * Charging type parsed from the order. It is used 1-based to index model_array and is compared
	 * with the Constant charging-mode codes.
	 */
	private int modelIndex = 0;
	/**
	 * Numeric charging target, truncated to an int. For type 2, onCreate converts it from minutes
	 * to seconds.
	 */
	private int modelParames = 0;
	/**
	 * Last progress percentage. Worker threads write it and progressHandler reads it. A value of
	 * 100 ends the polling loop.
	 */
	private int electricQuantity = 0;
	/**
	 * hour, min and second are zero-padded display strings. setPageControl seeds them from the
	 * start time, the clock thread advances them, and timeHandler shows them.
	 */
	private String hour = "00";
	private String min = "00";
	private String second = "00";
	private PageControl pageControl;
	private CustomLoadingDialog loadingDialog;
	private UserOrderBo userOrder;
	private ChargingPileBillBo chargingPileBill;
	private IOrderRequestService orderRequestService;
	private ExecutorService executorService;
	private String userId;
	private Handler progressHandler;
	private Handler timeHandler;
	private Handler jumpHandler;
	private Handler loadingHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cp_charge_pile_charging);
		dateFlag = true;
		userOrder = (UserOrderBo) getIntent().getSerializableExtra(
				getClass().getName());
		modelIndex = Integer.parseInt(userOrder.getCharging_type());
		// Float parsing truncates toward zero, so "12.7" becomes 12.
		modelParames = (int) Float.parseFloat(userOrder.getCharging_data());
		// 按时间充电时,把modelParames*60由分钟转为秒
		modelParames = modelIndex == 2 ? modelParames * 60 : modelParames;
		userId = HomeEnergyApplication.getUserId_2();
		orderRequestService = new OrderRequestServiceImpl();
		loadingDialog = DialogPromptTools.showLoadingDialog( this, "" );
		// 充电页面主动跳转判断
		HomeEnergyApplication.chargingPageFlag = true;
		// The order matters: views must be looked up before listeners and values are set, and
		// setPageControl also starts the worker threads, so it runs last.
		loadPageControl();
		loadPageClickListening();
		setPageControl();
	}

	/**
	 * 加载控件
	 */
	private void loadPageControl() {
		// The pool runs the progress poller and the clock for the whole session, plus the bill and
		// stop tasks submitted later.
		executorService =  Executors.newFixedThreadPool( 4 );
		// This handler is created on the main thread, so handleMessage runs there. Code 1 copies
		// electricQuantity into the bar and its percentage label.
		progressHandler = new Handler() {

			@SuppressWarnings("deprecation")
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					ProgressBar progressBar = (ProgressBar) ChargingInProgressActivity.this
							.findViewById(R.id.charging_pile_progress_bar);
					progressBar.setProgress(electricQuantity);
					TextView progressText = (TextView) ChargingInProgressActivity.this
							.findViewById(R.id.charging_pile_progress_bar_tv);
					progressText.setText(electricQuantity + "%");
				}
			};
		};
		// Code 2 redraws the clock from the shared strings. Code 3, posted by the stop button,
		// asks for confirmation, and only its positive button calls stopChargingPile.
		timeHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 2) {
					TextView hourV = (TextView) ChargingInProgressActivity.this
							.findViewById(R.id.charging_pile_hour);
					hourV.setText(hour);
					TextView minV = (TextView) ChargingInProgressActivity.this
							.findViewById(R.id.charging_pile_min);
					minV.setText(min);
					TextView secondV = (TextView) ChargingInProgressActivity.this
							.findViewById(R.id.charging_pile_second);
					secondV.setText(second);
				} else if (msg.what == 3) {
					DialogPromptTools.showDialog(ChargingInProgressActivity.this, R.string.charging_pile_back,
							null, null, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									stopChargingPile();
									dialog.dismiss();
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
				}
			};
		};
		// Code 3 opens ChargingBillActivity with chargingPileBill, stored under that class's name,
		// and finishes this page.
		jumpHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 3) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable(ChargingBillActivity.class
							.getName(), chargingPileBill);
					intent.setClass(ChargingInProgressActivity.this,
							ChargingBillActivity.class);
					intent.putExtras(bundle);
					ChargingInProgressActivity.this.startActivity(intent);
					ChargingInProgressActivity.this.finish();
				}
			};
		};
		// 设置加载状态
		loadingHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Code 1 shows the loading dialog, and any other code dismisses it.
				if (null != loadingDialog) {
					if ( msg.what == 1) {
						loadingDialog.show();
					} else {
						loadingDialog.dismiss();
					}
				}
			}
		};
		pageControl = new PageControl();
		pageControl.title = (TextView) findViewById(R.id.marker_charging_title);
		pageControl.chargingPileNum = (TextView) findViewById(R.id.marker_charging_num);
		pageControl.price = (TextView) findViewById(R.id.marker_charging_price);
		pageControl.markerServiceCharge = (TextView) findViewById(R.id.marker_charging_service_charge);
		pageControl.markerCarType = (TextView) findViewById(R.id.marker_charging_car_type);
		pageControl.power = (TextView) findViewById(R.id.marker_charging_power);
		pageControl.markerTime = (TextView) findViewById(R.id.marker_charging_time);
		pageControl.markerChargingModel = (TextView) findViewById(R.id.marker_charging_model);
		pageControl.chargingParames = (TextView) findViewById(R.id.charging_parames);
		pageControl.markerChargingParames = (TextView) findViewById(R.id.marker_charging_parames);
		pageControl.chargingStop = (Button) findViewById(R.id.marker_charging_stop);
		pageControl.chargingBackBtn = (Button) findViewById(R.id.marker_charging_back);
	}

	/**
	 * 启动充电桩充电进度条，在充电桩<br>
	 * 充电完成结束时获取充电桩账单信息
	 */
	private void startChargingPile() {
		// Progress poller. When it exits, it requests the bill unless the pool has been shut down.
		executorService.submit( new Runnable() {
			@Override
			public void run() {
				// The loop ends at 100 from the server, or when dateFlag turns false after a
				// successful stop or when the page is destroyed. Unless the pool is shut down, the
				// bill is then requested from this same thread.
				while (electricQuantity != 100 && dateFlag) {
					try {
						// 更新充电跟新进度
						CommonCollectionBo<ChargingPileProgressBo> ccb = orderRequestService
								.getChargingPileProgress( userId );
						// After a stop, dateFlag is false and server values are ignored; the
						// loop ends on the flag even if a late server value replaced the 100.
						if (ccb != null && ccb.getStatus().equals( "SUCCESS" ) && dateFlag) {
							// Only the first element of the result list is read.
							electricQuantity = ccb.getResult().get( 0 )
									.getProgressValue();
							progressHandler.sendEmptyMessage( 1 );
							// 如果启动充电桩进度等于100,表明充电桩充电结束
							if(electricQuantity == 100 && HomeEnergyApplication.chargingPageFlag) {
								loadingHandler.sendEmptyMessage( 1 );
							}
						}
						// Polls every two seconds. An interrupt is only logged, and the loop
						// continues.
						Thread.sleep( 2000 );
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// After onDestroy shuts the pool down, submitting the bill task would be rejected,
				// so the bill request is skipped.
				if (!executorService.isShutdown()) {
					getChargingPileBill();
				}
			}
		});
		// Clock thread, ticking once per second while dateFlag holds. For example, at 00:00:59 the
		// next tick makes s 60, which resets second to "00" and makes min "01". When m reaches 60,
		// min resets and hour gains one.
		executorService.submit( new Runnable() {
			@Override
			public void run() {
				// Resumes from the elapsed time that setPageControl seeded, not from zero.
				int s = Integer.parseInt(second);
				int m = Integer.parseInt(min);
				while (dateFlag) {
					s++;
					try {
						second = String.valueOf(s);
						second = second.length() < 2 ? "0" + second : second;
						if (s == 60) {
							s = 0;
							second = "00";
							m++;
							min = String.valueOf(m);
							min = min.length() < 2 ? "0" + min : min;
						}
						if (m == 60) {
							m = 0;
							min = "00";
							hour = String.valueOf(Integer.parseInt(hour) + 1);
							hour = hour.length() < 2 ? "0" + hour : hour;
						}
						timeHandler.sendEmptyMessage( 2 );
						Thread.sleep( 1000 );
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} );
	}
	
	/**
	 * 获取充电桩账单信息
	 */
	private void getChargingPileBill() {
		executorService.submit( new Runnable() {
			@Override
			public void run() {
				CommonCollectionBo<ChargingPileBillBo> ccbBo = orderRequestService.getChargingPileBill( userId );
				// Both error branches hide the loading dialog and offer a choice. Retrying
				// resubmits this method, and "later" closes the page.
				if (ccbBo.getErrNum() == 22) {
					// 当充电桩充电充电结束时获取账单信息result=22,表明请求网络连接失败
					loadingHandler.sendEmptyMessage( 2 );
					DialogPromptTools.showDialog( ChargingInProgressActivity.this, R.string.get_bill_error_network,
							"重新获取", "稍后获取", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									getChargingPileBill();
									dialog.dismiss();
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									finish(); 
								}
							});
				}else if(ccbBo.getErrNum() == 15) {
					loadingHandler.sendEmptyMessage( 2 );
					DialogPromptTools.showDialog( ChargingInProgressActivity.this, R.string.get_bill_error_server,
							"重新获取", "稍后获取", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which)  {
									getChargingPileBill();
									dialog.dismiss();
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									finish();
								}
							});
				}else {
					// On any other error number, the first bill is stored before jumpHandler reads
					// it to open the bill page.
					chargingPileBill = ccbBo.getResult().get( 0 );
					jumpHandler.sendEmptyMessage( 3 );					
				}
			}
		});
	}

	/**
	 * 根据传递充电桩参数设置控件值
	 */
	@SuppressLint("SimpleDateFormat")
	private void setPageControl() {
		pageControl.title.setText( Utiles.getAssignLenStr( userOrder
				.getEquip_name() ));
		pageControl.chargingPileNum.setText( userOrder.getPileCustomNum() );
		pageControl.price.setText( userOrder.getPrice() );
		pageControl.markerCarType.setText( userOrder.getCar_type() );
		pageControl.markerServiceCharge.setText( userOrder.getServicePrice() );
		// Converts the terminal power by dividing by 1000, so 7000 is shown as "7.0".
		float power = (int) userOrder.getTerm_power() / 1000f;
		pageControl.power.setText( String.valueOf( power ) );
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-ddHH:mm:ss" );
		try {
			// The date in the pattern fills characters 0 to 9, and no separator follows it.
			// substring(10, 15) therefore yields HH:mm, and the label reads "HH:mm-HH:mm". A parse
			// failure is only logged, and the label stays unset.
			pageControl.markerTime.setText( sdf.format(
					sdf.parse( userOrder.getBeginTime() ) ).substring( 10, 15 )
					+ "-"
					+ sdf.format( sdf.parse( userOrder.getEndTime() ) )
							.substring( 10, 15 ) );
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 充电模式
		List<String> modelData = Arrays.asList(getResources().getStringArray( R.array.model_array ));
		// Type 1 selects the first entry of model_array.
		String model = modelData.get( modelIndex - 1 );
		pageControl.markerChargingModel.setText( model+"" );
		int markerModel = modelIndex == 0 ? Integer.parseInt( userOrder.getCharging_type() )
				 : modelIndex;
		// 充电参数
		if (markerModel != Integer.parseInt( Constant.CM_AUTO_FULL )) {
			SpannableString spanString = null;
			if (markerModel == Integer.parseInt( Constant.CM_TRADE_TIME )) {
				// 不足60分钟全部已分钟为单位展示，满60分钟时已小时为单位展示
				String chargingParames = null; 
				// modelParames is in seconds here. 7200 gives "2小时", 1800 gives "30分钟" and 5400
				// gives "1小时30分钟". Exactly 3600 takes the first branch and gives "1小时".
				if (modelParames % 3600 == 0) {
					chargingParames = modelParames / 60 / 60 + "小时";
				}else if(modelParames <= 3600) {
					chargingParames = modelParames / 60 % 60 + "分钟";
				} else {
					chargingParames = (modelParames / 60 / 60) + "小时"+(modelParames / 60 % 60) + "分钟";
				}
				spanString = new SpannableString( chargingParames );
			} else if (markerModel == Integer.parseInt( Constant.CM_TRADE_QUANTITY )) {
				spanString = new SpannableString( modelParames + "度（KW/h）" );
			} else if (markerModel == Integer.parseInt( Constant.CM_TRADE_MONEY )) {
				spanString = new SpannableString( modelParames + "元（\u00a5）" );
			}
			// The caption is characters 1 and 2 of the mode name, followed by a full-width colon.
			pageControl.chargingParames.setText( model.subSequence( 1, 3 ) + "：" );
			pageControl.markerChargingParames.setText( spanString );
		}
		// 已充电时间
		if (userOrder.getStartChargeTime() != null) {
			// The start time is epoch seconds, because it is subtracted from currentTimeMillis /
			// 1000. A value of 0 leaves the clock at 00:00:00. For example, 3725 elapsed seconds
			// gives "01", "02" and "05".
			long time = Long.parseLong( userOrder.getStartChargeTime() );
			if (time != 0) {
				time = System.currentTimeMillis() / 1000 - time;
				hour = String.valueOf( time / 3600 );
				hour = hour.length() < 2 ? ("0" + hour) : hour;
				min = String.valueOf( (time / 60) % 60 );
				min = min.length() < 2 ? "0" + min : min;
				second = String.valueOf( time % 60 );
				second = second.length() < 2 ? "0" + second : second;
			}
		}
		// Starts only after the clock strings are seeded, so the timer thread continues from the
		// elapsed time.
		startChargingPile();
	}

	/**
	 * 加载点击事件
	 */
	private void loadPageClickListening() {
		pageControl.chargingStop.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stopping is not immediate. The message makes timeHandler show a confirmation
				// dialog.
				timeHandler.sendEmptyMessage( 3 );
			}
		} );
		pageControl.chargingBackBtn.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		} );
		// Shows the selected colour while the button is pressed and restores the drawable for any
		// other action. Returning false lets the click listener still fire.
		pageControl.chargingStop.setOnTouchListener( new View.OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					pageControl.chargingStop
							.setBackgroundDrawable( ActivityApiTools.setDrawable( ChargingInProgressActivity.this,
											R.color.cp_system_button_select,
											R.color.cp_system_button_select,
											new float[] { 50, 50, 50, 50 },
											1 ) );
				} else {
					pageControl.chargingStop
							.setBackgroundResource( R.drawable.cp_charge_login );
				}
				return false;
			}
		} );
	}

	/**
	 * 停止充电桩充电，并改变充电桩图标和状态
	 */
	private void stopChargingPile() {
		// Sends the stop request off the UI thread, with the loading dialog shown first.
		executorService.submit( new Runnable() {
			@Override
			public void run() {
				loadingHandler.sendEmptyMessage( 1 );
				CommonCollectionBo<ChargingPileStopBo> ccbBo = orderRequestService
						.getChargingPileStopStatus( userId );
				// On error number 22 a dialog is shown, and on 15 a toast. In both cases dateFlag
				// stays true, so polling and the clock keep running.
				if (ccbBo.getErrNum() == 22 ) {
					loadingHandler.sendEmptyMessage( 2 );
					DialogPromptTools.showDialog( ChargingInProgressActivity.this,
							R.string.e22 );
				}else if (ccbBo.getErrNum() == 15 ) {
					loadingHandler.sendEmptyMessage( 2 );
					DialogPromptTools.showTextToast( ChargingInProgressActivity.this,
							R.string.e15 );
				} else {
					// On success, progress is set to 100 and dateFlag is cleared. Both loops then
					// end, and the poller goes on to request the bill.
					electricQuantity = 100;
					dateFlag = false;
					//停止充电桩成功，改变地图上的充电桩状态和图标
					if (HomeEnergyApplication.markerChargePile != null) {
						HomeEnergyApplication.getCcb().getResult().get( ((PileParamsBo) HomeEnergyApplication.markerChargePile
								.getObject()).getDataIndex() ).setTerm_status( "02" );
						HomeEnergyApplication.markerChargePile.setIcon( BitmapDescriptorFactory
										.fromBitmap( BitmapFactory.decodeResource( getResources(),
														R.drawable.kongxian ) ) );
					}
				}
			}
		} );
	}

	@Override
	protected void onStop() {
		// Clearing chargingPageFlag keeps a poller that reaches 100 while the page is hidden from
		// showing the loading dialog.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		HomeEnergyApplication.chargingPageFlag = false;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// 离开页面：结束计时和进度轮询，关闭线程池
		executorService.shutdown();
		// shutdown only blocks new submissions. The running loops end when they next see dateFlag
		// false, and the poller then skips the bill request.
		dateFlag = false;
		super.onDestroy();
	}

	/**
	 * 页面控件集合
	 */
	private class PageControl {
		/**
		 * View references, looked up once in loadPageControl and shared by the setters and
		 * listeners.
		 */
		TextView title, price, chargingPileNum, power, markerTime,
				markerServiceCharge, markerCarType, markerChargingModel, chargingParames,
				markerChargingParames;
		Button chargingStop, chargingBackBtn;
	}
}
