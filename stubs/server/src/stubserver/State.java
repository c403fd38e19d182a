// Part of the stand-in backend (stubs/server): the in-memory state for what the app writes (accounts
// and their sessions, currency and props, unlocked and finished chapters, reading archives, likes,
// comments, sign-ins, task progress, per-account messages, pre-orders and orders), plus the rules
// shared by several endpoint groups (who is asking, granting rewards, task progress, absolute URLs).
// Handlers run one at a time (StubServer holds this object's lock), so nothing here is synchronized.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Handlers reach an account only through optionalAccount or requireAccount, which refuse a uid and
 * token pair that does not match a stored account with 401. createAccount numbers uids from 100001
 * and derives presentId as 7000000 + uid * 37 % 1000000, so uid 100001 gives 7700037 and the name
 * Guest0037; it then grants the new-account rewards and counts event 4. Task progress and claims
 * are keyed by task id, with the clock's date added for daily tasks, so a new day starts them from
 * zero. The clock can be swapped, and every time here comes from it except startTime.
 */
final class State {

    static final class Account {
        String uid;
        String token;
        boolean registeredThisSession;
        boolean newThirdThisSession;
        String deviceId;
        String provider;
        String thirdId;
        String thirdToken;
        String userName;
        String avatar;
        String email;
        String sex;
        String signature;
        String birthday;
        String presentId;
        long registerTime;
        final Map<String, Long> currency = new LinkedHashMap<>();
        final List<OwnedProp> props = new ArrayList<>();
        final Set<String> unlocked = new HashSet<>();
        final Set<String> finished = new HashSet<>();
        final Set<String> finishedOnDay = new HashSet<>();
        final Map<Integer, Archive> archives = new LinkedHashMap<>();
        final Set<Integer> likedBooks = new LinkedHashSet<>();
        final Set<Integer> likedComments = new HashSet<>();
        final Set<Integer> reportedComments = new HashSet<>();
        final Map<String, Integer> progress = new HashMap<>();
        final Set<String> claimed = new HashSet<>();
        long lastAdTime;
        final Set<LocalDate> signIns = new HashSet<>();
        final Map<Integer, Long> lastRead = new HashMap<>();
        final List<Message> messages = new ArrayList<>();
        final List<PreOrder> preOrders = new ArrayList<>();
        final Map<String, Integer> bought = new HashMap<>();
    }

    static final class OwnedProp {
        Data.Prop prop;
        int amount;
        long endTime;
    }

    static final class Archive {
        int chapterIndex;
        Integer frameId;
        boolean lastFrame;
        String readContent;
        long updated;
    }

    static final class Comment {
        int commentId;
        int bookId;
        int uid;
        String userName;
        String avatar;
        String text;
        long createTime;
        long baseLikes;
    }

    static final class Message {
        long id;
        int category;
        int msgType;
        String content;
        long time;
    }

    static final class PreOrder {
        String id;
        String productId;
        boolean used;
    }

    static final class Order {
        String orderId;
        String uid;
        Data.Goods goods;
        String transactionId;
        String preOrderId;
        boolean paid;
    }

    final Data data;
    Clock clock = Clock.systemDefaultZone();
    final String baseUrl;
    final long startTime;

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Long> smsTokens = new HashMap<>();
    long lastSmsToken;
    final List<Comment> comments = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Map<String, Object>> pushReports = new ArrayList<>();
    final List<Object> behaviorReports = new ArrayList<>();
    final List<String> feedback = new ArrayList<>();
    int nextUid = 100001;
    int nextComment = 10001;
    long nextMessage = 50001;
    int nextOrder = 1;

    State(Data data, String baseUrl) {
        this.data = data;
        this.baseUrl = baseUrl;
        this.startTime = System.currentTimeMillis();
        for (Data.Comment seed : data.comments) {
            Comment comment = new Comment();
            comment.commentId = seed.comment_id;
            comment.bookId = seed.book_id;
            comment.uid = seed.uid;
            comment.userName = seed.user_name;
            comment.avatar = image("avatar-" + seed.uid, 128, 128, seed.color);
            comment.text = seed.comment;
            comment.createTime = startTime - seed.minutes_ago * 60_000L;
            comment.baseLikes = seed.like_num;
            comments.add(comment);
        }
    }

    long now() {
        return clock.millis();
    }

    LocalDate today() {
        return LocalDate.now(clock);
    }

