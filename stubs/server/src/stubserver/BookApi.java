// Part of the stand-in backend (stubs/server): books. The home lists (visual feed, grey feed, text
// categories and lists), a book's landing page, chapter list, rating and likes, the reading archive,
// unlocking (keys or a story card; 240 when the keys do not suffice), replaying a chapter or the
// book, the chapter-update list that points at the chapter zips, finished-chapter reports, "my"
// lists and comments.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes the book endpoints onto handlers that read the shared State and its loaded Data, and
 * throws ApiError for a missing book, a missing chapter or a locked chapter. Every read or write
 * checks access through state.chapterOpen. Unlocking, replaying and restarting go through
 * spendKeys, which checks the key balance before subtracting, so a failed check leaves the balance
 * unchanged. Reading progress is kept in a per-account Archive keyed by book id, created on the
 * first save, finish or restart; finished chapters are stored as "bookId:index" strings in
 * account.finished. Like, reader and comment counts are recomputed on each request by scanning
 * every account and adding the result to the base numbers. Frame ids carry the book as frameId /
 * 10000 and the chapter as (frameId / 100) % 100.
 */
final class BookApi {
    private final State state;

    BookApi(State state) {
        this.state = state;
    }

    void register(StubServer server) {
        server.route("GET", "api/v2/novel/home/book/list/v2", call -> feed(call, state.data.visualRows));
        server.route("GET", "api/v2/novel/home/book/list/grey", call -> feed(call, state.data.greyRows));
        server.route("GET", "api/v2/novel/home/options/category", this::categories);
        server.route("GET", "api/v2/novel/home/book/list", this::bookList);
        server.route("GET", "api/v2/novel/home/chapter/list", this::chapters);
        server.route("GET", "api/v2/novel/home/book/landing_page", this::landingPage);
        server.route("POST", "api/v2/novel/home/book/update", this::updates);
        server.route("GET", "api/v2/novel/book/archive", this::archive);
        server.route("PUT", "api/v2/novel/book/archive", this::saveArchive);
        server.route("PUT", "api/v2/novel/chapter/unlock", this::unlock);
        server.route("POST", "api/v2/novel/chapter/reset/{book_id}", this::replayChapter);
        server.route("POST", "api/v2/novel/book/reset/{book_id}", this::restartBook);
        server.route("POST", "api/v2/novel/read/task", this::finishedChapter);
        server.route("GET", "api/v2/novel/book/rating/{book_id}", this::rating);
        server.route("PATCH", "api/v2/novel/book/like/{book_id}/{if_like}", this::like);
        server.route("GET", "api/v2/novel/me/book/like/list", this::likedBooks);
        server.route("GET", "api/v2/novel/me/book/read/list", this::readBooks);
        server.route("GET", "api/v2/novel/comment", this::comments);
        server.route("PUT", "api/v2/novel/comment", this::writeComment);
        server.route("PATCH", "api/v2/novel/comment/report/{comment_id}/{if_report}", this::reportComment);
        server.route("PATCH", "api/v2/novel/comment/{comment_id}/{if_like}", this::likeComment);
    }

    private Data.Book book(int bookId) {
        Data.Book book = state.data.books.get(bookId);
        if (book == null) throw new ApiError(404, "No such book");
        return book;
    }

    private Data.Chapter chapter(Data.Book book, int index) {
        Data.Chapter chapter = book.chapter(index);
        if (chapter == null) throw new ApiError(404, "No chapter " + index + " in this book");
        return chapter;
    }

    // ---- home lists

    private Object feed(Call call, List<Data.Row> rows) {
        state.optionalAccount(call);
        List<Object> list = new ArrayList<>();
        for (Data.Row row : rows) {
            long expires = "next_monday".equals(row.expires) ? RewardApi.nextMonday(state) : 0;
            List<Object> items = new ArrayList<>();
            for (int bookId : row.books) {
                Data.Book book = book(bookId);
                items.add(StubServer.obj(
                        "book_id", book.book_id,
                        "title", book.title,
                        "cover", state.cover(book),
                        "cover_with_words", state.coverWithWords(book),
                        "bg_img", state.backdrop(book),
                        "expireTimestamp", expires));
            }
            list.add(StubServer.obj("display_type", row.display_type, "title", row.title, "category_id", row.category_id, "items", items));
        }
        return StubServer.obj("count", list.size(), "list", list);
    }

    private Object categories(Call call) {
        List<Object> list = new ArrayList<>();
        for (Data.Category category : state.data.categories) {
            list.add(StubServer.obj("id", category.id, "book_category", category.book_category));
        }
        return StubServer.obj("count", list.size(), "list", list);
    }

