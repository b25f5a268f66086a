package com.evvilio.recycling.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A recycler's shipping orders, outbound orders and statements: every row belongs to the user
 * whose id is its merchant_id, and nobody else sees it.
 * <p>
 * A shipping order (table "ship_orders") is goods a buyer ordered from the recycler: contact, tel,
 * address, remark, sn, created_at, sku [{sku_id, sku_icon, spu_name, specs, unit, quantity}] and
 * status: 1 waiting for the recycler to confirm it before down_time (seconds; confirm_hours after
 * the order is first seen), 5 confirmed, -3 rejected, 4 completed once everything ordered has
 * been shipped. Only a waiting order is confirmed or rejected, only a confirmed one is shipped, in
 * one or more shipments (table "shipments": ship_order_id, sn, created_at, car_number,
 * default_arrival_time, remark, child [{sku_id, spu_name, specs, unit, quantity}]), never more of
 * a good than is left to ship.
 * <p>
 * An outbound order (table "outbound_orders") is goods the recycler delivered: status (the same
 * keys as shipping orders), pay_status (0 unpaid, 1 paid), sn, created_at, license_num, remark,
 * quality_money and sku_list [{sku_id, sku_icon, spu_name, quantity, price}]; the answers add the
 * goods amount, need_amount (amount less quality_money) and total_quantity.
 * <p>
 * A statement (table "statements") is a payment to (or a deduction from) the recycler: sn, signed
 * amount, pay_type, remark, pay_time (paid_days_ago days before today at pay_clock), the file name
 * of its voucher and the outbound orders it pays. The list answers the sum of every statement in
 * the range in the Total_amount header.
 */
class ShipEndpoints implements StubServer.Endpoints {

    static final int TO_CONFIRM = 1;
    static final int CONFIRMED = 5;
    static final int COMPLETED = 4;
    static final int REJECTED = -3;

    private static final int CODE_WRONG_STATUS = 51201;
    private static final int CODE_BAD_ITEMS = 51202;

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** What the app sends: month, day, hour and minute may have one digit ("2024-3-5 9:7"). */
    private static final DateTimeFormatter LOOSE_MINUTES = DateTimeFormatter.ofPattern("uuuu-M-d H:m")
            .withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter LOOSE_SECONDS = DateTimeFormatter.ofPattern("uuuu-M-d H:m:s")
            .withResolverStyle(ResolverStyle.STRICT);

    private StubServer server;

    @Override
    public void register(final StubServer server) {
        this.server = server;

        // The status tabs of both the shipping and the outbound orders.
        server.route("GET", "api/v1/outbound/status", call -> {
            call.user();
            return server.table("outbound_statuses");
        });

        // ---- shipping orders ----

        server.route("GET", "api/v1/ship", call -> {
            int userId = call.userId();
            String status = call.param("status");
            String keyword = call.param("keyword");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : newestFirst("ship_orders", userId)) {
                if (matches(order, "status", status) && mentions(order, "sku", keyword)) {
                    rows.add(shipRow(order));
                }
            }
            return StubServer.paged(call, rows);
        });

        server.route("GET", "api/v1/ship/(?=\\d+$){id}", call -> shipDetail(own("ship_orders", call.pathId(), call.userId())));

        // The recycler confirms (5) or rejects (-3) an order that waits for it.
        server.route("POST", "api/v1/ship/status", call -> {
            JSONObject order = own("ship_orders", Integer.parseInt(call.required("id")), call.userId());
            int status = Integer.parseInt(call.required("status"));
            if (status != CONFIRMED && status != REJECTED) {
                throw new StubServer.Fail(422, 422, "An order can only be confirmed or rejected");
            }
            if (order.getIntValue("status") != TO_CONFIRM) {
                throw new StubServer.Fail(422, CODE_WRONG_STATUS, "This order no longer waits for confirmation");
            }
            order.put("status", status);
            order.put(status == CONFIRMED ? "confirmed_at" : "rejected_at", now());
            return shipRow(order);
        });

