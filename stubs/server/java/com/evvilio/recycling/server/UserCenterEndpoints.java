package com.evvilio.recycling.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user center: the member's center and profile with its edits, the WeChat binding, the
 * merchant application (100 under review, then 101 approved or 102 rejected), messages with their
 * read state, the credit history and the merchant business types.
 * <p>
 * Other areas write messages and credit through addMessage and addCredit. The order counts are
 * read from the rows of "orders" (member_id, status) and "factory_orders" (member_id, status);
 * the rating count from the rows of "orders" whose merchant_id (the taker) is the member and that carry
 * a comment.
 */
class UserCenterEndpoints implements StubServer.Endpoints {

    static final int MERCHANT_REVIEW = 100;
    static final int MERCHANT_APPROVED = 101;
    static final int MERCHANT_REJECTED = 102;

    static final int TYPE_PERSONAL = 10;
    static final int TYPE_COMPANY = 20;

    @Override
    public void register(final StubServer server) {
        server.route("GET", "api/v1/member/my", call -> center(server, call.user()));

        server.route("GET", "api/v1/member/credit_list", call -> {
            int userId = call.userId();
            return StubServer.paged(call, newestFirst(rowsOf(server, "credits", userId)));
        });

        // Digits only, so member/my, member/marks and the other member/... routes stay their own.
        server.route("GET", "api/v1/member/(\\d+)", call -> {
            JSONObject user = self(call);
            return profile(user, "1".equals(call.param("wxAuth")));
        });

        server.route("PUT", "api/v1/member/(\\d+)", call -> {
            JSONObject user = self(call);
            String name = call.required("name");
            int gender = call.intParam("gender", user.getIntValue("gender"));
            // The gender held is kept as it is, also 0 (never set) of a member a WeChat sign-in made.
            if (gender != 1 && gender != 2 && gender != -1 && gender != user.getIntValue("gender")) {
                throw new StubServer.Fail(422, 422, "gender must be 1, 2 or -1");
            }
            String avatar = call.param("avatar");
            user.put("name", name);
            user.put("gender", gender);
            user.put("avatar", avatar == null ? "" : avatar.trim());
            return profile(user, true);
        });

        server.route("POST", "api/v1/member/bind-wx", call -> {
            JSONObject user = call.user();
            String openId = LoginEndpoints.wechatAccount(server, call.required("code"));
            if (user.getString("wx_openid") != null) {
                throw new StubServer.Fail(409, 409, "This account is already bound to WeChat");
            }
            JSONObject other = server.find("users", "wx_openid", openId);
            if (other != null) {
                throw new StubServer.Fail(409, 409, "This WeChat account is bound to another account");
            }
            user.put("wx_openid", openId);
            return wxAuth(user);
        });

        server.route("POST", "api/v1/merchant/apply", call -> {
            JSONObject user = call.user();
            JSONObject merchant = user.getJSONObject("merchant");
            if (merchant != null && merchant.getIntValue("status") == MERCHANT_REVIEW) {
                throw new StubServer.Fail(409, 409, "Your application is under review");
            }
            if (merchant != null && merchant.getIntValue("status") == MERCHANT_APPROVED) {
                throw new StubServer.Fail(409, 409, "You are a recycler already");
            }
            String name = call.required("name");
            String no = call.required("no");
            int type = call.intParam("merchant_type", 0);
            if (type != TYPE_PERSONAL && type != TYPE_COMPANY) {
                throw new StubServer.Fail(422, 422, "merchant_type must be 10 or 20");
            }
            List<String> attachments = new ArrayList<>();
            for (String url : call.params("attachment[]")) {
                if (url != null && !url.trim().isEmpty()) {
                    attachments.add(url.trim());
                }
            }
            int needed = type == TYPE_PERSONAL ? 2 : 1;
            if (attachments.size() < needed) {
                throw new StubServer.Fail(422, 422, type == TYPE_PERSONAL
                        ? "Both sides of the ID card are needed" : "The business licence is needed");
            }
            String recommendMobile = call.param("recommend_mobile");
            if (recommendMobile != null && !recommendMobile.trim().isEmpty()) {
                JSONObject referrer = server.find("users", "mobile", recommendMobile.trim());
                if (referrer == null || referrer.getIntValue("id") == user.getIntValue("id")) {
                    throw new StubServer.Fail(422, 422, "The referrer's phone is not a member's");
                }
                if (user.getIntValue("recommend_member_id") <= 0) {
                    user.put("recommend_member_id", referrer.getIntValue("id"));
                }
            }

            JSONObject application = new JSONObject();
            application.put("member_id", user.getIntValue("id"));
            application.put("name", name);
            application.put("no", no);
            application.put("merchant_type", type);
            application.put("attachment", attachments);
            application.put("recommend_mobile", recommendMobile == null ? "" : recommendMobile.trim());
            application.put("status", MERCHANT_REVIEW);
            application.put("created_at", now());
            server.insert("merchant_applications", application);

            JSONObject newMerchant = new JSONObject();
            newMerchant.put("id", merchant != null ? merchant.getIntValue("id") : nextMerchantId(server));
            newMerchant.put("status", MERCHANT_REVIEW);
            newMerchant.put("merchant_type", type);
            newMerchant.put("name", name);
            newMerchant.put("no", no);
            user.put("merchant", newMerchant);

            addMessage(server, user.getIntValue("id"), "account_upgrade", application.getIntValue("id"),
                    "Upgrade submitted", "Your application to become a recycler is under review.");
            return newMerchant;
        });

        server.route("GET", "api/v1/message", call -> {
            int userId = call.userId();
            return StubServer.paged(call, newestFirst(rowsOf(server, "messages", userId)));
        });

        server.route("POST", "api/v1/message/read", call -> {
            int userId = call.userId();
            List<String> ids = call.params("ids[]");
            if (ids.isEmpty()) {
                throw new StubServer.Fail(422, 422, "ids can not be blank");
            }
            List<JSONObject> messages = new ArrayList<>();
            for (String id : ids) {
                JSONObject message = server.find("messages", "id", id.trim());
                if (message == null || message.getIntValue("member_id") != userId) {
                    throw new StubServer.Fail(404, 404, "No such message: " + id);
                }
                messages.add(message);
            }
            for (JSONObject message : messages) {
                message.put("message_status", 1);
            }
            JSONObject result = new JSONObject();
            result.put("count", messages.size());
            return result;
        });

        server.route("GET", "api/v1/merchant/business-types", call -> {
            call.user();
            return server.table("business_types");
        });
    }

