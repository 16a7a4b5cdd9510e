/*
 * Carries one trip as plain string fields, written through setters and read through getters.
 * Nothing here parses, checks or converts a value, so a field stays null until its setter runs and
 * then keeps exactly the text it was given.
 */
package com.welviza.polltaxiuser.utils;

/**
 * One trip of the trip list, as AllTripActivity reads it from Url.loadTripsFiltersUrl; also
 * the booking that TrackTruckActivity follows. status is the booking code (1 pending, 3 accepted,
 * 4 cancelled by the user, 6 driver unavailable, 7 driver arrived, 8 on the way, 9 completed);
 * book keeps the whole trip JSON; the second drop point (dropLat2, dropLng2, dropArea2) stays
 * null when the trip has none.
 */
public class AllTripFeed {
    /**
     * Every field is text, even the coordinates, amount and km, so callers must parse them before
     * doing arithmetic or placing a map point. Compared as strings, "9000" sorts after "12000".
     */
    private String bookingId, dropArea, pickupArea, taxiType, pickupDateTime, amount, carIcon, km,
            driverDetail, status, approxTime, pickLat, pickLng, dropLat, dropLng, paymentType,
            book, dropLat2, dropLng2, dropArea2, paymentStatus;

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setDropArea(String dropArea) {
        this.dropArea = dropArea;
    }

    public String getDropArea() {
        return dropArea;
    }

    public void setPickupArea(String pickupArea) {
        this.pickupArea = pickupArea;
    }

    public String getPickupArea() {
        return pickupArea;
    }

    public void setTaxiType(String taxiType) {
        this.taxiType = taxiType;
    }

    public String getTaxiType() {
        return taxiType;
    }

    public void setPickupDateTime(String pickupDateTime) {
        this.pickupDateTime = pickupDateTime;
    }

    public String getPickupDateTime() {
        return pickupDateTime;
    }

    /**
     * The amount is text too, so adding two amounts as strings joins them: "12000" + "500" gives
     * "12000500".
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getKm() {
        return km;
    }

    public void setDriverDetail(String driverDetail) {
        this.driverDetail = driverDetail;
    }

    public String getDriverDetail() {
        return driverDetail;
    }

    /**
     * The code is stored as a string, so a check against the codes listed above compares text such
     * as "9", not the number 9.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setApproxTime(String approxTime) {
        this.approxTime = approxTime;
    }

    /**
     * Coordinates stay as given, and a map point needs Double.parseDouble on both. For example,
     * "35.7050" becomes 35.705, while a null or non-numeric value throws at that point.
     */
    public void setPickLat(String pickLat) {
        this.pickLat = pickLat;
    }

    public String getPickLat() {
        return pickLat;
    }

    public void setPickLng(String pickLng) {
        this.pickLng = pickLng;
    }

    public String getPickLng() {
        return pickLng;
    }

    public void setDropLat(String dropLat) {
        this.dropLat = dropLat;
    }

    public String getDropLat() {
        return dropLat;
    }

    public void setDropLng(String dropLng) {
        this.dropLng = dropLng;
    }

    public String getDropLng() {
        return dropLng;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setbook(String book) {
        this.book = book;
    }

    /**
     * The three second-drop setters are independent, and nothing here ties dropLat2, dropLng2 and
     * dropArea2 together. Code that reads a second drop should test each value it uses for null.
     */
    public void setDropLat2(String dropLat2) {
        this.dropLat2 = dropLat2;
    }

    public String getDropLat2() {
        return dropLat2;
    }

    public void setDropLng2(String dropLng2) {
        this.dropLng2 = dropLng2;
    }

    public String getDropLng2() {
        return dropLng2;
    }

    public void setDropArea2(String dropArea2) {
        this.dropArea2 = dropArea2;
    }

    public String getDropArea2() {
        return dropArea2;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
