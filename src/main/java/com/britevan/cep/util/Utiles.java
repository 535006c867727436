package com.britevan.cep.util;

import com.britevan.cep.activity.order.AutoNaviApiTools;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.model.domain.common.CommonSingleObjectBo;

/**
 * 通用工具类
 */
public class Utiles {

	/**
	 * 标题显示的最大字数
	 */
	private static final int ASSIGN_LEN = 10;

	/**
	 * 判断列表请求是否成功：ErrNum 为 0、Status 为 SUCCESS 且结果非空。
	 * Callers read getResult().get(0) right after a true answer, so a null reply, a null result
	 * or an empty list is false.
	 */
	public static boolean checkDataSucceed(CommonCollectionBo<?> ccb) {
		return ccb != null && ccb.getErrNum() == 0 && "SUCCESS".equals(ccb.getStatus())
				&& ccb.getResult() != null && !ccb.getResult().isEmpty();
	}

	/**
	 * 判断单对象请求是否成功：ErrNum 为 0 且 Status 为 SUCCESS。
	 * ErrNum is kept as text here; a numeric ErrNum in the reply arrives as "0".
	 */
	public static boolean checkDataSucceed(CommonSingleObjectBo<?> csob) {
		return csob != null && "0".equals(csob.getErrNum()) && "SUCCESS".equals(csob.getStatus());
	}

	/**
	 * 截取指定长度的标题，超出部分以"..."代替
	 */
	public static String getAssignLenStr(String str) {
		if (str == null || str.length() <= ASSIGN_LEN) {
			return str;
		}
		return str.substring(0, ASSIGN_LEN) + "...";
	}

	/**
	 * 根据充电模式获取充电模式显示文档，与地图页面的同一规则
	 *
	 * @param modelId 1：公用/私有，2：慢充/快充
	 * @param modelVal 模式值
	 * @return 显示内容
	 */
	public static String getShowChargingStr(int modelId, String modelVal) {
		return AutoNaviApiTools.getShowChargingStr(modelId, modelVal);
	}
}
