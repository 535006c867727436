/*
 * Wraps each server call the app makes in one method, and every method follows the same path: look
 * up the call's numeric code in the shared request map, turn it into a request string through
 * HomeEnergyApplication.getRequestString, and POST a set of form pairs through a fresh
 * HttpRequestImpl. Every request sends a Version pair first, built from the installed package's
 * versionName, and then the call's own fields. The reply is parsed against a ParameterizedType
 * built by type(), which names CommonCollectionBo or CommonSingleObjectBo with the expected
 * element class, and the result is cast back to that generic type. The only state the calls share
 * is the request map and the application's static context. Checked exceptions from the HTTP layer
 * are not caught here and reach the caller unchanged.
 */
package com.britevan.cep.model.request.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.britevan.cep.container.HomeEnergyApplication;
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
import com.britevan.cep.model.http.IHttpRequest;
import com.britevan.cep.model.http.impl.HttpRequestImpl;
import com.britevan.cep.model.request.IRequestPlatformData;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.message.BasicNameValuePair;

/**
 * Holds no per-request state, so one instance can serve every call; each method builds its own
 * HttpRequestImpl and throws it away after sendPostRequest returns.
 */
public class RequestPlatformDataImpl implements IRequestPlatformData {

    private static final boolean DEBUG = true;
    /**
     * Named after the canonical class name, so logging settings for this class's package also
     * apply here.
     */
    private static final Logger LOG = Logger.getLogger(RequestPlatformDataImpl.class.getCanonicalName());

    /**
     * Copies the reference to the application's static REQUEST_MAP when the object is built, not
     * the map's contents. Later changes to that same map object are seen here, but a new map
     * assigned to REQUEST_MAP afterwards is not. A key with no entry gives null from get.
     */
    private Map<String, Integer> requestMap = HomeEnergyApplication.data.REQUEST_MAP;

    /**
     * Called once for every request instead of being cached, so each call asks the PackageManager
     * again. For a versionName of 2.1 the result is "V2.1". The static
     * HomeEnergyApplication.context must be set before the first request, or getPackageManager is
     * called on null.
     */
    private static String getVersionString() {
        Context context = HomeEnergyApplication.context;
        try {
            // The package name is written out here rather than taken from the context, so the
            // lookup only succeeds while the installed package carries exactly this name. Flags 0
            // asks for the basic PackageInfo only, which already includes versionName.
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.britevan.cep", 0);
            return "V" + pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is logged at FINE and then rethrown unchecked, so a missing package
            // aborts the request instead of sending a blank Version. Callers only declare checked
            // HTTP and parser exceptions, so this RuntimeException passes through all of them.
            LOG.log(Level.FINE, "Could not retrieve package info", e);
            throw new RuntimeException(e);
        }
    }

    // Builds the generic response type handed to the response parser.
    private ParameterizedType type(final Class<?> raw, final Type... args) {
        // For type(CommonCollectionBo.class, UserBo.class) the result describes
        // CommonCollectionBo<UserBo>: raw type CommonCollectionBo.class and arguments
        // [UserBo.class]. Generics are erased at runtime, so this object is how the parser learns
        // the element class; the casts in the callers are unchecked.
        return new ParameterizedType() {
            // Returns the container class, either CommonCollectionBo or CommonSingleObjectBo in
            // every call in this class.
            public Type getRawType() {
                return raw;
            }

            // Hands back the varargs array itself, so a caller that changed the returned array
            // would change this type's arguments too.
            public Type[] getActualTypeArguments() {
                return args;
            }

            // Null means the raw type is not treated as a member of an enclosing generic class.
            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * Sends the phone number under ac_name with code F102. The reply's element type is Object, so
     * the result only tells whether the request succeeded.
     */
    @Override
    public CommonCollectionBo<Object> getCheckCode(String phoneNum) throws ConvenientEnergyHomeException,
            ConvenientEnergyParserException, IOException {
        // The map value is passed straight to getRequestString, so every endpoint code used in
        // this class must have an entry in REQUEST_MAP.
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F102")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_name", phoneNum));
        // sendPostRequest returns an untyped result. This cast compiles because the Type passed in
        // names the same container and element, and the two must be kept in step when either one
        // changes.
        return (CommonCollectionBo<Object>) httpPost.sendPostRequest(type(CommonCollectionBo.class, Object.class));
    }

