/*
 * Serves the settings routes from the in-memory tables of the StubServer passed to register, with
 * each handler answering a JSON value, a Reply or an HTML page. Feedback is stored with status
 * "waiting" and listed newest first for the caller only. Purchase categories are open only to a
 * merchant whose status is 101: a PUT first drops all of that merchant's links in
 * merchant_categories, then adds the listed ids, and "-1" clears them all. A password change needs
 * the right old password and a new one of 6 to 16 characters, then logs out every session of the
 * user, as cancelling the account also does.
 */
package com.evvilio.recycling.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The settings area: about us, feedback with its history, a recycler's purchase
 * categories, password change, account cancellation and the third-party SDK page.
 */
class SettingEndpoints implements StubServer.Endpoints {

    /** Merchant status of an approved recycler, the only one with purchase categories. */
    private static final int MERCHANT_APPROVED = 101;

    @Override
    public void register(final StubServer server) {

        server.route("GET", "api/v1/member/contact_us", call -> server.table("about_us").isEmpty()
                ? new StubServer.Reply(200, new byte[0], "application/json; charset=UTF-8") : server.table("about_us").getJSONObject(0));

        server.route("POST", "api/v1/feedback", call -> {
            JSONObject user = call.user();
            JSONObject feedback = new JSONObject();
            long now = System.currentTimeMillis() / 1000;
            feedback.put("member_id", user.getIntValue("id"));
            feedback.put("member_name", user.getString("name"));
            feedback.put("status", "waiting");
            feedback.put("description", call.required("description"));
            feedback.put("image", call.param("image"));
            feedback.put("solution", null);
            feedback.put("solve_id", 0);
            feedback.put("solve_name", null);
            feedback.put("solve_time", null);
            feedback.put("created_at", now);
            feedback.put("updated_at", now);
            return server.insert("feedback", feedback);
        });

        server.route("GET", "api/v1/feedback", call -> {
            int userId = call.userId();
            List<Object> rows = new ArrayList<>();
            for (Object row : server.table("feedback")) {
                if (((JSONObject) row).getIntValue("member_id") == userId) {
                    rows.add(0, row);
                }
            }
            return StubServer.paged(call, rows);
        });

        server.route("GET", "api/v1/member/{id}/categories", call -> {
            if (Integer.parseInt(call.pathParam("id")) != call.userId()) {
                throw new StubServer.Fail(403, 403, "These are another member's categories");
            }
            return categories(server, approvedMerchant(call).getIntValue("id"));
        });

        server.route("PUT", "api/v1/merchant/categories", call -> {
            JSONObject merchant = approvedMerchant(call);
            int merchantId = merchant.getIntValue("id");
            if (call.intParam("merchant_id", merchantId) != merchantId) {
                throw new StubServer.Fail(403, 403, "This is another recycler's merchant");
            }
            Set<Integer> open = new LinkedHashSet<>();
            String ids = call.required("ids");
            if (!"-1".equals(ids)) {
                for (String id : ids.split(",")) {
                    JSONObject category = server.find("purchase_categories", "id", id.trim());
                    if (category == null) {
                        throw new StubServer.Fail(422, 422, "No such category: " + id.trim());
                    }
                    open.add(category.getIntValue("id"));
                }
            }
            JSONArray table = server.table("merchant_categories");
            table.removeIf(row -> ((JSONObject) row).getIntValue("merchant_id") == merchantId);
            for (Integer categoryId : open) {
                JSONObject row = new JSONObject();
                row.put("merchant_id", merchantId);
                row.put("category_id", categoryId);
                table.add(row);
            }
            return categories(server, merchantId);
        });

        server.route("PUT", "api/v1/member/{id}/password", call -> {
            JSONObject user = call.user();
            if (Integer.parseInt(call.pathParam("id")) != user.getIntValue("id")) {
                throw new StubServer.Fail(403, 403, "This is another member's password");
            }
            String oldPassword = call.required("old_password");
            String password = call.required("password");
            JSONObject stored = server.find("passwords", "user_id", user.getIntValue("id"));
            if (stored == null || !LoginEndpoints.hash(oldPassword).equals(stored.getString("password_hash"))) {
                throw new StubServer.Fail(422, 20, "The old password is wrong");
            }
            if (password.length() < 6 || password.length() > 16) {
                throw new StubServer.Fail(422, 21, "The password must have 6 to 16 characters");
            }
            stored.put("password_hash", LoginEndpoints.hash(password));
            server.logoutAll(user.getIntValue("id"));
            JSONObject result = new JSONObject();
            result.put("id", user.getIntValue("id"));
            return result;
        });

        // An empty answer: the app goes on to login when the request completes with no data.
        server.route("POST", "api/v1/member/cancel", call -> {
            JSONObject user = call.user();
            server.table("users").remove(user);
            server.logoutAll(user.getIntValue("id"));
            return new StubServer.Reply(200, new byte[0], "application/json; charset=UTF-8");
        });

        server.route("GET", "h5/sdk.html", call -> {
            StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                    + "<title>Third-party SDKs</title></head><body><h3>Third-party SDKs</h3>");
            for (Object row : server.table("third_party_sdks")) {
                JSONObject sdk = (JSONObject) row;
                page.append("<h4>").append(sdk.getString("name")).append("</h4><p>")
                        .append(sdk.getString("purpose")).append("</p><p>")
                        .append(sdk.getString("data")).append("</p>");
            }
            return StubServer.html(page.append("</body></html>").toString());
        });
    }

    /** The logged-in user's merchant, which must be an approved recycler. */
    private static JSONObject approvedMerchant(StubServer.Call call) throws StubServer.Fail {
        JSONObject merchant = call.user().getJSONObject("merchant");
        if (merchant == null || merchant.getIntValue("status") != MERCHANT_APPROVED) {
            throw new StubServer.Fail(422, 422, "Only approved recyclers have purchase categories");
        }
        return merchant;
    }

    /** Every purchase category, is_open "1" for those the merchant takes. */
    private static JSONArray categories(StubServer server, int merchantId) {
        Set<Integer> open = new LinkedHashSet<>();
        for (Object row : server.table("merchant_categories")) {
            JSONObject link = (JSONObject) row;
            if (link.getIntValue("merchant_id") == merchantId) {
                open.add(link.getIntValue("category_id"));
            }
        }
        JSONArray result = new JSONArray();
        for (Object row : server.table("purchase_categories")) {
            JSONObject category = (JSONObject) row;
            JSONObject item = new JSONObject();
            item.put("id", category.getIntValue("id"));
            item.put("name", category.getString("name"));
            item.put("is_open", open.contains(category.getIntValue("id")) ? "1" : "0");
            result.add(item);
        }
        return result;
    }
}