    /** With book_category: that category's books (the first category holds all); else rows by category. */
    private Object bookList(Call call) {
        State.Account account = state.optionalAccount(call);
        String type = call.query("book_type");
        if (type == null || type.isEmpty()) throw new ApiError(400, "Missing book_type");
        String category = call.query("book_category");
        boolean all = category != null && category.equals(state.data.categories.get(0).book_category);
        if (category != null) {
            List<Object> list = new ArrayList<>();
            for (Data.Book book : state.data.books.values()) {
                if (book.type.equals(type) && (all || book.category.equals(category))) list.add(novelDetail(book, account, false));
            }
            return StubServer.obj("count", list.size(), "list", list);
        }
        List<Object> rows = new ArrayList<>();
        for (Data.Category group : state.data.categories.subList(1, state.data.categories.size())) {
            List<Object> books = new ArrayList<>();
            for (Data.Book book : state.data.books.values()) {
                if (book.type.equals(type) && book.category.equals(group.book_category)) books.add(novelDetail(book, account, false));
            }
            if (books.isEmpty()) continue;
            rows.add(StubServer.obj(
                    "book_category", group.book_category,
                    "category_icon", state.image("category-" + group.id, 64, 64, group.color),
                    "book_list", books));
        }
        return StubServer.obj("count", rows.size(), "list", rows);
    }

    // ---- one book

    private Object landingPage(Call call) {
        State.Account account = state.optionalAccount(call);
        return novelDetail(book(call.requireQueryInt("book_id")), account, true);
    }

    private Object chapters(Call call) {
        State.Account account = state.optionalAccount(call);
        Data.Book book = book(call.requireQueryInt("book_id"));
        List<Object> list = new ArrayList<>();
        for (Data.Chapter chapter : book.chapters) {
            list.add(StubServer.obj(
                    "index", chapter.index,
                    "title", chapter.title,
                    "cost", chapter.cost,
                    "discount_cost", book.discountCost(chapter),
                    "if_locked", !state.chapterOpen(account, book, chapter),
                    "if_read", account != null && account.finished.contains(book.book_id + ":" + chapter.index)));
        }
        String readState = book.chapters.isEmpty() ? "Coming soon"
                : "Completed".equals(book.publish_state) ? "Completed, " + book.chapters.size() + " chapters"
                : "Updated to chapter " + book.chapters.get(book.chapters.size() - 1).index;
        return StubServer.obj("chapter_info", list, "read_state", readState);
    }

    private Object rating(Call call) {
        return StubServer.obj("rating", book(call.paramInt(0)).rating);
    }

    private Object like(Call call) {
        State.Account account = state.requireAccount(call);
        Data.Book book = book(call.paramInt(0));
        boolean like = call.paramBool(1);
        if (like) {
            if (account.likedBooks.add(book.book_id)) state.event(account, 10, 1);
        } else {
            account.likedBooks.remove(book.book_id);
        }
        return StubServer.obj("if_like", like);
    }

    Map<String, Object> novelDetail(Data.Book book, State.Account account, boolean withArchive) {
        State.Archive archive = account == null ? null : account.archives.get(book.book_id);
        long likes = book.base_likes;
        long readers = book.base_reads;
        for (State.Account other : state.accounts.values()) {
            if (other.likedBooks.contains(book.book_id)) likes++;
            if (other.archives.containsKey(book.book_id)) readers++;
        }
        long comments = state.comments.stream().filter(c -> c.bookId == book.book_id).count();
        int finished = 0;
        if (account != null) {
            for (Data.Chapter chapter : book.chapters) if (account.finished.contains(book.book_id + ":" + chapter.index)) finished++;
        }
        Data.Chapter current = book.chapter(currentChapter(book, archive));
        JsonArray labels = new JsonArray();
        for (String label : book.labels) labels.add(label);
        return StubServer.obj(
                "book_id", book.book_id,
                "title", book.title,
                "cover", state.cover(book),
                "comments", book.description,
                "labels", labels.toString(),
                "like_num", likes,
                "if_like", account != null && account.likedBooks.contains(book.book_id),
                "comment_num", comments,
                "if_read", archive != null || finished > 0,
                "if_locked", current != null && !state.chapterOpen(account, book, current),
                "discount_rate", book.discount_rate,
                "publish_state", book.publish_state,
                "archive_info", withArchive ? archive(book, archive) : null,
                "published_chapter_num", book.chapters.size(),
                "read_num", readers,
                "read_chapter_num", finished);
    }

