package com.evvilio.recycling.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Dismantling (factory) orders: the statuses, the logged-in member's orders paged and filtered by
 * status, and one order in full. Rows of `factory_orders` hold the fields the app reads (id,
 * order_no, quantity, service_type, member_remark, attachment, created_at and success_time in
 * seconds, orderItems, factory{contact_name, contact_phone, address_detail, workTime, latitude,
 * longitude}) plus member_id, factory_id and status (a key of `factory_order_statuses`; a new
 * order starts at 21). factory_status_text is answered from the status.
 */
class DismantlingEndpoints implements StubServer.Endpoints {

    @Override
    public void register(final StubServer server) {
        server.route("GET", "api/v1/factory-order/status", call -> {
            call.user();
            return server.table("factory_order_statuses");
        });
        server.route("GET", "api/v1/factory-order", call -> {
            int memberId = call.userId();
            String status = call.param("status");
            List<JSONObject> rows = new ArrayList<>();
            for (Object row : server.table("factory_orders")) {
                JSONObject order = (JSONObject) row;
                if (order.getIntValue("member_id") != memberId) {
                    continue;
                }
                if (status != null && !status.isEmpty() && !status.equals(order.getString("status"))) {
                    continue;
                }
                rows.add(answer(server, order));
            }
            rows.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("created_at"))
                    .thenComparingInt(o -> o.getIntValue("id")).reversed());
            return StubServer.paged(call, rows);
        });
        server.route("GET", "api/v1/factory-order/{id}", call -> {
            int memberId = call.userId();
            JSONObject order = server.find("factory_orders", "id", call.pathParam("id"));
            if (order == null || order.getIntValue("member_id") != memberId) {
                throw new StubServer.Fail(404, 404, "The dismantling order does not exist");
            }
            return answer(server, order);
        });
    }

    /** A copy of the row with the text of its status. */
    private static JSONObject answer(StubServer server, JSONObject order) {
        JSONObject copy = (JSONObject) order.clone();
        if (order.containsKey("status")) {
            copy.put("factory_status_text", statusText(server, order.getIntValue("status")));
        }
        return copy;
    }

    static String statusText(StubServer server, int status) {
        JSONArray statuses = server.table("factory_order_statuses");
        for (Object row : statuses) {
            JSONObject entry = (JSONObject) row;
            if (entry.getIntValue("key") == status) {
                return entry.getString("value");
            }
        }
        return "";
    }
}
