/*
 * Describes one charging station for Gson binding, mapping the snake_case and list keys of
 * incoming JSON onto its fields through annotations. Price, opening hours, service price and
 * supported car start with fixed values that stay in place whenever the JSON omits those keys,
 * because Gson runs the implicit no-argument constructor and its field initializers. Two lists of
 * piles and two free-pile counts split the station's equipment into the dc and ac groups used by
 * the getters.
 */
package com.britevan.cep.model.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StationDataBo implements Serializable {

    @SerializedName("station_id")
    private String stationId;
    @SerializedName("station_name")
    private  String stationName;
    /**
     * Has no annotation, so Gson expects the key stationAddrs exactly as spelled.
     */
    private String stationAddrs;
    /**
     * Kept only while no input or setter supplies a price; a JSON null for this key replaces it
     * with null rather than the default.
     */
    private String price = "1.25";
    private String openTime = "00:00-23:59";
    private String servicePrice = "0.86";
    private String supportCar = "比亚迪";
    @SerializedName("station_status")
    private String stationType;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationType() {
        return stationType;
    }

    public void setStationType(String stationType) {
        this.stationType = stationType;
    }

    /**
     * Receives the list under the key alternatingChargePileInfoNewList; null when the key is
     * absent, so check before iterating.
     */
    @SerializedName("alternatingChargePileInfoNewList")
    private List<ChargePileBo>  dcChargePile;
    /**
     * Receives the list under the key directChargePileInfoNewList.
     */
    @SerializedName("directChargePileInfoNewList")
    private List<ChargePileBo> acChargePile;
    /**
     * Primitive int, so a missing key leaves 0, which reads the same as a station with no free
     * piles in this group.
     */
    @SerializedName("alternatingChargePileFree")
    private int dcFreePileCount;
    @SerializedName("directChargePileFree")
    private int acFreePileCount;

    public int getDcFreePileCount() {
        return dcFreePileCount;
    }

    public void setDcFreePileCount(int dcFreePileCount) {
        this.dcFreePileCount = dcFreePileCount;
    }

    public int getAcFreePileCount() {
        return acFreePileCount;
    }

    public void setAcFreePileCount(int acFreePileCount) {
        this.acFreePileCount = acFreePileCount;
    }



    public String getStationAddrs() {
        return stationAddrs;
    }

    public void setStationAddrs(String stationAddrs) {
        this.stationAddrs = stationAddrs;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getSupportCar() {
        return supportCar;
    }

    public void setSupportCar(String supportCar) {
        this.supportCar = supportCar;
    }

    public List<ChargePileBo> getDcChargePile() {
        return dcChargePile;
    }

    public void setDcChargePile(List<ChargePileBo> dcChargePile) {
        this.dcChargePile = dcChargePile;
    }

    public List<ChargePileBo> getAcChargePile() {
        return acChargePile;
    }

    public void setAcChargePile(List<ChargePileBo> acChargePile) {
        this.acChargePile = acChargePile;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
