/*
 * Read-only level screen that shows the user's phone number and level, with a disabled slider
 * placed at that level. Four labels each get one number highlighted in red, and the label for the
 * current level is also recolored.
 */
package com.britevan.cep.activity.mine.personage;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.britevan.cep.R;
import com.britevan.cep.util.ActivityApiTools;

public class MineUserPersonageLevelActivity extends Activity {

	private String telNum;
	private int level;//用户等级

	private Button back;
	private LinearLayout levelTextProgress;
	private TextView levelText;
	private TextView levelPhone;
	private SeekBar levelProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cp_mine_personage_user_level);
		// The level arrives as a string; a missing or non-numeric extra makes parseInt throw
		// before the page is built.
		this.level=Integer.parseInt(this.getIntent().getStringExtra("level"));
		this.telNum = this.getIntent().getStringExtra("telNum");
		this.loadPageControl();
		this.setPageControl();
		this.loadPageClickListening();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 加载页面的控件
	 * 
	 */
	private void loadPageControl() {
		back = (Button)this.findViewById(R.id.personage_level_back);
		levelText = (TextView) this.findViewById(R.id.level_text);
		levelPhone = (TextView) this.findViewById(R.id.level_tell);
		levelProgress = (SeekBar) this.findViewById(R.id.level_progress);
		levelTextProgress = (LinearLayout) this.findViewById(R.id.level_text_sb);
	}

	/**
	 * 设置页面的控件
	 * 
	 */
	private void setPageControl() {
		((TextView) this.findViewById(R.id.user_level_1)).setText(this.setUserLevelTextColer(R.string.user_level_tv_1, "1"));
		((TextView) this.findViewById(R.id.user_level_2)).setText(this.setUserLevelTextColer(R.string.user_level_tv_2, "1.2"));
		((TextView) this.findViewById(R.id.user_level_3)).setText(this.setUserLevelTextColer(R.string.user_level_tv_3, "1.5"));
		((TextView) this.findViewById(R.id.user_level_4)).setText(this.setUserLevelTextColer(R.string.user_level_tv_4, "1.8"));
		// Gives the level badge the same rounded background with 5-unit corners that the phone
		// screen uses.
		levelText.setBackgroundDrawable(ActivityApiTools.setDrawable(this, R.color.level_text_bg, R.color.level_text_bg, new float[] { 5, 5, 5, 5 }, 1));
		// Loads the phone number's typeface from the bundled assets by file name, so the file must
		// be present in assets.
		levelPhone.setTypeface(Typeface.createFromAsset(getAssets(), "STCAIYUN.TTF"));
		levelPhone.setText(this.telNum);
		// The slider only shows progress, so it is disabled to stop the user dragging it.
		levelProgress.setEnabled(false);
		// Level 0 leaves the default badge text and slider position and recolors no label.
		if(level==0){
		}else{
			// Level 1 sets progress 1, level 2 sets 34, level 3 sets 67, and any other value,
			// including 5 and above, sets 99 with level_4 text; afterwards the label at index
			// level-1 is recolored, so level 3 recolors the third child.
			if (level == 1) {
				levelText.setText(R.string.level_1);
				levelProgress.setProgress(1);
			} else if (level == 2) {
				levelText.setText(R.string.level_2);
				levelProgress.setProgress(34);
			} else if (level == 3) {
				levelText.setText(R.string.level_3);
				levelProgress.setProgress(67);
			} else {
				levelText.setText(R.string.level_4);
				levelProgress.setProgress(99);
			}
			((TextView) levelTextProgress.getChildAt(level-1)).setTextColor(this.getResources().getColor(R.color.level_tell_tv_select_bg));
		}
	}
	
	/**
	 * 加载监听
	 * 
	 */
	private void loadPageClickListening(){
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MineUserPersonageLevelActivity.this.finish();
			}
		});
	}

	/**
	 * 设置用户字符串颜色
	 * @param strId
	 * @param upText
	 */
	private SpannableStringBuilder setUserLevelTextColer(int strId,String upText){
		// The resource string must contain upText, because lastIndexOf returns -1 when it is
		// missing and setSpan then gets a negative start.
		String str = this.getResources().getString(strId);
		SpannableStringBuilder ssb=new SpannableStringBuilder(str);
		// Uses the last match, so for a label containing "1.2" only the final occurrence of that
		// text is colored red.
		int startFlag=ssb.toString().lastIndexOf(upText);
		// The end is exclusive: for upText "1.5" at index 10 the span covers 10 to 13.
		int endFlag=startFlag+upText.length();
		ssb.setSpan(new ForegroundColorSpan(Color.rgb(248, 71, 59)), startFlag, endFlag, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return ssb;
	}

}
