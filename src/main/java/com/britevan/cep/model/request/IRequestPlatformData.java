package com.britevan.cep.model.request;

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
import com.britevan.cep.model.exception.ConvenientEnergyHomeException;
import com.britevan.cep.model.exception.ConvenientEnergyParserException;

import java.io.IOException;

/**
 * 请求平台接口
 * 
 *
 */
public interface IRequestPlatformData {

	/**
	 * 保存用户令牌
	 * 
	 * @param oldJGId
	 * @param newJGId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<Object> insertToken(String oldJGId, String newJGId)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 用户登录
	 * 
	 * @param phone
	 * @param checkNum
	 * @param jGRegId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<UserBo> userLogin(String phone,
			String checkNum, String jGRegId)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取验证码
	 * 
	 * @param phone
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<Object> getCheckCode(String phone)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 绑定手机
	 * 
	 * @param userId
	 * @param upPhone
	 * @param authNum
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<Object> updateUserPhone(String userId,
			String upPhone, String authNum) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取用户基础信息
	 * 
	 * @param userId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonSingleObjectBo<UserBaseInfoBo> getUserBaseInfo(String userId)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取证书信息
	 * 
	 * @param userId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<CertificationBo> getCertificationInfo(
			String userId) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取支付宝参数
	 * 
	 * @param tradeId
	 * @param totalFee
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonSingleObjectBo<AlipayParamesBo> getAlipayParames(
			String tradeId, String totalFee)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取微信支付参数
	 * 
	 * @param tradeId
	 * @param totalFee
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonSingleObjectBo<WeChatParamesBo> getWeChatParames(
			String tradeId, String totalFee)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取用户订单参数
	 * 
	 * @param userId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<UserOrderBo> getUserOrderParams(String userId)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 充电记录信息
	 * 
	 * @param userId
	 * @param timeMark
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<ChargingPileRecordBo> getChargingPileRecord(
			String userId, String timeMark)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 查询推送消息
	 * 
	 * @param userId
	 * @param tokenNum
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<MessageBo> getAllMessage(String userId,
			String tokenNum) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 删除单个推送消息
	 * 
	 * @param userId
	 * @param tokenNum
	 * @param messageId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<Object> delSingletMessage(String userId,
			String tokenNum, String messageId)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取充电桩进度接口
	 * 
	 * @param userId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<ChargingPileProgressBo> getChargingPileProgress(
			String userId) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取充电账单信息
	 * 
	 * @param userId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<ChargingPileBillBo> getChargingPileBill(
			String userId) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取充电桩的真实情况
	 * 
	 * @param userId
	 * @param chargingId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<UserOrderBo> getChargingPileInfo(String userId,
			String chargingId) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取充电桩进度状态及所在桩编号
	 * 
	 * @param userId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<ChargingPileStopBo> getChargingPileStopStatus(
			String userId) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取用户充电桩基础信息
	 * 
	 * @param userId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<UserOrderBo> getUserChargingPileBaseInfo(
			String userId) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 检测充电枪
	 * 
	 * @param areaId
	 * @param userId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<Object> getChargingGunCheck(
			String areaId, String userId) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 检测用户所有桩的工作状态
	 * 
	 * @param userId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<CheckUserStatusBo> chkeckUserTask(String userId)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 车主提交注册信息
	 * 
	 * @param userId
	 * @param userName
	 * @param idCarNo
	 * @param telNo
	 * @param acSum
	 * @param dcSum
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<Object> insertChargeOwner(String userId,
			String userName, String idCarNo, String telNo,
			String acSum, String dcSum)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 根据级联类型查询
	 * 
	 * @param userId
	 * @param carType
	 * @param chargePileStandard
	 * @param chargePileType
	 * @param chargePileStatus
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<PileParamsBo> getScrrenChargingPile(String userId,
			String carType, String chargePileStandard, String chargePileType,
			String chargePileStatus) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 取消单个充电桩的充电订单
	 * 
	 * @param userId
	 * @param chargePileId
	 * @param cancelReason
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<OrderParamsBo> getCancelOrderChagePile(
			String userId, String chargePileId, String cancelReason)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 查询单个充电桩的订单信息
	 * 
	 * @param userId
	 * @param chargePileId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<OrderParamsBo> getOrderChagePile(String userId,
			String chargePileId) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 查询获取电桩参数
	 * 
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<PileParamsBo> getPileParams()
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 查询充电桩车型参数
	 * 
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<CarTypeBo> getCarTypeAll()
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 收藏充电桩
	 * 
	 * @param userId
	 * @param type
	 * @param chargePileId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonSingleObjectBo<String> getCollect(String userId, String type,
			String chargePileId) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 删除收藏充电桩
	 * 
	 * @param userId
	 * @param type
	 * @param chargePileId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonSingleObjectBo<String> delCollect(String userId, String type,
			String chargePileId) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 收藏列表
	 * 
	 * @param userId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<ChargePileBo> getAllCollect(String userId)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 查询单个充电桩的信息
	 * 
	 * @param areaId
	 * @param userId
	 * @param type
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<ChargePileBo> getSingleChargePile(String areaId,
			String userId, String type) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 查询某座电站的信息
	 * 
	 * @param areaId
	 * @param userId
	 * @param type
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<StationDataBo> getSingleStation(String areaId,
			String userId, String type) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 查询充电枪的状态
	 * 
	 * @param chargePileId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<GunStatus> getGunStatus(String chargePileId)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 查询单个充电桩的记录
	 * 
	 * @param userId
	 * @param tradeId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<RecordBillBo> getSingletChargingPileRecord(
			String userId, String tradeId) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 启动充电桩充电
	 * 
	 * @param userId
	 * @param chargingId
	 * @param chargingModel
	 * @param chargingParames
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<Object> getStartChargingPile(String userId,
			String chargingId, String chargingModel, String chargingParames)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

}
