/*
 * Carries one cab type as string fields set one by one through setters, plus a boolean selection
 * flag. Only some fields have getters, so the others can be stored here but not read back. No
 * value is parsed or checked, so every rate and distance stays the text it was set to, and stays
 * null until set.
 */
package com.welviza.polltaxiuser.utils;

/**
 * One cab type of the login's cabDetails list, as HomeActivity parses it; icon is the image URL
 * shown by CabDetailAdapter, and isSelected marks the type the user has chosen.
 */
public class CabDetails {
    /**
     * All rates, distances and the seat capacity are strings, so a fare computed from them has to
     * parse each one. Joined as strings, "1500" + "2" gives "15002", not 1502.
     */
    private String id, cartype, arebicCartype, transfertype, intialkm, carRate, fromintialkm,
            standardrate, fromintailrate, fromstandardrate, nightFromintialkm, nightFromintailrate,
            icon, description, arabicDescription, nightIntailrate, nightStandardrate, rideTimeRate,
            nightRideTimeRate, seatCapacity, fixPrice, areaId;
    /**
     * Starts false. Setting it on one entry leaves every other CabDetails unchanged, so keeping a
     * single chosen type in a list means clearing the others.
     */
    private boolean isSelected;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getCartype() {
        return cartype;
    }

    public void setArebicCartype(String arebicCartype) {
        this.arebicCartype = arebicCartype;
    }

    public String getArebicCartype() {
        return arebicCartype;
    }

    public void setTransfertype(String transfertype) {
        this.transfertype = transfertype;
    }

    public String getTransfertype() {
        return transfertype;
    }

    public void setIntialkm(String intialkm) {
        this.intialkm = intialkm;
    }

    public String getIntialkm() {
        return intialkm;
    }

    public void setCarRate(String carRate) {
        this.carRate = carRate;
    }

    /**
     * Like every rate here, it is returned exactly as set, with no default; an unset rate is null.
     */
    public String getCarRate() {
        return carRate;
    }

    public void setFromintialkm(String fromintialkm) {
        this.fromintialkm = fromintialkm;
    }

    public void setStandardrate(String standardrate) {
        this.standardrate = standardrate;
    }

    public void setFromintailrate(String fromintailrate) {
        this.fromintailrate = fromintailrate;
    }

    public String getFromintailrate() {
        return fromintailrate;
    }

    public void setFromstandardrate(String fromstandardrate) {
        this.fromstandardrate = fromstandardrate;
    }

    public void setNightFromintialkm(String nightFromintialkm) {
        this.nightFromintialkm = nightFromintialkm;
    }

    public void setNightFromintailrate(String nightFromintailrate) {
        this.nightFromintailrate = nightFromintailrate;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setArabicDescription(String arabicDescription) {
        this.arabicDescription = arabicDescription;
    }

    public void setNightIntailrate(String nightIntailrate) {
        this.nightIntailrate = nightIntailrate;
    }

    public void setNightStandardrate(String nightStandardrate) {
        this.nightStandardrate = nightStandardrate;
    }

    public void setRideTimeRate(String rideTimeRate) {
        this.rideTimeRate = rideTimeRate;
    }

    public String getRideTimeRate() {
        return rideTimeRate;
    }

    public void setNightRideTimeRate(String nightRideTimeRate) {
        this.nightRideTimeRate = nightRideTimeRate;
    }

    public void setSeatCapacity(String seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    /**
     * Seat capacity is text, so comparing it with a passenger count needs Integer.parseInt, which
     * throws on null or an empty string.
     */
    public String getSeatCapacity() {
        return seatCapacity;
    }

    public void setFixPrice(String fixPrice) {
        this.fixPrice = fixPrice;
    }

    /**
     * Returns null when no fixed price was set, so a caller must tell "not set" apart from a set
     * value before parsing.
     */
    public String getFixPrice() {
        return fixPrice;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
