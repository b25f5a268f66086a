/*
 * Serves address create, read, update and delete for the logged-in user, plus a location report,
 * and keeps the rows in the server's "addresses" and "member_locations" tables. A user's first
 * address becomes the default. is_default=1 on create or update moves the default to that row
 * through makeDefault. Updating the default address without is_default=1, or deleting it, hands
 * the default to the user's highest-id other address through passDefault. own answers 404 for
 * addresses of other users. fill checks every field, coordinates within ±180 and ±90, and an
 * 11-digit mobile pattern.
 */
package com.evvilio.recycling.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's addresses (table "addresses", one row an address, with its member_id), of
 * which exactly one is the default once the user has any; and the member's reported location
 * (table "member_locations", one row a member).
 */
class AddressEndpoints implements StubServer.Endpoints {

    @Override
    public void register(final StubServer server) {
        // is_default=1 lists the default address alone; any other value lists all, default first.
        server.route("GET", "api/v1/address", call -> {
            int userId = call.userId();
            boolean defaultOnly = call.intParam("is_default", 0) == 1;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : addressesOf(server, userId)) {
                if (row.getIntValue("is_default") == 1) {
                    rows.add(0, row);
                } else if (!defaultOnly) {
                    rows.add(row);
                }
            }
            return rows;
        });
        server.route("GET", "api/v1/address/{id}", call -> own(server, call));
        server.route("POST", "api/v1/address", call -> {
            int userId = call.userId();
            JSONObject row = new JSONObject();
            row.put("member_id", userId);
            fill(call, row);
            boolean first = addressesOf(server, userId).isEmpty();
            row.put("is_default", first ? 1 : 0);
            server.insert("addresses", row);
            if (call.intParam("is_default", 0) == 1) {
                makeDefault(server, userId, row);
            }
            return row;
        });
        server.route("PUT", "api/v1/address/{id}", call -> {
            JSONObject row = own(server, call);
            fill(call, row);
            if (call.intParam("is_default", 0) == 1) {
                makeDefault(server, row.getIntValue("member_id"), row);
            } else if (row.getIntValue("is_default") == 1) {
                passDefault(server, row);
            }
            return row;
        });
        server.route("DELETE", "api/v1/address/{id}", call -> {
            JSONObject row = own(server, call);
            if (row.getIntValue("is_default") == 1) {
                passDefault(server, row);
            }
            server.table("addresses").remove(row);
            return row;
        });

        // What the location service reports: the member's last position, one row a member.
        server.route("POST", "api/v1/member/location", call -> {
            int userId = call.userId();
            String longitude = coordinate(call, "longitude", 180);
            String latitude = coordinate(call, "latitude", 90);
            String address = call.required("address");
            JSONObject row = server.find("member_locations", "member_id", userId);
            if (row == null) {
                row = new JSONObject();
                row.put("member_id", userId);
                server.insert("member_locations", row);
            }
            row.put("longitude", longitude);
            row.put("latitude", latitude);
            row.put("address", address);
            row.put("updated_at", System.currentTimeMillis() / 1000);
            return row;
        });
    }

    private static List<JSONObject> addressesOf(StubServer server, int userId) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : server.table("addresses")) {
            JSONObject address = (JSONObject) row;
            if (address.getIntValue("member_id") == userId) {
                rows.add(address);
            }
        }
        return rows;
    }

    /** The user's address named by the path, or a 404 (another user's address as well). */
    private static JSONObject own(StubServer server, StubServer.Call call) throws StubServer.Fail {
        int userId = call.userId();
        JSONObject row = server.find("addresses", "id", call.pathParam("id"));
        if (row == null || row.getIntValue("member_id") != userId) {
            throw new StubServer.Fail(404, 404, "The address does not exist");
        }
        return row;
    }

    /** Takes the form's fields, all required; address_name is the region the app shows. */
    private static void fill(StubServer.Call call, JSONObject row) throws StubServer.Fail {
        String province = call.required("province");
        String city = call.required("city");
        String area = call.required("area");
        String detail = call.required("address_detail");
        String longitude = coordinate(call, "longitude", 180);
        String latitude = coordinate(call, "latitude", 90);
        String name = call.required("contact_name");
        String phone = call.required("contact_phone");
        if (!phone.matches("1[345789]\\d{9}")) {
            throw new StubServer.Fail(422, 422, "contact_phone is not a valid mobile number");
        }
        row.put("province", province);
        row.put("city", city);
        row.put("area", area);
        row.put("address_detail", detail);
        row.put("address_name", province + " " + city + " " + area);
        row.put("longitude", longitude);
        row.put("latitude", latitude);
        row.put("contact_name", name);
        row.put("contact_phone", phone);
    }

    private static String coordinate(StubServer.Call call, String name, double limit) throws StubServer.Fail {
        String value = call.required(name);
        try {
            double number = Double.parseDouble(value);
            if (Math.abs(number) <= limit) {
                return value;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new StubServer.Fail(422, 422, name + " is not a valid coordinate");
    }

    private static void makeDefault(StubServer server, int userId, JSONObject chosen) {
        for (JSONObject row : addressesOf(server, userId)) {
            row.put("is_default", row == chosen ? 1 : 0);
        }
    }

    /** The default leaves this address for the user's newest other one, if there is any. */
    private static void passDefault(StubServer server, JSONObject row) {
        JSONObject newest = null;
        for (JSONObject other : addressesOf(server, row.getIntValue("member_id"))) {
            if (other != row && (newest == null || other.getIntValue("id") > newest.getIntValue("id"))) {
                newest = other;
            }
        }
        if (newest != null) {
            row.put("is_default", 0);
            newest.put("is_default", 1);
        }
    }
}