    /**
     * Logs in with code F40. phoneNum goes under ac_name, checkNum under checkNumes and jGRegId
     * under deviceToken, and each UserBo element comes from the reply.
     */
    @Override
    public CommonCollectionBo<UserBo> userLogin(String phoneNum, String checkNum, String jGRegId)
            throws ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F40")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_name", phoneNum),
                new BasicNameValuePair("deviceToken", jGRegId), new BasicNameValuePair("checkNumes", checkNum));
        return (CommonCollectionBo<UserBo>) httpPost.sendPostRequest(type(CommonCollectionBo.class, UserBo.class));
    }

    /**
     * Sends only the userId under ac_id with code F125 and parses the reply into CheckUserStatusBo
     * elements.
     */
    @Override
    public CommonCollectionBo<CheckUserStatusBo> chkeckUserTask(String userId)
            throws ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F125")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId));
        return (CommonCollectionBo<CheckUserStatusBo>)
                httpPost.sendPostRequest(type(CommonCollectionBo.class, CheckUserStatusBo.class));
    }

    /**
     * Needs no user field: code F10 is called with just the Version pair, and the reply is parsed
     * into PileParamsBo elements.
     */
    @Override
    public CommonCollectionBo<PileParamsBo> getPileParams() throws ConvenientEnergyHomeException,
            ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F10")),
                new BasicNameValuePair("Version", getVersionString()));
        return (CommonCollectionBo<PileParamsBo>) httpPost.sendPostRequest(type(CommonCollectionBo.class,
                PileParamsBo.class));
    }

    /**
     * Sends userId as ac_id, areaId as area_id and type as type under code F11. getSingleStation
     * sends the same code and fields, and only the element class given to the parser differs, so
     * which class the reply fits depends on what the server returns for the type value.
     */
    @Override
    public CommonCollectionBo<ChargePileBo> getSingleChargePile(String areaId, String userId, String type) throws
            ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F11")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId),
                new BasicNameValuePair("area_id", areaId), new BasicNameValuePair("type", type));
        return (CommonCollectionBo<ChargePileBo>) httpPost.sendPostRequest(type(CommonCollectionBo.class,
                ChargePileBo.class));
    }

    /**
     * Sends the same request as getSingleChargePile, code F11 with ac_id, area_id and type, but
     * parses the reply into StationDataBo elements.
     */
    @Override
    public CommonCollectionBo<StationDataBo> getSingleStation(String areaId, String userId, String type) throws
            ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F11")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId),
                new BasicNameValuePair("area_id", areaId), new BasicNameValuePair("type", type));
        return (CommonCollectionBo<StationDataBo>) httpPost.sendPostRequest(type(CommonCollectionBo.class,
                StationDataBo.class));
    }

    /**
     * Code F12 with ac_id and charge_pile_id. The reply is parsed into OrderParamsBo elements.
     */
    @Override
    public CommonCollectionBo<OrderParamsBo> getOrderChagePile(String userId, String chargePileId)
            throws ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F12")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId),

                new BasicNameValuePair("charge_pile_id", chargePileId));
        return (CommonCollectionBo<OrderParamsBo>) httpPost.sendPostRequest(type(CommonCollectionBo.class,
                OrderParamsBo.class));
    }

    /**
     * Code F13 adds a cancelReason field to the same ac_id and charge_pile_id pair used by
     * getOrderChagePile, and its reply is parsed into OrderParamsBo elements as well.
     */
    @Override
    public CommonCollectionBo<OrderParamsBo> getCancelOrderChagePile(String userId, String chargePileId, String cancelReason)
            throws ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F13")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId),
                new BasicNameValuePair("charge_pile_id", chargePileId),
                new BasicNameValuePair("cancelReason", cancelReason));
        return (CommonCollectionBo<OrderParamsBo>)
                httpPost.sendPostRequest(type(CommonCollectionBo.class, OrderParamsBo.class));
    }

    /**
     * Sends only ac_id with code F14 and parses the reply into UserOrderBo elements.
     */
    @Override
    public CommonCollectionBo<UserOrderBo> getUserOrderParams(String userId) throws ConvenientEnergyHomeException,
            ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F14")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId));
        return (CommonCollectionBo<UserOrderBo>) httpPost.sendPostRequest(type(CommonCollectionBo.class,
                UserOrderBo.class));
    }

    /**
     * The areaId argument goes out under charge_pile_id with code F24, and userId goes under
     * ac_id. The parser is asked for UserOrderBo elements, while the method's declared element
     * type is Object.
     */
    @Override
    public CommonCollectionBo<Object> getChargingGunCheck(String areaId, String userId) throws ConvenientEnergyHomeException,
            ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F24")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("charge_pile_id", areaId),
                new BasicNameValuePair("ac_id", userId));
        return (CommonCollectionBo<Object>) httpPost.sendPostRequest(type(CommonCollectionBo.class, UserOrderBo.class));
    }

    /**
     * Needs no user id: code F33 is sent with only charge_pile_id, and the reply is parsed into
     * GunStatus elements.
     */
    @Override
    public CommonCollectionBo<GunStatus> getGunStatus(String chargePileId) throws ConvenientEnergyHomeException,
            ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F33")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("charge_pile_id",
                chargePileId));
        return (CommonCollectionBo<GunStatus>) httpPost.sendPostRequest(type(CommonCollectionBo.class, GunStatus.class));
    }

    //充电桩充电接口
    @Override
    public CommonCollectionBo<Object> getStartChargingPile(String userId, String chargingId, String chargingModel,
                                                           String chargingParames) throws ConvenientEnergyHomeException, ConvenientEnergyParserException,
            IOException {
        // Code F20. chargingModel goes under charging_type, chargingParames under charging_data
        // and chargingId under charge_pile_id. The strings are sent as given, with no parsing or
        // validation here, and the Object element type means only the reply status matters.
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F20")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("charging_type",
                chargingModel), new BasicNameValuePair("ac_id", userId), new BasicNameValuePair("charging_data",
                chargingParames), new BasicNameValuePair("charge_pile_id", chargingId));
        return (CommonCollectionBo<Object>) httpPost.sendPostRequest(type(CommonCollectionBo.class, Object.class));
    }

    /**
     * Code F320 with ac_id only. The pile is not named, so the server works out which charge to
     * report from the user. Parsed into ChargingPileProgressBo elements.
     */
    @Override
    public CommonCollectionBo<ChargingPileProgressBo> getChargingPileProgress(String userId) throws
            ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F320")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId));
        return (CommonCollectionBo<ChargingPileProgressBo>) httpPost.sendPostRequest(type(CommonCollectionBo.class,
                ChargingPileProgressBo.class));
    }

    /**
     * Code F21 with ac_id only, parsed into ChargingPileStopBo elements.
     */
    @Override
    public CommonCollectionBo<ChargingPileStopBo> getChargingPileStopStatus(String userId) throws
            ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F21")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId));
        return (CommonCollectionBo<ChargingPileStopBo>) httpPost.sendPostRequest(type(CommonCollectionBo.class,
                ChargingPileStopBo.class));
    }

    /**
     * Code F23 with ac_id only, parsed into ChargingPileBillBo elements.
     */
    @Override
    public CommonCollectionBo<ChargingPileBillBo> getChargingPileBill(String userId) throws
            ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F23")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId));
        return (CommonCollectionBo<ChargingPileBillBo>) httpPost.sendPostRequest(type(CommonCollectionBo.class,
                ChargingPileBillBo.class));
    }

    /**
     * Returns a single-object wrapper, not a collection. tradeId goes under trade_id and totalFee
     * under total_fee with code F118. The fee is a String sent exactly as the caller formats it,
     * with no conversion here.
     */
    @Override
    public CommonSingleObjectBo<WeChatParamesBo> getWeChatParames(String tradeId, String totalFee) throws
            ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F118")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("trade_id", tradeId),
                new BasicNameValuePair("total_fee", totalFee));
        return (CommonSingleObjectBo<WeChatParamesBo>) httpPost.sendPostRequest(type(CommonSingleObjectBo.class,
                WeChatParamesBo.class));
    }

    /**
     * Same fields as getWeChatParames, trade_id and total_fee, but uses code F128 and parses into
     * a single AlipayParamesBo.
     */
    @Override
    public CommonSingleObjectBo<AlipayParamesBo> getAlipayParames(String tradeId, String totalFee) throws
            ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F128")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("trade_id", tradeId),
                new BasicNameValuePair("total_fee", totalFee));
        return (CommonSingleObjectBo<AlipayParamesBo>) httpPost.sendPostRequest(type(CommonSingleObjectBo.class,
                AlipayParamesBo.class));
    }

    /**
     * Code F26 with ac_id and charge_pile_id, parsed into UserOrderBo elements.
     */
    @Override
    public CommonCollectionBo<UserOrderBo> getChargingPileInfo(String userId, String chargingId) throws
            ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F26")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId),
                new BasicNameValuePair("charge_pile_id", chargingId));
        return (CommonCollectionBo<UserOrderBo>) httpPost.sendPostRequest(type(CommonCollectionBo.class,
                UserOrderBo.class));
    }

    /**
     * Code F30 with ac_id and time_mark. timeMark is passed through unchanged, so its format is
     * set by the caller and the server.
     */
    @Override
    public CommonCollectionBo<ChargingPileRecordBo> getChargingPileRecord(String userId, String timeMark) throws
            ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F30")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId),
                new BasicNameValuePair("time_mark", timeMark));
        return (CommonCollectionBo<ChargingPileRecordBo>) httpPost.sendPostRequest(type(CommonCollectionBo.class,
                ChargingPileRecordBo.class));
    }

    /**
     * Code F31 with ac_id and a field named tradeId, spelled in camel case unlike trade_id in the
     * payment calls. Parsed into RecordBillBo elements.
     */
    @Override
    public CommonCollectionBo<RecordBillBo> getSingletChargingPileRecord(String userId, String tradeId) throws
            ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F31")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId),
                new BasicNameValuePair("tradeId", tradeId));
        return (CommonCollectionBo<RecordBillBo>) httpPost.sendPostRequest(type(CommonCollectionBo.class,
                RecordBillBo.class));
    }

    /**
     * Code F120 with ac_id, parsed into one UserBaseInfoBo inside a single-object wrapper.
     */
    @Override
    public CommonSingleObjectBo<UserBaseInfoBo> getUserBaseInfo(String userId) throws ConvenientEnergyHomeException,
            ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F120")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId));
        return (CommonSingleObjectBo<UserBaseInfoBo>) httpPost.sendPostRequest(type(CommonSingleObjectBo.class,
                UserBaseInfoBo.class));
    }

    /**
     * Sends only the Version pair under the key C_TYPE, which follows a different naming pattern
     * from the F codes, so REQUEST_MAP must hold that exact key.
     */
    @Override
    public CommonCollectionBo<CarTypeBo> getCarTypeAll() throws ConvenientEnergyHomeException,
            ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("C_TYPE")),
                new BasicNameValuePair("Version", getVersionString()));
        return (CommonCollectionBo<CarTypeBo>) httpPost.sendPostRequest(type(CommonCollectionBo.class,
                CarTypeBo.class));
    }

    /**
     * Code F110 with ac_id, car_type and the three pile filters. Every field is sent even when its
     * value is null or empty, and any filtering on those values happens on the server.
     */
    @Override
    public CommonCollectionBo<PileParamsBo> getScrrenChargingPile(String userId, String carType,
                                                                  String chargePileStandard, String chargePileType, String chargePileStatus) throws
            ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        // The three pile filters map to term_standard, term_type and term_status.
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F110")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId),
                new BasicNameValuePair("car_type", carType), new BasicNameValuePair("term_standard",
                chargePileStandard), new BasicNameValuePair("term_type", chargePileType),
                new BasicNameValuePair("term_status", chargePileStatus));
        // Reuses PileParamsBo, the same element class getPileParams uses, for the filtered list.
        return (CommonCollectionBo<PileParamsBo>) httpPost.sendPostRequest(type(CommonCollectionBo.class,
                PileParamsBo.class));
    }

    /**
     * Code F121. The pile id goes under id, not charge_pile_id, together with ac_id and type. The
     * reply is one String in a single-object wrapper.
     */
    @Override
    public CommonSingleObjectBo<String> getCollect(String userId, String type, String chargePileId) throws
            ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F121")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId),
                new BasicNameValuePair("id", chargePileId), new BasicNameValuePair("type", type));
        return (CommonSingleObjectBo<String>) httpPost.sendPostRequest(type(CommonSingleObjectBo.class, String.class));
    }

    /**
     * Same fields as getCollect under code F122, so a caller can undo a getCollect by repeating
     * its arguments here.
     */
    @Override
    public CommonSingleObjectBo<String> delCollect(String userId, String type, String chargePileId) throws
            ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F122")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId),
                new BasicNameValuePair("id", chargePileId), new BasicNameValuePair("type", type));
        return (CommonSingleObjectBo<String>) httpPost.sendPostRequest(type(CommonSingleObjectBo.class, String.class));
    }

    /**
     * Code F123 with ac_id only, parsed into ChargePileBo, the same element class
     * getSingleChargePile uses.
     */
    @Override
    public CommonCollectionBo<ChargePileBo> getAllCollect(String userId) throws
            ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F123")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId));
        return (CommonCollectionBo<ChargePileBo>) httpPost.sendPostRequest(type(CommonCollectionBo.class,
                ChargePileBo.class));
    }

    /**
     * Code F131. tokenNum goes under deviceToken, the same field userLogin uses for its
     * registration id, along with ac_id.
     */
    @Override
    public CommonCollectionBo<MessageBo> getAllMessage(String userId, String tokenNum) throws
            ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F131")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId),
                new BasicNameValuePair("deviceToken", tokenNum));
        return (CommonCollectionBo<MessageBo>) httpPost.sendPostRequest(type(CommonCollectionBo.class,
                MessageBo.class));
    }

    /**
     * Code F133 sends no user id, only oldToken and newToken. The server is left to match the old
     * value, and the reply carries status only.
     */
    @Override
    public CommonCollectionBo<Object> insertToken(String oldJGId, String newJGId) throws ConvenientEnergyHomeException,
            ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F133")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("oldToken",
                oldJGId), new BasicNameValuePair("newToken", newJGId));
        return (CommonCollectionBo<Object>) httpPost.sendPostRequest(type(CommonCollectionBo.class, Object.class));
    }

    /**
     * Code F135. upPhone goes under ac_tel and authNum under checkNumes, the same check-code field
     * userLogin uses, together with ac_id.
     */
    @Override
    public CommonCollectionBo<Object> updateUserPhone(String userId, String upPhone,
                                                      String authNum) throws ConvenientEnergyHomeException,
            ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F135")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId),
                new BasicNameValuePair("checkNumes", authNum), new BasicNameValuePair("ac_tel", upPhone));
        return (CommonCollectionBo<Object>) httpPost.sendPostRequest(type(CommonCollectionBo.class, Object.class));
    }

    /**
     * Code F127. userName is sent as real_name, idCarNo as ID_Num, telNo as ac_tel, acSum as
     * AC_count and dcSum as DC_count. The counts are Strings passed through without any numeric
     * check.
     */
    @Override
    public CommonCollectionBo<Object> insertChargeOwner(String userId, String userName, String idCarNo,
                                                        String telNo,
                                                        String acSum, String dcSum) throws ConvenientEnergyHomeException,
            ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F127")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId),
                new BasicNameValuePair("real_name", userName), new BasicNameValuePair("ID_Num", idCarNo),
                new BasicNameValuePair("DC_count", dcSum), new BasicNameValuePair("AC_count", acSum),
                new BasicNameValuePair("ac_tel", telNo));
        return (CommonCollectionBo<Object>) httpPost.sendPostRequest(type(CommonCollectionBo.class, Object.class));
    }

    /**
     * Code F126 with ac_id, parsed into CertificationBo elements.
     */
    @Override
    public CommonCollectionBo<CertificationBo> getCertificationInfo(String userId) throws
            ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F126")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId));
        return (CommonCollectionBo<CertificationBo>) httpPost.sendPostRequest(type(CommonCollectionBo.class,
                CertificationBo.class));
    }

    /**
     * Code F132. tokenNum goes under token_id here, not deviceToken as in getAllMessage, and
     * messageId goes under message_ids. Whatever the caller puts in that one string is sent
     * unchanged.
     */
    @Override
    public CommonCollectionBo<Object> delSingletMessage(String userId, String tokenNum, String messageId) throws
            ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F132")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId),
                new BasicNameValuePair("token_id", tokenNum), new BasicNameValuePair("message_ids", messageId));
        return (CommonCollectionBo<Object>) httpPost.sendPostRequest(type(CommonCollectionBo.class, Object.class));
    }

    /**
     * Code F221 with ac_id, parsed into UserOrderBo, the same element class getUserOrderParams and
     * getChargingPileInfo use.
     */
    @Override
    public CommonCollectionBo<UserOrderBo> getUserChargingPileBaseInfo(String userId) throws
            ConvenientEnergyHomeException, ConvenientEnergyParserException, IOException {
        IHttpRequest httpPost = new HttpRequestImpl(HomeEnergyApplication.getRequestString(requestMap.get("F221")),
                new BasicNameValuePair("Version", getVersionString()), new BasicNameValuePair("ac_id", userId));
        return (CommonCollectionBo<UserOrderBo>) httpPost.sendPostRequest(type(CommonCollectionBo.class,
                UserOrderBo.class));
    }
}
