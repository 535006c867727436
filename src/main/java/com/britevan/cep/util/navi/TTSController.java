package com.britevan.cep.util.navi;

import android.content.Context;

/**
 * 导航语音播报控制器
 * A plain stand-in: a real TTS engine is a device-like service that is absent here, so this
 * controller keeps the calls the navigation screen makes and speaks nothing.
 */
public class TTSController {

	private static TTSController ttsManager;

	private TTSController() {
	}

	public static TTSController getInstance(Context context) {
		if (ttsManager == null) {
			ttsManager = new TTSController();
		}
		return ttsManager;
	}

	/** 初始化语音引擎 */
	public void init() {
	}

	/** 开始播报 */
	public void startSpeaking() {
	}

	/** 停止播报 */
	public void stopSpeaking() {
	}

	/** 释放语音引擎 */
	public void destroy() {
		ttsManager = null;
	}
}
