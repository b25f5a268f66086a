package com.evvilio.recycling.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Login and account: SMS codes, login by phone or WeChat code, binding a phone to a WeChat
 * account, change of phone, the referrer, register, password reset and the agreements.
 * <p>
 * An SMS code is good for one use and for "sms.code.ttl" seconds (a system property, 300 by
 * default). A WeChat auth code names its account ("account.random", as the sign-in stand-in
 * makes it) and is good once. A WeChat account with no phone gets an authKey instead of a login,
 * which bind-mobile takes with the phone. Passwords are kept apart from the user rows, as SHA-256
 * hashes in the "passwords" table (user_id, password_hash).
 */
class LoginEndpoints implements StubServer.Endpoints {

    private static final String PHONE = "1[345789]\\d{9}";
    private static final String[] SMS_GROUPS = {"login", "bind_mobile", "change_mobile", "code"};
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(final StubServer server) {
        server.route("GET", "api/v1/sms/code", call -> {
            String mobile = phone(call);
            String group = call.required("group");
            if (!isSmsGroup(group)) {
                throw new StubServer.Fail(422, 422, "Unknown code purpose: " + group);
            }
            if ("change_mobile".equals(group)) {
                checkNewMobile(server, call.user(), mobile);
            }
            server.issueSmsCode(mobile, group);
            JSONObject issued = server.find("sms_issued", "key", group + ":" + mobile);
            if (issued == null) {
                issued = new JSONObject();
                issued.put("key", group + ":" + mobile);
                server.insert("sms_issued", issued);
            }
            issued.put("issued_at", System.currentTimeMillis());
            return true;
        });

        server.route("POST", "api/v1/login/mobile-login", call -> {
            String mobile = phone(call);
            String code = call.required("code");
            checkCode(server, mobile, "login", code);
            JSONObject user = server.find("users", "mobile", mobile);
            if (user == null) {
                user = newUser(server, "User " + mobile.substring(mobile.length() - 4), mobile, null);
            }
            return server.loginInfo(user.getIntValue("id"));
        });

        server.route("POST", "api/v1/login/wx-app-login", call -> {
            String account = wechatAccount(server, call.required("code"));
            JSONObject user = server.find("users", "wx_openid", account);
            if (user == null) {
                user = newUser(server, account, null, account);
            }
            if (isBlank(user.getString("mobile"))) {
                JSONObject key = new JSONObject();
                key.put("auth_key", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
                key.put("user_id", user.getIntValue("id"));
                server.insert("auth_keys", key);
                JSONObject answer = new JSONObject();
                answer.put("authKey", key.getString("auth_key"));
                return answer;
            }
            return server.loginInfo(user.getIntValue("id"));
        });

        server.route("POST", "api/v1/login/bind-mobile", call -> {
            JSONObject key = server.find("auth_keys", "auth_key", call.required("authKey"));
            JSONObject wechatUser = key == null ? null : server.find("users", "id", key.getIntValue("user_id"));
            if (wechatUser == null) {
                throw new StubServer.Fail(422, 11, "The WeChat sign-in has expired, please sign in again");
            }
            String mobile = phone(call);
            String code = call.required("code");
            JSONObject owner = server.find("users", "mobile", mobile);
            if (owner != null && owner != wechatUser && !isBlank(owner.getString("wx_openid"))) {
                throw new StubServer.Fail(422, 12, "This phone is bound to another WeChat account");
            }
            checkCode(server, mobile, "bind_mobile", code);
            server.table("auth_keys").remove(key);
            int userId;
            if (owner != null && owner != wechatUser) {
                // The phone has an account already: the WeChat account joins it.
                owner.put("wx_openid", wechatUser.getString("wx_openid"));
                server.table("users").remove(wechatUser);
                userId = owner.getIntValue("id");
            } else {
                wechatUser.put("mobile", mobile);
                userId = wechatUser.getIntValue("id");
            }
            return server.loginInfo(userId);
        });

        server.route("PUT", "api/v1/member/{id}/mobile", call -> {
            JSONObject user = call.user();
            if (call.pathId() != user.getIntValue("id")) {
                throw new StubServer.Fail(403, 403, "You can only change your own phone");
            }
            String mobile = phone(call);
            String code = call.required("code");
            checkNewMobile(server, user, mobile);
            checkCode(server, mobile, "change_mobile", code);
            user.put("mobile", mobile);
            // The app sends the user to log in again with the new phone.
            server.logoutAll(user.getIntValue("id"));
            return user;
        });

        server.route("POST", "api/v1/member/fill-recommend-mobile", call -> {
            JSONObject user = call.user();
            String mobile = call.required("mobile");
            if (user.getIntValue("recommend_member_id") > 0) {
                throw new StubServer.Fail(422, 13, "Your referrer is already set");
            }
            JSONObject referrer = server.find("users", "mobile", mobile);
            if (referrer == null) {
                throw new StubServer.Fail(422, 14, "No member has this phone");
            }
            if (referrer.getIntValue("id") == user.getIntValue("id")) {
                throw new StubServer.Fail(422, 15, "You can not be your own referrer");
            }
            if (call.intParam("validateOnly", 0) != 1) {
                user.put("recommend_member_id", referrer.getIntValue("id"));
            }
            JSONObject answer = new JSONObject();
            answer.put("id", referrer.getIntValue("id"));
            answer.put("name", referrer.getString("name"));
            answer.put("mobile", referrer.getString("mobile"));
            return answer;
        });

        server.route("POST", "api/v1/login/register", call -> {
            String mobile = phone(call);
            String password = password(call);
            String code = call.required("code");
            if (server.find("users", "mobile", mobile) != null) {
                throw new StubServer.Fail(422, 16, "This phone is already registered");
            }
            checkCode(server, mobile, "code", code);
            JSONObject user = newUser(server, "User " + mobile.substring(mobile.length() - 4), mobile, null);
            setPassword(server, user.getIntValue("id"), password);
            JSONObject answer = new JSONObject();
            answer.put("id", user.getIntValue("id"));
            answer.put("mobile", mobile);
            return answer;
        });

        server.route("POST", "api/v1/login/forget-password", call -> {
            String mobile = phone(call);
            String password = password(call);
            String code = call.required("code");
            JSONObject user = server.find("users", "mobile", mobile);
            if (user == null) {
                throw new StubServer.Fail(422, 17, "No account has this phone");
            }
            checkCode(server, mobile, "code", code);
            setPassword(server, user.getIntValue("id"), password);
            server.logoutAll(user.getIntValue("id"));
            return true;
        });

        server.route("GET", "api/v1/agreement", call -> server.table("agreements"));
    }

    /** The mobile field, which must be a phone number. */
    private static String phone(StubServer.Call call) throws StubServer.Fail {
        String mobile = call.required("mobile");
        if (!mobile.matches(PHONE)) {
            throw new StubServer.Fail(422, 422, "The phone number is not valid");
        }
        return mobile;
    }

    private static String password(StubServer.Call call) throws StubServer.Fail {
        String password = call.required("password");
        if (password.length() < 6 || password.length() > 16) {
            throw new StubServer.Fail(422, 422, "The password must have 6 to 16 characters");
        }
        return password;
    }

    private static boolean isSmsGroup(String group) {
        for (String known : SMS_GROUPS) {
            if (known.equals(group)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** A new phone for the user: not the one it has, nor one another account has. */
    private static void checkNewMobile(StubServer server, JSONObject user, String mobile) throws StubServer.Fail {
        if (mobile.equals(user.getString("mobile"))) {
            throw new StubServer.Fail(422, 18, "This is your phone already");
        }
        if (server.find("users", "mobile", mobile) != null) {
            throw new StubServer.Fail(422, 19, "This phone belongs to another account");
        }
    }

    /** Checks the SMS code, refusing one issued longer ago than its lifetime. */
    private static void checkCode(StubServer server, String mobile, String group, String code) throws StubServer.Fail {
        JSONObject issued = server.find("sms_issued", "key", group + ":" + mobile);
        long ttl = Long.getLong("sms.code.ttl", 300L) * 1000L;
        if (issued != null && System.currentTimeMillis() - issued.getLongValue("issued_at") > ttl) {
            throw new StubServer.Fail(422, 10, "The code is wrong or has expired");
        }
        server.checkSmsCode(mobile, group, code);
    }

    /**
     * The WeChat account an auth code names; each code is good once.
     */
    static String wechatAccount(StubServer server, String code) throws StubServer.Fail {
        // This stub reads the account straight out of the code, as the text before its last dot,
        // and only refuses a code it has seen before; with WeChat's own login the code is opaque,
        // and a server must exchange it with WeChat's servers for the account's openid.
        int dot = code.lastIndexOf('.');
        if (dot <= 0 || server.find("wx_codes", "code", code) != null) {
            throw new StubServer.Fail(422, 20, "The WeChat code is not valid");
        }
        JSONObject used = new JSONObject();
        used.put("code", code);
        server.insert("wx_codes", used);
        return code.substring(0, dot);
    }

    private static JSONObject newUser(StubServer server, String name, String mobile, String wechatAccount) {
        JSONObject user = new JSONObject();
        user.put("name", name);
        user.put("mobile", mobile);
        user.put("avatar", "");
        user.put("gender", 0);
        user.put("level_text", "Bronze");
        user.put("recommend_member_id", 0);
        user.put("wx_openid", wechatAccount);
        user.put("merchant", null);
        return server.insert("users", user);
    }

    private static void setPassword(StubServer server, int userId, String password) {
        JSONObject row = server.find("passwords", "user_id", userId);
        if (row == null) {
            row = new JSONObject();
            row.put("user_id", userId);
            server.insert("passwords", row);
        }
        row.put("password_hash", hash(password));
    }

    /** SHA-256 of the password, in lower-case hex. */
    static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
