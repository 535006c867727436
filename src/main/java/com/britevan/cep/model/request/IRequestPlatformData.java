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
	 * @param openId
	 * @param token
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<Object> insertToken(String openId, String token)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 用户登录
	 * 
	 * @param phone
	 * @param passwordMd5
	 * @param code
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<UserBo> userLogin(String phone,
			String passwordMd5, String code)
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
	 * @param token
	 * @param userId
	 * @param phone
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<Object> updateUserPhone(String token,
			String userId, String phone) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取用户基础信息
	 * 
	 * @param token
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonSingleObjectBo<UserBaseInfoBo> getUserBaseInfo(String token)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取证书信息
	 * 
	 * @param userToken
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<CertificationBo> getCertificationInfo(
			String userToken) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取支付宝参数
	 * 
	 * @param userToken
	 * @param orderId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonSingleObjectBo<AlipayParamesBo> getAlipayParames(
			String userToken, String orderId)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取微信支付参数
	 * 
	 * @param userToken
	 * @param orderId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonSingleObjectBo<WeChatParamesBo> getWeChatParames(
			String userToken, String orderId)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取用户订单参数
	 * 
	 * @param userToken
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<UserOrderBo> getUserOrderParams(String userToken)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 充电记录信息
	 * 
	 * @param userToken
	 * @param orderId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<ChargingPileRecordBo> getChargingPileRecord(
			String userToken, String orderId)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 查询推送消息
	 * 
	 * @param userToken
	 * @param messageId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<MessageBo> getAllMessage(String userToken,
			String messageId) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 删除单个推送消息
	 * 
	 * @param userToken
	 * @param messageId
	 * @param orderId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<Object> delSingletMessage(String userToken,
			String messageId, String orderId)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取充电桩进度接口
	 * 
	 * @param userToken
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<ChargingPileProgressBo> getChargingPileProgress(
			String userToken) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取充电账单信息
	 * 
	 * @param userToken
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<ChargingPileBillBo> getChargingPileBill(
			String userToken) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取充电桩的真实情况
	 * 
	 * @param userToken
	 * @param pileIds
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<UserOrderBo> getChargingPileInfo(String userToken,
			String pileIds) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取充电桩进度状态及所在桩编号
	 * 
	 * @param userToken
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<ChargingPileStopBo> getChargingPileStopStatus(
			String userToken) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 获取用户充电桩基础信息
	 * 
	 * @param userToken
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<UserOrderBo> getUserChargingPileBaseInfo(
			String userToken) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 检测充电枪
	 * 
	 * @param userToken
	 * @param gunId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<Object> getChargingGunCheck(
			String userToken, String gunId) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 检测用户所有桩的工作状态
	 * 
	 * @param userToken
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<CheckUserStatusBo> chkeckUserTask(String userToken)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 车主提交注册信息
	 * 
	 * @param user_token
	 * @param name
	 * @param phone
	 * @param idcard
	 * @param licensePlateNumber
	 * @param brand
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<Object> insertChargeOwner(String user_token,
			String name, String phone, String idcard,
			String licensePlateNumber, String brand)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 根据级联类型查询
	 * 
	 * @param token
	 * @param provinceCode
	 * @param cityCode
	 * @param typeCode
	 * @param conditionCode
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<PileParamsBo> getScrrenChargingPile(String token,
			String provinceCode, String cityCode, String typeCode,
			String conditionCode) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 取消单个充电桩的充电订单
	 * 
	 * @param token
	 * @param userId
	 * @param orderId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<OrderParamsBo> getCancelOrderChagePile(
			String token, String userId, String orderId)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 查询单个充电桩的订单信息
	 * 
	 * @param token
	 * @param orderId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<OrderParamsBo> getOrderChagePile(String token,
			String orderId) throws ConvenientEnergyHomeException,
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
	 * @param token
	 * @param userId
	 * @param collectId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonSingleObjectBo<String> getCollect(String token, String userId,
			String collectId) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 删除收藏充电桩
	 * 
	 * @param token
	 * @param userId
	 * @param collectId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonSingleObjectBo<String> delCollect(String token, String userId,
			String collectId) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 收藏列表
	 * 
	 * @param token
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<ChargePileBo> getAllCollect(String token)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 查询单个充电桩的信息
	 * 
	 * @param token
	 * @param pileId
	 * @param userId
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<ChargePileBo> getSingleChargePile(String token,
			String pileId, String userId) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 查询某座电站的信息
	 * 
	 * @param token
	 * @param station_id
	 * @param name
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<StationDataBo> getSingleStation(String token,
			String station_id, String name) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 查询充电枪的状态
	 * 
	 * @param token
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<GunStatus> getGunStatus(String token)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 查询单个充电桩的记录
	 * 
	 * @param token
	 * @param station_id
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<RecordBillBo> getSingletChargingPileRecord(
			String token, String station_id) throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

	/**
	 * 启动充电桩充电
	 * 
	 * @param token
	 * @param pileId
	 * @param gunId
	 * @param station_id
	 * @return
	 * @throws ConvenientEnergyHomeException
	 * @throws ConvenientEnergyParserException
	 * @throws IOException
	 */
	public CommonCollectionBo<Object> getStartChargingPile(String token,
			String pileId, String gunId, String station_id)
			throws ConvenientEnergyHomeException,
			ConvenientEnergyParserException, IOException;

}
