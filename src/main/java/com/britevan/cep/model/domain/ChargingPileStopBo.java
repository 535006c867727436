package com.britevan.cep.model.domain;

import java.io.Serializable;

/**
 * 功能与用法：停止充电返回实体类（F21 的返回项；调用方只看 ErrNum，不读取其字段）
 */
public class ChargingPileStopBo implements Serializable{
}