        // Records a shipment of a confirmed order; once nothing is left to ship it is completed.
        server.route("POST", "api/v1/ship/delivery", call -> {
            JSONObject order = own("ship_orders", Integer.parseInt(call.required("id")), call.userId());
            if (order.getIntValue("status") != CONFIRMED) {
                throw new StubServer.Fail(422, CODE_WRONG_STATUS, "Only a confirmed order can be shipped");
            }
            String carNumber = call.required("car_number");
            String arrival = reformat(call.required("default_arrival_time"), LOOSE_MINUTES, MINUTES, "default_arrival_time");
            JSONObject items;
            try {
                items = JSON.parseObject(call.required("items"));
            } catch (RuntimeException e) {
                items = null;
            }
            if (items == null) {
                throw new StubServer.Fail(422, CODE_BAD_ITEMS, "items is not valid");
            }
            Map<String, Integer> left = leftToShip(order);
            JSONArray child = new JSONArray();
            int total = 0;
            for (String skuId : items.keySet()) {
                JSONObject sku = sku(order, skuId);
                if (sku == null) {
                    throw new StubServer.Fail(422, CODE_BAD_ITEMS, "This order has no goods " + skuId);
                }
                int count;
                try {
                    count = Integer.parseInt(items.getString(skuId).trim());
                } catch (RuntimeException e) {
                    throw new StubServer.Fail(422, CODE_BAD_ITEMS, "The quantity of " + sku.getString("spu_name") + " is not a number");
                }
                if (count < 0) {
                    throw new StubServer.Fail(422, CODE_BAD_ITEMS, "The quantity can not be less than zero");
                }
                if (count > left.get(skuId)) {
                    throw new StubServer.Fail(422, CODE_BAD_ITEMS, "Only " + left.get(skuId) + unit(sku) + " of "
                            + sku.getString("spu_name") + " are left to ship");
                }
                if (count > 0) {
                    JSONObject line = new JSONObject(new LinkedHashMap<>());
                    line.put("sku_id", skuId);
                    line.put("spu_name", sku.getString("spu_name"));
                    line.put("specs", sku.getString("specs"));
                    line.put("unit", sku.getString("unit"));
                    line.put("quantity", String.valueOf(count));
                    child.add(line);
                    left.put(skuId, left.get(skuId) - count);
                }
                total += count;
            }
            if (total <= 0) {
                throw new StubServer.Fail(422, CODE_BAD_ITEMS, "The quantity to ship can not be zero");
            }
            JSONObject shipment = new JSONObject(new LinkedHashMap<>());
            shipment.put("ship_order_id", order.getIntValue("id"));
            shipment.put("created_at", LocalDateTime.now().format(MINUTES));
            shipment.put("car_number", carNumber);
            shipment.put("default_arrival_time", arrival);
            String remark = call.param("remark");
            shipment.put("remark", remark == null ? "" : remark.trim());
            shipment.put("child", child);
            server.insert("shipments", shipment);
            shipment.put("sn", "SH" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", shipment.getIntValue("id")));
            boolean allShipped = true;
            for (int count : left.values()) {
                allShipped &= count == 0;
            }
            if (allShipped) {
                order.put("status", COMPLETED);
            }
            return shipment;
        });

        // ---- outbound orders ----

        server.route("GET", "api/v1/outbound", call -> {
            int userId = call.userId();
            String status = call.param("status");
            String keyword = call.param("keyword");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : newestFirst("outbound_orders", userId)) {
                if (matches(order, "status", status) && mentions(order, "sku_list", keyword)) {
                    rows.add(outboundRow(order));
                }
            }
            return StubServer.paged(call, rows);
        });

        server.route("GET", "api/v1/outbound/(?=\\d+$){id}", call -> {
            JSONObject order = own("outbound_orders", call.pathId(), call.userId());
            JSONObject detail = outboundRow(order);
            int quantity = 0;
            for (Object sku : order.getJSONArray("sku_list")) {
                quantity += Integer.parseInt(((JSONObject) sku).getString("quantity"));
            }
            detail.put("total_quantity", quantity);
            detail.put("quality_money", money(new BigDecimal(order.getString("quality_money"))));
            detail.put("need_amount", money(needAmount(order)));
            detail.put("remark", order.getString("remark"));
            detail.put("created_at", order.getString("created_at"));
            detail.put("license_num", order.getString("license_num"));
            return detail;
        });

        // ---- statements ----

