package com.evvilio.recycling.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Booking: the catalog of categories and goods, each user's cart, uploaded photos, and the orders
 * made from the cart: home pick-up and self-delivery orders (table orders) and dismantling orders
 * to a factory (table factory_orders); for recyclers, the factories and the recyclers found by
 * phone or near a place. Creating an order empties the cart. A home pick-up order waits for a
 * recycler to grab it; a self-delivery order is sent to the recycler whose address it names (its
 * merchant_id), as OrderEndpoints reads them.
 */
class BookingEndpoints implements StubServer.Endpoints {

    /** Home pick-up: the recycler comes to the member's address. */
    static final int SERVICE_HOME = 1;
    /** Self delivery: the member brings the goods to a recycler's address. */
    static final int SERVICE_SELF = 2;
    static final int ORDER_TYPE_RECYCLING = 10;
    /** A new home pick-up order, waiting for a recycler to grab it. */
    static final int STATUS_NEW = 1;
    /** A new self-delivery order, sent to the recycler whose address it names. */
    static final int STATUS_DISPATCHED = 5;
    /** How a recycler came to an order: 0 not yet, 2 it was sent to them. */
    static final int SOURCE_NONE = 0;
    static final int SOURCE_DISPATCHED = 2;
    /** A new dismantling order, waiting for the delivery to the factory. */
    static final int FACTORY_STATUS_NEW = 21;
    static final int MERCHANT_APPROVED = 101;