    /**
     * A message to the member, unread; entity_data carries the id of what it points at.
     */
    static JSONObject addMessage(StubServer server, int memberId, String entityType, int entityId,
                                 String title, String content) {
        JSONObject data = new JSONObject();
        data.put("id", entityId);
        JSONObject message = new JSONObject();
        message.put("member_id", memberId);
        message.put("title", title);
        message.put("content", content);
        message.put("created_at", now());
        message.put("message_status", 0);
        message.put("entity_type", entityType);
        message.put("entity_data", data);
        return server.insert("messages", message);
    }

    /**
     * Adds (or, negative, takes) credit: the member's total changes, the history gets a row and
     * the member a "credit" message. Source 1 is an order, named by its number.
     */
    static JSONObject addCredit(StubServer server, int memberId, int credit, int source, String sourceText,
                                String orderNo) {
        JSONObject user = server.find("users", "id", memberId);
        user.put("credit", user.getIntValue("credit") + credit);
        JSONObject row = new JSONObject();
        row.put("member_id", memberId);
        row.put("credit", credit);
        row.put("source", source);
        row.put("source_text", sourceText);
        row.put("order_no", orderNo);
        row.put("created_at", now());
        server.insert("credits", row);
        addMessage(server, memberId, "credit", row.getIntValue("id"), "Credit changed",
                (credit > 0 ? "+" : "") + credit + " credit: " + sourceText);
        return row;
    }

    /**
     * Ends a review: 100 moves to 101 (approved) or 102 (rejected), nothing else moves.
     */
    static JSONObject reviewMerchant(StubServer server, int memberId, boolean approve) throws StubServer.Fail {
        JSONObject user = server.find("users", "id", memberId);
        JSONObject merchant = user == null ? null : user.getJSONObject("merchant");
        if (merchant == null || merchant.getIntValue("status") != MERCHANT_REVIEW) {
            throw new StubServer.Fail(409, 409, "No application under review");
        }
        merchant.put("status", approve ? MERCHANT_APPROVED : MERCHANT_REJECTED);
        for (Object row : server.table("merchant_applications")) {
            JSONObject application = (JSONObject) row;
            if (application.getIntValue("member_id") == memberId && application.getIntValue("status") == MERCHANT_REVIEW) {
                application.put("status", merchant.getIntValue("status"));
            }
        }
        addMessage(server, memberId, "account_upgrade", merchant.getIntValue("id"),
                approve ? "Upgrade approved" : "Upgrade rejected",
                approve ? "You are a recycler now." : "Your application was rejected; you may apply again.");
        return merchant;
    }

