/*
 * Adapts the platform request layer to IOrderRequestService by forwarding every call to the
 * RequestPlatformDataImpl held in irpd, passing the parameters through in the same order. Each
 * method first builds a fresh result container, then replaces it with whatever irpd returns. When
 * irpd throws its parser, home or IO exception, the stack trace is printed and the fresh container
 * is returned instead, so no checked exception reaches callers. Two methods differ on IO failure:
 * chkeckUserTask sets an error number on the container, and getScrrenChargingPile returns null.
 */
package com.britevan.cep.service.impl;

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
import com.britevan.cep.model.request.IRequestPlatformData;
import com.britevan.cep.model.request.impl.RequestPlatformDataImpl;
import com.britevan.cep.service.IOrderRequestService;

import java.io.IOException;

/**
 * 订单查询
 */
public class OrderRequestServiceImpl implements IOrderRequestService {
	
	/**
	 * Shared by all methods and set only in the constructor, so every call on one instance goes
	 * through the same request object.
	 */
	private IRequestPlatformData irpd;
	
	/**
	 * A new instance field starts as null, so this test always passes and each service instance
	 * creates its own RequestPlatformDataImpl; no other constructor exists to supply a different
	 * one.
	 */
	public OrderRequestServiceImpl() {
		if(irpd == null){
			irpd = new RequestPlatformDataImpl();
		}
	}
	@Override
	public CommonCollectionBo<Object> getCheckCode(String phoneNum) {
		// Created before the call so the catch paths have something to return; if irpd throws, the
		// assignment on the next line never happens and this container is what the caller gets.
		CommonCollectionBo<Object> ccb = new CommonCollectionBo<>();
		try {
			// No format check happens here; the phone number is forwarded unchanged.
			ccb = irpd.getCheckCode(phoneNum);
		} catch (ConvenientEnergyParserException e) {
			// Parser and home exceptions are only printed to standard error; no flag is set here,
			// so the caller cannot tell them apart from a plain default result.
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns irpd's result as is (null if irpd returned null), or the default container after
		// a failure.
		return ccb;
	}
	@Override
	public CommonCollectionBo<UserBo> userLogin(String phoneNum,
			String checkNum, String jGRegId) {
		CommonCollectionBo<UserBo> ccb = new CommonCollectionBo<>();
		try {
			// Argument order matches irpd.userLogin: phone number, check code, then the
			// registration id.
			ccb = irpd.userLogin(phoneNum, checkNum,jGRegId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<PileParamsBo> getPileParams() {
		CommonCollectionBo<PileParamsBo> ccb = new CommonCollectionBo<>();
		try {
			// Takes no arguments, so the result depends only on what irpd returns.
			ccb = irpd.getPileParams();
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<ChargePileBo> getSingleChargePile(String areaId,
			String userId, String type) {
		CommonCollectionBo<ChargePileBo> ccb = new CommonCollectionBo<>();
		try {
			// areaId, userId and type are passed straight through in that order; getSingleStation
			// below forwards the same three.
			ccb = irpd.getSingleChargePile(areaId, userId, type);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<StationDataBo> getSingleStation(String areaId,
			String userId, String type) {
		CommonCollectionBo<StationDataBo> ccb = new CommonCollectionBo<>();
		try {
			// Same three-argument shape as getSingleChargePile, but the result is typed as station
			// data rather than charge piles.
			ccb = irpd.getSingleStation(areaId, userId, type);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<CheckUserStatusBo> chkeckUserTask(String userId) {
		// This container may be changed in the IO catch branch, so it must exist before the call.
		CommonCollectionBo<CheckUserStatusBo> ccb = new CommonCollectionBo<>();
		try {
			ccb = irpd.chkeckUserTask(userId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Only the IO path sets an error number; parser and home failures return the container
			// without one set by this method, so a caller checking the error number sees only
			// network failures.
			ccb.setErrNum("22");//网络连接失败
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<OrderParamsBo> getOrderChagePile(String userId,
			String chargePileId) {
		CommonCollectionBo<OrderParamsBo> ccb = new CommonCollectionBo<>();
		try {
			// Reservation request; cancelling goes through getCancelOrderChagePile with the same
			// user and pile ids plus a reason.
			ccb = irpd.getOrderChagePile(userId, chargePileId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<OrderParamsBo> getCancelOrderChagePile(
			String userId, String chargePileId, String cancelReason) {
		CommonCollectionBo<OrderParamsBo> ccb = new CommonCollectionBo<>();
		try {
			// cancelReason goes to irpd unchanged as the third argument, so an empty or null
			// reason is handled however irpd handles it.
			ccb = irpd.getCancelOrderChagePile(userId, chargePileId,cancelReason);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<UserOrderBo> getUserOrderParams(String userId) {
		CommonCollectionBo<UserOrderBo> ccb = new CommonCollectionBo<>();
		try {
			ccb = irpd.getUserOrderParams(userId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<Object> getChargingGunCheck(String chargingId,
			String userId) {
		CommonCollectionBo<Object> ccb = new CommonCollectionBo<>();
		try {
			// The charging id comes first and the user id second, the reverse of most methods in
			// this class.
			ccb = irpd.getChargingGunCheck(chargingId, userId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<GunStatus> getGunStatus(String chargingId) {
		CommonCollectionBo<GunStatus> ccb = new CommonCollectionBo<>();
		try {
			// Takes only the charging id, with no user id.
			ccb = irpd.getGunStatus(chargingId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<Object> getStartChargingPile(String userId,
			String chargingId, String chargingModel, String chargingParames) {
		CommonCollectionBo<Object> ccb = new CommonCollectionBo<>();
		try {
			// chargingModel and chargingParames are forwarded as strings; no parsing or range
			// checks happen in this class.
			ccb = irpd.getStartChargingPile(userId, chargingId, chargingModel, chargingParames);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<ChargingPileProgressBo> getChargingPileProgress(
			String userId) {
		CommonCollectionBo<ChargingPileProgressBo> ccb = new CommonCollectionBo<>();
		try {
			// The progress, stop-status and bill lookups (this and the next two methods) each take
			// only the user id.
			ccb = irpd.getChargingPileProgress(userId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<ChargingPileStopBo> getChargingPileStopStatus(
			String userId) {
		CommonCollectionBo<ChargingPileStopBo> ccb = new CommonCollectionBo<>();
		try {
			ccb = irpd.getChargingPileStopStatus(userId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<ChargingPileBillBo> getChargingPileBill(
			String userId) {
		CommonCollectionBo<ChargingPileBillBo> ccb = new CommonCollectionBo<>();
		try {
			ccb = irpd.getChargingPileBill(userId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonSingleObjectBo<WeChatParamesBo> getWeChatParames(
			String tradeId, String totalFee) {
		// Single-object variant: the default is a CommonSingleObjectBo, so a failure returns an
		// empty single-object wrapper rather than a collection.
		CommonSingleObjectBo<WeChatParamesBo> ccb = new CommonSingleObjectBo<>();
		try {
			// tradeId and totalFee stay strings; the fee is neither converted nor checked here, so
			// its format must already suit irpd.
			ccb = irpd.getWeChatParames(tradeId, totalFee);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonSingleObjectBo<AlipayParamesBo> getAlipayParames(
			String tradeId, String totalFee) {
		CommonSingleObjectBo<AlipayParamesBo> ccb = new CommonSingleObjectBo<>();
		try {
			// Takes the same trade id and fee pair as getWeChatParames, passed in the same order.
			ccb = irpd.getAlipayParames(tradeId, totalFee);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<UserOrderBo> getChargingPileInfo( String userId,String chargingId) {
		CommonCollectionBo<UserOrderBo> ccb = new CommonCollectionBo<>();
		try {
			// userId comes before chargingId here, the opposite of getChargingGunCheck.
			ccb = irpd.getChargingPileInfo(userId, chargingId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<ChargingPileRecordBo> getChargingPileRecord(String userId, String firstLine) {
		CommonCollectionBo<ChargingPileRecordBo> ccb = new CommonCollectionBo<>();
		try {
			// firstLine is passed through as a string; no paging arithmetic happens in this
			// method.
			ccb = irpd.getChargingPileRecord(userId, firstLine);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<RecordBillBo> getSingletChargingPileRecord(
			String userId, String tradeId) {
		CommonCollectionBo<RecordBillBo> ccb = new CommonCollectionBo<>();
		try {
			// tradeId picks one finished trade for the given user.
			ccb = irpd.getSingletChargingPileRecord(userId, tradeId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonSingleObjectBo<UserBaseInfoBo> getUserBaseInfo(String userId) {
		CommonSingleObjectBo<UserBaseInfoBo> ccb = new CommonSingleObjectBo<>();
		try {
			ccb = irpd.getUserBaseInfo(userId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<CarTypeBo> getCarTypeAll() {
		CommonCollectionBo<CarTypeBo> ccb = new CommonCollectionBo<>();
		try {
			ccb = irpd.getCarTypeAll();
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<PileParamsBo> getScrrenChargingPile(
			String userId, String carType, String chargePileStandard,
			String chargePileType, String chargePileStatus) {
		// Callers must handle two failure shapes from this method: the default container after
		// parser or home exceptions, and null after an IO exception.
		CommonCollectionBo<PileParamsBo> ccb = new CommonCollectionBo<>();
		try {
			ccb = irpd.getScrrenChargingPile(userId, carType, chargePileStandard, chargePileType, chargePileStatus);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Replaces the default container, so after a network failure the return value is null
			// rather than an empty result; code that dereferences it must check first.
			ccb= null;
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonSingleObjectBo<String> getCollect(String userId,
			String type, String chargePileId) {
		CommonSingleObjectBo<String> ccb = new CommonSingleObjectBo<>();
		try {
			// getCollect and delCollect take the same userId, type and chargePileId triple, so
			// both can be called with identical arguments.
			ccb = irpd.getCollect(userId, type, chargePileId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonSingleObjectBo<String> delCollect(String userId,
			String type, String chargePileId) {
		CommonSingleObjectBo<String> ccb = new CommonSingleObjectBo<>();
		try {
			ccb = irpd.delCollect(userId, type, chargePileId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<ChargePileBo> getAllCollect(String userId) {
		CommonCollectionBo<ChargePileBo> ccb = new CommonCollectionBo<>();
		try {
			ccb = irpd.getAllCollect(userId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<MessageBo> getAllMessage(String userId,String tokenNum) {
		CommonCollectionBo<MessageBo> ccb = new CommonCollectionBo<>();
		try {
			// tokenNum travels with userId; delSingletMessage below also needs it, plus the
			// message id.
			ccb = irpd.getAllMessage(userId,tokenNum);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<Object> insertToken(String oldJGId, String newJGId) {
		CommonCollectionBo<Object> ccb = new CommonCollectionBo<>();
		try {
			// The old id goes first and the new id second; swapping them would hand the values to
			// irpd in the wrong roles.
			ccb = irpd.insertToken(oldJGId, newJGId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<Object> updateUserPhone(String userId,
			String upPhone, String authNum) {
		CommonCollectionBo<Object> ccb = new CommonCollectionBo<>();
		try {
			// authNum is forwarded along with the new phone number; no check is made here that
			// either is non-empty.
			ccb = irpd.updateUserPhone(userId, upPhone, authNum);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<Object> insertChargeOwner(String userId,
			String chargeOwnerName, String chargeOwnerIdCarNo,
			String chargeOnerPhoNum, String chargeNumAC, String chargeNumDC) {
		CommonCollectionBo<Object> ccb = new CommonCollectionBo<>();
		try {
			// All six owner fields are passed by position, and since each is a String a reordering
			// here would still compile, so this order must stay in line with
			// irpd.insertChargeOwner.
			ccb = irpd.insertChargeOwner(userId, chargeOwnerName, chargeOwnerIdCarNo, chargeOnerPhoNum, chargeNumAC, chargeNumDC);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<CertificationBo> getCertificationInfo( String userId) {
		CommonCollectionBo<CertificationBo> ccb = new CommonCollectionBo<>();
		try {
			ccb = irpd.getCertificationInfo(userId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<Object> delSingletMessage(String userId,
			String tokenNum, String messageId) {
		CommonCollectionBo<Object> ccb = new CommonCollectionBo<>();
		try {
			// Passes three strings in the order user id, token, message id.
			ccb = irpd.delSingletMessage(userId, tokenNum, messageId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}
	@Override
	public CommonCollectionBo<UserOrderBo> getUserChargingPileBaseInfo( String userId) {
		CommonCollectionBo<UserOrderBo> ccb = new CommonCollectionBo<>();
		try {
			// Returns UserOrderBo items, the same element type as getUserOrderParams and
			// getChargingPileInfo.
			ccb = irpd.getUserChargingPileBaseInfo(userId);
		} catch (ConvenientEnergyParserException e) {
			e.printStackTrace();
		} catch (ConvenientEnergyHomeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ccb;
	}

}