        // The statements paid between start_time and end_time, newest first; the sum of all of
        // them (not only this page) in the Total_amount header.
        server.route("GET", "api/v1/statement", call -> {
            int userId = call.userId();
            LocalDateTime start = time(call.param("start_time"), "start_time");
            LocalDateTime end = time(call.param("end_time"), "end_time");
            List<JSONObject> rows = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JSONObject statement : statements(userId)) {
                LocalDateTime paid = LocalDateTime.parse(payTime(statement), DATE_TIME);
                if ((start != null && paid.isBefore(start)) || (end != null && paid.isAfter(end))) {
                    continue;
                }
                JSONObject row = new JSONObject(new LinkedHashMap<>());
                row.put("id", statement.getIntValue("id"));
                row.put("sn", statement.getString("sn"));
                row.put("pay_time", payTime(statement));
                row.put("amount", statement.getString("amount"));
                rows.add(row);
                total = total.add(new BigDecimal(statement.getString("amount")));
            }
            return StubServer.paged(call, rows).header("Total_amount", money(total));
        });

        server.route("GET", "api/v1/statement/(?=\\d+$){id}", call -> {
            JSONObject statement = own("statements", call.pathId(), call.userId());
            JSONObject info = new JSONObject(new LinkedHashMap<>());
            info.put("sn", statement.getString("sn"));
            info.put("amount", statement.getString("amount"));
            info.put("pay_type", statement.getString("pay_type"));
            info.put("pay_time", payTime(statement));
            info.put("remark", statement.getString("remark"));
            String voucher = statement.getString("pay_voucher");
            info.put("pay_voucher", voucher == null || voucher.isEmpty() ? "" : server.getBaseUrl() + "images/" + voucher);
            JSONArray list = new JSONArray();
            for (Object id : statement.getJSONArray("outbound_ids")) {
                JSONObject order = server.find("outbound_orders", "id", id);
                JSONObject row = new JSONObject(new LinkedHashMap<>());
                row.put("sn", order.getString("sn"));
                row.put("created_at", order.getString("created_at"));
                row.put("amount", money(needAmount(order)));
                list.add(row);
            }
            JSONObject detail = new JSONObject(new LinkedHashMap<>());
            detail.put("info", info);
            detail.put("list", list);
            return detail;
        });
    }

    // ---- rows ----

    /** The user's row of the table, or a 404 for a row that is missing or someone else's. */
    private JSONObject own(String table, int id, int userId) throws StubServer.Fail {
        JSONObject row = server.find(table, "id", id);
        if (row == null || row.getIntValue("merchant_id") != userId) {
            throw new StubServer.Fail(404, 404, "No such order");
        }
        return row;
    }

    private List<JSONObject> newestFirst(String table, int userId) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : server.table(table)) {
            if (((JSONObject) row).getIntValue("merchant_id") == userId) {
                rows.add((JSONObject) row);
            }
        }
        rows.sort(Comparator.comparingInt((JSONObject row) -> row.getIntValue("id")).reversed());
        return rows;
    }

    private List<JSONObject> statements(int userId) {
        List<JSONObject> rows = newestFirst("statements", userId);
        rows.sort(Comparator.comparing((JSONObject row) -> payTime(row)).reversed());
        return rows;
    }

    private static boolean matches(JSONObject row, String key, String value) {
        return value == null || value.isEmpty() || value.equals(row.getString(key));
    }

    /** No keyword, or one found in the number or in a good's name. */
    private static boolean mentions(JSONObject order, String goods, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String key = keyword.trim().toLowerCase();
        if (order.getString("sn").toLowerCase().contains(key)) {
            return true;
        }
        for (Object sku : order.getJSONArray(goods)) {
            if (((JSONObject) sku).getString("spu_name").toLowerCase().contains(key)) {
                return true;
            }
        }
        return false;
    }

    private String statusName(int status) {
        JSONObject row = server.find("outbound_statuses", "key", status);
        return row == null ? "" : row.getString("name");
    }

    private JSONObject shipRow(JSONObject order) {
        JSONObject row = new JSONObject(new LinkedHashMap<>());
        row.put("id", order.getIntValue("id"));
        row.put("sn", order.getString("sn"));
        row.put("status", order.getIntValue("status"));
        row.put("status_value", statusName(order.getIntValue("status")));
        row.put("down_time", deadline(order));
        int quantity = 0;
        for (Object sku : order.getJSONArray("sku")) {
            quantity += Integer.parseInt(((JSONObject) sku).getString("quantity"));
        }
        row.put("total_quantity", quantity);
        row.put("sku", order.getJSONArray("sku"));
        return row;
    }

    private JSONObject shipDetail(JSONObject order) {
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        for (String key : new String[]{"contact", "tel", "address", "remark", "sn", "created_at"}) {
            info.put(key, order.getString(key));
        }
        JSONArray shipping = new JSONArray();
        for (Object shipment : server.table("shipments")) {
            if (((JSONObject) shipment).getIntValue("ship_order_id") == order.getIntValue("id")) {
                shipping.add(shipment);
            }
        }
        JSONObject detail = shipRow(order);
        detail.put("info", info);
        detail.put("shipping", shipping);
        return detail;
    }

    /** The confirmation deadline in seconds, fixed when the order is first seen. */
    private static long deadline(JSONObject order) {
        if (!order.containsKey("down_time")) {
            order.put("down_time", now() + order.getLongValue("confirm_hours") * 3600);
        }
        return order.getLongValue("down_time");
    }

    private static JSONObject sku(JSONObject order, String skuId) {
        for (Object sku : order.getJSONArray("sku")) {
            if (((JSONObject) sku).getString("sku_id").equals(skuId)) {
                return (JSONObject) sku;
            }
        }
        return null;
    }

    private static String unit(JSONObject sku) {
        return sku.getString("unit") == null ? "" : sku.getString("unit");
    }

    /** What is left to ship of each good: the quantity ordered less every shipment's. */
    private Map<String, Integer> leftToShip(JSONObject order) {
        Map<String, Integer> left = new LinkedHashMap<>();
        for (Object sku : order.getJSONArray("sku")) {
            left.put(((JSONObject) sku).getString("sku_id"), Integer.parseInt(((JSONObject) sku).getString("quantity")));
        }
        for (Object shipment : server.table("shipments")) {
            if (((JSONObject) shipment).getIntValue("ship_order_id") != order.getIntValue("id")) {
                continue;
            }
            for (Object line : ((JSONObject) shipment).getJSONArray("child")) {
                String skuId = ((JSONObject) line).getString("sku_id");
                left.put(skuId, left.get(skuId) - Integer.parseInt(((JSONObject) line).getString("quantity")));
            }
        }
        return left;
    }

    private JSONObject outboundRow(JSONObject order) {
        JSONObject row = new JSONObject(new LinkedHashMap<>());
        row.put("id", order.getIntValue("id"));
        row.put("sn", order.getString("sn"));
        row.put("status", order.getIntValue("status"));
        row.put("pay_status", order.getIntValue("pay_status"));
        JSONObject payStatus = server.find("pay_statuses", "key", order.getIntValue("pay_status"));
        row.put("pay_status_value", payStatus == null ? "" : payStatus.getString("name"));
        row.put("amount", money(goodsAmount(order)));
        JSONArray skuList = new JSONArray();
        for (Object sku : order.getJSONArray("sku_list")) {
            JSONObject line = new JSONObject(new LinkedHashMap<>());
            line.put("sku_icon", ((JSONObject) sku).getString("sku_icon"));
            line.put("spu_name", ((JSONObject) sku).getString("spu_name"));
            line.put("quantity", ((JSONObject) sku).getString("quantity"));
            skuList.add(line);
        }
        row.put("sku_list", skuList);
        return row;
    }

    private static BigDecimal goodsAmount(JSONObject order) {
        BigDecimal amount = BigDecimal.ZERO;
        for (Object sku : order.getJSONArray("sku_list")) {
            amount = amount.add(new BigDecimal(((JSONObject) sku).getString("quantity"))
                    .multiply(new BigDecimal(((JSONObject) sku).getString("price"))));
        }
        return amount;
    }

    private static BigDecimal needAmount(JSONObject order) {
        return goodsAmount(order).subtract(new BigDecimal(order.getString("quality_money")));
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** When the statement was paid, fixed when it is first seen. */
    private static String payTime(JSONObject statement) {
        if (!statement.containsKey("pay_time")) {
            statement.put("pay_time", LocalDate.now().minusDays(statement.getIntValue("paid_days_ago")) + " " + statement.getString("pay_clock"));
        }
        return statement.getString("pay_time");
    }

    /** The time the app sent ("2024-3-1 00:00:00"), null when none was sent, a 422 when it is no time. */
    private static LocalDateTime time(String text, String name) throws StubServer.Fail {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return LocalDateTime.parse(text.trim(), LOOSE_SECONDS);
        } catch (DateTimeParseException e) {
            throw new StubServer.Fail(422, 422, name + " is not a valid time");
        }
    }

    private static String reformat(String text, DateTimeFormatter from, DateTimeFormatter to, String name) throws StubServer.Fail {
        try {
            return LocalDateTime.parse(text, from).format(to);
        } catch (DateTimeParseException e) {
            throw new StubServer.Fail(422, 422, name + " is not a valid time");
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
