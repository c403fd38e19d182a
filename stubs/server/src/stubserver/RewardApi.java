// Part of the stand-in backend (stubs/server): adverts, the seven-day sign-in, tasks (list, claim, the
// watch-an-ad task with its cooldown, the Facebook-page task), props, and system messages with their
// unread summary.
package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RewardApi {
    private final State state;

    RewardApi(State state) {
        this.state = state;
    }

    void register(StubServer server) {
        server.route("GET", "api/v2/app/advent", this::adverts);
        server.route("GET", "api/v2/app/sign/cfg", this::signConfig);
        server.route("POST", "api/v2/app/sign/v2", this::signIn);
        server.route("GET", "api/v2/task", this::tasks);
        server.route("PUT", "api/v2/task/ad", this::watchedAd);
        server.route("PUT", "api/v2/task/facebook/status", this::facebookLiked);
        server.route("PUT", "api/v2/task/{task_id}/submit", this::claimTask);
        server.route("GET", "api/v2/task/{event_id}", this::taskOfEvent);
        server.route("GET", "api/v2/prop", this::props);
        server.route("GET", "api/v2/app/sysmsg/page", this::messages);
    }

    private Object adverts(Call call) {
        int type = call.requireQueryInt("advent_type");
        List<Object> list = new ArrayList<>();
        for (Data.Advert advert : state.data.adverts) {
            if (advert.advent_type != type) continue;
            list.add(StubServer.obj(
                    "id", advert.id,
                    "icon", state.image("advert-" + advert.id, advert.size[0], advert.size[1], advert.color),
                    "goto", advert.link));
        }
        return StubServer.obj("advent_list", list);
    }

    // ---- sign-in: the week's seven days, Monday first

    private Object signConfig(Call call) {
        State.Account account = state.requireAccount(call);
        LocalDate today = state.today();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        List<Object> days = new ArrayList<>();
        for (Data.SignDay day : state.data.signDays) {
            LocalDate date = monday.plusDays(day.day - 1);
            days.add(StubServer.obj(
                    "sequence_sign_day", day.day,
                    "sign_date", date.toString(),
                    "reward_datas", signRewards(day),
                    "signed", account.signIns.contains(date),
                    "is_today", date.equals(today)));
        }
        return StubServer.obj("sign_today", account.signIns.contains(today), "sign_datas", days);
    }

    private Object signIn(Call call) {
        State.Account account = state.requireAccount(call);
        LocalDate today = state.today();
        if (account.signIns.contains(today)) throw new ApiError(400, "Already signed in today");
        Data.SignDay day = state.data.signDays.get(today.getDayOfWeek().getValue() - 1);
        account.signIns.add(today);
        for (Data.Reward reward : day.rewards) state.grant(account, reward);
        state.event(account, 1, 1);
        return StubServer.obj("sequence_sign_day", day.day, "reward_datas", signRewards(day));
    }

    private List<Object> signRewards(Data.SignDay day) {
        List<Object> list = new ArrayList<>();
        for (Data.Reward reward : day.rewards) {
            Data.Prop prop = state.data.prop(reward.prop_type, reward.prop_id);
            list.add(StubServer.obj(
                    "reward_prop_id", prop.prop_id,
                    "reward_prop_name", prop.prop_name,
                    "reward_prop_icon", state.propIcon(prop),
                    "reward_prop_number", reward.num,
                    "reward_prop_type", prop.prop_type,
                    "reward_prop_sub_type", prop.prop_sub_type,
                    "sequence_sign_day", day.day));
        }
        return list;
    }

    // ---- tasks

    /** All tasks by group; scene 1 (the first start of a new account) only its tasks with a reward ready. */
    private Object tasks(Call call) {
        State.Account account = state.requireAccount(call);
        Integer scene = call.queryInt("scene");
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Data.Task task : state.data.tasks) {
            if (scene != null && (!scene.equals(task.scene) || state.taskState(account, task) != 1)) continue;
            groups.computeIfAbsent(task.task_group, g -> new ArrayList<>()).add(taskDetail(account, task));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> group : groups.entrySet()) {
            list.add(StubServer.obj("task_group", group.getKey(), "task_detail", group.getValue()));
        }
        return StubServer.obj("user_tasks", list);
    }

    /** The task an event (10 a like, 11 a comment...) moves on, when its reward is ready; else no task. */
    private Object taskOfEvent(Call call) {
        State.Account account = state.requireAccount(call);
        int eventId = call.paramInt(0);
        for (Data.Task task : state.data.tasks) {
            if (task.event_id == eventId && state.taskState(account, task) == 1) {
                return StubServer.obj("task_detail", taskDetail(account, task));
            }
        }
        return StubServer.obj();
    }

    private Object claimTask(Call call) {
        State.Account account = state.requireAccount(call);
        Data.Task task = state.data.task(call.paramInt(0));
        if (task == null) throw new ApiError(404, "No such task");
        int taskState = state.taskState(account, task);
        if (taskState == 2) throw new ApiError(400, "The reward was already taken");
        if (taskState != 1 && !task.finished_by_claim) throw new ApiError(400, "The task is not finished yet");
        for (Data.Reward reward : task.rewards) state.grant(account, reward);
        account.claimed.add(state.taskKey(task));
        // the reward of a new account's first start (a scene task) taken: it is no longer new (is_new "0")
        if (task.scene != null) account.registeredThisSession = false;
        return taskDetail(account, task);
    }

    private Object watchedAd(Call call) {
        State.Account account = state.requireAccount(call);
        for (Data.Task task : state.data.tasks) {
            if (task.event_id != 3) continue;
            int taskState = state.taskState(account, task);
            if (taskState == 1 || taskState == 2) throw new ApiError(400, "No more videos today");
            if (taskState == 3) throw new ApiError(400, "The next video is ready in "
                    + (state.adCooldownEnd(account, task) - state.now() + 999) / 1000 + " s");
        }
        account.lastAdTime = state.now();
        state.event(account, 3, 1);
        return StubServer.obj();
    }

    private Object facebookLiked(Call call) {
        State.Account account = state.requireAccount(call);
        call.requireBodyString("access_token");
        for (Data.Task task : state.data.tasks) {
            if (task.event_id == 5 && state.progress(account, task) == 0) state.event(account, 5, 1);
        }
        return null;
    }

    private Map<String, Object> taskDetail(State.Account account, Data.Task task) {
        List<Object> rewards = new ArrayList<>();
        for (Data.Reward reward : task.rewards) {
            Data.Prop prop = state.data.prop(reward.prop_type, reward.prop_id);
            rewards.add(StubServer.obj(
                    "condition_id", task.condition_id,
                    "event_id", task.event_id,
                    "reward_prop_id", prop.prop_id,
                    "reward_prop_num", reward.num,
                    "reward_prop_type", prop.prop_type,
                    "prop_sub_type", prop.prop_sub_type));
        }
        boolean ad = task.cooldown_seconds > 0 && account.lastAdTime > 0;
        return StubServer.obj(
                "condition_id", task.condition_id,
                "desc", task.desc,
                "event_id", task.event_id,
                "goal", task.goal,
                "goto_url", task.goto_url,
                "proc", state.progress(account, task),
                "reward_List", rewards,
                "state", state.taskState(account, task),
                "task_id", task.task_id,
                "title", task.title,
                "icon", state.image("task-" + task.task_id, 96, 96, task.color),
                "ad_start_time", ad ? account.lastAdTime : null,
                "ad_end_time", ad ? state.adCooldownEnd(account, task) : null);
    }

    // ---- props: cards that have not expired (prop_type 3), or the balances of a currency type

    private Object props(Call call) {
        State.Account account = state.requireAccount(call);
        int type = call.requireQueryInt("prop_type");
        long now = state.now();
        long soon = now + state.data.config.props_expiring_within_hours * 3_600_000L;
        List<State.OwnedProp> owned = new ArrayList<>();
        for (State.OwnedProp prop : account.props) {
            if (prop.prop.prop_type == type && prop.amount > 0 && prop.endTime > now) owned.add(prop);
        }
        owned.sort(Comparator.comparingLong(p -> p.endTime));
        List<Object> list = new ArrayList<>();
        int expiring = 0;
        for (State.OwnedProp prop : owned) {
            list.add(state.propDetail(prop));
            if (prop.endTime <= soon) expiring++;
        }
        for (Data.Prop prop : state.data.props.values()) {
            if (prop.prop_type != type || prop.prop_type == 3) continue;
            list.add(StubServer.obj("prop_id", prop.prop_id, "prop_type", prop.prop_type, "prop_sub_type", prop.prop_sub_type,
                    "cur_amount", state.amount(account, prop.prop_type, prop.prop_id), "end_time", 0));
        }
        return StubServer.obj("to_expire_num", expiring, "user_prop_list", list);
    }

    // ---- system messages: category 7 from data for everyone, category 1 per account (props received)

    /** One page: the count newest messages older than time (all when time is 0), oldest first. */
    private Object messages(Call call) {
        State.Account account = state.requireAccount(call);
        Integer category = call.queryInt("category");
        Long time = call.queryLong("time");
        Integer count = call.queryInt("count");
        int limit = count == null || count <= 0 ? 20 : count;
        List<State.Message> older = new ArrayList<>();
        for (State.Message message : visibleMessages(state, account)) {
            if (category != null && message.category != category) continue;
            if (time != null && time > 0 && message.time >= time) continue;
            older.add(message);
        }
        older.sort(Comparator.comparingLong((State.Message m) -> m.time).reversed());
        List<State.Message> page = new ArrayList<>(older.subList(0, Math.min(limit, older.size())));
        Collections.reverse(page);
        if ("true".equals(call.query("update_last_read"))) {
            for (State.Message message : page) account.lastRead.merge(message.category, message.time, Math::max);
        }
        List<Object> msgs = new ArrayList<>();
        for (State.Message message : page) {
            msgs.add(StubServer.obj("id", message.id, "msg_type", message.msgType, "content", message.content, "time", message.time));
        }
        return StubServer.obj("msgs", msgs, "count", older.size());
    }

    static Map<String, Object> summary(State state, State.Account account, int category) {
        long lastRead = account.lastRead.getOrDefault(category, 0L);
        int unread = 0;
        State.Message newest = null;
        for (State.Message message : visibleMessages(state, account)) {
            if (message.category != category) continue;
            if (message.time > lastRead) unread++;
            if (newest == null || message.time > newest.time) newest = message;
        }
        return StubServer.obj(
                "category", category,
                "unread", unread,
                "newest_msg", newest == null ? null
                        : StubServer.obj("content", newest.content, "msg_type", newest.msgType, "time", newest.time));
    }

    static List<State.Message> visibleMessages(State state, State.Account account) {
        List<State.Message> list = new ArrayList<>();
        for (Data.Message data : state.data.messages) {
            State.Message message = new State.Message();
            message.id = data.id;
            message.category = data.category;
            message.msgType = data.msg_type;
            message.time = state.startTime - data.minutes_ago * 60_000L;
            message.content = data.msg_type == 7
                    ? StubServer.GSON.toJson(StubServer.obj("image", state.image("message-" + data.id, 600, 300, data.color),
                    "message", data.message, "url", data.url))
                    : StubServer.GSON.toJson(StubServer.obj("title", data.title, "content", data.content, "url", data.url));
            list.add(message);
        }
        list.addAll(account.messages);
        return list;
    }

    /** Monday 00:00 of next week, in the server's zone. */
    static long nextMonday(State state) {
        LocalDate monday = state.today().with(DayOfWeek.MONDAY).plusWeeks(1);
        return monday.atTime(LocalTime.MIDNIGHT).atZone(state.clock.getZone()).toInstant().toEpochMilli();
    }
}
