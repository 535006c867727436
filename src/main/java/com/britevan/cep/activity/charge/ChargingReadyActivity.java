/*
 * Shows the details of a charging pile order and lets the user pick a charging mode and its
 * parameter, then asks the platform to start charging. On each resume the views are looked up,
 * filled from the UserOrderBo passed in the intent, and given their listeners. Tapping the mode
 * header builds one row per entry of the model array. Picking a row collapses the list and, for
 * every mode but the first, adds a parameter row with an input and a unit label. The start button
 * reads modelIndex and either the input or dateSum, then runs an AsyncTask whose result shows an
 * error toast or opens ChargingInProgressActivity; modelIndex, dateSum and gunFlag carry state
 * between the listeners, the task and onStop.
 */
package com.britevan.cep.activity.charge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevan.cep.R;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.UserOrderBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.ActivityApiTools;
import com.britevan.cep.util.Constant;
import com.britevan.cep.util.DialogPromptTools;
import com.britevan.cep.util.Utiles;
import com.britevan.cep.view.CustomLoadingDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen shown before charging starts; its state lives in the fields below and is rebuilt on every
 * resume.
 */
public class ChargingReadyActivity extends Activity
{
	/**
	 * Order passed in by the caller; its charging type and data are overwritten just before it is
	 * forwarded to the charging screen.
	 */
	private UserOrderBo uob;
	/**
	 * Holder of the looked-up views, replaced on every onResume.
	 */
	private PageControl pc;
	/**
	 * Loading dialog created in onCreate, shown before the start request and dismissed on an error
	 * result or in onStop.
	 */
	private CustomLoadingDialog cld;
	/**
	 * chargingPileModel is the header tapped to open the mode list; chargingPileModelParent is the
	 * container that receives the generated mode rows and the parameter row.
	 */
	private LinearLayout chargingPileModel,chargingPileModelParent;
	private AsyncTaskRequestPlatformData atrpd;
	/**
	 * Zero-based position of the chosen entry in the model array; the mode code sent to the
	 * platform is this plus one. It starts at 0, the first entry.
	 */
	private int modelIndex = 0;
	/**
	 * Minutes picked in the time dialog, e.g. 1 hour 30 minutes gives 90; the start button
	 * multiplies it by 60, and it is also forwarded as an extra.
	 */
	private int dateSum = 0;
	/**
	 * Set once the charging screen is launched, so that onStop also finishes the gun check screen.
	 */
	private boolean gunFlag = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cp_charge_pile_ready);
		// The extra key is this class's own name, the same scheme used when the order is handed on
		// under ChargingInProgressActivity's name.
		uob = (UserOrderBo) getIntent().getSerializableExtra(getClass().getName());
		cld = DialogPromptTools.showLoadingDialog(this, "");
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Order matters: loadPageControl creates pc and finds the views that setPageControl fills
		// and loadPageClickListening wires; rerunning on each resume rebinds everything.
		loadPageControl();
		setPageControl();
		loadPageClickListening();
	}
	@SuppressLint("SimpleDateFormat")
	private void setPageControl()
	{
		pc.title.setText(Utiles.getAssignLenStr(uob.getEquip_name()));
		pc.chargingPileNum.setText(uob.getPileCustomNum());
		pc.price.setText(uob.getPrice());
		pc.markerCarType.setText(uob.getCar_type());
		pc.markerServiceCharge.setText(uob.getServicePrice());
		// The cast applies to getTerm_power's result before dividing by 1000f, e.g. 7000 is shown
		// as 7.0.
		float power = (int) uob.getTerm_power()/1000f;
		pc.power.setText(String.valueOf(power));
		pc.chargeModelType.setText(Utiles.getShowChargingStr(2,uob.getTerm_standard()));
		pc.chargeModelPrivate.setText(Utiles.getShowChargingStr(1,uob.getTerm_type()));
		
		// Under this pattern each formatted string holds HH:mm at characters 10 to 14, so
		// substring(10, 15) keeps the clock time and the label reads like 14:30-16:00.
		DateFormat sFormat = new SimpleDateFormat("yyyy-mm-ddHH:mm:ss");

		try {
			pc.markerTime.setText(sFormat.format(sFormat.parse(uob.getBeginTime())).substring(10, 15) + "-" + sFormat.format(sFormat.parse(uob.getEndTime())).substring(10, 15));
		} catch (ParseException e) {
			// On a parse failure the stack trace is printed and the time label is left unset.
			e.printStackTrace();
		}
		
	
	}
	 
	private void loadPageControl()
	{
		pc = new PageControl();
		chargingPileModel = (LinearLayout)findViewById(R.id.cp_charging_pile_model);
		chargingPileModelParent = (LinearLayout)findViewById(R.id.model);
		pc.title = (TextView) findViewById(R.id.marker_ready_title);
		pc.chargingPileNum = (TextView) findViewById(R.id.pile_ready_num);
		pc.price = (TextView)findViewById(R.id.marker_ready_price);
		pc.markerServiceCharge = (TextView)findViewById(R.id.marker_ready_service_charge);
		pc.markerCarType = (TextView)findViewById(R.id.marker_ready_car_type);
		pc.power = (TextView)findViewById(R.id.marker_ready_power);
		pc.markerTime = (TextView)findViewById(R.id.marker_ready_time);
		pc.chargeModelType = (TextView)findViewById(R.id.cp_charge_ready_type);
		pc.chargeModelPrivate = (TextView)findViewById(R.id.cp_charge_ready_private);
		pc.checkEnterBtn = (Button)findViewById(R.id.check_ready_start_btn);
		pc.chargingGunBackBtn = (Button)findViewById(R.id.charging_ready_back_btn);
	}
	
	private void loadPageClickListening()
	{
		// Mode titles; row ids and modelIndex are positions in this list.
		final List<String> modelData = Arrays.asList(getResources().getStringArray(R.array.model_array));
		chargingPileModel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Context cx = ChargingReadyActivity.this;
				// Clears rows left from an earlier opening by their ids 0 to size, plus any
				// parameter row, before the list is rebuilt.
				for (int i = 0; i <=modelData.size(); i++) {
					chargingPileModelParent.removeView(findViewById(i));
				}
				chargingPileModelParent.removeView(findViewById(R.id.pile_model_parames));
				for(int i = 0;i<modelData.size();i++){
					final RelativeLayout rl = new RelativeLayout(ChargingReadyActivity.this);
					// The row id is its list position, which the click handler reads back as
					// modelIndex and which later removals use to find the row.
					rl.setId(i);
					final Context context = ChargingReadyActivity.this;
					rl.setOnTouchListener(new View.OnTouchListener()
					{
						@Override
						public boolean onTouch(View v, MotionEvent event)
						{
							// Highlights the row while pressed and turns it white on any other
							// event; returning false lets the click listener still run.
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								v.setBackgroundColor(context.getResources().getColor(R.color.cp_pile_model_color));
							} else
								v.setBackgroundColor(context.getResources().getColor(android.R.color.white));
							return false;
						}
					});
					rl.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v) {
							modelIndex = v.getId();
							LinearLayout rlp = (LinearLayout) v.getParent();
							RelativeLayout rlChild = null;
							// The container's first child is not a row, so the mode rows sit at
							// child indices 1 to size, each with its check image as child 1 as
							// built by customControl.
							for (int i = 1; i <= modelData.size(); i++) {
								rlChild = (RelativeLayout)rlp.getChildAt(i);
								rlChild.getChildAt(1).setVisibility(View.GONE);
							}
							rlChild = (RelativeLayout)rlp.findViewById(modelIndex);
							rlChild.getChildAt(1).setVisibility(View.VISIBLE);
							// The chosen title is copied into the header's pile_model_text label
							// before the rows are removed, which collapses the list.
							String selectedModelText = ((TextView)rlChild.getChildAt(0)).getText().toString();
							((TextView)rlp.findViewById(R.id.pile_model_text)).setText(selectedModelText);
							for (int i = 0; i <= modelData.size(); i++) {
								rlp.removeView(rlp.findViewById(i));
							}
							// CM_AUTO_FULL "01" parses to 1, so this is true for every model except
							// the first, and only those get a parameter row under the list.
							if (modelIndex + 1 != Integer.parseInt(Constant.CM_AUTO_FULL)) {
								customModelParamControl(selectedModelText,modelIndex);
								}
							
							}
						
		
					});
					// customControl fills the row and appends it to the container, so rows appear
					// in array order.
					customControl(rl, modelData.get(i), cx, i);
				}
			}
		});
		pc.checkEnterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String userId = HomeEnergyApplication.getUserId_2();
				int chargingParames = 0;
				boolean emptyValFlag = false;
				// Only modes other than auto-full read the parameter input; auto-full leaves
				// chargingParames at 0.
				if (modelIndex + 1 != Integer.parseInt(Constant.CM_AUTO_FULL)) {
					EditText et = (EditText)findViewById(R.id.pile_model_parames_et);
				   if(!et.getText().toString().trim().equals("")){
					 if(et.getText().toString().trim()!=null&&!et.getText().toString().trim().equals("")){
					   // In time mode the input holds text like 1小时30分钟, which cannot be parsed,
					   // so the minutes in dateSum are used and turned into seconds, e.g. 90
					   // becomes 5400.
					   if (modelIndex + 1 == Integer.parseInt(Constant.CM_TRADE_TIME)) {//定时所需充电时间
							chargingParames = dateSum*60;
						}else chargingParames = Integer.parseInt(et.getText().toString());
					 }else{
						 DialogPromptTools.showDialog(ChargingReadyActivity.this,modelData.get(modelIndex).substring(1, 3) + "不能为空哦");
						 emptyValFlag = true;
					 }
				   }else {
					// An empty input, including one left by a time dialog confirmed with 0 hours
					// and 0 minutes, shows this toast and blocks the request.
					DialogPromptTools.showTextToast(ChargingReadyActivity.this, R.string.read_parameter);
					emptyValFlag = true;
				   }
				}
				if (!emptyValFlag) {
					cld.show();
					atrpd = new AsyncTaskRequestPlatformData();
					// Arguments are user id, pile id, mode code and parameter, read by position in
					// doInBackground.
					atrpd.execute(userId,uob.getCharge_pile_id(),modelIndex + 1,chargingParames);
				}
			}
		});
		
		// While pressed the button gets a rounded drawable in the select colour with corner radii
		// of 50; any other event restores the normal background, and returning false keeps click
		// handling.
		pc.checkEnterBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					pc.checkEnterBtn.setBackgroundDrawable(ActivityApiTools
							.setDrawable(ChargingReadyActivity.this,
									R.color.cp_system_button_select,
									R.color.cp_system_button_select,
									new float[] { 50, 50, 50, 50 },
									1));
				} else
					pc.checkEnterBtn.setBackgroundResource(R.drawable.cp_charge_login_button);
				return false;
			}
		});
		pc.chargingGunBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	/**
	 * Builds one mode row with the title as child 0, a check image as child 1 shown only for the
	 * current modelIndex, and a 1-pixel divider as child 2, then appends it to the container; the
	 * row click handler relies on this child order.
	 */
	private void customControl(RelativeLayout rl,String title,Context cx,int index)
	{
		TextView tv = new TextView(cx);
		tv.setText(title);
		tv.setTextColor(cx.getResources().getColor(android.R.color.black));
		tv.setPadding(20, 15, 0, 15);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl.addView(tv, lp);
		
		ImageView iv = new ImageView(cx);
		iv.setImageResource(R.drawable.model_selected_img);
		iv.setPadding(0, 0, 80, 0);
		if(index == modelIndex)
			iv.setVisibility(View.VISIBLE);
		else
			iv.setVisibility(View.GONE);
		RelativeLayout.LayoutParams ivLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		ivLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ivLp.addRule(RelativeLayout.CENTER_VERTICAL);
		rl.addView(iv, ivLp);
		
	
		View line = new View(cx);
		line.setBackgroundColor(cx.getResources().getColor(R.color.cp_system_line));
		rl.addView(line, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 1));
		
		chargingPileModelParent.addView(rl, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Builds the row for the chosen mode's parameter with id pile_model_parames, so a later
	 * opening of the list can remove it; its input gets id pile_model_parames_et, which the start
	 * button and the time dialog look up. The parameter modelIndex shadows the field.
	 */
	private void customModelParamControl(String title,final int modelIndex)
	{
		RelativeLayout rl = new RelativeLayout(this);
		rl.setId(R.id.pile_model_parames);
		TextView tv = new TextView(this);
		tv.setText(title);
		tv.setTextColor(getResources().getColor(android.R.color.black));
		tv.setPadding(20, 15, 0, 15);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl.addView(tv, lp);
		
		EditText et = new EditText(this);
		et.setId(R.id.pile_model_parames_et);
		// Right padding keeps typed text clear of the unit label placed at the same right edge;
		// quantity mode has the longer label and gets 155 instead of 130.
		int pedding = 130;
		if (modelIndex + 1 == Integer.parseInt(Constant.CM_TRADE_QUANTITY)) {
			pedding = 155;
		}
		et.setPadding(0, 0, pedding, 0);
		et.setTextAppearance(this, R.style.pile_model_parames_style);
		// Characters 1 and 2 of the title form the hint, so a title needs at least three
		// characters.
		et.setHint("输入"+title.substring(1, 3));
		et.setBackgroundResource(0);
		// Limits input to 9 digits, so the value always fits the int that the start button parses.
		et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		et.setGravity(Gravity.RIGHT);
		et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		et.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Touching the input opens the time picker in time mode; in other modes
					// editClickListener does nothing and the number keyboard is used.
					editClickListener(modelIndex,v);
				}
				return false;
			}
		});
		
		RelativeLayout.LayoutParams etLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		etLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		etLp.addRule(RelativeLayout.CENTER_VERTICAL);
		rl.addView(et, etLp);
		
	    View line = new View(this);
	    line.setBackgroundColor(getResources().getColor(R.color.cp_system_line));
	    rl.addView(line, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 1));
	    
	    TextView unitTv = new TextView(this);
	    unitTv.setPadding(0, 0,20, 0);
	    unitTv.setTextAppearance(this, R.style.pile_model_parames_style);
	    SpannableString spanString = null;
		if (modelIndex + 1 == Integer.parseInt(Constant.CM_TRADE_TIME))
		{
			Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.face);
			ImageSpan imgSpan = new ImageSpan(this,b);
			// In time mode characters 1 to 4, the word time, are drawn as the face bitmap between
			// the brackets; a mode matching no branch leaves spanString null and the label empty.
			spanString = new SpannableString("（time）");
			spanString.setSpan(imgSpan, 1, 5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		else if (modelIndex + 1 == Integer.parseInt(Constant.CM_TRADE_QUANTITY))
			spanString = new SpannableString("度(KW/h)");
		else if (modelIndex + 1 == Integer.parseInt(Constant.CM_TRADE_MONEY))
			spanString = new SpannableString("元（\u00a5）");
		unitTv.setText(spanString);
		
		RelativeLayout.LayoutParams unitLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		unitLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		unitLp.addRule(RelativeLayout.CENTER_VERTICAL);
		rl.addView(unitTv, unitLp);
		
		chargingPileModelParent.addView(rl, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Acts only in time mode: it shows a date dialog with a shared map and, on confirm, reads the
	 * hour and min entries from it.
	 */
	private void editClickListener(int modelIndex,View v)
	{
		if (modelIndex + 1 == Integer.parseInt(Constant.CM_TRADE_TIME))
		{
			final Map<String,Integer> map = new HashMap<String,Integer>();
			DialogPromptTools.showDateDialog(ChargingReadyActivity.this, 
					getResources().getString(R.string.selected_time), 
					map,
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which) {
							EditText et = (EditText)findViewById(R.id.pile_model_parames_et);
							int hour = map.get("hour").intValue();
							int min = map.get("min").intValue();
							StringBuffer sf = new StringBuffer();
							// dateSum is reset and rebuilt in minutes, and zero parts are left out
							// of the text, e.g. 2 hours 0 minutes gives 120 and 2小时, while 0 and 0
							// give an empty input.
							dateSum = 0;
							if (hour != 0) {
								dateSum = hour*60;
								sf.append(hour + "小时");
							}
							if (min != 0) {
								dateSum +=min;
								sf.append(min + "分钟");
							}
							et.setText(sf.toString());
							dialog.dismiss();
						}
					},
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
				
				});
		}
	}
	
	/**
	 * Sends the start request off the UI thread, then on the UI thread either shows an error or
	 * moves on to the charging screen. Each press creates a new instance, since an AsyncTask runs
	 * only once.
	 */
	private class AsyncTaskRequestPlatformData extends AsyncTask<Object, String, Object> {
		private IOrderRequestService iors = null;
		private CommonCollectionBo<Object> startResult;
		private int model,modelParames;
		
		public AsyncTaskRequestPlatformData() 
		{
			// iors is always null at this point, so every task gets its own service object.
			if (iors == null)
				iors = new OrderRequestServiceImpl();
		}

		@Override
		protected Object doInBackground(Object... params) {
			 // Mode and parameter arrive as boxed ints, pass through String, and are kept in
			 // fields for onPostExecute.
			 model = Integer.parseInt(String.valueOf(params[2]));
		     modelParames = Integer.parseInt(String.valueOf(params[3]));
		     startResult = iors.getStartChargingPile(String.valueOf(params[0]), String.valueOf(params[1]), String.valueOf(params[2]), String.valueOf(params[3]));
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			// Error 22 dismisses the loading dialog and shows its own toast.
			if (startResult.getErrNum() != 22) {
			int showTextId = 0;
			// Error numbers 15, 2 and 9 show a toast. Any other number except 22 leaves
			// showTextId at 0 and opens the charging screen.
			if (startResult.getErrNum() == 15)
				showTextId = R.string.e15;
			else if (startResult.getErrNum() == 2)
				showTextId = R.string.e2;
			else if(startResult.getErrNum() == 9)
				showTextId = R.string.e90;
			if (showTextId != 0){
				if (cld != null)
					cld.dismiss();
				DialogPromptTools.showTextToast(ChargingReadyActivity.this,showTextId);
			}
			else
			{
				
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				uob.setCharging_type(String.valueOf(model));
				// For mode code 2 the parameter is divided by 60, e.g. 5400 becomes 90; other
				// modes forward it unchanged.
				uob.setCharging_data(String.valueOf(model == 2 ? modelParames/60 : modelParames));
				bundle.putSerializable(ChargingInProgressActivity.class.getName(), uob);
				intent.putExtra("dateSum", dateSum);
				intent.setClass(ChargingReadyActivity.this,ChargingInProgressActivity.class);
				intent.putExtras(bundle);
				// CLEAR_TOP removes any activities above an existing ChargingInProgressActivity in
				// the task.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// The loading dialog stays up on this path; onStop dismisses it once the new
				// screen covers this one.
				gunFlag = true;
			}
		} else {
			cld.dismiss();
			DialogPromptTools.showTextToast(ChargingReadyActivity.this,R.string.e22);
		}
			}
	}
	@Override
	protected void onStop() {
		// Each stop with a dialog present dismisses it and finishes this screen, so leaving it
		// never returns here. After a successful start it also finishes the gun check screen
		// through its static reference.
		if (cld != null){
			cld.dismiss();
			if(gunFlag) ChargingGunCheckActivity.gunCheck.finish();
			finish();
		}
		super.onStop();
	}
	/**
	 * Plain holder for the views looked up in loadPageControl.
	 */
	public class PageControl
	{
		/**
		 *充电桩名称
		 */
		TextView title;
		/**
		 * 充电桩出厂编号
		 */
		TextView chargingPileNum;
		
		/**
		 * 价格
		 */
		TextView price;
		
		/**
		 * 服务费
		 */
		TextView markerServiceCharge;
		
		/**
		 * 可充车类型
		 */
		TextView markerCarType;
		
		/**
		 * 功率
		 */
		TextView power;
		/**
		 * 预约时间
		 */
		TextView markerTime;
		
		/**
		 * Shows the term standard text from getShowChargingStr with selector 2.
		 */
		TextView chargeModelType;
		
		/**
		 * Shows the term type text from getShowChargingStr with selector 1.
		 */
		TextView chargeModelPrivate;
		/**
		 * 充电检测启动按钮
		 */
		Button checkEnterBtn;
		
		/**
		 * 返回按钮
		 */
		Button chargingGunBackBtn;
		
	}
}