    @Override
    public void register(final StubServer server) {
        server.route("GET", "api/v1/category", call -> {
            int userId = optionalUserId(call);
            JSONObject answer = new JSONObject();
            if (call.intParam("root", 0) == 1) {
                JSONArray roots = new JSONArray();
                for (Object row : server.table("categories")) {
                    JSONObject category = (JSONObject) row;
                    JSONObject root = new JSONObject();
                    root.put("id", category.getIntValue("id"));
                    root.put("name", category.getString("name"));
                    root.put("icon", category.getString("icon"));
                    roots.add(root);
                }
                answer.put("root", roots);
            }
            if (call.intParam("hot", 0) == 1) {
                JSONArray hot = new JSONArray();
                for (Object row : server.table("categories")) {
                    for (Object child : ((JSONObject) row).getJSONArray("children")) {
                        if (((JSONObject) child).getIntValue("hot") == 1) {
                            hot.add(goodsWithQty(server, (JSONObject) child, userId));
                        }
                    }
                }
                answer.put("hot", hot);
            }
            String categoryId = call.param("category_id");
            if (categoryId != null && !categoryId.isEmpty()) {
                JSONObject category = server.find("categories", "id", categoryId);
                if (category == null) {
                    throw new StubServer.Fail(404, 404, "No such category");
                }
                Map<String, JSONArray> sections = new LinkedHashMap<>();
                for (Object child : category.getJSONArray("children")) {
                    String section = ((JSONObject) child).getString("section");
                    if (!sections.containsKey(section)) {
                        sections.put(section, new JSONArray());
                    }
                    sections.get(section).add(goodsWithQty(server, (JSONObject) child, userId));
                }
                JSONArray categories = new JSONArray();
                for (Map.Entry<String, JSONArray> entry : sections.entrySet()) {
                    JSONObject section = new JSONObject();
                    section.put("name", entry.getKey());
                    section.put("children", entry.getValue());
                    categories.add(section);
                }
                answer.put("categories", categories);
            }
            return answer;
        });

        server.route("GET", "api/v1/cart", call -> cart(server, call.userId()));
        server.route("POST", "api/v1/cart", call -> {
            int userId = call.userId();
            String categoryId = call.required("category_id");
            JSONObject goods = goods(server, categoryId);
            if (goods == null) {
                throw new StubServer.Fail(404, 404, "No such goods");
            }
            int quantity = intValue(call.required("qty"), "qty");
            if (quantity < 0) {
                throw new StubServer.Fail(422, 422, "The quantity can not be less than zero");
            }
            JSONObject line = cartLine(server, userId, goods.getIntValue("id"));
            if (quantity == 0) {
                if (line != null) {
                    server.table("carts").remove(line);
                }
            } else if (line == null) {
                JSONObject row = new JSONObject();
                row.put("member_id", userId);
                row.put("category_id", goods.getIntValue("id"));
                row.put("quantity", quantity);
                server.insert("carts", row);
            } else {
                line.put("quantity", quantity);
            }
            return cart(server, userId);
        });
        server.route("POST", "api/v1/cart/batch_del", call -> {
            emptyCart(server, call.userId());
            return true;
        });

        server.route("POST", "api/v1/file/images", call -> {
            call.user();
            byte[] content = call.part("file");
            if (content == null || content.length == 0) {
                throw new StubServer.Fail(422, 422, "file can not be blank");
            }
            String original = call.param("file.filename");
            String extension = original != null && original.lastIndexOf('.') > 0
                    ? original.substring(original.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : ".jpg";
            JSONObject upload = new JSONObject();
            upload.put("member_id", call.userId());
            upload.put("name", original);
            server.insert("uploads", upload);
            upload.put("url", server.putFile("image-" + upload.getIntValue("id") + extension, content));
            JSONObject answer = new JSONObject();
            answer.put("url", upload.getString("url"));
            return answer;
        });

        server.route("POST", "api/v1/order", call -> {
            JSONObject user = call.user();
            JSONObject body = jsonBody(call);
            JSONArray items = orderItems(server, body);
            JSONObject address = address(server, body);
            JSONObject order;
            if (address.getIntValue("member_id") == user.getIntValue("id")) {
                if (blank(body.getString("service_time"))) {
                    throw new StubServer.Fail(422, 422, "service_time can not be blank");
                }
                if (blank(body.getString("attachment"))) {
                    throw new StubServer.Fail(422, 422, "attachment can not be blank");
                }
                order = homeOrder(user, address, body);
            } else {
                order = selfDeliveryOrder(server, user, address, body);
            }
            return saveOrder(server, user, order, items, body);
        });
        server.route("POST", "api/v1/order/merchant_order", call -> {
            JSONObject user = recycler(call);
            JSONObject body = jsonBody(call);
            JSONArray items = orderItems(server, body);
            JSONObject address = address(server, body);
            if (address.getIntValue("member_id") == user.getIntValue("id")) {
                throw new StubServer.Fail(422, 422, "An order can not be sent to your own address");
            }
            return saveOrder(server, user, selfDeliveryOrder(server, user, address, body), items, body);
        });

        server.route("GET", "api/v1/factory", call -> {
            call.user();
            return server.table("factories");
        });
        server.route("POST", "api/v1/factory-order", call -> {
            JSONObject user = recycler(call);
            JSONObject body = jsonBody(call);
            JSONArray items = orderItems(server, body);
            Object factoryId = body.get("factory_id");
            if (factoryId == null) {
                throw new StubServer.Fail(422, 422, "factory_id can not be blank");
            }
            JSONObject factory = server.find("factories", "id", factoryId);
            if (factory == null) {
                throw new StubServer.Fail(404, 404, "No such factory");
            }
            JSONObject order = new JSONObject();
            order.put("member_id", user.getIntValue("id"));
            order.put("factory_id", factory.getIntValue("id"));
            order.put("status", FACTORY_STATUS_NEW);
            order.put("service_type", SERVICE_SELF);
            order.put("attachment", body.getString("attachment") == null ? "" : body.getString("attachment"));
            order.put("member_remark", body.getString("member_remark") == null ? "" : body.getString("member_remark"));
            order.put("quantity", quantity(items));
            order.put("orderItems", items);
            JSONObject factoryInfo = new JSONObject();
            for (String key : new String[]{"name", "contact_name", "contact_phone", "address_detail", "workTime", "latitude", "longitude"}) {
                factoryInfo.put(key, factory.get(key));
            }
            order.put("factory", factoryInfo);
            order.put("created_at", now());
            order.put("success_time", 0);
            server.insert("factory_orders", order);
            order.put("order_no", orderNo("F", order));
            emptyCart(server, user.getIntValue("id"));
            return order;
        });

        server.route("GET", "api/v1/order/info_by_phone", call -> {
            recycler(call);
            String phone = call.required("phone");
            JSONObject recycler = server.find("users", "mobile", phone);
            if (recycler == null || !isRecycler(recycler)) {
                throw new StubServer.Fail(404, 404, "No recycler has this phone number");
            }
            JSONArray addresses = new JSONArray();
            for (JSONObject address : addressesOf(server, recycler.getIntValue("id"))) {
                JSONObject row = new JSONObject();
                for (String key : new String[]{"id", "contact_name", "contact_phone", "address_detail", "is_default"}) {
                    row.put(key, address.get(key));
                }
                addresses.add(row);
            }
            JSONObject answer = new JSONObject();
            answer.put("mobile", recycler.getString("mobile"));
            answer.put("addresses", addresses);
            return answer;
        });

        server.route("GET", "api/v1/merchant", call -> {
            call.user();
            String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim().toLowerCase();
            Double lon = doubleValue(call.param("lon"));
            Double lat = doubleValue(call.param("lat"));
            List<JSONObject> merchants = new ArrayList<>();
            for (Object row : server.table("users")) {
                JSONObject recycler = (JSONObject) row;
                if (!isRecycler(recycler)) {
                    continue;
                }
                JSONObject address = defaultAddress(addressesOf(server, recycler.getIntValue("id")));
                JSONObject merchant = new JSONObject();
                merchant.put("business_type_desc", recycler.getJSONObject("merchant").getIntValue("merchant_type") == 20
                        ? "Company recycler" : "Personal recycler");
                merchant.put("phone", recycler.getString("mobile"));
                double distance = Double.MAX_VALUE;
                if (address != null) {
                    JSONObject shown = new JSONObject();
                    for (String key : new String[]{"id", "contact_name", "contact_phone", "address_detail"}) {
                        shown.put(key, address.get(key));
                    }
                    merchant.put("address", shown);
                    Double addressLon = doubleValue(address.getString("longitude"));
                    Double addressLat = doubleValue(address.getString("latitude"));
                    if (lon != null && lat != null && addressLon != null && addressLat != null) {
                        distance = metres(lat, lon, addressLat, addressLon);
                    }
                }
                merchant.put("distance", distance == Double.MAX_VALUE ? 0 : Math.round(distance));
                merchant.put("sort", distance);
                String text = (merchant.getString("business_type_desc") + " " + recycler.getString("mobile") + " "
                        + recycler.getString("name") + " " + (address == null ? "" : address.getString("contact_name")
                        + " " + address.getString("address_detail"))).toLowerCase();
                if (keyword.isEmpty() || text.contains(keyword)) {
                    merchants.add(merchant);
                }
            }
            merchants.sort((a, b) -> Double.compare(a.getDoubleValue("sort"), b.getDoubleValue("sort")));
            for (JSONObject merchant : merchants) {
                merchant.remove("sort");
            }
            return StubServer.paged(call, merchants);
        });
    }

    // ---- catalog and cart ----

    private static JSONObject goods(StubServer server, Object id) {
        for (Object row : server.table("categories")) {
            for (Object child : ((JSONObject) row).getJSONArray("children")) {
                if (String.valueOf(id).equals(((JSONObject) child).getString("id"))) {
                    return (JSONObject) child;
                }
            }
        }
        return null;
    }

    /** A copy of the goods with the quantity the user has in the cart (0 when logged out). */
    private static JSONObject goodsWithQty(StubServer server, JSONObject goods, int userId) {
        JSONObject copy = new JSONObject();
        for (String key : new String[]{"id", "name", "icon", "hot_icon", "description"}) {
            copy.put(key, goods.get(key));
        }
        JSONObject line = cartLine(server, userId, goods.getIntValue("id"));
        copy.put("qty", line == null ? 0 : line.getIntValue("quantity"));
        return copy;
    }

    private static JSONObject cartLine(StubServer server, int userId, int goodsId) {
        for (Object row : server.table("carts")) {
            JSONObject line = (JSONObject) row;
            if (line.getIntValue("member_id") == userId && line.getIntValue("category_id") == goodsId) {
                return line;
            }
        }
        return null;
    }

    private static JSONObject cart(StubServer server, int userId) {
        JSONArray list = new JSONArray();
        int total = 0;
        for (Object row : server.table("carts")) {
            JSONObject line = (JSONObject) row;
            if (line.getIntValue("member_id") != userId) {
                continue;
            }
            JSONObject goods = goods(server, line.getIntValue("category_id"));
            JSONObject item = new JSONObject();
            item.put("category_id", line.getIntValue("category_id"));
            item.put("category_name", goods == null ? "" : goods.getString("name"));
            item.put("category_icon", goods == null ? "" : goods.getString("icon"));
            item.put("quantity", line.getIntValue("quantity"));
            list.add(item);
            total += line.getIntValue("quantity");
        }
        JSONObject cart = new JSONObject();
        cart.put("qty", total);
        cart.put("list", list);
        return cart;
    }

    private static void emptyCart(StubServer server, int userId) {
        Iterator<Object> lines = server.table("carts").iterator();
        while (lines.hasNext()) {
            if (((JSONObject) lines.next()).getIntValue("member_id") == userId) {
                lines.remove();
            }
        }
    }

    // ---- orders ----

    private static JSONObject jsonBody(StubServer.Call call) throws StubServer.Fail {
        try {
            JSONObject body = call.body == null || call.body.trim().isEmpty() ? null : JSON.parseObject(call.body);
            if (body == null) {
                throw new StubServer.Fail(400, 400, "The request has no body");
            }
            return body;
        } catch (JSONException e) {
            throw new StubServer.Fail(400, 400, "The request body is not JSON");
        }
    }

    /** The order's items, each a known goods with a quantity of at least 1, with name and icon. */
    private static JSONArray orderItems(StubServer server, JSONObject body) throws StubServer.Fail {
        JSONArray requested = body.getJSONArray("items");
        if (requested == null || requested.isEmpty()) {
            throw new StubServer.Fail(422, 422, "items can not be blank");
        }
        JSONArray items = new JSONArray();
        for (Object row : requested) {
            JSONObject item = (JSONObject) row;
            JSONObject goods = goods(server, item.get("category_id"));
            if (goods == null) {
                throw new StubServer.Fail(422, 422, "No such goods: " + item.get("category_id"));
            }
            int quantity = item.getIntValue("quantity");
            if (quantity < 1) {
                throw new StubServer.Fail(422, 422, "The quantity of " + goods.getString("name") + " must be at least 1");
            }
            JSONObject orderItem = new JSONObject();
            orderItem.put("category_id", goods.getIntValue("id"));
            orderItem.put("cateName", goods.getString("name"));
            orderItem.put("category_icon", goods.getString("icon"));
            orderItem.put("quantity", quantity);
            items.add(orderItem);
        }
        return items;
    }

    private static JSONObject address(StubServer server, JSONObject body) throws StubServer.Fail {
        Object addressId = body.get("address_id");
        if (addressId == null) {
            throw new StubServer.Fail(422, 422, "address_id can not be blank");
        }
        JSONObject address = server.find("addresses", "id", addressId);
        if (address == null) {
            throw new StubServer.Fail(404, 404, "No such address");
        }
        return address;
    }

    /** The member's own address: a recycler is to come there at the service time. */
    private static JSONObject homeOrder(JSONObject user, JSONObject address, JSONObject body) {
        JSONObject order = new JSONObject();
        order.put("service_type", SERVICE_HOME);
        order.put("member_contact_name", address.getString("contact_name"));
        order.put("member_contact_mobile", address.getString("contact_phone"));
        order.put("member_address", join(address.getString("address_name"), address.getString("address_detail")));
        order.put("member_longitude", address.getString("longitude"));
        order.put("member_latitude", address.getString("latitude"));
        order.put("member_address_id", address.getIntValue("id"));
        order.put("service_time", body.getString("service_time"));
        order.put("is_urgent", body.getIntValue("is_urgent") == 1 ? 1 : 0);
        order.put("need_disassemble", body.getIntValue("need_disassemble") == 1 ? 1 : 0);
        order.put("status", STATUS_NEW);
        order.put("order_source", SOURCE_NONE);
        order.put("merchant_name", "");
        order.put("merchant_phone", "");
        order.put("merchant_address", "");
        order.put("recycle_contact_name", "");
        order.put("recycle_contact_mobile", "");
        return order;
    }

    /** A recycler's address: the member brings the goods there. */
    private static JSONObject selfDeliveryOrder(StubServer server, JSONObject user, JSONObject address, JSONObject body)
            throws StubServer.Fail {
        JSONObject recycler = server.find("users", "id", address.getIntValue("member_id"));
        if (recycler == null || !isRecycler(recycler)) {
            throw new StubServer.Fail(403, 403, "This address is neither yours nor a recycler's");
        }
        JSONObject order = new JSONObject();
        order.put("service_type", SERVICE_SELF);
        order.put("member_contact_name", user.getString("name"));
        order.put("member_contact_mobile", user.getString("mobile"));
        order.put("member_address", "");
        order.put("service_time", "");
        order.put("is_urgent", 0);
        order.put("need_disassemble", 0);
        order.put("status", STATUS_DISPATCHED);
        order.put("order_source", SOURCE_DISPATCHED);
        order.put("merchant_id", recycler.getIntValue("id"));
        order.put("merchant_name", recycler.getString("name"));
        order.put("merchant_phone", recycler.getString("mobile"));
        order.put("merchant_address", join(address.getString("address_name"), address.getString("address_detail")));
        order.put("merchant_address_id", address.getIntValue("id"));
        order.put("recycle_contact_name", address.getString("contact_name"));
        order.put("recycle_contact_mobile", address.getString("contact_phone"));
        return order;
    }

    /** Fills what every order has, stores it, and empties the member's cart. */
    private static JSONObject saveOrder(StubServer server, JSONObject user, JSONObject order, JSONArray items,
                                        JSONObject body) {
        order.put("member_id", user.getIntValue("id"));
        order.put("member_name", user.getString("name"));
        order.put("member_mobile", user.getString("mobile"));
        order.put("gender", user.getIntValue("gender"));
        order.put("order_type", ORDER_TYPE_RECYCLING);
        order.put("comment_type", 0);
        order.put("attachment", body.getString("attachment") == null ? "" : body.getString("attachment"));
        order.put("member_remark", body.getString("member_remark") == null ? "" : body.getString("member_remark"));
        order.put("quantity", quantity(items));
        order.put("orderItems", items);
        order.put("created_at", now());
        order.put("updated_at", now());
        order.put("taken_at", 0);
        order.put("success_time", 0);
        server.insert("orders", order);
        order.put("order_no", orderNo("R", order));
        emptyCart(server, user.getIntValue("id"));
        return order;
    }

    private static int quantity(JSONArray items) {
        int total = 0;
        for (Object item : items) {
            total += ((JSONObject) item).getIntValue("quantity");
        }
        return total;
    }

    private static String orderNo(String prefix, JSONObject order) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date(order.getLongValue("created_at") * 1000))
                + String.format("%06d", order.getIntValue("id"));
    }

    // ---- people and places ----

    private static int optionalUserId(StubServer.Call call) {
        try {
            return call.userId();
        } catch (StubServer.Fail notLoggedIn) {
            return 0;
        }
    }

    static boolean isRecycler(JSONObject user) {
        JSONObject merchant = user.getJSONObject("merchant");
        return merchant != null && merchant.getIntValue("status") == MERCHANT_APPROVED;
    }

    /** The logged-in user, who must be an approved recycler. */
    private static JSONObject recycler(StubServer.Call call) throws StubServer.Fail {
        JSONObject user = call.user();
        if (!isRecycler(user)) {
            throw new StubServer.Fail(403, 403, "Only recyclers can do this");
        }
        return user;
    }

    private static List<JSONObject> addressesOf(StubServer server, int memberId) {
        List<JSONObject> addresses = new ArrayList<>();
        for (Object row : server.table("addresses")) {
            if (((JSONObject) row).getIntValue("member_id") == memberId) {
                addresses.add((JSONObject) row);
            }
        }
        return addresses;
    }

    private static JSONObject defaultAddress(List<JSONObject> addresses) {
        for (JSONObject address : addresses) {
            if (address.getIntValue("is_default") == 1) {
                return address;
            }
        }
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String join(String name, String detail) {
        return ((name == null ? "" : name) + " " + (detail == null ? "" : detail)).trim();
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static Double doubleValue(String value) {
        try {
            return value == null || value.isEmpty() ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int intValue(String value, String name) throws StubServer.Fail {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(422, 422, name + " must be a number");
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
