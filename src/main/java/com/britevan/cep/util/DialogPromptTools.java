package com.britevan.cep.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.britevan.cep.view.CustomCityDialog;
import com.britevan.cep.view.CustomDateDialog;
import com.britevan.cep.view.CustomDialog;
import com.britevan.cep.view.CustomDialogCancel;
import com.britevan.cep.view.CustomLoadingDialog;

import java.util.Map;

/**
 * 提示弹出框工具类
 *
 */
public class DialogPromptTools {
	/**
	 * The toast persists across calls and keeps the context it was first built with; the progress
	 * dialog lives from its show to its dismiss.
	 */
	private static Toast toast = null;
	private static ProgressDialog progDialog = null;

	public DialogPromptTools() {
		super();
	}

	/**
	 * A Toast or Dialog can only be built on the main thread: a call from a worker thread is
	 * posted to the main thread, and the caller then returns.
	 */
	private static boolean postToMain(Runnable call) {
		if (Looper.myLooper() == Looper.getMainLooper()) return false;
		new Handler(Looper.getMainLooper()).post(call);
		return true;
	}

	/**
	 * Later calls only replace the text of the one Toast and show it again, so rapid messages do
	 * not queue up.
	 */
	public static void showTextToast(Context mContext, int msg) {
		if (postToMain(() -> showTextToast(mContext, msg))) return;

		if (toast == null) {
			toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public static void showProgressDialog(Context context, String message) {

		// Created on the first show after a dismiss, with that caller's context; a show while it is
		// still up reuses it.
		if (progDialog == null) {
			progDialog = new ProgressDialog(context);
		}
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		// The back key cannot close it, so dissmissProgressDialog is the only way to close it.
		progDialog.setCancelable(false);
		progDialog.setMessage(message);
		progDialog.show();
	}

	public static void dissmissProgressDialog() {
		// Does nothing if no progress dialog is up. The instance is let go, so the next show builds
		// one on its own screen.
		if (progDialog != null) {
			progDialog.dismiss();
			progDialog = null;
		}
	}

	/**
	 * 提示弹出框 ,资源文件
	 */
	public static void showDialog(Context context, int id) {
		if (postToMain(() -> showDialog(context, id))) return;
		// Has one confirm button, which only closes the dialog.
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage(context.getResources().getString(id));
		builder.setPositiveButton(new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 提示弹出框 ,资源文字
	 */
	public static void showDialog(Context context, String text) {
		if (postToMain(() -> showDialog(context, text))) return;
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage(text);
		builder.setPositiveButton(new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 提示弹出框 ,资源文件
	 */
	public static void showDialog(Context context, int id, String enterStr, String cancelStr,
								  DialogInterface.OnClickListener enterListener,
								  DialogInterface.OnClickListener cancelListener) {
		if (postToMain(() -> showDialog(context, id, enterStr, cancelStr, enterListener, cancelListener))) return;
		// Two-button version. The caller's listeners decide what each button does, and the
		// captions come from enterStr and cancelStr.
		CustomDialogCancel.Builder builder = new CustomDialogCancel.Builder(context);
		builder.setMessage(context.getResources().getString(id));
		builder.setPositiveButton(enterListener, cancelListener);
		builder.setButtonStr(enterStr, cancelStr);
		builder.create().show();
	}

	/**
	 * 提示弹出框 ,资源文字
	 */
	public static void showDialog(Context context, String text, String enterStr, String cancelStr,
								  DialogInterface.OnClickListener enterListener,
								  DialogInterface.OnClickListener cancelListener) {
		if (postToMain(() -> showDialog(context, text, enterStr, cancelStr, enterListener, cancelListener))) return;
		CustomDialogCancel.Builder builder = new CustomDialogCancel.Builder(context);
		builder.setMessage(text);
		builder.setPositiveButton(enterListener, cancelListener);
		builder.setButtonStr(enterStr, cancelStr);
		builder.create().show();
	}

	/**
	 * 时间选择弹出框
	 */
	public static void showDateDialog(Context context, String text, Map<String, Integer> map,
									  DialogInterface.OnClickListener enterListener,
									  DialogInterface.OnClickListener cancelListener) {
		CustomDateDialog.Builder builder = new CustomDateDialog.Builder(context);
		builder.setMessage(text);
		builder.setDateMap(map);
		builder.setPositiveButton(enterListener, cancelListener);
		builder.create().show();
	}

	/**
	 * 城市选择弹出框
	 */
	public static void showCityDialog(Context context, String text, Map<String, String> map,
									  DialogInterface.OnClickListener enterListener,
									  DialogInterface.OnClickListener cancelListener) {
		CustomCityDialog.Builder builder = new CustomCityDialog.Builder(context);
		builder.setMessage(text);
		builder.setCityMap(map);
		builder.setPositiveButton(enterListener, cancelListener);
		builder.create().show();
	}

	/**
	 * 创建加载弹出框（不显示）
	 */
	public static CustomLoadingDialog showLoadingDialog(Context context, String text) {
		// The dialog is built but not shown. The caller must call show() and later dismiss it.
		CustomLoadingDialog.Builder builder = new CustomLoadingDialog.Builder(context);
		builder.setMessage(text);
		return builder.create();
	}
}
