package com.evvilio.recycling.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Orders and rushing: the lists by status and by source, the detail, the actions that move an
 * order from status to status, the open orders a recycler grabs by distance, and the marks of the
 * orders a recycler took.
 * <p>
 * An order row (table "orders") has the owner member_id and the taker merchant_id (a users id;
 * absent while nobody took it), status (1 waiting, 5 dispatched to a recycler, 10 taken, 11
 * cancelling, 15 finished, -1 closed), order_type (10 recycling, 20 dismantling), service_type
 * (1 home pick-up, 2 self delivery), order_source (1 grabbed from the rushing list, 2 dispatched),
 * comment_type (1 once rated), the member's contact and position (member_latitude and
 * member_longitude as strings), the taker's merchant_name, merchant_phone, merchant_address and
 * recycle_contact_name, recycle_contact_mobile, times in seconds (created_at, taken_at,
 * success_time), orderItems [{category_id, cateName, category_icon, quantity}] and comment. The
 * answers add status_text, quantity and goods_name (from the items) and, in the detail,
 * commentMarks (the taker's overall score).
 */
class OrderEndpoints implements StubServer.Endpoints {

    static final int WAITING = 1;
    static final int DISPATCHED = 5;
    static final int TAKEN = 10;
    static final int CANCELLING = 11;
    static final int FINISHED = 15;
    static final int CLOSED = -1;

    /** The range of the rushing list when the app gives none, in km. */
    private static final int DEFAULT_RANGE_KM = 10;

    /** The code the auto-grab screen treats as "stop trying". */
    private static final int CODE_NOT_RECYCLER = 51115;
    private static final int CODE_ALREADY_TAKEN = 51116;
    private static final int CODE_WRONG_STATUS = 51117;

    private StubServer server;

    @Override
    public void register(final StubServer server) {
        this.server = server;

        server.route("GET", "api/v1/order/status", call -> server.table("order_statuses"));

        // The user's orders, as owner or taker, newest first.
        server.route("GET", "api/v1/order", call -> {
            int userId = call.userId();
            String status = call.param("status");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : newestFirst()) {
                boolean mine = order.getIntValue("member_id") == userId || isTaker(order, userId);
                if (mine && matches(order, "status", status)) {
                    rows.add(view(order));
                }
            }
            return StubServer.paged(call, rows);
        });

        // The history of the orders the user took, by source.
        server.route("GET", "api/v1/order/list", call -> {
            int userId = call.userId();
            String status = call.param("status");
            String source = call.param("order_source");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : newestFirst()) {
                if (isTaker(order, userId) && matches(order, "status", status) && matches(order, "order_source", source)) {
                    rows.add(view(order));
                }
            }
            return StubServer.paged(call, rows);
        });

        // The open orders that have a position, nearest first within the range of the given
        // position; newest first when no position is given.
        server.route("GET", "api/v1/order/rob_list", call -> {
            int userId = call.userId();
            Double lat = number(call.param("lat"));
            Double lon = number(call.param("lon"));
            double rangeMetres = call.intParam("range", DEFAULT_RANGE_KM) * 1000.0;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : newestFirst()) {
                Double orderLat = number(order.getString("member_latitude"));
                Double orderLon = number(order.getString("member_longitude"));
                if (!isOpen(order) || order.getIntValue("member_id") == userId || orderLat == null || orderLon == null) {
                    continue;
                }
                JSONObject row = view(order);
                if (lat != null && lon != null) {
                    double distance = distanceMetres(lat, lon, orderLat, orderLon);
                    if (distance > rangeMetres) {
                        continue;
                    }
                    row.put("distance", Math.round(distance));
                }
                rows.add(row);
            }
            if (lat != null && lon != null) {
                rows.sort(Comparator.comparingLong(row -> row.getLongValue("distance")));
            }
            return StubServer.paged(call, rows);
        });

        // Grabs an open order: once only, by a recycler, not one's own.
        server.route("POST", "api/v1/order/rob", call -> {
            JSONObject user = call.user();
            requireRecycler(user);
            JSONObject order = order(Integer.parseInt(call.required("id")));
            if (order.getIntValue("member_id") == user.getIntValue("id")) {
                throw new StubServer.Fail(422, CODE_WRONG_STATUS, "You can not grab your own order");
            }
            if (!isOpen(order)) {
                throw new StubServer.Fail(422, CODE_ALREADY_TAKEN, "This order has already been taken");
            }
            order.put("merchant_id", user.getIntValue("id"));
            order.put("order_source", 1);
            order.put("merchant_name", user.getString("name"));
            order.put("merchant_phone", user.getString("mobile"));
            order.put("recycle_contact_name", user.getString("name"));
            order.put("recycle_contact_mobile", user.getString("mobile"));
            order.put("taken_at", now());
            order.put("status", TAKEN);
            return view(order);
        });

        // Switches on automatic grabbing, for approved recyclers.
        server.route("POST", "api/v1/order/auto_rob", call -> {
            JSONObject user = call.user();
            if (call.intParam("member_id", -1) != user.getIntValue("id")) {
                throw new StubServer.Fail(403, 403, "You can only switch on your own auto grab");
            }
            requireRecycler(user);
            JSONObject setting = server.find("auto_rushing", "member_id", user.getIntValue("id"));
            if (setting == null) {
                setting = new JSONObject();
                setting.put("member_id", user.getIntValue("id"));
                server.insert("auto_rushing", setting);
            }
            setting.put("auto_rushing", 1);
            setting.put("opened_at", now());
            return setting;
        });

        // One order, for its owner, its taker, or anyone while it is open for grabbing. The id is
        // numeric, so order/status, order/list and other order/<name> paths are not taken here.
        server.route("GET", "api/v1/order/(?=\\d+$){id}", call -> {
            int userId = call.userId();
            JSONObject order = order(call.pathId());
            if (order.getIntValue("member_id") != userId && !isTaker(order, userId) && !isOpen(order)) {
                throw new StubServer.Fail(403, 403, "You can not view this order");
            }
            JSONObject detail = view(order);
            if (order.get("merchant_id") != null) {
                JSONObject commentMarks = new JSONObject();
                commentMarks.put("count", marks(order.getIntValue("merchant_id")).getJSONObject("order_comment").getString("count"));
                detail.put("commentMarks", commentMarks);
            }
            return detail;
        });

        // The owner takes back an order nobody took yet.
        server.route("POST", "api/v1/order/recall/{id}", call -> {
            JSONObject order = ownOrder(call);
            requireStatus(order, WAITING);
            return close(order);
        });

        // The recycler an order was dispatched to accepts it; a self-delivered one is finished.
        server.route("POST", "api/v1/order/taking", call -> {
            JSONObject order = takenOrder(call, Integer.parseInt(call.required("id")));
            requireStatus(order, DISPATCHED);
            order.put("taken_at", now());
            if (order.getIntValue("service_type") == 2) {
                order.put("success_time", now());
                order.put("status", FINISHED);
            } else {
                order.put("status", TAKEN);
            }
            return true;
        });

        // The recycler an order was dispatched to refuses it.
        server.route("POST", "api/v1/order/reject", call -> {
            JSONObject order = takenOrder(call, Integer.parseInt(call.required("id")));
            requireStatus(order, DISPATCHED);
            return close(order);
        });

        // The owner asks to cancel a taken order; the taker agrees or the owner forces it.
        server.route("POST", "api/v1/order/cancel/{id}", call -> {
            JSONObject order = ownOrder(call);
            requireStatus(order, TAKEN);
            order.put("status", CANCELLING);
            return true;
        });

        server.route("POST", "api/v1/order/success/{id}", call -> {
            JSONObject order = ownOrder(call);
            requireStatus(order, TAKEN);
            order.put("success_time", now());
            order.put("status", FINISHED);
            return true;
        });

        server.route("POST", "api/v1/order/force_cancel/{id}", call -> {
            JSONObject order = ownOrder(call);
            requireStatus(order, CANCELLING);
            return close(order);
        });

        server.route("POST", "api/v1/order/agree_cancel/{id}", call -> {
            JSONObject order = takenOrder(call, call.pathId());
            requireStatus(order, CANCELLING);
            return close(order);
        });

        // The owner rates a finished recycling order once, 1 to 5 on each scale.
        server.route("POST", "api/v1/order/comment", call -> {
            int userId = call.userId();
            JSONObject order = order(Integer.parseInt(call.required("order_id")));
            if (order.getIntValue("member_id") != userId) {
                throw new StubServer.Fail(403, 403, "Only the owner can rate this order");
            }
            requireStatus(order, FINISHED);
            if (order.getIntValue("order_type") == 20 || order.getIntValue("comment_type") == 1) {
                throw new StubServer.Fail(422, CODE_WRONG_STATUS, "This order can not be rated");
            }
            JSONObject comment = new JSONObject();
            comment.put("response_rating", rating(call, "response_rating"));
            comment.put("service_rating", rating(call, "service_rating"));
            comment.put("price_rating", rating(call, "price_rating"));
            comment.put("comment", call.param("comment") == null ? "" : call.param("comment"));
            comment.put("created_at", now());
            order.put("comment", comment);
            order.put("comment_type", 1);
            return true;
        });

        server.route("GET", "api/v1/member/marks", call -> marks(call.userId()));
    }

    // ---- rules ----

    private JSONObject order(int id) throws StubServer.Fail {
        JSONObject order = server.find("orders", "id", id);
        if (order == null) {
            throw new StubServer.Fail(404, 404, "No such order");
        }
        return order;
    }

    /** The order of the path's id, when the user owns it. */
    private JSONObject ownOrder(StubServer.Call call) throws StubServer.Fail {
        int userId = call.userId();
        JSONObject order = order(call.pathId());
        if (order.getIntValue("member_id") != userId) {
            throw new StubServer.Fail(403, 403, "Only the owner can do this");
        }
        return order;
    }

    /** The order, when the user is its taker. */
    private JSONObject takenOrder(StubServer.Call call, int id) throws StubServer.Fail {
        int userId = call.userId();
        JSONObject order = order(id);
        if (!isTaker(order, userId)) {
            throw new StubServer.Fail(403, 403, "Only the recycler of this order can do this");
        }
        return order;
    }

    private static void requireStatus(JSONObject order, int status) throws StubServer.Fail {
        if (order.getIntValue("status") != status) {
            throw new StubServer.Fail(422, CODE_WRONG_STATUS, "The order's status does not allow this");
        }
    }

    private static void requireRecycler(JSONObject user) throws StubServer.Fail {
        JSONObject merchant = user.getJSONObject("merchant");
        if (merchant == null || merchant.getIntValue("status") != 101) {
            throw new StubServer.Fail(403, CODE_NOT_RECYCLER, "Only approved recyclers can grab orders");
        }
    }

    private static boolean isOpen(JSONObject order) {
        return order.getIntValue("status") == WAITING && order.get("merchant_id") == null;
    }

    private static boolean isTaker(JSONObject order, int userId) {
        return order.get("merchant_id") != null && order.getIntValue("merchant_id") == userId;
    }

    private static boolean close(JSONObject order) {
        order.put("status", CLOSED);
        return true;
    }

    private static int rating(StubServer.Call call, String name) throws StubServer.Fail {
        int value;
        try {
            value = Integer.parseInt(call.required(name));
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value < 1 || value > 5) {
            throw new StubServer.Fail(422, 422, name + " must be 1 to 5");
        }
        return value;
    }

    /** A filter given as a query value: absent means any. */
    private static boolean matches(JSONObject order, String key, String value) {
        return value == null || value.isEmpty() || value.equals(String.valueOf(order.getIntValue(key)));
    }

    // ---- answers ----

    private List<JSONObject> newestFirst() {
        List<JSONObject> orders = new ArrayList<>();
        for (Object row : server.table("orders")) {
            orders.add((JSONObject) row);
        }
        orders.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("created_at"))
                .thenComparingInt(o -> o.getIntValue("id")).reversed());
        return orders;
    }

    /** A copy of the order with the fields the answers derive from it. */
    private JSONObject view(JSONObject order) {
        JSONObject view = (JSONObject) order.clone();
        view.put("status_text", statusText(order.getIntValue("status")));
        JSONArray items = order.getJSONArray("orderItems");
        int quantity = 0;
        StringBuilder names = new StringBuilder();
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            quantity += item.getIntValue("quantity");
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(item.getString("cateName"));
        }
        if (!order.containsKey("quantity")) {
            view.put("quantity", quantity);
        }
        if (!order.containsKey("goods_name")) {
            view.put("goods_name", names.toString());
        }
        return view;
    }

    private String statusText(int status) {
        JSONObject row = server.find("order_statuses", "key", status);
        return row == null ? "" : row.getString("value");
    }

    /** The recycler's ratings and counts of the orders taken today, this month and in all. */
    private JSONObject marks(int userId) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        int day = 0, month = 0, total = 0, rated = 0;
        double response = 0, service = 0, price = 0;
        for (Object row : server.table("orders")) {
            JSONObject order = (JSONObject) row;
            if (!isTaker(order, userId)) {
                continue;
            }
            long takenAt = order.getLongValue("taken_at");
            if (takenAt > 0) {
                LocalDate taken = Instant.ofEpochSecond(takenAt).atZone(zone).toLocalDate();
                total++;
                if (taken.getYear() == today.getYear() && taken.getMonth() == today.getMonth()) {
                    month++;
                    if (taken.equals(today)) {
                        day++;
                    }
                }
            }
            JSONObject comment = order.getJSONObject("comment");
            if (comment != null) {
                rated++;
                response += comment.getIntValue("response_rating");
                service += comment.getIntValue("service_rating");
                price += comment.getIntValue("price_rating");
            }
        }
        JSONObject orderComment = new JSONObject();
        double each = rated == 0 ? 0 : 1.0 / rated;
        orderComment.put("response", score(response * each));
        orderComment.put("service", score(service * each));
        orderComment.put("price", score(price * each));
        orderComment.put("count", score((response + service + price) * each / 3));
        JSONObject orderCount = new JSONObject();
        orderCount.put("day_count", String.valueOf(day));
        orderCount.put("month_count", String.valueOf(month));
        orderCount.put("total_count", String.valueOf(total));
        JSONObject marks = new JSONObject();
        marks.put("order_comment", orderComment);
        marks.put("order_count", orderCount);
        return marks;
    }

    private static String score(double value) {
        return String.format(java.util.Locale.ROOT, "%.1f", value);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Double number(String text) {
        try {
            return text == null || text.trim().isEmpty() ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    private static double distanceMetres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
