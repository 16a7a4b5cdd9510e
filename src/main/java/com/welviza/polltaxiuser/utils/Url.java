package com.welviza.polltaxiuser.utils;

/**
 * The backend's addresses. Every one of them is built on {@link #server}, which is read once from
 * the system property "polltaxi.server" (default: the backend stand-in on this machine, port 8765).
 */
public class Url {
    public static final String server = System.getProperty("polltaxi.server", "http://127.0.0.1:8765/");
    public static final String api = server + "api/";

    public static final String loginUrl = api + "login";
    public static final String SendSMS = api + "sendsms";
    public static final String subscribeUrl = api + "subscribe";
    public static final String UserInformation = api + "userinformation";
    public static final String GetMessages = api + "messages";
    public static final String chargecodeUrl = api + "chargecode";
    public static final String loadTripsFiltersUrl = api + "trips";
    public static final String deleteCabUrl = api + "deletecab";
    public static final String getbook = api + "getbook";
    public static final String get_driver_location_v2 = api + "driverlocation";
    public static final String matrixdistance = api + "matrixdistance";
    public static final String tripMoreOption = api + "tripmoreoption";
    public static final String CheckCoupen = api + "checkcoupon";
    public static final String ratting = api + "ratting";
    public static final String searchaddress = api + "searchaddress";
    public static final String list_address = api + "listaddress";
    public static final String totalpriceserver = api + "totalprice";
    public static final String secpath = api + "secpath";
    public static final String bookCabUrl = api + "bookcab";
    public static final String aroundDriversUrl = api + "arounddrivers";

    public static final String DriverImageUrl = server + "images/driver/";
    public static final String userImageUrl = server + "images/user/";
    public static final String ShareTrip = server + "sharetrip";
    public static final String Bookpay = server + "bookpay";
    public static final String Payment = server + "payment";

    public static final String site = server;
    /** The portal behind the home grid's tiles and slides. */
    public static final String portal = server + "portal/";
    public static final String help = server + "help";
    public static final String update = server + "update";

    public static final String phone = "02100000000";
    /** This build's version; a login answer with a higher "appversion" offers the update. */
    public static final String appversion = "1";
    public static final String token_app = "polltaxiuser";
    public static final String NodeToken = "polltaxiuser-node";
    /** socket.io listens on the server's port + 1000 (the stand-in cannot share the HTTP port). */
    public static final String socket_url = server.replaceFirst(":\\d+/?$", ":" + (java.net.URI.create(server).getPort() + 1000) + "/");
    public static final String belrotro = "";
    public static final String mapir = "";
}