    /** The chapter reading goes on with, as NovelArchive.theAdapterIndexWithPlus reckons it. */
    private static int currentChapter(Data.Book book, State.Archive archive) {
        int index = archive == null ? 1 : archive.chapterIndex;
        return archive != null && archive.lastFrame && index < book.chapters.size() ? index + 1 : index;
    }

    // ---- the reading archive

    private Object archive(Call call) {
        State.Account account = state.requireAccount(call);
        Data.Book book = book(call.requireQueryInt("book_id"));
        return archive(book, account.archives.get(book.book_id));
    }

    private Map<String, Object> archive(Data.Book book, State.Archive archive) {
        return StubServer.obj(
                "read_content", archive == null ? null : archive.readContent,
                "published_chapter_num", book.chapters.size(),
                "book_content", bookContent(book),
                "chapter_index", archive == null ? null : archive.chapterIndex,
                "reset_book_cost", book.reset_book_cost,
                "if_last_chapter_frame", archive != null && archive.lastFrame,
                "frame_id", archive == null ? null : archive.frameId);
    }

    /** A visual book's content for the game: its cast and chapter titles, as JSON text. */
    private static String bookContent(Data.Book book) {
        if (book.isText()) return null;
        List<Object> chapters = new ArrayList<>();
        for (Data.Chapter chapter : book.chapters) chapters.add(StubServer.obj("index", chapter.index, "title", chapter.title));
        return StubServer.GSON.toJson(StubServer.obj("book_id", book.book_id, "title", book.title, "cast", book.cast, "chapters", chapters));
    }

    private Object saveArchive(Call call) {
        State.Account account = state.requireAccount(call);
        Data.Book book = book(call.requireBodyInt("book_id"));
        Integer frameId = call.bodyInt("frame_id");
        Integer index = call.bodyInt("chapter_index");
        if (index == null && frameId != null) index = (frameId / 100) % 100;
        if (index == null) throw new ApiError(400, "Missing chapter_index");
        Data.Chapter chapter = chapter(book, index);
        if (!state.chapterOpen(account, book, chapter)) throw new ApiError(403, "The chapter is locked");
        int position = frameId == null ? 0 : framePosition(book, chapter, frameId);
        State.Archive archive = account.archives.computeIfAbsent(book.book_id, id -> new State.Archive());
        archive.chapterIndex = chapter.index;
        archive.frameId = frameId;
        archive.lastFrame = position > 0 && position == chapter.frameTexts().size();
        if (call.json().has("read_content")) archive.readContent = call.bodyString("read_content");
        archive.updated = state.now();
        return null;
    }

    private static int framePosition(Data.Book book, Data.Chapter chapter, int frameId) {
        int position = frameId - State.frameId(book, chapter, 0);
        if (position < 1 || position > chapter.frameTexts().size()) throw new ApiError(400, "Frame " + frameId + " is not in this chapter");
        return position;
    }

    /** A finished chapter, known by its last frame (frame ids name book and chapter). */
    private Object finishedChapter(Call call) {
        State.Account account = state.requireAccount(call);
        int frameId = call.requireBodyInt("frame_id");
        Data.Book book = book(frameId / 10000);
        Data.Chapter chapter = chapter(book, (frameId / 100) % 100);
        int position = framePosition(book, chapter, frameId);
        if (!state.chapterOpen(account, book, chapter)) throw new ApiError(403, "The chapter is locked");
        String key = book.book_id + ":" + chapter.index;
        account.finished.add(key);
        if (account.finishedOnDay.add(key + "@" + state.today())) state.event(account, 2, 1);
        State.Archive archive = account.archives.computeIfAbsent(book.book_id, id -> new State.Archive());
        archive.chapterIndex = chapter.index;
        archive.frameId = frameId;
        archive.lastFrame = position == chapter.frameTexts().size();
        archive.updated = state.now();
        return null;
    }

    // ---- spending keys