    String formatTime(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), clock.getZone())
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    // ---- who is asking: the uid and token headers ApiClient adds to every request of a session

    Account optionalAccount(Call call) {
        String uid = call.header("uid");
        String token = call.header("token");
        if ((uid == null || uid.isEmpty()) && (token == null || token.isEmpty())) return null;
        Account account = accounts.get(uid);
        if (account == null || account.token == null || !account.token.equals(token)) {
            throw new ApiError(401, "Please log in again");
        }
        return account;
    }

    Account requireAccount(Call call) {
        Account account = optionalAccount(call);
        if (account == null) throw new ApiError(401, "Please log in");
        return account;
    }

    Account createAccount() {
        Account account = new Account();
        account.uid = String.valueOf(nextUid++);
        account.presentId = String.valueOf(7_000_000 + Integer.parseInt(account.uid) * 37 % 1_000_000);
        account.userName = "Guest" + account.presentId.substring(3);
        account.avatar = image("avatar-" + account.uid, 128, 128, colorOf(account.uid));
        account.registerTime = now();
        account.registeredThisSession = true;
        for (Data.Reward reward : data.config.new_account.rewards) grant(account, reward);
        accounts.put(account.uid, account);
        event(account, 4, 1);
        return account;
    }

    // ---- currency and props

    long amount(Account account, int propType, int propId) {
        return account.currency.getOrDefault(propType + ":" + propId, 0L);
    }

    void addCurrency(Account account, int propType, int propId, long delta) {
        account.currency.merge(propType + ":" + propId, delta, Long::sum);
    }

    /** Currencies go to the balance; cards become owned props that expire, with a message saying so. */
    void grant(Account account, Data.Reward reward) {
        Data.Prop prop = data.prop(reward.prop_type, reward.prop_id);
        if (prop == null) throw new IllegalStateException("No prop " + reward.prop_type + ":" + reward.prop_id + " in props.json");
        if (prop.prop_type != 3) {
            addCurrency(account, prop.prop_type, prop.prop_id, reward.num);
            return;
        }
        OwnedProp owned = new OwnedProp();
        owned.prop = prop;
        owned.amount = reward.num;
        owned.endTime = now() + prop.valid_hours * 3_600_000L;
        account.props.add(owned);
        addMessage(account, 1, 1, StubServer.GSON.toJson(propDetail(owned)));
    }

    Map<String, Object> propDetail(OwnedProp owned) {
        Data.Prop prop = owned.prop;
        Data.Book book = prop.book_id == null ? null : data.books.get(prop.book_id);
        return StubServer.obj(
                "prop_id", prop.prop_id,
                "prop_type", prop.prop_type,
                "prop_sub_type", prop.prop_sub_type,
                "book_id", prop.book_id,
                "cover_with_words", book == null ? null : coverWithWords(book),
                "rate", prop.rate,
                "cur_amount", owned.amount,
                "end_time", owned.endTime);
    }

    List<Map<String, Object>> currencyList(Account account) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Data.Prop prop : data.props.values()) {
            if (prop.prop_type == 3) continue;
            list.add(StubServer.obj("amount", amount(account, prop.prop_type, prop.prop_id),
                    "prop_id", prop.prop_id, "prop_type", prop.prop_type));
        }
        return list;
    }

    void addMessage(Account account, int category, int msgType, String content) {
        Message message = new Message();
        message.id = nextMessage++;
        message.category = category;
        message.msgType = msgType;
        message.content = content;
        message.time = now();
        account.messages.add(message);
    }

    // ---- chapters

    boolean chapterOpen(Account account, Data.Book book, Data.Chapter chapter) {
        return chapter.cost == 0 || (account != null && account.unlocked.contains(book.book_id + ":" + chapter.index));
    }

    static int frameId(Data.Book book, Data.Chapter chapter, int position) {
        return book.book_id * 10000 + chapter.index * 100 + position;
    }

    // ---- tasks: progress counts per task (per day for daily tasks), claimed rewards likewise

    String taskKey(Data.Task task) {
        return task.daily ? task.task_id + "@" + today() : String.valueOf(task.task_id);
    }

    void event(Account account, int eventId, int count) {
        for (Data.Task task : data.tasks) {
            if (task.event_id != eventId) continue;
            account.progress.merge(taskKey(task), count, Integer::sum);
        }
    }

    int progress(Account account, Data.Task task) {
        return Math.min(account.progress.getOrDefault(taskKey(task), 0), task.goal);
    }

    /** 0 to do, 1 reward ready, 2 reward taken, 3 the ad task between two ads. */
    int taskState(Account account, Data.Task task) {
        if (account.claimed.contains(taskKey(task))) return 2;
        if (progress(account, task) >= task.goal) return 1;
        if (task.cooldown_seconds > 0 && adCooldownEnd(account, task) > now()) return 3;
        return 0;
    }

    long adCooldownEnd(Account account, Data.Task task) {
        return account.lastAdTime == 0 ? 0 : account.lastAdTime + task.cooldown_seconds * 1000L;
    }

    // ---- absolute URLs, all built from the server's own base url

    String image(String label, int width, int height, String color) {
        return baseUrl + "files/images/" + label + "_" + width + "x" + height + "_" + color + ".png";
    }

    String cover(Data.Book book) {
        return image("cover-" + book.book_id, 240, 320, book.color);
    }

    String coverWithWords(Data.Book book) {
        return image("cover-words-" + book.book_id, 240, 320, FileApi.shade(book.color, 0.75));
    }

    String backdrop(Data.Book book) {
        return image("bg-" + book.book_id, 750, 420, FileApi.shade(book.color, 0.5));
    }

    String propIcon(Data.Prop prop) {
        return image("prop-" + prop.prop_type + "-" + prop.prop_id, 96, 96, prop.color);
    }

    /** The chapter zip's file name: a name-based UUID of book and chapter, then the chapter's version. */
    static String zipName(Data.Book book, Data.Chapter chapter) {
        String id = "chapter:" + book.book_id + ":" + chapter.index;
        return UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)) + "-" + chapter.version + ".zip";
    }

    String chapterZip(Data.Book book, Data.Chapter chapter) {
        return baseUrl + "files/chapters/" + book.book_id + "/" + chapter.index + "/" + zipName(book, chapter);
    }

    static String colorOf(String key) {
        return String.format("%06X", (key.hashCode() * 2654435761L) & 0xFFFFFF);
    }
}
