package com.britevan.cep.util.navi;

/**
 * 导航语音播报控制器
 * A plain stand-in for the speech engine (a device-like service absent here): NaviParamBo holds
 * this type, and nothing calls it, so it speaks nothing and has no members.
 */
public class TTSController {
}
