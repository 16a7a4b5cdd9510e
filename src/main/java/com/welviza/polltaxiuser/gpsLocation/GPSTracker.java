package com.welviza.polltaxiuser.gpsLocation;

/**
 * The type of Common.gpsTracker. Nothing sets or reads that field, so this class has no members;
 * location comes from SmartLocation and the fused location client instead.
 */
public class GPSTracker {
}
