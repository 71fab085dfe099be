/*
 * Stand-in for the app's server, which can't be had here. It answers every path the app calls
 * from its own data file (data.json beside it), checks each request's token and signature, and
 * does the work itself: filtering, paging, counting applicants, sending SMS codes (printed on the
 * console, the SMS gateway's stand-in) and checking card applications. Images are solid
 * placeholder PNGs it serves from img/. Started by the start and by the tests; `main` takes an
 * optional port, 8080 by default.
 */
package loanserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LoanServer {

    private static final List<String> IMAGE_FIELDS = Arrays.asList("img", "bank_img", "thumbnail", "ad_img");
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final String token;
    private final String authKey;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final List<Map<String, String>> applications = new CopyOnWriteArrayList<>();

    public LoanServer(int port) throws IOException {
        try (InputStream in = LoanServer.class.getResourceAsStream("/server/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        token = data.get("token").getAsString();
        authKey = data.get("auth_key").getAsString();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        LoanServer server = new LoanServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("loan server on port " + server.getPort());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The last code "sent" to this number: what the phone's owner would read. */
    public String sentCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The card applications received, each as its form fields with the mobile decrypted. */
    public List<Map<String, String>> applications() {
        return applications;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("img/")) {
                serveImage(exchange, path);
                return;
            }
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            params.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            JsonObject answer;
            if (!token.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                answer = error(4001, "未授权的请求");
            } else if (!signed(params)) {
                answer = error(4002, "签名错误");
            } else {
                answer = answer(path, params);
            }
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            send(exchange, 200, "application/json; charset=utf-8",
                    gson.toJson(withImageAddresses(answer, host)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | GeneralSecurityException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** auth_dsig is characters 8 to 23 of md5(auth_tms + key); the app may sign a second earlier. */
    private boolean signed(Map<String, String> params) throws GeneralSecurityException {
        String dsig = params.get("auth_dsig");
        long tms;
        try {
            tms = Long.parseLong(params.get("auth_tms"));
        } catch (NumberFormatException e) {
            return false;
        }
        return dsig != null && (dsig.equals(md5(tms + authKey).substring(8, 24))
                || dsig.equals(md5((tms - 1) + authKey).substring(8, 24)));
    }

    private JsonObject answer(String path, Map<String, String> p) throws GeneralSecurityException {
        String city = p.getOrDefault("city", "");
        switch (path) {
            case "Flashloan/get_list":
                return items(page(filter(list("products"), has("sugest", p.get("sugest"))), p.get("page"), p.get("page_size")));
            case "Flashloan/inc_applycount":
                return incApplyCount(p.get("id"));
            case "credit/get_card_list":
                List<JsonObject> cards = page(withBankNames(cardList(p)), p.get("page"), p.get("page_size"));
                cards.forEach(card -> card.addProperty("en", city));
                return items(cards);
            case "credit/get_banner_list":
                return items(filter(list("banners"), has("banner_type", p.get("banner_type"))));
            case "credit/get_youhui_list":
                return items(page(withBankNames(filter(list("youhui"), has("en", city).and(has("bank_id", p.get("bank_id"))))),
                        p.get("page"), p.get("page_size")));
            case "credit/get_online_bank_list":
                return items(withBankNames(list("hot_banks")));
            case "credit/get_bank_list":
                return items(select(list("banks"), "bank_id", "bank_name"));
            case "credit/get_bank_list_all":
                return items(list("banks"));
            case "credit/get_card_tags":
                return items(list("tag_groups"));
            case "credit/get_card_detail":
                return cardDetail(p.get("card_id"), city);
            case "credit/get_zone_list":
                List<JsonObject> found = filter(list("cities"), has("s_EN", city));
                return found.isEmpty() ? error(5002, "没有该城市") : items(list(found.get(0).getAsJsonArray("zones")));
            case "sns/get_verify_code":
                return sendCode(decrypt(p.get("mobile")));
            case "credit/send_credit_apply":
                return apply(p);
            case "xindai/get_xindai_zones_all":
                List<JsonObject> cities = select(list("cities"), "CN", "letter", "s_EN");
                cities.sort(Comparator.comparing((JsonObject c) -> c.get("letter").getAsString()));
                return items(cities);
            case "article/get_article_list":
                return items(page(filter(list("articles"), has("cate_id", p.get("cate_id"))), p.get("pg_num"), p.get("pg_size")));
            default:
                return error(4004, "接口不存在");
        }
    }

    private List<JsonObject> cardList(Map<String, String> p) {
        Predicate<JsonObject> match = has("sugest", p.get("sugest")).and(has("bank_id", p.get("bank_id")));
        for (String tag : p.getOrDefault("tag_ids", "").split(",")) {
            if (!tag.isEmpty()) {
                match = match.and(card -> card.getAsJsonArray("tag_ids").contains(new JsonPrimitive(tag)));
            }
        }
        return filter(list("cards"), match);
    }

    private JsonObject cardDetail(String cardId, String city) {
        List<JsonObject> found = filter(list("cards"), has("card_id", cardId));
        if (found.isEmpty()) {
            return error(5003, "信用卡不存在");
        }
        JsonObject card = found.get(0);
        JsonObject detail = ok();
        detail.addProperty("en", city);
        JsonArray youhui = new JsonArray();
        for (JsonObject offer : filter(list("youhui"), has("cid", cardId).and(has("en", city)))) {
            youhui.add(select(offer, "id", "title", "thumbnail"));
        }
        detail.add("youhui", youhui);
        detail.add("stages_rate_arr", bank(card.get("bank_id").getAsString()).get("stages_rate_arr"));
        detail.add("privileg", card.get("privileg"));
        return detail;
    }

    private synchronized JsonObject incApplyCount(String id) {
        List<JsonObject> found = filter(rawList("products"), has("id", id));
        if (id == null || found.isEmpty()) {
            return error(5001, "产品不存在");
        }
        JsonObject product = found.get(0);
        product.addProperty("apply_count", String.valueOf(Long.parseLong(product.get("apply_count").getAsString()) + 1));
        return ok();
    }

    private JsonObject sendCode(String mobile) {
        if (mobile == null || !MOBILE.matcher(mobile).matches()) {
            return error(6001, "请输入正确的手机号码");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[SMS to " + mobile + "] 您的验证码是 " + code);
        return ok();
    }

    private JsonObject apply(Map<String, String> p) throws GeneralSecurityException {
        String mobile = decrypt(p.get("mobile"));
        String code = mobile == null ? null : smsCodes.get(mobile);
        if (code == null || !code.equals(p.get("checksms"))) {
            return error(6002, "短信验证码错误");
        }
        if (filter(list("cards"), has("card_id", p.get("card_id"))).isEmpty()) {
            return error(6003, "申请的信用卡不存在");
        }
        if (p.get("idcard") == null || p.get("idcard").isEmpty()) {
            return error(6004, "请填写身份证号");
        }
        smsCodes.remove(mobile);
        Map<String, String> application = new HashMap<>(p);
        application.put("mobile", mobile);
        applications.add(application);
        System.out.println("[application] card " + p.get("card_id") + " from " + mobile);
        return ok();
    }

    private JsonObject bank(String bankId) {
        List<JsonObject> found = filter(list("banks"), has("bank_id", bankId));
        return found.isEmpty() ? new JsonObject() : found.get(0);
    }

    /** Items that name a bank get its name, and its logo when they have none. */
    private List<JsonObject> withBankNames(List<JsonObject> items) {
        for (JsonObject item : items) {
            JsonObject bank = bank(item.get("bank_id").getAsString());
            for (String field : new String[]{"bank_name", "bank_img"}) {
                if (!item.has(field) && bank.has(field)) {
                    item.add(field, bank.get(field));
                }
            }
        }
        return items;
    }

    /** The AES/ECB/PKCS5 text the app sends, keyed by auth_key; null when it isn't one. */
    private String decrypt(String base64) throws GeneralSecurityException {
        if (base64 == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(authKey.getBytes(StandardCharsets.UTF_8), "AES"));
        try {
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return null;
        }
    }

    /** Matches every item when the value is not given or empty. */
    private static Predicate<JsonObject> has(String field, String value) {
        return item -> value == null || value.isEmpty()
                || (item.has(field) && value.equals(item.get(field).getAsString()));
    }

    private static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> match) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject item : items) {
            if (match.test(item)) {
                kept.add(item);
            }
        }
        return kept;
    }

    /** Page numbers start at 1; without a page size the whole list is one page. */
    private static List<JsonObject> page(List<JsonObject> items, String page, String size) {
        if (size == null || size.isEmpty()) {
            return items;
        }
        int pageSize = Integer.parseInt(size);
        int from = (Math.max(1, page == null || page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * pageSize;
        return items.subList(Math.min(from, items.size()), Math.min(from + pageSize, items.size()));
    }

    private static List<JsonObject> select(List<JsonObject> items, String... fields) {
        List<JsonObject> selected = new ArrayList<>();
        for (JsonObject item : items) {
            selected.add(select(item, fields));
        }
        return selected;
    }

    private static JsonObject select(JsonObject item, String... fields) {
        JsonObject selected = new JsonObject();
        for (String field : fields) {
            selected.add(field, item.get(field));
        }
        return selected;
    }

    /** Copies, so that answers never change the data. */
    private synchronized List<JsonObject> list(String name) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject item : rawList(name)) {
            copies.add(item.deepCopy());
        }
        return copies;
    }

    private synchronized List<JsonObject> rawList(String name) {
        return list(data.getAsJsonArray(name));
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : array) {
            items.add(element.getAsJsonObject());
        }
        return items;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("rs_code", 1000);
        answer.addProperty("rs_msg", "成功");
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rs_code", code);
        answer.addProperty("rs_msg", message);
        return answer;
    }

    private static JsonObject items(List<JsonObject> items) {
        JsonObject answer = ok();
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        answer.add("items", array);
        return answer;
    }

    /** Image paths in the data become addresses on this server. */
    private static JsonElement withImageAddresses(JsonElement element, String host) {
        if (element.isJsonArray()) {
            JsonArray array = new JsonArray();
            element.getAsJsonArray().forEach(e -> array.add(withImageAddresses(e, host)));
            return array;
        }
        if (!element.isJsonObject()) {
            return element;
        }
        JsonObject object = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            if (IMAGE_FIELDS.contains(entry.getKey()) && !value.getAsString().isEmpty()) {
                object.addProperty(entry.getKey(), host + value.getAsString());
            } else {
                object.add(entry.getKey(), withImageAddresses(value, host));
            }
        }
        return object;
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String md5(String s) throws GeneralSecurityException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private void serveImage(HttpExchange exchange, String path) throws IOException {
        try (InputStream in = LoanServer.class.getResourceAsStream("/server/" + path)) {
            if (in == null || path.contains("..")) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "image/png", in.readAllBytes());
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
