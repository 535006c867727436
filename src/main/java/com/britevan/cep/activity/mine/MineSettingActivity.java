/*
 * Shows the settings screen: the app version, a link to the legal statement, a cache-clearing row
 * and a logout button. onCreate binds the views, fills in the version, then wires the click
 * handlers, in that order because the later steps use the views found by the first. Logout removes
 * the saved login keys from the application-wide preferences and closes both the mine home screen
 * and this screen.
 */
package com.britevan.cep.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevan.cep.R;
import com.britevan.cep.activity.mine.setting.MineSettingLawActivity;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.util.DialogPromptTools;

import java.io.File;

/**
 * 设置界面：法律声明、版本号、清除缓存、退出登录
 */
public class MineSettingActivity extends Activity {
	// 返回按钮
	private Button settingBack;
	// 法律声明Layout
	private LinearLayout settingLaw;
	// 清除缓存Layout
	private LinearLayout settingCache;
	// 版本号Tv
	private TextView settingVersion;
	// 退出登录按钮
	private Button loginExitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cp_mine_setting);
		// 加载页面控件
		loadPageControl();
		// 设置页面控件
		setPageControl();
		// 加载页面监听
		loadPageListening();
	}

	/**
	 * 方法：加载页面控件
	 */
	private void loadPageControl() {
		settingBack = (Button) findViewById(R.id.mine_setting_back);
		settingLaw = (LinearLayout) findViewById(R.id.mine_setting_law);
		settingCache = (LinearLayout) findViewById(R.id.mine_setting_cache);
		settingVersion = (TextView) findViewById(R.id.mine_setting_version);
		loginExitBtn = (Button) findViewById(R.id.login_exit_btn);
	}

	/**
	 * 方法：设置页面控件
	 */
	private void setPageControl() {
		// 显示当前版本号，与请求中的Version一样加"V"
		try {
			// Flag 0 asks only for basic package data; versionName 2.1 would show as V2.1.
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			settingVersion.setText("V" + pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package cannot be found, the version text stays as the layout set it.
			e.printStackTrace();
		}
	}

	/**
	 * 方法：加载页面事件监听
	 */
	private void loadPageListening() {
		settingBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		settingLaw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MineSettingActivity.this, MineSettingLawActivity.class));
			}
		});

		settingCache.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 删除缓存目录下的内容，目录本身保留
				deleteDirContent(getCacheDir());
				DialogPromptTools.showTextToast(MineSettingActivity.this, R.string.clear_cache_data);
			}
		});

		loginExitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 清除登录时保存的信息
				SharedPreferences.Editor editor = HomeEnergyApplication.data.sPreferences.edit();
				// Only these three keys are removed; other preferences survive logout.
				editor.remove("loginFlag");
				editor.remove("userId");
				editor.remove("userPhone");
				// commit writes synchronously, so the keys are gone before the screens close.
				editor.commit();
				// 关闭我的主页和当前界面
				if (MineMainActivity.mma != null) {
					MineMainActivity.mma.finish();
				}
				finish();
			}
		});
	}

	/**
	 * 方法：删除目录下的所有文件和子目录
	 */
	private void deleteDirContent(File dir) {
		// listFiles returns null for a plain file or an unreadable directory, which ends the
		// recursion at files.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				// Children are emptied first because File.delete removes a directory only when it
				// is empty; the top directory passed in is never deleted.
				deleteDirContent(f);
				f.delete();
			}
		}
	}
}
