/*
 * Holds shared string codes, mostly two-digit values starting at "01", grouped by what they
 * classify. The same value recurs across groups, so a code only means something next to the field
 * it is compared against.
 */
package com.britevan.cep.util;

public final class Constant {
    public static final String CAN_CONTROL = "CORE-";
    public static final String NOT_CONTROL = "NOT-";

    public static final String TYPE_PILE = "01";
    public static final String TYPE_STATION = "02";

    /**
     * These repeat TYPE_PILE and TYPE_STATION in swapped declaration order; "01" is the pile in
     * both pairs.
     */
    public static final String POWER_STATION = "02";
    public static final String CHARGING_PILE = "01";

    // 充电状态 (01:空闲；02:充电；03：预约；04:结算；)
    public static final String STATE_FREE = "01";
    /**
     * STATE_APPOINT is declared before STATE_CHARGING, but the values follow the list above:
     * charging "02", appointment "03".
     */
    public static final String STATE_APPOINT = "03";
    public static final String STATE_CHARGING = "02";
    public static final String STATE_BILLING = "04";

    public static final String DG_ORDER = "01";// 充电枪订单信息
    public static final String DG_IDLE = "02";// 充电枪空闲状态
    public static final String DG_BREAKDOWN = "03";// 故障
    /**
     * Charging is "04" for a gun but "02" in the STATE codes, so the two sets must not be mixed.
     */
    public static final String DG_CHARGE = "04";// 充电
    public static final String DG_OUT_LINE = "05";//离线

    public static final String ORDER_REPETITION = "19";
    public static final String ORDER_BILL = "24";
    public static final String TS_PAYOFF = "08";
    public static final String ORDER_CANCEL_SUM = "20";

    public static final String COLL_YES = "01";
    public static final String COLL_NOT = "02";


    public static final String CHARGING_TYPE_FAST = "01";//快充
    public static final String CHARGING_TYPE_SLOW = "02";//慢充

    public static final String CHARGING_NORM_public = "01";//国标
    public static final String CHARGING_NORM_private = "02";//非国标

    public static final String COLLECT_YES = "01";//收藏
    public static final String COLLECT_NO = "02";//取消收藏

    public final static String CM_AUTO_FULL = "01";// 自动充满

    public final static String CM_TRADE_TIME = "02";// 充电时长
    public final static String CM_TRADE_QUANTITY = "03";// 电量
    public final static String CM_TRADE_MONEY = "04";// 金额



}
