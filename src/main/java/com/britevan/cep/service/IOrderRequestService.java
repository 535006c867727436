package com.britevan.cep.service;

import com.britevan.cep.model.UserBaseInfoBo;
import com.britevan.cep.model.domain.AlipayParamesBo;
import com.britevan.cep.model.domain.CarTypeBo;
import com.britevan.cep.model.domain.CertificationBo;
import com.britevan.cep.model.domain.ChargePileBo;
import com.britevan.cep.model.domain.ChargingPileBillBo;
import com.britevan.cep.model.domain.ChargingPileProgressBo;
import com.britevan.cep.model.domain.ChargingPileRecordBo;
import com.britevan.cep.model.domain.ChargingPileStopBo;
import com.britevan.cep.model.domain.CheckUserStatusBo;
import com.britevan.cep.model.domain.GunStatus;
import com.britevan.cep.model.domain.MessageBo;
import com.britevan.cep.model.domain.OrderParamsBo;
import com.britevan.cep.model.domain.PileParamsBo;
import com.britevan.cep.model.domain.RecordBillBo;
import com.britevan.cep.model.domain.StationDataBo;
import com.britevan.cep.model.domain.UserBo;
import com.britevan.cep.model.domain.UserOrderBo;
import com.britevan.cep.model.domain.WeChatParamesBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.model.domain.common.CommonSingleObjectBo;

/**
 * 订单信息接口
 */
