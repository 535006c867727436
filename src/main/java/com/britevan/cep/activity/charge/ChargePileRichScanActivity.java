/*
 * Scans a charging-pile QR code from the camera preview and, once a code is read, looks the pile
 * up and moves on to the gun check. Frames are pulled one at a time with one-shot preview
 * callbacks. onPreviewFrame hands each frame to a single-thread executor, which decodes it and, on
 * a hit, queries the pile. Every outcome is posted to the main-thread handler as a message whose
 * what is either an R.id step or an R.string text. The camera is opened in onResume and released
 * in onPause, and preview starts only once both the camera and the surface exist.
 */
package com.britevan.cep.activity.charge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.britevan.cep.R;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.UserOrderBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.DialogPromptTools;
import com.britevan.cep.util.Utiles;
import com.britevan.cep.view.CustomDialog;
import com.britevan.cep.view.CustomLoadingDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫码充电：相机预览，逐帧解码充电桩二维码
 */
public class ChargePileRichScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Button scanBack; //返回按钮

	private SurfaceView previewView; //相机预览

	private Camera camera; //相机

	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; onResume uses it to choose between
	 * starting preview at once and waiting for surfaceCreated.
	 */
	private boolean hasSurface; //预览画面是否已创建

	/**
	 * Read from the camera parameters in onResume; decode uses this and the height to know where
	 * the luminance plane of each frame ends.
	 */
	private int previewWidth; //预览帧宽

	private int previewHeight; //预览帧高

	private ExecutorService es; //解码与请求网络的线程池

	/**
	 * Created once in onCreate and reused: shown when a code is read, dismissed before an error
	 * prompt and in onPause.
	 */
	private CustomLoadingDialog cld; //对话框

	/**
	 * Built on the main thread, so results posted from the worker thread update the views there.
	 */
	private Handler handler; //界面响应

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cp_charge_pile_rich_scan);
		// 一个线程依次解码各帧
		es = Executors.newFixedThreadPool(1);
		cld = DialogPromptTools.showLoadingDialog(this, "");
		loadPageControl();
		loadPageListening();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 打开相机，取一帧预览解码；预览画面就绪后开始预览
		camera = Camera.open();
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewWidth = size.width;
		previewHeight = size.height;
		// One registration delivers one frame. requestFrame registers again after a failed decode
		// or a dismissed prompt, so frames are pulled one after another rather than streamed.
		camera.setOneShotPreviewCallback(this);
		SurfaceHolder holder = previewView.getHolder();
		if (hasSurface) {
			startPreview(holder);
		} else {
			// Without a surface yet, preview is deferred to surfaceCreated, which starts it once
			// the camera is set.
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		// 释放相机
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			// Nulled so requestFrame and surfaceCreated leave the released camera alone.
			camera = null;
		}
		if (cld != null) cld.dismiss();
		super.onPause();
	}

	/**
	 * Function 加载Page控件
	 */
	private void loadPageControl() {
		scanBack = (Button) findViewById(R.id.charge_pile_rich_scan_btn);
		previewView = (SurfaceView) findViewById(R.id.preview_view);
	}

	/**
	 * Function 加载Page控件事件
	 */
	@SuppressLint("HandlerLeak")
	private void loadPageListening() {
		scanBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// msg.what doubles as the message kind: three R.id values mark scan steps, and any
				// other value is taken as a string resource to show.
				if (msg.what == R.id.decode_failed) {
					// 本帧没有二维码，取下一帧
					requestFrame();
				} else if (msg.what == R.id.decode_succeeded) {
					// 已读出编号，查询充电桩
					if (cld != null) cld.show();
				} else if (msg.what == R.id.return_scan_result) {
					// 与编号充电相同：进入充电枪检测，关闭本界面和充电方式选择界面
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// msg.obj is the first UserOrderBo of the lookup result, sent from
					// onPreviewFrame.
					bundle.putSerializable(ChargingGunCheckActivity.class.getName(), (Serializable) msg.obj);
					intent.putExtras(bundle);
					intent.setClass(ChargePileRichScanActivity.this, ChargingGunCheckActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
					// Reaches the charge-method screen through its static field so both screens
					// close together.
					ChargePileMainActivity.chargingPileMain.finish();
				} else {
					// 提示框，关闭后继续扫描
					if (cld != null) cld.dismiss();
					CustomDialog.Builder builder = new CustomDialog.Builder(ChargePileRichScanActivity.this);
					// Resolves msg.what as a string resource, so only R.string ids may reach this
					// branch.
					builder.setMessage(getResources().getString(msg.what));
					builder.setPositiveButton(new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					CustomDialog dialog = builder.create();
					// Scanning resumes however the prompt goes away, not only through the positive
					// button.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							requestFrame();
						}
					});
					dialog.show();
				}
			}
		};
	}

	/**
	 * 开始相机预览
	 */
	private void startPreview(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}

	/**
	 * 再取一帧预览
	 */
	private void requestFrame() {
		// After onPause has released the camera this does nothing, so late results from the worker
		// cannot restart frame delivery.
		if (camera != null) camera.setOneShotPreviewCallback(this);
	}

	/**
	 * 相机送来一帧预览（NV21），在线程池中解码并查询充电桩
	 */
	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		// Decoding and the network query run on the worker rather than in the callback, so the
		// callback returns at once.
		es.submit(new Runnable() {
			@Override
			public void run() {
				String chargingId = decode(data);
				if (chargingId == null) {
					handler.sendEmptyMessage(R.id.decode_failed);
					return;
				}
				// Sent before the blocking lookup starts, so the loading dialog is up while it
				// runs.
				handler.sendEmptyMessage(R.id.decode_succeeded);
				IOrderRequestService iors = new OrderRequestServiceImpl();
				CommonCollectionBo<UserOrderBo> chargingInfo = iors.getChargingPileInfo(HomeEnergyApplication.getUserId_2(), chargingId);
				// Error numbers 22 and 15 get the charging_number_not_num prompt; any other
				// failure, including an empty result list, falls through to number_message_text2.
				if (chargingInfo.getErrNum() == 22 || chargingInfo.getErrNum() == 15) {
					handler.sendEmptyMessage(R.string.charging_number_not_num);
				} else if (Utiles.checkDataSucceed(chargingInfo)) {
					// Only the first record is passed on; checkDataSucceed has already made sure
					// the list is non-empty.
					handler.obtainMessage(R.id.return_scan_result, chargingInfo.getResult().get(0)).sendToTarget();
				} else {
					// 未找到该编号的充电桩
					handler.sendEmptyMessage(R.string.number_message_text2);
				}
			}
		});
	}

	/**
	 * 解码一帧：前 宽×高 个字节为亮度，没有二维码时返回null
	 */
	private String decode(byte[] data) {
		// The crop is the whole frame at offset 0,0 with no horizontal flip; for a 640×480 preview
		// that is the first 307,200 bytes of the buffer.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth, previewHeight, 0, 0, previewWidth, previewHeight, false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			// trim drops surrounding whitespace from the code text before it is used as the pile
			// number.
			return new QRCodeReader().decode(bitmap).getText().trim();
		} catch (ReaderException e) {
			// A frame with no readable code gives null, which makes the caller ask for another
			// frame.
			return null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) startPreview(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

}