    private Object unlock(Call call) {
        State.Account account = state.requireAccount(call);
        Data.Book book = book(call.requireBodyInt("book_id"));
        Data.Chapter chapter = chapter(book, call.requireBodyInt("chapter_index"));
        String key = book.book_id + ":" + chapter.index;
        if (state.chapterOpen(account, book, chapter)) return consumed(0, 2, 0, "The chapter is already unlocked");
        if (call.bodyBool("with_story_card")) {
            Integer propId = call.bodyInt("prop_id");
            for (State.OwnedProp owned : account.props) {
                Data.Prop prop = owned.prop;
                if (!"story_card".equals(prop.prop_sub_type) || owned.amount <= 0 || owned.endTime <= state.now()) continue;
                if (propId != null && prop.prop_id != propId) continue;
                if (prop.book_id != null && prop.book_id != book.book_id) continue;
                owned.amount--;
                account.unlocked.add(key);
                return consumed(1, prop.prop_id, prop.prop_type, "Unlocked with a story card");
            }
            throw new ApiError(400, "No story card for this story");
        }
        int price = book.discountCost(chapter);
        spendKeys(account, price);
        account.unlocked.add(key);
        return consumed(price, 2, 0, "Chapter unlocked");
    }

    /** Plays an unlocked chapter again from its start; a chapter already finished costs its price again. */
    private Object replayChapter(Call call) {
        State.Account account = state.requireAccount(call);
        Data.Book book = book(call.paramInt(0));
        State.Archive archive = account.archives.get(book.book_id);
        Integer index = call.queryInt("chapter_index");
        Data.Chapter chapter = chapter(book, index != null ? index : archive == null ? 1 : archive.chapterIndex);
        if (!state.chapterOpen(account, book, chapter)) throw new ApiError(403, "The chapter is locked");
        int price = account.finished.contains(book.book_id + ":" + chapter.index) ? book.discountCost(chapter) : 0;
        spendKeys(account, price);
        restartAt(account, book, chapter.index);
        return consumed(price, 2, 0, "Chapter restarted");
    }

    private Object restartBook(Call call) {
        State.Account account = state.requireAccount(call);
        Data.Book book = book(call.paramInt(0));
        if (book.chapters.isEmpty()) throw new ApiError(404, "The story has no chapters yet");
        spendKeys(account, book.reset_book_cost);
        account.finished.removeIf(key -> key.startsWith(book.book_id + ":"));
        restartAt(account, book, book.chapters.get(0).index);
        return consumed(book.reset_book_cost, 2, 0, "Story restarted");
    }

    private void spendKeys(State.Account account, int price) {
        if (state.amount(account, 0, 2) < price) throw new ApiError(ApiError.NOT_ENOUGH_KEYS, "Not enough keys");
        state.addCurrency(account, 0, 2, -price);
    }

    private void restartAt(State.Account account, Data.Book book, int index) {
        State.Archive archive = account.archives.computeIfAbsent(book.book_id, id -> new State.Archive());
        archive.chapterIndex = index;
        archive.frameId = null;
        archive.lastFrame = false;
        archive.readContent = null;
        archive.updated = state.now();
    }

    private static Map<String, Object> consumed(int cost, int propId, int propType, String toast) {
        return StubServer.obj("cost_prop_number", cost, "prop_id", propId, "prop_type", propType, "toast_msg", toast);
    }

    // ---- chapter zips to download: unlocked chapters whose version the app does not have