    private static JSONObject center(StubServer server, JSONObject user) {
        int userId = user.getIntValue("id");
        JSONObject center = new JSONObject();
        center.put("credit", user.getIntValue("credit"));

        JSONObject member = new JSONObject();
        member.put("name", user.getString("name"));
        member.put("avatar", user.getString("avatar"));
        member.put("level_text", user.getString("level_text"));
        center.put("member", member);

        JSONObject merchant = user.getJSONObject("merchant");
        if (merchant != null) {
            JSONObject status = new JSONObject();
            status.put("status", merchant.getIntValue("status"));
            status.put("merchant_type", merchant.getIntValue("merchant_type"));
            center.put("merchant", status);
        }

        JSONObject referrer = server.find("users", "id", user.getIntValue("recommend_member_id"));
        if (referrer != null) {
            JSONObject recommendMember = new JSONObject();
            recommendMember.put("mobile", referrer.getString("mobile"));
            center.put("recommendMember", recommendMember);
        }

        int rated = 0;
        for (Object row : server.table("orders")) {
            JSONObject order = (JSONObject) row;
            if (order.getIntValue("merchant_id") == userId && order.get("comment") != null) {
                rated++;
            }
        }
        JSONObject marks = new JSONObject();
        marks.put("count", String.valueOf(rated));
        center.put("marks", marks);

        JSONObject order = new JSONObject();
        order.put("order_waiting", count(server, "orders", userId, 1));
        order.put("order_distribution", count(server, "orders", userId, 5));
        order.put("order_taking", count(server, "orders", userId, 10));
        order.put("order_cancel", count(server, "orders", userId, 11));
        JSONObject factoryOrder = new JSONObject();
        factoryOrder.put("factory_order_sending", count(server, "factory_orders", userId, 21));
        factoryOrder.put("factory_order_arrive", count(server, "factory_orders", userId, 25));
        factoryOrder.put("factory_order_reject", count(server, "factory_orders", userId, -3));
        factoryOrder.put("factory_order_payed", count(server, "factory_orders", userId, 28));
        JSONObject orderCount = new JSONObject();
        orderCount.put("order", order);
        orderCount.put("factory_order", factoryOrder);
        center.put("orderCount", orderCount);
        return center;
    }

    private static JSONObject profile(JSONObject user, boolean withWxAuth) {
        JSONObject profile = new JSONObject();
        profile.put("name", user.getString("name"));
        profile.put("avatar", user.getString("avatar"));
        profile.put("mobile", user.getString("mobile"));
        profile.put("gender", user.getIntValue("gender"));
        if (withWxAuth) {
            profile.put("wxAuth", wxAuth(user));
        }
        return profile;
    }

    /**
     * The binding, or null when the member has none.
     */
    private static JSONObject wxAuth(JSONObject user) {
        String openId = user.getString("wx_openid");
        if (openId == null) {
            return null;
        }
        JSONObject auth = new JSONObject();
        auth.put("openid", openId);
        return auth;
    }

    /**
     * Only the logged-in member's own profile is served and edited.
     */
    private static JSONObject self(StubServer.Call call) throws StubServer.Fail {
        JSONObject user = call.user();
        String id = call.path.substring(call.path.lastIndexOf('/') + 1);
        if (!id.equals(user.getString("id"))) {
            throw new StubServer.Fail(403, 403, "Only your own profile can be read or changed");
        }
        return user;
    }

    private static String count(StubServer server, String table, int userId, int status) {
        int count = 0;
        for (Object row : server.table(table)) {
            JSONObject object = (JSONObject) row;
            if (object.getIntValue("member_id") == userId && object.getIntValue("status") == status) {
                count++;
            }
        }
        return String.valueOf(count);
    }

    private static List<JSONObject> rowsOf(StubServer server, String table, int userId) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = server.table(table);
        for (Object row : all) {
            JSONObject object = (JSONObject) row;
            if (object.getIntValue("member_id") == userId) {
                rows.add(object);
            }
        }
        return rows;
    }

    /**
     * Newest first; rows of the same second by id, the later one first.
     */
    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        Collections.sort(rows, (a, b) -> {
            int byTime = Long.compare(b.getLongValue("created_at"), a.getLongValue("created_at"));
            return byTime != 0 ? byTime : Integer.compare(b.getIntValue("id"), a.getIntValue("id"));
        });
        return rows;
    }

    private static int nextMerchantId(StubServer server) {
        int id = 0;
        for (Object row : server.table("users")) {
            JSONObject merchant = ((JSONObject) row).getJSONObject("merchant");
            if (merchant != null) {
                id = Math.max(id, merchant.getIntValue("id"));
            }
        }
        return id + 1;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