public interface IOrderRequestService {
	/**
	 * 用户手机登陆验证接口
	 * @param phoneNum
	 * @return
	 */
	public CommonCollectionBo<Object> getCheckCode(String phoneNum);
	/**登陆
	 * @return
	 */
	public CommonCollectionBo<UserBo> userLogin(String phoneNum, String checkNum, String jGRegId);
	/**查询充电设备参数
	 * @return
	 */
	public CommonCollectionBo<PileParamsBo> getPileParams();
	/**单独查询某一充电桩
	 * @param userId
	 * @return
	 */
	public CommonCollectionBo<ChargePileBo> getSingleChargePile(String areaId,String userId,String type);
	/**批量查询电站
	 * @param userId
	 * @return
	 */
	public CommonCollectionBo<StationDataBo> getSingleStation(String areaId,String userId,String type);
	/**用户任务检测
	 * @param userId
	 * @return
	 */
	public CommonCollectionBo<CheckUserStatusBo> chkeckUserTask(String userId);
	/**充电设备预约
	 * @param userId
	 * @param chargePileId
	 * @return
	 */
	public CommonCollectionBo<OrderParamsBo> getOrderChagePile(String userId,String chargePileId);
	/**取消充电桩预约
	 * @param userId
	 * @param chargePileId
	 * @param cancelReason
	 * @return
	 */
	public CommonCollectionBo<OrderParamsBo> getCancelOrderChagePile(String userId,String chargePileId,String cancelReason);
	/**查询用户订单信息
	 * @param userId
	 * @return
	 */
	public CommonCollectionBo<UserOrderBo> getUserOrderParams(String userId);
	/**查询充电枪状态
	 * @param chargingId
	 * @param userId
	 * @return
	 */
	public CommonCollectionBo<Object> getChargingGunCheck(String chargingId,String userId);
	/**检测枪状态
	 * @param chargingId
	 * @return
	 */
	public CommonCollectionBo<GunStatus> getGunStatus(String chargingId);
	/**开始充电
	 * @param userId
	 * @param chargingId
	 * @param chargingModel
	 * @param chargingParames
	 * @return
	 */
	public CommonCollectionBo<Object> getStartChargingPile(String userId,String chargingId,String chargingModel,String chargingParames);
	/**查询充电进度
	 * @param userId
	 * @return
	 */
	public CommonCollectionBo<ChargingPileProgressBo> getChargingPileProgress(String userId);
	/**查询停止充电的值
	 * @param userId
	 * @return
	 */
	public CommonCollectionBo<ChargingPileStopBo> getChargingPileStopStatus(String userId);
	/**边充边付查询充电的金额
	 * @param userId
	 * @return
	 */
	public CommonCollectionBo<ChargingPileBillBo> getChargingPileBill(String userId);
	/** 微信支付接口调用信息
	 * @param tradeId
	 * @return
	 */
	public CommonSingleObjectBo<WeChatParamesBo> getWeChatParames(String tradeId,String totalFee);
	/**支付宝支付接口调用信息
	 * @param tradeId
	 * @return
	 */
	public CommonSingleObjectBo<AlipayParamesBo> getAlipayParames(String tradeId,String totalFee);
	/** 获取订单状态，和充电过程的状态
	 * @param userId
	 * @param chargingId
	 * @return
	 */
	public CommonCollectionBo<UserOrderBo> getChargingPileInfo(String userId,String chargingId);
	/** 查询订单交易记录
	 * @param userId
	 * @param firstLine
	 * @return
	 */
	public CommonCollectionBo<ChargingPileRecordBo> getChargingPileRecord(String userId,String firstLine);
	/** 查询交易完成的充电账单
	 * @param userId
	 * @param tradeId
	 * @return
	 */
	public CommonCollectionBo<RecordBillBo> getSingletChargingPileRecord(String userId,String tradeId);
	/**获取用户基本信息
	 * @param userId
	 * @return
	 */
	public CommonSingleObjectBo<UserBaseInfoBo> getUserBaseInfo(String userId);
	/** 查询所有车型
	 * @return
	 */
	public CommonCollectionBo<CarTypeBo> getCarTypeAll();
	/** 筛选充电桩
	 * @param carType
	 * @param chargePileStandard
	 * @param chargePileType
	 * @param chargePileStatus
	 * @return
	 */
	public CommonCollectionBo<PileParamsBo> getScrrenChargingPile(String userId,String carType,String chargePileStandard,String chargePileType,String chargePileStatus);
	/** 获取收藏
	 * @param userId
	 * @param type
	 * @param chargePileId
	 * @return
	 */
	public CommonSingleObjectBo<String> getCollect(String userId,String type,String chargePileId);
	/** 删除收藏
	 * @param userId
	 * @param type
	 * @param chargePileId
	 * @return
	 */
	public CommonSingleObjectBo<String> delCollect(String userId,String type,String chargePileId);
	/**查询所有收藏
	 * @param userId
	 * @return
	 */
	public CommonCollectionBo<ChargePileBo> getAllCollect(String userId);
	/** 获取消息
	 * @param userId
	 * @param tokenNum
	 * @return
	 */
	public CommonCollectionBo<MessageBo> getAllMessage(String userId,String tokenNum);
	/** 更新token
	 * @param oldJGId
	 * @param newJGId
	 * @return
	 */
	public CommonCollectionBo<Object> insertToken(String oldJGId,String newJGId);
	/** 更新手机号
	 * @param userId
	 * @param upPhone
	 * @return
	 */
	public CommonCollectionBo<Object> updateUserPhone(String userId,String upPhone,String authNum);
	/** 更新车主认证信息
	 * @param userId
	 * @param chargeOwnerName
	 * @param chargeOwnerIdCarNo
	 * @param chargeOnerPhoNum
	 * @param chargeNumAC
	 * @param chargeNumDC
	 * @return
	 */
	public CommonCollectionBo<Object> insertChargeOwner(String userId,String chargeOwnerName,String chargeOwnerIdCarNo,String chargeOnerPhoNum,String chargeNumAC,String chargeNumDC);
	/** 获取车主认证信息
	 * @param userId
	 * @return
	 */
	public CommonCollectionBo<CertificationBo> getCertificationInfo(String userId);
	/** 删除消息
	 * @param userId
	 * @param tokenNum
	 * @param messageId
	 * @return
	 */
	public CommonCollectionBo<Object> delSingletMessage(String userId,String tokenNum,String messageId);
	/** 查询用户基本信息
	 * @param userId
	 * @return
	 */
	public CommonCollectionBo<UserOrderBo> getUserChargingPileBaseInfo(String userId);
}
