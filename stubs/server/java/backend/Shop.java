// The back end's stand-in: the merchant's state in memory and what each endpoint does with it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import backend.BackendServer.Request;

/**
 * One merchant's shop, seeded from seed.json and changed by the requests. Each handler returns the
 * envelope's data or throws a Fail carrying the code the app tests.
 */
public final class Shop
{
    static final int WRONG_PASSWORD = 20002, WRONG_CODE = 20003, WRONG_INFO = 20004, NO_FILE = 20005,
            USED = 20006, NO_USER = 20008, NOT_FOUND = 20010, EMPTY = 20021;
    static final String[] SELLER_FIELDS = {"seller_name", "type_id", "type_name", "contact_name", "contact_tel",
            "work_time", "faren", "idcard_code", "idcard_front", "idcard_back", "seller_address",
            "business_status", "latitude", "longitude", "jd_id", "jd_name", "remark"};
    static final String[] REGISTER_FIELDS = {"username", "password", "seller_name", "contact_name", "seller_address",
            "business_status", "quan_id", "quan_name", "work_time", "idcard_code", "idcard_front", "idcard_back"};

    final Map<String, Function<Request, JsonElement>> routes = new HashMap<>();
    final Set<String> sessions = new HashSet<>();
    final Map<String, Upload> uploads = new HashMap<>();
    /** phone → the last SMS code sent to it */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Registrations of new shops waiting for review (POST seller/register): the fields the app sent. */
    public final JsonArray registrations = new JsonArray();
    private final Set<String> read = new HashSet<>();
    private final JsonObject data;
    private int nextId = 1000;

    /** Inspection reports as stored, newest first (tests read them back). */
    public JsonArray reports()
    {
        return data.getAsJsonArray("reports").deepCopy();
    }

    /** A newer release published: what the version check answers, and the package it names. */
    public void publishRelease(String versionCode, String isUpdate, byte[] apk)
    {
        JsonObject v = data.getAsJsonObject("app_version");
        v.addProperty("version_code", versionCode);
        v.addProperty("is_update", isUpdate);
        uploads.put(str(v, "download_url"), new Upload("merchant.apk", "application/vnd.android.package-archive", apk));
    }

    Shop(JsonObject seed)
    {
        data = seed;
        routes.put("GET app/version", this::version);
        routes.put("POST seller/login", this::login);
        routes.put("POST seller/password/reset", this::resetPassword);
        routes.put("POST seller/password/update", this::updatePassword);
        routes.put("GET seller/info", r -> sellerView(r));
        routes.put("POST seller/info/update", this::updateSeller);
        routes.put("GET seller/types", r -> data.get("seller_types"));
        routes.put("GET seller/jiedao", this::jiedao);
        routes.put("GET seller/certificate/expire", this::certificates);
        routes.put("GET seller/system", this::system);
        routes.put("POST seller/system/save", this::saveSystem);
        routes.put("POST seller/report/upload", this::report);
        routes.put("GET seller/home", this::home);
        routes.put("GET seller/complaints", this::complaints);
        routes.put("GET peixun/list", this::trainings);
        routes.put("GET peixun/info", this::training);
        routes.put("GET opinion/list", this::opinions);
        routes.put("POST opinion/submit", this::submitOpinion);
        routes.put("GET info/types", r -> data.get("info_types"));
        routes.put("POST info/publish", this::publish);
        routes.put("POST goods/save", this::saveGoods);
        routes.put("GET goods/list", this::goods);
        routes.put("POST goods/status", this::goodsStatus);
        routes.put("GET comment/list", this::comments);
        routes.put("POST comment/reply", this::reply);
        routes.put("GET bonus/detail", r -> couponView(find("coupons", "bon_id", r.get("bon_id"))));
        routes.put("GET bonus/list", this::coupons);
        routes.put("POST bonus/stop", this::stopCoupon);
        routes.put("POST bonus/verify", this::verifyCoupon);
        routes.put("POST sms/send", this::sendSms);
        routes.put("POST upload/image", this::upload);
        routes.put("GET message/list", this::messages);
        routes.put("GET info/list", this::news);
        routes.put("GET seller/complaint/detail", this::complaint);
        routes.put("POST bonus/add", this::addCoupon);
        routes.put("GET bonus/check", this::checkCoupon);
        routes.put("GET seller/certificate", this::certificates);
        routes.put("POST seller/certificate/update", this::updateCertificates);
        routes.put("GET seller/staff", this::staff);
        routes.put("POST seller/staff/save", this::saveStaff);
        routes.put("POST seller/register", this::register);
        routes.put("GET seller/monitor", this::monitor);
    }