    private Object updates(Call call) {
        State.Account account = state.requireAccount(call);
        Data.Book book = book(call.requireBodyInt("book_id"));
        Map<Integer, String> held = new LinkedHashMap<>();
        JsonElement versions = call.json().get("versions");
        if (versions != null && versions.isJsonArray()) {
            for (JsonElement element : versions.getAsJsonArray()) {
                JsonObject version = element.isJsonObject() ? element.getAsJsonObject() : null;
                JsonElement index = version == null ? null : version.get("chapter_index");
                if (index == null || !index.isJsonPrimitive()) throw new ApiError(400, "A version without chapter_index");
                JsonElement value = version.get("version");
                held.put(index.getAsInt(), value == null || value.isJsonNull() ? null : value.getAsString());
            }
        } else if (versions != null && !versions.isJsonNull()) {
            throw new ApiError(400, "versions is not a list");
        }
        if (held.isEmpty()) for (Data.Chapter chapter : book.chapters) held.put(chapter.index, null);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : held.entrySet()) {
            Data.Chapter chapter = book.chapter(entry.getKey());
            if (chapter == null || !state.chapterOpen(account, book, chapter) || chapter.version.equals(entry.getValue())) continue;
            list.add(StubServer.obj(
                    "url", state.chapterZip(book, chapter),
                    "version", chapter.version,
                    "book_id", book.book_id,
                    "chapter_index", chapter.index,
                    "title", chapter.title));
        }
        return StubServer.obj("count", list.size(), "list", list);
    }

    // ---- my books: the Me tab lists visual novels only

    private Object likedBooks(Call call) {
        State.Account account = state.requireAccount(call);
        List<Integer> ids = new ArrayList<>(account.likedBooks);
        Collections.reverse(ids);
        List<Object> list = new ArrayList<>();
        for (int id : ids) {
            Data.Book book = book(id);
            if (!book.isText()) list.add(meBook(book));
        }
        return list;
    }

    private Object readBooks(Call call) {
        State.Account account = state.requireAccount(call);
        List<Map.Entry<Integer, State.Archive>> entries = new ArrayList<>(account.archives.entrySet());
        entries.sort(Comparator.comparingLong((Map.Entry<Integer, State.Archive> e) -> e.getValue().updated).reversed());
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, State.Archive> entry : entries) {
            Data.Book book = book(entry.getKey());
            if (!book.isText()) list.add(meBook(book));
        }
        return list;
    }

    private Map<String, Object> meBook(Data.Book book) {
        return StubServer.obj("book_id", book.book_id, "title", book.title, "cover", state.cover(book), "bg_img", state.backdrop(book));
    }

    // ---- comments, newest first

    private Object comments(Call call) {
        State.Account account = state.optionalAccount(call);
        Data.Book book = book(call.requireQueryInt("book_id"));
        Integer offset = call.queryInt("offset");
        Integer limit = call.queryInt("limit");
        int from = offset == null ? 0 : Math.max(offset, 0);
        int size = limit == null || limit <= 0 ? 10 : limit;
        List<State.Comment> all = new ArrayList<>();
        for (State.Comment comment : state.comments) if (comment.bookId == book.book_id) all.add(comment);
        all.sort(Comparator.comparingLong((State.Comment c) -> c.createTime).reversed());
        List<Object> list = new ArrayList<>();
        for (State.Comment comment : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
            list.add(commentItem(comment, account));
        }
        return StubServer.obj("list", list);
    }

    private Object writeComment(Call call) {
        State.Account account = state.requireAccount(call);
        Data.Book book = book(call.requireBodyInt("book_id"));
        String text = call.bodyString("comment");
        text = text == null ? "" : text.trim();
        if (text.isEmpty()) throw new ApiError(400, "The comment is empty");
        if (text.getBytes(StandardCharsets.UTF_8).length > 300) throw new ApiError(400, "The comment is too long");
        Boolean read = (Boolean) novelDetail(book, account, false).get("if_read");
        if (!read) throw new ApiError(403, "Only readers can comment on this story");
        State.Comment comment = new State.Comment();
        comment.commentId = state.nextComment++;
        comment.bookId = book.book_id;
        comment.uid = Integer.parseInt(account.uid);
        comment.userName = account.userName;
        comment.avatar = account.avatar;
        comment.text = text;
        comment.createTime = state.now();
        state.comments.add(comment);
        state.event(account, 11, 1);
        return commentItem(comment, account);
    }

    private Object likeComment(Call call) {
        State.Account account = state.requireAccount(call);
        State.Comment comment = comment(call.paramInt(0));
        if (call.paramBool(1)) account.likedComments.add(comment.commentId);
        else account.likedComments.remove(comment.commentId);
        return commentItem(comment, account);
    }

    private Object reportComment(Call call) {
        State.Account account = state.requireAccount(call);
        State.Comment comment = comment(call.paramInt(0));
        if (call.paramBool(1)) account.reportedComments.add(comment.commentId);
        else account.reportedComments.remove(comment.commentId);
        return commentItem(comment, account);
    }

    private State.Comment comment(int id) {
        for (State.Comment comment : state.comments) if (comment.commentId == id) return comment;
        throw new ApiError(404, "No such comment");
    }

    private Map<String, Object> commentItem(State.Comment comment, State.Account account) {
        Map<String, Long> counts = new HashMap<>();
        for (State.Account other : state.accounts.values()) {
            if (other.likedComments.contains(comment.commentId)) counts.merge("likes", 1L, Long::sum);
            if (other.reportedComments.contains(comment.commentId)) counts.merge("reports", 1L, Long::sum);
        }
        return StubServer.obj(
                "uid", comment.uid,
                "user_name", comment.userName,
                "like_num", comment.baseLikes + counts.getOrDefault("likes", 0L),
                "if_like", account != null && account.likedComments.contains(comment.commentId),
                "report_num", counts.getOrDefault("reports", 0L),
                "if_report", account != null && account.reportedComments.contains(comment.commentId),
                "create_time", comment.createTime,
                "comment", comment.text,
                "book_id", comment.bookId,
                "avatar", comment.avatar,
                "comment_id", comment.commentId);
    }
}
