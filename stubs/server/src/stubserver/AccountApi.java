// Part of the stand-in backend (stubs/server): accounts and sessions. The login token and its
// signature check (see Signing), device / Facebook / Google login, logout, the profile, currency,
// the account polling, the startup and app-config calls, push reports and the behaviour log.
package stubserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AccountApi {
    private final State state;

    AccountApi(State state) {
        this.state = state;
    }

    void register(StubServer server) {
        server.route("GET", "api/v2/app/sms/token", this::smsToken);
        server.route("POST", "api/v2/app/account/login", this::login);
        server.route("POST", "api/v2/app/account/logout", this::logout);
        server.route("GET", "api/v2/app/me/profile", this::profile);
        server.route("PATCH", "api/v2/app/me/profile", this::editProfile);
        server.route("GET", "api/v2/app/account/currency", this::currency);
        server.route("GET", "api/v2/polling/data/account", this::polling);
        server.route("GET", "api/v2/app/homepage/startup", this::startup);
        server.route("GET", "api/v2/app/homepage/config", this::appConfig);
        server.route("POST", "api/v2/app/push_message/report", this::pushReport);
        server.route("POST", "api/v2/user/behavior/record", this::behavior);
        server.route("POST", "api/v2/user/behavior/slow", this::behavior);
    }

    /** A fresh token (a millisecond time, so the app can read it as a Long), valid once for a while. */
    private Object smsToken(Call call) {
        long token = Math.max(state.now(), state.lastSmsToken + 1);
        state.lastSmsToken = token;
        state.smsTokens.put(String.valueOf(token), state.now() + state.data.config.sms_token_valid_seconds * 1000L);
        return StubServer.obj("token", String.valueOf(token));
    }

    private Object login(Call call) {
        String timestamp = call.requireBodyString("timestamp");
        String md5 = call.requireBodyString("md5_code");
        Long validUntil = state.smsTokens.remove(timestamp);
        if (validUntil == null || validUntil < state.now()) throw new ApiError(403, "The login token is unknown or expired");
        if (!Signing.loginSignature(timestamp).equals(md5)) throw new ApiError(403, "The login signature does not match");

        String type = call.requireBodyString("login_type");
        State.Account account;
        boolean newThird = false;
        switch (type) {
            case "16": {
                String deviceId = call.requireBodyString("device_id");
                account = findDevice(deviceId);
                if (account == null) {
                    account = state.createAccount();
                    account.deviceId = deviceId;
                } else {
                    account.registeredThisSession = false;
                }
                break;
            }
            case "12":
            case "13": {
                String provider = type.equals("12") ? "facebook" : "google";
                String thirdId = call.requireBodyString("third_id");
                String thirdToken = call.requireBodyString(type.equals("12") ? "access_token" : "id_token");
                account = findThird(provider, thirdId);
                if (account != null) {
                    account.registeredThisSession = false;
                } else {
                    // A guest who logs in with a new third-party account keeps what it has.
                    State.Account guest = sessionOrNull(call);
                    if (guest != null && guest.thirdId == null) {
                        account = guest;
                        account.registeredThisSession = false;
                    } else {
                        account = state.createAccount();
                    }
                    account.provider = provider;
                    account.thirdId = thirdId;
                    newThird = true;
                }
                account.thirdToken = thirdToken;
                String email = call.bodyString("email");
                if (email != null && account.email == null) account.email = email;
                String avatar = call.bodyString("avatar");
                if (newThird && avatar != null && !avatar.isEmpty()) account.avatar = avatar;
                break;
            }
            default:
                throw new ApiError(400, "Unknown login_type " + type);
        }
        account.newThirdThisSession = newThird;
        account.token = UUID.randomUUID().toString().replace("-", "");
        return userAccount(account);
    }

    /** The session the login request still carries, if it is valid; a stale one is no reason to refuse a login. */
    private State.Account sessionOrNull(Call call) {
        try {
            return state.optionalAccount(call);
        } catch (ApiError e) {
            return null;
        }
    }

    private State.Account findDevice(String deviceId) {
        for (State.Account account : state.accounts.values()) {
            if (deviceId.equals(account.deviceId) && account.thirdId == null) return account;
        }
        return null;
    }

    private State.Account findThird(String provider, String thirdId) {
        for (State.Account account : state.accounts.values()) {
            if (provider.equals(account.provider) && thirdId.equals(account.thirdId)) return account;
        }
        return null;
    }

    private Object logout(Call call) {
        State.Account account = state.requireAccount(call);
        account.token = null;
        return null;
    }

    private Object profile(Call call) {
        return userAccount(state.requireAccount(call));
    }

    private Object editProfile(Call call) {
        State.Account account = state.requireAccount(call);
        String name = call.bodyString("user_name");
        if (name != null) {
            name = name.trim();
            if (name.isEmpty()) throw new ApiError(400, "The name can not be empty");
            account.userName = name;
        }
        String avatar = call.bodyString("avatar");
        if (avatar != null) account.avatar = avatar;
        String email = call.bodyString("email");
        if (email != null) account.email = email;
        String sex = call.bodyString("sex");
        if (sex != null) account.sex = sex;
        String signature = call.bodyString("signature");
        if (signature != null) account.signature = signature;
        String birthday = call.bodyString("birthday");
        if (birthday != null) account.birthday = birthday;
        return userAccount(account);
    }

    private Object currency(Call call) {
        return StubServer.obj("user_prop_currency_list", state.currencyList(state.requireAccount(call)));
    }

    /** Only the parts whose flag is "1" are filled. */
    private Object polling(Call call) {
        State.Account account = state.requireAccount(call);
        List<Object> summary = null;
        if ("1".equals(call.query("show_sys_msg_summary"))) {
            summary = new ArrayList<>();
            for (int category : new int[]{1, 7}) summary.add(RewardApi.summary(state, account, category));
        }
        Boolean dot = null;
        if ("1".equals(call.query("task_red_dot"))) {
            dot = false;
            for (Data.Task task : state.data.tasks) if (state.taskState(account, task) == 1) dot = true;
        }
        return StubServer.obj(
                "sys_msg_summary", summary,
                "user_prop_currency_list", "1".equals(call.query("show_currency")) ? state.currencyList(account) : null,
                "task_red_dot", dot);
    }

    private Object startup(Call call) {
        State.Account account = state.optionalAccount(call);
        return StubServer.obj(
                "server_time", state.now(),
                "uid", account == null ? null : account.uid,
                "book_count", state.data.books.size());
    }

    private Object appConfig(Call call) {
        Map<String, Object> config = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : state.data.config.app_config.entrySet()) {
            config.put(entry.getKey(), entry.getValue());
            if (entry.getKey().endsWith("_path")) {
                config.put(entry.getKey().replace("_path", "_url"), state.baseUrl + entry.getValue().getAsString());
            }
        }
        return config;
    }

    private Object pushReport(Call call) {
        String messageId = call.requireBodyString("message_id");
        state.pushReports.add(StubServer.obj("message_id", messageId, "uid", call.bodyString("uid"),
                "app_version", call.bodyString("app_version"), "time", state.now()));
        return null;
    }

    private Object behavior(Call call) {
        state.behaviorReports.add(call.json());
        return null;
    }

    Map<String, Object> userAccount(State.Account account) {
        Map<String, Object> third = account.thirdId == null ? null : StubServer.obj(
                "provider", account.provider,
                "third_id", account.thirdId,
                "third_token", account.thirdToken,
                "unique_id", account.provider + ":" + account.thirdId);
        return StubServer.obj(
                "account", StubServer.obj(
                        "uid", account.uid,
                        "user_name", account.userName,
                        "avatar", account.avatar,
                        "present_id", account.presentId,
                        "register_time", state.formatTime(account.registerTime),
                        "grey_scale", false,
                        "user_prop_currency_list", state.currencyList(account)),
                "has_new_third", account.newThirdThisSession,
                "im_password", "",
                "is_new", account.registeredThisSession ? "1" : "0",
                "review", false,
                "third_info", third,
                "token", account.token);
    }
}