    private JsonElement news(Request r)
    {
        return nonEmpty(map(page(r, data.getAsJsonArray("news")), item -> {
            JsonObject news = item.deepCopy();
            news.addProperty("type_name", str(data.getAsJsonObject("info_types"), str(news, "type_id")));
            return news;
        }));
    }

    private JsonElement complaint(Request r)
    {
        JsonObject complaint = find("complaints", "renwu_id", r.get("jubao_id"));
        if (!str(complaint, "type").equals(r.get("type"))) throw new Fail(NOT_FOUND, "内容不存在");
        return complaint;
    }

    /** The state's list under {@code name} (tests read what a screen sent). */
    public JsonArray list(String name)
    {
        return data.getAsJsonArray(name);
    }

    private JsonElement version(Request r)
    {
        JsonObject v = data.getAsJsonObject("app_version").deepCopy();
        if (!str(v, "type").equals(r.get("type"))) throw new Fail(EMPTY, "暂无数据");
        v.addProperty("download_url", r.full(str(v, "download_url")));
        return v;
    }

    private JsonElement login(Request r)
    {
        JsonObject account = data.getAsJsonObject("account");
        if (!str(account, "username").equals(r.get("username"))) throw new Fail(NO_USER, "用户不存在");
        if (!str(account, "password").equals(r.get("password"))) throw new Fail(WRONG_PASSWORD, "密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.add(token);
        JsonObject entity = sellerView(r);
        entity.addProperty("token", token);
        entity.addProperty("hx_username", str(account, "hx_username"));
        return entity;
    }

    private JsonElement sendSms(Request r)
    {
        if (!str(seller(), "contact_tel").equals(r.get("phone"))) throw new Fail(NO_USER, "手机号未注册");
        String code = String.format("%06d", new SecureRandom().nextInt(1000000));
        smsCodes.put(r.get("phone"), code);
        System.out.println("[server] SMS code for " + r.get("phone") + ": " + code);
        return new JsonObject();
    }

    private void checkCode(Request r)
    {
        if (r.get("code") == null || !r.get("code").equals(smsCodes.get(r.get("phone")))) {
            throw new Fail(WRONG_CODE, "验证码错误");
        }
        smsCodes.remove(r.get("phone"));
        data.getAsJsonObject("account").addProperty("password", r.get("password"));
    }

    private JsonElement resetPassword(Request r)
    {
        if (!str(seller(), "contact_tel").equals(r.get("phone"))) throw new Fail(NO_USER, "手机号未注册");
        checkCode(r);
        return new JsonObject();
    }

    private JsonElement updatePassword(Request r)
    {
        if (!str(seller(), "contact_name").equals(r.get("contact_name"))
                || !str(seller(), "contact_tel").equals(r.get("phone"))) {
            throw new Fail(WRONG_INFO, "姓名或手机号不正确");
        }
        checkCode(r);
        return new JsonObject();
    }

    private JsonObject seller()
    {
        return data.getAsJsonObject("seller");
    }

    /** The seller with full addresses: SellerInfoEntity, and the fields of LoginEntity. */
    private JsonObject sellerView(Request r)
    {
        JsonObject view = seller().deepCopy();
        view.addProperty("seller_logo_full", r.full(str(view, "seller_logo")));
        for (String key : new String[]{"mentou", "dn"}) {
            JsonArray pics = new JsonArray();
            for (JsonElement half : view.getAsJsonArray(key)) {
                JsonObject pic = new JsonObject();
                pic.addProperty("pic_url2", half.getAsString());
                pic.addProperty("pic_url2_full", r.full(half.getAsString()));
                pics.add(pic);
            }
            view.add(key, pics);
        }
        return view;
    }

    private JsonElement updateSeller(Request r)
    {
        for (String key : SELLER_FIELDS) {
            if (r.get(key) != null) seller().addProperty(key, r.get(key));
        }
        seller().add("mentou", csv(r.get("plus")));
        seller().add("dn", csv(r.get("pics")));
        return new JsonObject();
    }

    private JsonElement jiedao(Request r)
    {
        JsonObject entity = new JsonObject();
        entity.add("jiedao", data.get("jiedao"));
        entity.add("shangquan", data.get("shangquan"));
        return entity;
    }

    private JsonElement certificates(Request r)
    {
        JsonObject entity = data.getAsJsonObject("certificates").deepCopy();
        for (Map.Entry<String, JsonElement> e : entity.entrySet()) {
            e.getValue().getAsJsonObject().addProperty("pic_full", r.full(str(e.getValue().getAsJsonObject(), "pic")));
        }
        return entity;
    }

    private JsonElement system(Request r)
    {
        for (JsonElement e : data.getAsJsonArray("systems")) {
            JsonObject view = e.getAsJsonObject().deepCopy();
            if (view.get("type").getAsInt() == r.getInt("type", 1)) {
                JsonArray urls = new JsonArray();
                for (JsonElement half : csv(str(view, "f_url"))) urls.add(r.full(half.getAsString()));
                view.add("file_urls", urls);
                return view;
            }
        }
        throw new Fail(EMPTY, "暂无数据");
    }

    private JsonElement saveSystem(Request r)
    {
        JsonObject system = null;
        for (JsonElement e : data.getAsJsonArray("systems")) {
            if (e.getAsJsonObject().get("type").getAsInt() == r.getInt("type", 1)) system = e.getAsJsonObject();
        }
        if (system == null) {
            system = new JsonObject();
            system.addProperty("file_id", String.valueOf(nextId++));
            system.addProperty("type", r.getInt("type", 1));
            data.getAsJsonArray("systems").add(system);
        }
        system.addProperty("f_title", r.get("f_title"));
        system.addProperty(r.getInt("kind", 2) == 3 ? "content" : "f_url", r.getInt("kind", 2) == 3
                ? r.get("content") : r.get("f_url"));
        system.addProperty("create_time", now());
        return new JsonObject();
    }

    private JsonElement report(Request r)
    {
        JsonObject report = new JsonObject();
        report.addProperty("type", r.getInt("type", 1));
        report.add("urls", csv(r.get("urls")));
        report.addProperty("create_time", now());
        prepend("reports", report);
        return new JsonObject();
    }

    private JsonElement home(Request r)
    {
        JsonObject home = new JsonObject();
        home.addProperty("jiankong", str(seller(), "jiankong"));
        JsonObject weisheng = new JsonObject();
        weisheng.addProperty("weisheng", str(seller(), "weisheng"));
        weisheng.addProperty("seller_grade", str(seller(), "seller_grade"));
        home.add("weisheng", weisheng);
        home.add("top_banner", map(filter("trainings", t -> t.has("banner") && t.get("banner").getAsBoolean()),
                t -> trainingView(r, t)));
        JsonArray modes = data.getAsJsonArray("modules").deepCopy();
        for (JsonElement e : modes) e.getAsJsonObject().addProperty("icon", r.full(str(e.getAsJsonObject(), "icon")));
        home.add("seller_mode", modes);
        return home;
    }

    private JsonElement complaints(Request r)
    {
        return nonEmpty(page(r, filter("complaints", c -> (r.get("type") == null || str(c, "type").equals(r.get("type")))
                && (r.get("rw_status") == null || str(c, "rw_status").equals(r.get("rw_status"))))));
    }

    private JsonObject trainingView(Request r, JsonObject training)
    {
        JsonObject view = training.deepCopy();
        view.addProperty("peixun_pic_full", r.full(str(view, "peixun_pic")));
        view.addProperty("video_url", r.full(str(view, "video")));
        view.addProperty("video_url_full", r.full(str(view, "video")));
        view.addProperty("h5_url", r.full(str(view, "h5")));
        view.addProperty("du_status", read.contains(str(view, "peixun_id")) ? 1 : 0);
        return view;
    }

    private JsonElement trainings(Request r)
    {
        int cat = r.getInt("cat", 0);
        return nonEmpty(map(page(r, filter("trainings", t -> (cat == 0 || t.get("cat").getAsInt() == cat)
                && (str(t, "type_id").isEmpty() || str(t, "type_id").equals(r.get("type_id"))))), t -> trainingView(r, t)));
    }

    private JsonElement training(Request r)
    {
        JsonObject training = find("trainings", "peixun_id", r.get("id"));
        read.add(r.get("id"));
        return trainingView(r, training);
    }

    private JsonElement opinions(Request r)
    {
        boolean replied = r.getInt("type", 0) == 1;
        return nonEmpty(page(r, filter("opinions", o -> str(o, "reply_content").isEmpty() != replied)));
    }

    private JsonElement submitOpinion(Request r)
    {
        JsonObject opinion = new JsonObject();
        opinion.addProperty("fk_content", r.get("content"));
        opinion.addProperty("anonymous", r.get("anonymous"));
        opinion.addProperty("create_time", now());
        prepend("opinions", opinion);
        return new JsonObject();
    }

    private JsonElement publish(Request r)
    {
        if (!data.getAsJsonObject("info_types").has(String.valueOf(r.get("type_id")))) {
            throw new Fail(NOT_FOUND, "资讯分类不存在");
        }
        JsonObject news = new JsonObject();
        news.addProperty("id", String.valueOf(nextId++));
        for (String key : new String[]{"type_id", "title", "content", "pics"}) news.addProperty(key, r.get(key));
        news.addProperty("create_time", now());
        prepend("news", news);
        return new JsonObject();
    }

    private JsonElement saveGoods(Request r)
    {
        JsonObject goods;
        if (r.get("goods_id") == null || r.get("goods_id").isEmpty()) {
            goods = new JsonObject();
            goods.addProperty("goods_id", String.valueOf(nextId++));
            goods.addProperty("enabled", "1");
            goods.addProperty("sc_num", "0");
            goods.addProperty("fx_num", "0");
            prepend("goods", goods);
        } else {
            goods = find("goods", "goods_id", r.get("goods_id"));
        }
        for (String key : new String[]{"goods_name", "goods_img", "goods_tags", "old_price", "new_price", "show_price"}) {
            goods.addProperty(key, r.get(key));
        }
        // The app URL-encodes the remark; line breaks are kept as a literal "\n".
        String remark = r.get("goods_remark") == null ? "" : URLDecoder.decode(r.get("goods_remark"), StandardCharsets.UTF_8);
        goods.addProperty("goods_remark", remark.replace("\n", "\\n"));
        return new JsonObject();
    }

    private JsonElement goods(Request r)
    {
        String enabled = r.getInt("type", 0) == 0 ? "1" : "0";
        String search = r.get("search") == null ? "" : r.get("search");
        JsonObject entity = new JsonObject();
        entity.add("info", map(page(r, filter("goods", g -> str(g, "enabled").equals(enabled)
                && str(g, "goods_name").contains(search))), item -> {
            JsonObject view = item.deepCopy();
            StringBuilder full = new StringBuilder();
            for (JsonElement half : csv(str(view, "goods_img"))) {
                full.append(full.length() == 0 ? "" : ",").append(r.full(half.getAsString()));
            }
            view.addProperty("goods_img_full", full.toString());
            return view;
        }));
        entity.addProperty("s_num", filter("goods", g -> str(g, "enabled").equals("1")).size());
        entity.addProperty("x_num", filter("goods", g -> str(g, "enabled").equals("0")).size());
        return entity;
    }

    private JsonElement goodsStatus(Request r)
    {
        JsonObject goods = find("goods", "goods_id", r.get("goods_id"));
        int type = r.getInt("type", 0);
        if (type == 3) {
            data.getAsJsonArray("goods").remove(goods);
        } else if (type == 1 || type == 2) {
            goods.addProperty("enabled", type == 1 ? "1" : "0");
        } else {
            throw new Fail(NOT_FOUND, "操作不存在");
        }
        return new JsonObject();
    }

    private JsonElement comments(Request r)
    {
        int type = r.getInt("type", 0);
        JsonArray all = data.getAsJsonArray("comments");
        int zan = filter("comments", c -> str(c, "zan_type").equals("1")).size();
        JsonObject entity = new JsonObject();
        entity.addProperty("total", String.valueOf(all.size()));
        entity.addProperty("total_zan", String.valueOf(zan));
        entity.addProperty("total_cai", String.valueOf(filter("comments", c -> str(c, "zan_type").equals("2")).size()));
        entity.addProperty("haoplv", (all.size() == 0 ? 0 : Math.round(zan * 100f / all.size())) + "%");
        entity.add("list", map(page(r, filter("comments", c -> {
            boolean replied = str(c, "reply_status").equals("1"), pictures = c.getAsJsonArray("dis_pic").size() > 0;
            return type == 0 || type == 1 && replied || type == 2 && !replied || type == 3 && str(c, "zan_type").equals("1")
                    || type == 4 && str(c, "zan_type").equals("2") || type == 5 && pictures || type == 6 && !pictures;
        })), item -> {
            JsonObject view = item.deepCopy();
            view.addProperty("member_logo_full", r.full(str(view, "member_logo")));
            JsonArray pictures = new JsonArray();
            for (JsonElement half : view.getAsJsonArray("dis_pic")) pictures.add(r.full(half.getAsString()));
            view.add("dis_pic_full", pictures);
            return view;
        }));
        return entity;
    }

    private JsonElement reply(Request r)
    {
        JsonObject comment = find("comments", "dis_id", r.get("dis_id"));
        comment.addProperty("reply_status", "1");
        comment.addProperty("reply_content", r.get("content"));
        comment.addProperty("reply_time", now());
        return new JsonObject();
    }

    private JsonObject couponView(JsonObject coupon)
    {
        JsonObject view = coupon.deepCopy();
        String id = str(coupon, "bon_id");
        view.addProperty("bon_type_text", new String[]{"", "满减券", "代金券", "体验券"}[view.get("bon_type").getAsInt()]);
        view.addProperty("ling_num", String.valueOf(filter("coupon_gets", g -> str(g, "bon_id").equals(id)).size()));
        view.addProperty("yong_num", String.valueOf(filter("coupon_gets", g -> str(g, "bon_id").equals(id)
                && str(g, "used").equals("1")).size()));
        return view;
    }

    private JsonElement coupons(Request r)
    {
        boolean running = r.getInt("type", 1) == 1;
        return nonEmpty(map(page(r, filter("coupons", c -> str(c, "status").equals("1") == running)), this::couponView));
    }

    private JsonElement stopCoupon(Request r)
    {
        find("coupons", "bon_id", r.get("bon_id")).addProperty("status", "2");
        return new JsonObject();
    }

    private JsonElement verifyCoupon(Request r)
    {
        JsonObject got = find("coupon_gets", "bon_get_id", r.get("bon_get_id"));
        if (str(got, "used").equals("1")) throw new Fail(USED, "该优惠券已使用");
        got.addProperty("used", "1");
        got.addProperty("use_time", now());
        return new JsonObject();
    }

    private JsonElement addCoupon(Request r)
    {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("bon_id", String.valueOf(nextId++));
        for (String key : new String[]{"bon_name", "bon_type", "manjian", "daijin", "shor_remark", "start_time",
                "end_time", "total_num", "max_get", "remark"}) {
            coupon.addProperty(key, r.get(key) == null ? "" : r.get(key));
        }
        coupon.addProperty("status", "1");
        prepend("coupons", coupon);
        return new JsonObject();
    }

    /** A received coupon found by its code (its bon_get_id) for the write-off. */
    private JsonElement checkCoupon(Request r)
    {
        JsonObject got;
        try {
            got = find("coupon_gets", "bon_get_id", r.get("code"));
        } catch (Fail unknown) {
            throw new Fail(NOT_FOUND, "券码不存在！");
        }
        JsonObject entity = new JsonObject(), data = new JsonObject(), member = new JsonObject(), seller = new JsonObject();
        data.addProperty("bon_get_id", str(got, "bon_get_id"));
        data.addProperty("get_time", str(got, "get_time"));
        member.addProperty("member_phone", str(got, "member_phone"));
        seller.addProperty("seller_name", str(seller(), "seller_name"));
        entity.add("data", data);
        entity.add("bonus", couponView(find("coupons", "bon_id", str(got, "bon_id"))));
        entity.add("member", member);
        entity.add("seller", seller);
        entity.addProperty("status", str(got, "used").equals("1") ? 1 : 4);
        return entity;
    }

    /** Certificates (weisheng, yingye, canyin): the start_date, daoqi and pic the request carries; a missing one is added. */
    private JsonElement updateCertificates(Request r)
    {
        JsonObject all = data.getAsJsonObject("certificates");
        String[][] names = {{"weisheng", "卫生许可证"}, {"yingye", "营业执照"}, {"canyin", "餐饮许可证"}};
        for (String[] name : names) {
            if (!all.has(name[0])) {
                JsonObject added = new JsonObject();
                added.addProperty("name", name[1]);
                added.addProperty("start_date", "0000-00-00");
                added.addProperty("daoqi", "0000-00-00");
                all.add(name[0], added);
            }
            for (String field : new String[]{"start_date", "daoqi", "pic"}) {
                String value = r.get(name[0] + "_" + field);
                if (value != null) all.getAsJsonObject(name[0]).addProperty(field, value);
            }
        }
        return new JsonObject();
    }

    private JsonElement staff(Request r)
    {
        return nonEmpty(map(data.getAsJsonArray("staff"), item -> {
            JsonObject view = item.deepCopy();
            view.addProperty("pic_full", r.full(str(view, "pic")));
            return view;
        }));
    }

    private JsonElement saveStaff(Request r)
    {
        JsonObject member;
        if (r.get("emp_id") == null || r.get("emp_id").isEmpty()) {
            member = new JsonObject();
            member.addProperty("emp_id", String.valueOf(nextId++));
            prepend("staff", member);
        } else {
            member = find("staff", "emp_id", r.get("emp_id"));
        }
        for (String key : new String[]{"name", "phone", "pic", "join_date", "expire_date"}) {
            if (r.get(key) != null) member.addProperty(key, r.get(key));
        }
        return new JsonObject();
    }

    private JsonElement upload(Request r)
    {
        if (r.files.isEmpty()) throw new Fail(NO_FILE, "没有上传文件");
        Upload file = r.files.values().iterator().next();
        String name = file.fileName.contains(".") ? file.fileName.substring(file.fileName.lastIndexOf('.')) : "";
        String half = "uploads/" + nextId++ + name;
        uploads.put(half, file);
        JsonObject entity = new JsonObject();
        entity.addProperty("img", half);
        entity.addProperty("full_img", r.full(half));
        return entity;
    }

    private JsonElement messages(Request r)
    {
        int tzType = r.getInt("tz_type", 0), status = r.getInt("status", 0);
        return nonEmpty(page(r, filter("messages", m -> (tzType == 0 || m.get("tz_type").getAsInt() == tzType)
                && (status == 0 || m.get("status").getAsInt() == status))));
    }

    private static String str(JsonObject o, String key)
    {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String now()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonArray csv(String value)
    {
        JsonArray list = new JsonArray();
        if (value != null) {
            for (String item : value.split(",")) {
                if (!item.trim().isEmpty()) list.add(item.trim());
            }
        }
        return list;
    }

    private JsonArray filter(String name, Predicate<JsonObject> test)
    {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(name)) {
            if (test.test(e.getAsJsonObject())) list.add(e);
        }
        return list;
    }

    private JsonObject find(String name, String key, String value)
    {
        for (JsonElement e : data.getAsJsonArray(name)) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        throw new Fail(NOT_FOUND, "内容不存在");
    }

    /** Newest first. */
    private void prepend(String name, JsonObject item)
    {
        JsonArray list = new JsonArray();
        list.add(item);
        if (data.has(name)) list.addAll(data.getAsJsonArray(name));
        data.add(name, list);
    }

    /** What {@code view} makes of each item of the list. */
    private static JsonArray map(JsonArray list, Function<JsonObject, JsonObject> view)
    {
        JsonArray views = new JsonArray();
        for (JsonElement e : list) views.add(view.apply(e.getAsJsonObject()));
        return views;
    }

    /** The page'th slice of size items (page 1 first). */
    private static JsonArray page(Request r, JsonArray list)
    {
        int size = Math.max(1, r.getInt("size", 10)), from = (Math.max(1, r.getInt("page", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) page.add(list.get(i));
        return page;
    }

    private static JsonArray nonEmpty(JsonArray list)
    {
        if (list.size() == 0) throw new Fail(EMPTY, "暂无数据");
        return list;
    }

    private JsonElement register(Request r)
    {
        JsonObject registration = new JsonObject();
        for (String field : REGISTER_FIELDS) registration.addProperty(field, r.get(field));
        registration.addProperty("create_time", now());
        registrations.add(registration);
        return new JsonObject();
    }

    /** The shop's monitor (SellerVideoActivity): its video, when the shop has one installed (jiankong "1"). */
    private JsonElement monitor(Request r)
    {
        if (!str(seller(), "jiankong").equals("1")) throw new Fail(EMPTY, "您还没有安装监控");
        JsonObject monitor = data.getAsJsonObject("monitor").deepCopy();
        monitor.addProperty("video_url", r.full(str(monitor, "video")));
        return monitor;
    }

    /** An uploaded file, kept in memory and served under its path. */
    static final class Upload
    {
        final String fileName, contentType;
        final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes)
        {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** An answer with an error code. */
    static final class Fail extends RuntimeException
    {
        final int code;

        Fail(int code, String message)
        {
            super(message);
            this.code = code;
        }
    }
}
