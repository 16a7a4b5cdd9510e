/*
 * Stand-in for the taxi backend, which cannot be had here: a small HTTP server (the JDK's
 * HttpServer, gson for JSON) that answers the app's Url endpoints from state kept in memory and
 * seeded from stubs/backend-data.json (or the file named by the system property backend.data).
 * The driver's side is played by hand through /driver/bookings and /driver/status, and a new app
 * version is published through /admin/appversion.
 * The payment pages (/payment, /bookpay) stand in for the payment gateway: they show the order and
 * that it is not paid, and never grant a payment.
 * socket.io (netty-socketio) listens on the HTTP port + SOCKET_PORT_OFFSET: a client that sends
 * "New User Register" with its app token gets "senduser" whenever one of its user's bookings changes.
 */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendServer {
    /** Drivers farther than this from the pickup point are not "around" it. */
    static final double NEAR_KM = 5;
    /** Trips per page of /api/trips. */
    static final int PAGE = 10;
    static final List<String> ACTIVE = List.of("1", "3", "7", "8");
    /** socket.io's port is the HTTP port plus this (Url.socket_url adds the same). */
    static final int SOCKET_PORT_OFFSET = 1000;
    /** What the payment pages say of every order: not paid, as the gateway is not here. */
    static final String UNPAID = "<p id=\"unpaid\">پرداخت نشده است: درگاه پرداخت در دسترس نیست.</p>";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final SocketIOServer io;
    private String appversion;
    private final JsonArray cabs, drivers, places, coupons, giftcards, messages;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> bookings = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** "http://host:port/" of the request being answered, for the absolute icon addresses. */
    private String base = "";

    /** Form fields and query parameters of one request; a missing field reads as "". */
    static class Form extends HashMap<String, String> {
        @Override
        public String get(Object key) {
            String v = super.get(key);
            return v == null ? "" : v.trim();
        }
    }

    private BackendServer(int port) throws IOException {
        String file = System.getProperty("backend.data", "stubs/backend-data.json");
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get(file))).getAsJsonObject();
        appversion = data.get("appversion").getAsString();
        cabs = data.getAsJsonArray("cabs");
        drivers = data.getAsJsonArray("drivers");
        places = data.getAsJsonArray("places");
        coupons = data.getAsJsonArray("coupons");
        giftcards = data.getAsJsonArray("giftcards");
        messages = data.getAsJsonArray("messages");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port + SOCKET_PORT_OFFSET);
        config.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(config);
        io.addEventListener("New User Register", Map.class, (client, form, ack) -> registerSocket(client, form));
    }

    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            server.io.start();
            System.out.println("Taxi backend stand-in on http://127.0.0.1:" + port + "/");
            return server;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        http.stop(0);
        io.stop();
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            Form p = new Form();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String path = ex.getRequestURI().getPath();
            Object answer;
            synchronized (this) {
                base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
                answer = route(path, p);
            }
            if (answer instanceof JsonElement) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) answer);
            } else {
                send(ex, 404, "application/json; charset=utf-8", "{\"status\":\"failed\",\"message\":\"Not Found\"}".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "Internal Server Error".getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object route(String path, Form p) throws IOException {
        switch (path) {
            case "/api/sendsms": return sendSms(p);
            case "/api/login": return login(p);
            case "/api/subscribe": return subscribe(p);
            case "/api/userinformation": return userInformation(p);
            case "/api/messages": return messages(p);
            case "/api/chargecode": return chargeCode(p);
            case "/api/arounddrivers": return aroundDrivers(p);
            case "/api/reverse": return reverse(p);
            case "/api/totalprice": return totalPrice(p);
            case "/api/secpath": return secPath(p);
            case "/api/searchaddress": return searchAddress(p);
            case "/api/listaddress": return listAddress(p);
            case "/api/checkcoupon": return checkCoupon(p);
            case "/api/bookcab": return bookCab(p);
            case "/api/ratting": return rate(p);
            case "/api/trips": return trips(p);
            case "/api/deletecab": return deleteCab(p);
            case "/api/getbook": return getBook(p);
            case "/api/tripmoreoption": return tripMoreOption(p);
            case "/payment": return payment(p);
            case "/bookpay": return bookPay(p);
            case "/sharetrip": return shareTrip(p);
            case "/driver/bookings": return driverBookings();
            case "/driver/status": return driverStatus(p);
            case "/admin/appversion": return publishVersion(p);
            case "/": return page("پل تاکسی", "<p>سامانه درخواست آنلاین خودرو (نسخه آزمایشی).</p>");
            case "/help": return page("راهنما", "<p>مبدا و مقصد را روی نقشه انتخاب کنید، نوع خودرو را برگزینید و درخواست دهید.</p>");
            case "/update": return page("به روز رسانی", "<p>آخرین نسخه برنامه: " + appversion + "</p>");
            default:
                if (path.startsWith("/images/") || path.startsWith("/portal/") && path.endsWith(".jpg")) return png(path);
                // The home grid's portal: one page per service, named by the rest of the path.
                if (path.startsWith("/portal/")) return page("پرتال", "<p>خدمت: " + esc(path.length() > 8 ? path.substring(8) : "همه خدمات") + "</p>");
                return null;
        }
    }

    // ------------------------------------------------------------------ issue 3: sign-in

    /** The gateway makes a 6-digit code; it is kept for the mobile and "sent" to stdout. */
    private JsonObject sendSms(Form p) {
        String mobile = p.get("mobile"), code = String.format("%06d", random.nextInt(1000000));
        if (mobile.isEmpty()) {
            return obj("status", "failed", "message", "شماره موبایل خالی است", "newusser", "0");
        }
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return obj("status", "success", "message", "کد تایید ارسال شد",
                "newusser", userByMobile(mobile) == null ? "1" : "0");
    }

    /** username = mobile, password = the SMS code (or the last code that signed this user in). */
    private JsonObject login(Form p) {
        String mobile = p.get("username"), code = p.get("password");
        JsonObject user = userByMobile(mobile);
        boolean ok = !code.isEmpty() && (code.equals(smsCodes.get(mobile)) || (user != null && code.equals(s(user, "password"))));
        if (!ok) {
            return obj("status", "failed", "message", code.isEmpty() ? "کد تایید را وارد کنید" : "کد تایید اشتباه است");
        }
        smsCodes.remove(mobile);
        if (user == null) {
            String id = String.valueOf(users.size() + 1);
            user = obj("id", id, "name", p.get("name"), "username", mobile, "mobile", mobile, "email", "",
                    "share_key", "PT" + id + token(2).toUpperCase(), "image", id + ".png", "dob", "",
                    "wallet_amount", 0, "AppToken", token(16), "referred_by", p.get("keycoupon"), "push_token", "");
            users.add(user);
        }
        user.addProperty("password", code);
        JsonObject detail = user.deepCopy();
        detail.remove("password");
        detail.remove("push_token");
        detail.remove("referred_by");
        JsonArray cabList = new JsonArray();
        for (JsonElement c : cabs) {
            cabList.add(cabOut(c.getAsJsonObject()));
        }
        return obj("status", "success", "message", "ورود انجام شد", "cabDetails", cabList,
                "user_Detail", detail, "appversion", appversion);
    }

    private JsonObject subscribe(Form p) {
        JsonObject user = userByToken(p.get("app_token"));
        if (user == null) return denied();
        user.addProperty("push_token", p.get("token"));
        return obj("status", "success", "message", "توکن ثبت شد");
    }

    // ------------------------------------------------------------------ account and wallet

    private JsonObject userInformation(Form p) {
        JsonObject user = userByToken(p.get("app_token"));
        if (user == null) return denied();
        double km = 0;
        int complete = 0, cancel = 0, spent = 0;
        for (JsonObject b : bookingsOf(user)) {
            String st = s(b, "status");
            if (st.equals("9")) {
                complete++;
                km += num(s(b, "km"));
                spent += (int) num(s(b, "amount"));
            } else if (st.equals("4") || st.equals("5") || st.equals("6")) {
                cancel++;
            }
        }
        return obj("status", "success", "amount", user.get("wallet_amount").getAsInt(), "distance", round1(km),
                "complete_travel", complete, "final_amount", spent, "cancel_travel", cancel,
                "share_user_key", s(user, "share_key"));
    }

    private JsonObject messages(Form p) {
        if (userByToken(p.get("app_token")) == null) return denied();
        return obj("status", "success", "messages", messages);
    }

    private JsonObject chargeCode(Form p) {
        JsonObject user = userByToken(p.get("app_token"));
        if (user == null) return denied();
        JsonObject card = find(giftcards, "code", p.get("code"));
        if (card == null) return obj("status", "false", "message", "کد شارژ معتبر نیست");
        if (card.get("used").getAsBoolean()) return obj("status", "false", "message", "این کد شارژ قبلا استفاده شده است");
        card.addProperty("used", true);
        int amount = card.get("amount").getAsInt();
        addWallet(user, amount);
        return obj("status", "true", "message", amount + " تومان به کیف پول شما اضافه شد",
                "amount", user.get("wallet_amount").getAsInt());
    }

    /** ?orderid=<5 chars + AppToken>&amount=N: the wallet charge's page, which shows the order as not paid. */
    private String payment(Form p) {
        JsonObject user = p.get("orderid").length() > 5 ? userByToken(p.get("orderid").substring(5)) : null;
        int amount = (int) num(p.get("amount"));
        if (user == null || amount <= 0) return page("پرداخت", "<p>سفارش یا مبلغ نامعتبر است.</p>");
        return page("پرداخت", "<p>شارژ کیف پول " + esc(s(user, "name")) + ": " + amount + " تومان</p>" + UNPAID);
    }

    /** Same for one trip: ?orderid=<5 chars + AppToken>&amount=N&booking=ID; a trip not yet paid stays so. */
    private String bookPay(Form p) {
        JsonObject user = p.get("orderid").length() > 5 ? userByToken(p.get("orderid").substring(5)) : null;
        JsonObject b = user == null ? null : bookingOf(user, p.get("booking"));
        if (b == null) return page("پرداخت سفر", "<p>سفر یا سفارش نامعتبر است.</p>");
        if (s(b, "payment_status").equals("1")) return page("پرداخت سفر", "<p id=\"paid\">هزینه سفر " + s(b, "id") + " پرداخت شده است.</p>");
        return page("پرداخت سفر", "<p>سفر " + s(b, "id") + " برای " + esc(s(user, "name")) + ": " + s(b, "amount") + " تومان</p>" + UNPAID);
    }

    /** ?key=XvpuMis<share_key>RnE5se6Des: the user's current trip, for whoever gets the link. */
    private String shareTrip(Form p) {
        String key = p.get("key").replaceFirst("^XvpuMis", "").replaceFirst("RnE5se6Des$", "");
        JsonObject user = null;
        for (JsonObject u : users) {
            if (s(u, "share_key").equals(key)) user = u;
        }
        if (user == null) return page("سفر", "<p>لینک نامعتبر است.</p>");
        for (JsonObject b : bookingsOf(user)) {
            if (ACTIVE.contains(s(b, "status"))) {
                JsonObject d = driver(s(b, "driver_id"));
                return page("سفر " + esc(s(user, "name")), "<p>" + statusText(s(b, "status")) + "</p><p>از " + esc(s(b, "pickup_area"))
                        + " به " + esc(s(b, "drop_area")) + "</p>" + (d == null ? "" : "<p>راننده: " + esc(s(d, "name")) + " - "
                        + esc(s(d, "car")) + " - " + esc(s(d, "plate")) + "</p>"));
            }
        }
        return page("سفر " + esc(s(user, "name")), "<p>سفر فعالی وجود ندارد.</p>");
    }

    // ------------------------------------------------------------------ map, prices, addresses

    private JsonArray aroundDrivers(Form p) {
        double lat = num(p.get("lat")), lng = num(p.get("lng"));
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement e : drivers) {
            JsonObject d = e.getAsJsonObject();
            if (free(d) && s(d, "cab_id").equals(p.get("cartype")) && distance(d, lat, lng) <= NEAR_KM) near.add(d);
        }
        near.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
        JsonArray out = new JsonArray();
        for (JsonObject d : near) {
            out.add(obj("id", d.get("id").getAsInt(), "name", s(d, "name"), "cab_id", s(d, "cab_id"),
                    "lat", d.get("lat").getAsDouble(), "lng", d.get("lng").getAsDouble(),
                    "distance", round1(distance(d, lat, lng))));
        }
        return out;
    }

    private JsonObject reverse(Form p) {
        JsonObject place = nearestPlace(num(p.get("lat")), num(p.get("lng")));
        if (place == null) return obj("status", "ZERO_RESULTS");
        return obj("status", "OK", "formatted_address", "ایران، " + s(place, "state") + "، " + s(place, "city") + "، " + s(place, "address"),
                "city", s(place, "city"), "state", s(place, "state"));
    }

    private JsonObject totalPrice(Form p) {
        JsonObject cab = find(cabs, "cab_id", p.get("carid"));
        if (cab == null) return obj("status", "failed", "message", "نوع خودرو نامعتبر است");
        double km = round1(km(num(p.get("pickup_lat")), num(p.get("pickup_longs")), num(p.get("drop_lat")), num(p.get("drop_longs"))));
        return obj("status", "success", "totalpp", price(cab, km, true), "distance", km, "time", minutes(km));
    }

    /** The second leg, drop -> second drop, priced without the base fare. */
    private JsonObject secPath(Form p) {
        JsonObject cab = find(cabs, "cab_id", p.get("cid"));
        if (cab == null) return obj("final_amount", "", "km", "", "atim", "");
        double km = round1(km(num(p.get("flat")), num(p.get("flng")), num(p.get("tlat")), num(p.get("tlng"))));
        return obj("final_amount", price(cab, km, false), "km", km, "atim", minutes(km));
    }

    private JsonObject searchAddress(Form p) {
        String text = p.get("address");
        double lat = num(p.get("lat")), lng = num(p.get("lng"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : places) {
            JsonObject pl = e.getAsJsonObject();
            if (!text.isEmpty() && (s(pl, "address") + " " + s(pl, "city")).contains(text)) found.add(pl);
        }
        found.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
        JsonArray res = new JsonArray();
        for (JsonObject pl : found) {
            res.add(obj("address", s(pl, "address"), "city", s(pl, "city"), "lat", pl.get("lat").getAsDouble(), "lon", pl.get("lng").getAsDouble()));
        }
        return obj("status", res.size() > 0 ? "ok" : "ZERO_RESULTS", "res", res);
    }

    /** The user's earlier pickups and drops, newest first, each address once. */
    private JsonArray listAddress(Form p) {
        JsonArray out = new JsonArray();
        JsonObject user = userByToken(p.get("app_token"));
        if (user == null) return out;
        List<String> seen = new ArrayList<>();
        for (JsonObject b : bookingsOf(user)) {
            String[][] points = {{"pickup_area", "pickup_lat", "pickup_longs"}, {"drop_area", "drop_lat", "drop_longs"}};
            for (String[] k : points) {
                if (!seen.contains(s(b, k[0]))) {
                    seen.add(s(b, k[0]));
                    out.add(obj("address", s(b, k[0]), "lat", num(s(b, k[1])), "lon", num(s(b, k[2]))));
                }
            }
        }
        return out;
    }

    private JsonObject checkCoupon(Form p) {
        if (userByToken(p.get("app_token")) == null) return denied();
        JsonObject coupon = find(coupons, "code", p.get("coupen"));
        if (coupon == null) return obj("valid", "false", "price", 0, "message", "کد تخفیف معتبر نیست");
        int amount = Math.min(coupon.get("amount").getAsInt(), (int) num(p.get("totlePrice")));
        return obj("valid", "true", "price", amount, "message", "کد تخفیف اعمال شد");
    }

    // ------------------------------------------------------------------ bookings

    private JsonObject bookCab(Form p) {
        JsonObject user = userByToken(p.get("app_token"));
        if (user == null) return denied();
        for (JsonObject b : bookingsOf(user)) {
            if (ACTIVE.contains(s(b, "status"))) return obj("status", "error", "error code", "22", "booking_id", s(b, "id"));
        }
        if (p.get("payment_type").equals("wallet") && user.get("wallet_amount").getAsInt() < num(p.get("amount"))) {
            return obj("status", "error", "error code", "موجودی کیف پول کافی نیست");
        }
        JsonObject cab = find(cabs, "cab_id", p.get("taxi_id"));
        double plat = num(p.get("pickup_lat")), plng = num(p.get("pickup_longs"));
        double dlat = num(p.get("drop_lat")), dlng = num(p.get("drop_longs"));
        boolean driverNear = nearestFreeDriver(p.get("taxi_id"), plat, plng, NEAR_KM) != null;
        String km = p.get("km").isEmpty() ? String.valueOf(round1(km(plat, plng, dlat, dlng))) : p.get("km");
        JsonObject b = obj("id", String.valueOf(bookings.size() + 1), "user_id", s(user, "id"), "driver_id", "",
                "status", driverNear ? "1" : "6", "car_type", cab == null ? p.get("taxi_type") : s(cab, "cartype"),
                "taxi_id", p.get("taxi_id"), "icon", cab == null ? "" : cabOut(cab).get("icon").getAsString(),
                "book_create_date_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
                "book_type", p.get("book_create_date_time"), "pickup_area", placeName(plat, plng), "drop_area", placeName(dlat, dlng),
                "pickup_lat", p.get("pickup_lat"), "pickup_longs", p.get("pickup_longs"),
                "drop_lat", p.get("drop_lat"), "drop_longs", p.get("drop_longs"),
                "amount", String.valueOf((int) num(p.get("amount"))), "km", km,
                "approx_time", p.get("approx_time").isEmpty() ? String.valueOf(minutes(num(km))) : p.get("approx_time"),
                "payment_type", p.get("payment_type"), "payment_status", "0", "driver_detail", "");
        for (String k : new String[]{"description", "comment", "person", "checkback", "backprice", "stopprice", "secprice",
                "purpose", "area_id", "coupon", "coupon_amount", "transaction_id", "isdevice", "flag"}) {
            b.addProperty(k, p.get(k));
        }
        if (num(p.get("drop_lat2")) != 0 || num(p.get("drop_longs2")) != 0) {
            setSecondDrop(b, p.get("drop_lat2"), p.get("drop_longs2"));
        }
        bookings.add(b);
        if (!driverNear) return obj("status", "fail", "booking_id", s(b, "id"), "message", "راننده ای در نزدیکی شما پیدا نشد");
        return obj("status", "success", "booking_id", s(b, "id"), "message", "درخواست شما ثبت شد");
    }

    /** Trips of the user of app_token, newest first, PAGE from offset off, of the statuses in filter (all when empty). */
    private JsonObject trips(Form p) {
        JsonObject user = userByToken(p.get("app_token"));
        if (user == null) return denied();
        List<String> filter = p.get("filter").isEmpty() ? null : List.of(p.get("filter").split("\\s*,\\s*"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : bookingsOf(user)) {
            if (filter == null || filter.contains(s(b, "status"))) list.add(b);
        }
        int off = Math.max(0, (int) num(p.get("off")));
        JsonArray page = new JsonArray();
        for (int i = off; i < list.size() && i < off + PAGE; i++) {
            page.add(list.get(i));
        }
        return obj("status", "success", "all_trip", page, "total", list.size());
    }

    private JsonObject getBook(Form p) {
        JsonObject user = userByToken(p.get("app_token"));
        if (user == null) return denied();
        JsonObject b = bookingOf(user, p.get("book_id"));
        if (b == null) return obj("status", "failed", "message", "سفر پیدا نشد", "all_trip", new JsonArray());
        JsonObject t = b.deepCopy();
        t.addProperty("book_status", statusText(s(b, "status")));
        JsonObject d = driver(s(b, "driver_id"));
        if (d != null) {
            t.addProperty("lat", d.get("lat").getAsDouble());
            t.addProperty("lng", d.get("lng").getAsDouble());
        }
        JsonArray all = new JsonArray();
        all.add(t);
        return obj("status", "success", "all_trip", all);
    }

    private JsonObject deleteCab(Form p) {
        JsonObject user = userByToken(p.get("app_token"));
        if (user == null) return denied();
        JsonObject b = bookingOf(user, p.get("booking_id"));
        if (b == null) return obj("status", "failed", "message", "سفر پیدا نشد");
        String st = s(b, "status");
        if (!st.equals("1") && !st.equals("3") && !st.equals("7")) {
            return obj("status", "failed", "message", "این سفر دیگر قابل لغو نیست (" + statusText(st) + ")");
        }
        b.addProperty("status", "4");
        b.addProperty("cancel_msg", p.get("msg"));
        sendUser(b);
        return obj("status", "success", "message", "سفر " + s(b, "id") + " لغو شد");
    }

    private JsonObject rate(Form p) {
        JsonObject user = userByToken(p.get("app_token"));
        if (user == null) return denied();
        JsonObject b = bookingOf(user, p.get("id"));
        if (b == null || !s(b, "status").equals("9")) return obj("status", "failed", "message", "سفر تکمیل شده ای با این شماره نیست");
        b.addProperty("rate", p.get("rate"));
        b.addProperty("review", p.get("review"));
        return obj("status", "success", "message", "امتیاز " + p.get("rate") + " ثبت شد");
    }

    /** A stop note, a return flag and a further point (a second drop, priced as one more leg) on a running trip. */
    private JsonObject tripMoreOption(Form p) {
        JsonObject user = userByToken(p.get("app_token"));
        if (user == null) return denied();
        JsonObject b = bookingOf(user, p.get("id"));
        if (b == null || !ACTIVE.contains(s(b, "status"))) return obj("status", "failed", "message", "سفر فعالی با این شماره نیست");
        b.addProperty("stop", p.get("stop"));
        b.addProperty("checkback", p.get("back"));
        if (num(p.get("lat")) != 0 || num(p.get("lng")) != 0) {
            double leg = round1(km(num(s(b, "drop_lat")), num(s(b, "drop_longs")), num(p.get("lat")), num(p.get("lng"))));
            JsonObject cab = find(cabs, "cab_id", s(b, "taxi_id"));
            int legPrice = cab == null ? 0 : price(cab, leg, false);
            setSecondDrop(b, p.get("lat"), p.get("lng"));
            b.addProperty("secprice", String.valueOf(legPrice));
            b.addProperty("km", String.valueOf(round1(num(s(b, "km")) + leg)));
            b.addProperty("amount", String.valueOf((int) num(s(b, "amount")) + legPrice));
        }
        sendUser(b);
        return obj("status", "success", "message", "تغییرات سفر ثبت شد", "amount", s(b, "amount"));
    }

    // ------------------------------------------------------------------ the driver's part, played by hand

    private JsonArray driverBookings() {
        JsonArray out = new JsonArray();
        for (JsonObject b : bookings) {
            if (ACTIVE.contains(s(b, "status"))) out.add(b);
        }
        return out;
    }

    /**
     * booking_id + status: 3 accept (driver_id, or the nearest free driver of the cab type), 7 arrived,
     * 8 on the way, 9 completed (a wallet trip is then paid from the wallet), 5 cancelled by the driver,
     * 6 no driver. lat/lng, when given, move the booking's driver there.
     */
    private JsonObject driverStatus(Form p) {
        JsonObject b = find(bookings, "id", p.get("booking_id"));
        String st = p.get("status");
        if (b == null || !List.of("3", "5", "6", "7", "8", "9").contains(st)) return obj("status", "failed", "message", "unknown booking_id or status");
        if (!ACTIVE.contains(s(b, "status"))) return obj("status", "failed", "message", "booking is closed (status " + s(b, "status") + ")");
        JsonObject d = driver(s(b, "driver_id"));
        if (st.equals("3") && d == null) {
            d = p.get("driver_id").isEmpty()
                    ? nearestFreeDriver(s(b, "taxi_id"), num(s(b, "pickup_lat")), num(s(b, "pickup_longs")), Double.MAX_VALUE)
                    : driver(p.get("driver_id"));
            if (d == null) return obj("status", "failed", "message", "no free driver of cab type " + s(b, "taxi_id"));
            b.addProperty("driver_id", s(d, "id"));
            b.add("driver_detail", obj("id", d.get("id").getAsInt(), "name", s(d, "name"), "user_name", s(d, "mobile"),
                    "Car_Model", s(d, "car"), "carcolor", s(d, "color"), "license_plate", s(d, "plate"), "image", s(d, "image")));
        }
        if (d == null && !st.equals("6")) return obj("status", "failed", "message", "no driver has accepted this booking yet");
        if (d != null && !p.get("lat").isEmpty() && !p.get("lng").isEmpty()) {
            d.addProperty("lat", num(p.get("lat")));
            d.addProperty("lng", num(p.get("lng")));
        }
        b.addProperty("status", st);
        if (st.equals("9") && s(b, "payment_type").equals("wallet") && !s(b, "payment_status").equals("1")) {
            JsonObject user = find(users, "id", s(b, "user_id"));
            addWallet(user, -(int) num(s(b, "amount")));
            b.addProperty("payment_status", "1");
        }
        sendUser(b);
        return obj("status", "success", "booking", b);
    }

    /** appversion=N publishes version N of the app: login answers carry it from now on. */
    private JsonObject publishVersion(Form p) {
        if (!p.get("appversion").matches("\\d+")) return obj("status", "failed", "message", "appversion must be a number");
        appversion = p.get("appversion");
        return obj("status", "success", "appversion", appversion);
    }

    // ------------------------------------------------------------------ socket.io

    /** New User Register {driver_token: the AppToken}: the client joins its user's room. */
    private synchronized void registerSocket(SocketIOClient client, Map<?, ?> data) {
        JsonObject user = userByToken(String.valueOf(data.get("driver_token")));
        if (user != null) client.joinRoom("user" + s(user, "id"));
    }

    /** senduser to the booking's user: it changed. */
    private void sendUser(JsonObject b) {
        io.getRoomOperations("user" + s(b, "user_id")).sendEvent("senduser", Map.of("booking_id", s(b, "id"), "status", s(b, "status")));
    }

    // ------------------------------------------------------------------ state helpers

    private JsonObject userByMobile(String mobile) {
        return mobile.isEmpty() ? null : find(users, "mobile", mobile);
    }

    private JsonObject userByToken(String token) {
        return token.isEmpty() ? null : find(users, "AppToken", token);
    }

    /** The user's bookings, newest first. */
    private List<JsonObject> bookingsOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : bookings) {
            if (s(b, "user_id").equals(s(user, "id"))) list.add(0, b);
        }
        return list;
    }

    private JsonObject bookingOf(JsonObject user, String id) {
        JsonObject b = find(bookings, "id", id);
        return b != null && s(b, "user_id").equals(s(user, "id")) ? b : null;
    }

    private JsonObject driver(String id) {
        return id.isEmpty() ? null : find(drivers, "id", id);
    }

    /** Online and not on an accepted, arrived or running trip. */
    private boolean free(JsonObject d) {
        if (!d.get("online").getAsBoolean()) return false;
        for (JsonObject b : bookings) {
            if (s(b, "driver_id").equals(s(d, "id")) && List.of("3", "7", "8").contains(s(b, "status"))) return false;
        }
        return true;
    }

    private JsonObject nearestFreeDriver(String cabId, double lat, double lng, double maxKm) {
        JsonObject best = null;
        for (JsonElement e : drivers) {
            JsonObject d = e.getAsJsonObject();
            if (free(d) && s(d, "cab_id").equals(cabId) && distance(d, lat, lng) <= maxKm
                    && (best == null || distance(d, lat, lng) < distance(best, lat, lng))) {
                best = d;
            }
        }
        return best;
    }

    private JsonObject nearestPlace(double lat, double lng) {
        JsonObject best = null;
        for (JsonElement e : places) {
            JsonObject pl = e.getAsJsonObject();
            if (best == null || distance(pl, lat, lng) < distance(best, lat, lng)) best = pl;
        }
        return best;
    }

    private String placeName(double lat, double lng) {
        JsonObject pl = nearestPlace(lat, lng);
        return pl == null ? "" : s(pl, "address");
    }

    private void setSecondDrop(JsonObject b, String lat, String lng) {
        b.addProperty("droplat2", lat);
        b.addProperty("droplong2", lng);
        b.addProperty("drop_area2", placeName(num(lat), num(lng)));
    }

    private void addWallet(JsonObject user, int amount) {
        user.addProperty("wallet_amount", user.get("wallet_amount").getAsInt() + amount);
    }

    /** A cab type as the login answers it: the data file's keys, with the icon as an absolute address. */
    private JsonObject cabOut(JsonObject cab) {
        JsonObject c = cab.deepCopy();
        c.addProperty("icon", base + "images/car/" + s(cab, "icon"));
        return c;
    }

    /** Base fare for the first intialkm km (when withBase), per km after it, per minute at 30 km/h; rounded up to 1000. */
    static int price(JsonObject cab, double km, boolean withBase) {
        double p = withBase
                ? num(s(cab, "intailrate")) + Math.max(0, km - num(s(cab, "intialkm"))) * num(s(cab, "standardrate"))
                : km * num(s(cab, "standardrate"));
        p += minutes(km) * num(s(cab, "ride_time_rate"));
        return (int) (1000 * Math.ceil(p / 1000));
    }

    static int minutes(double km) {
        return (int) Math.round(km * 2);
    }

    static String statusText(String status) {
        switch (status) {
            case "1": return "در انتظار راننده";
            case "3": return "قبول کرده";
            case "4": return "لغو توسط شما";
            case "5": return "لغو توسط راننده";
            case "6": return "راننده پیدا نشد";
            case "7": return "راننده رسید";
            case "8": return "در مسیر مقصد";
            case "9": return "تکمیل شده";
            default: return status;
        }
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static JsonObject denied() {
        return obj("status", "failed", "error code", "1", "message", "نشست شما معتبر نیست، دوباره وارد شوید");
    }

    // ------------------------------------------------------------------ small shared helpers

    /** A JsonObject from key, value pairs (String, Number, Boolean or JsonElement values). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? "" : v.toString());
        }
        return o;
    }

    /** The text of a plain value; "" when missing or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static JsonObject find(Iterable<? extends JsonElement> list, String key, String value) {
        for (JsonElement e : list) {
            if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double distance(JsonObject point, double lat, double lng) {
        return km(point.get("lat").getAsDouble(), point.get("lng").getAsDouble(), lat, lng);
    }

    static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html dir=\"rtl\"><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A small square PNG, its colour taken from the path, for every /images/ address. */
    static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
