// Part of the stand-in backend (stubs/server): the data folder it ships, read once at start into
// plain classes whose field names are the JSON keys of the files in stubs/server/data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads each JSON file of the data folder once in the constructor with Gson, reading it through a
 * small wrapper class that matches the file's top-level keys, and keeps the results as final
 * fields. Books are indexed by book_id and props by "type:id" in insertion-ordered maps, so a
 * later duplicate replaces an earlier one. The lookup helpers scan their lists and return null
 * when nothing matches, and a file that cannot be opened makes the constructor throw IOException.
 */
final class Data {

    static final class Book {
        int book_id;
        String type;
        String title;
        String description;
        List<String> labels = new ArrayList<>();
        String category;
        String publish_state;
        String color;
        String rating;
        int discount_rate;
        int reset_book_cost;
        long base_likes;
        long base_reads;
        List<String> cast = new ArrayList<>();
        List<Chapter> chapters = new ArrayList<>();

        boolean isText() {
            return "text".equals(type);
        }

        Chapter chapter(int index) {
            for (Chapter chapter : chapters) if (chapter.index == index) return chapter;
            return null;
        }

        /** The chapter's price after the book's discount, rounded to whole keys. */
        int discountCost(Chapter chapter) {
            return (int) Math.round(chapter.cost * (100 - discount_rate) / 100.0);
        }
    }

    static final class Chapter {
        int index;
        String title;
        int cost;
        String version;
        List<String> paragraphs;
        List<List<String>> lines;

        /** The chapter's frames as text: paragraphs of a text book, "speaker: line" of a visual one. */
        List<String> frameTexts() {
            List<String> texts = new ArrayList<>();
            if (paragraphs != null) texts.addAll(paragraphs);
            if (lines != null) for (List<String> line : lines) texts.add(line.get(0) + ": " + line.get(1));
            return texts;
        }
    }

    static final class Row {
        int display_type;
        String title;
        int category_id;
        List<Integer> books = new ArrayList<>();
        String expires;
    }

    static final class Category {
        int id;
        String book_category;
        String color;
    }

    static final class Advert {
        int id;
        int advent_type;
        String color;
        int[] size;
        @SerializedName("goto")
        String link;
    }

    static final class Prop {
        int prop_id;
        int prop_type;
        String prop_sub_type;
        String prop_name;
        String prop_type_name;
        String unit_name;
        Float rate;
        Integer book_id;
        int valid_hours;
        String color;
    }

    static final class Reward {
        int prop_type;
        int prop_id;
        int num;
    }

    static final class Task {
        int task_id;
        String task_group;
        int event_id;
        int condition_id;
        int goal;
        boolean daily;
        Integer scene;
        boolean finished_by_claim;
        int cooldown_seconds;
        String title;
        String desc;
        String color;
        String goto_url;
        List<Reward> rewards = new ArrayList<>();
    }

    static final class SignDay {
        int day;
        List<Reward> rewards = new ArrayList<>();
    }

    static final class Goods {
        String gid;
        int shop_type;
        String product_id;
        String name;
        String desc;
        int goods_prop_type;
        int goods_prop_id;
        int amount;
        int activity_amount;
        float activity_rate;
        long price;
        boolean first_purchase_double;
        String festival;
        String festival_color;
        int festival_days;
        Integer limit;
        List<Integer> scenes;
        String color;
        List<Reward> present_props = new ArrayList<>();
    }

    static final class Message {
        long id;
        int category;
        int msg_type;
        long minutes_ago;
        String title;
        String content;
        String message;
        String color;
        String url;
    }

    static final class Comment {
        int comment_id;
        int book_id;
        int uid;
        String user_name;
        String color;
        long minutes_ago;
        long like_num;
        String comment;
    }

    static final class Config {
        NewAccount new_account;
        int sms_token_valid_seconds;
        int props_expiring_within_hours;
        JsonObject app_config;
    }

    static final class NewAccount {
        List<Reward> rewards = new ArrayList<>();
    }

    // The files, as Gson reads them.
    private static final class BooksFile { List<Book> books; }
    private static final class HomeFile { List<Row> visual_rows; List<Row> grey_rows; List<Category> text_categories; }
    private static final class AdvertsFile { List<Advert> adverts; }
    private static final class PropsFile { List<Prop> props; }
    private static final class TasksFile { List<Task> tasks; }
    private static final class SignInFile { List<SignDay> days; }
    private static final class GoodsFile { JsonObject pay_cfg; List<Goods> goods; }
    private static final class MessagesFile { List<Message> messages; }
    private static final class CommentsFile { List<Comment> comments; }

    final Path dir;
    final Map<Integer, Book> books = new LinkedHashMap<>();
    final List<Row> visualRows;
    final List<Row> greyRows;
    final List<Category> categories;
    final List<Advert> adverts;
    final Map<String, Prop> props = new LinkedHashMap<>();
    final List<Task> tasks;
    final List<SignDay> signDays;
    final JsonObject payCfg;
    final List<Goods> goods;
    final List<Message> messages;
    final List<Comment> comments;
    final Config config;

    Data(Path dir) throws IOException {
        this.dir = dir;
        Gson gson = new Gson();
        for (Book book : read(gson, "books.json", BooksFile.class).books) books.put(book.book_id, book);
        HomeFile home = read(gson, "home.json", HomeFile.class);
        visualRows = home.visual_rows;
        greyRows = home.grey_rows;
        categories = home.text_categories;
        adverts = read(gson, "adverts.json", AdvertsFile.class).adverts;
        for (Prop prop : read(gson, "props.json", PropsFile.class).props) props.put(prop.prop_type + ":" + prop.prop_id, prop);
        tasks = read(gson, "tasks.json", TasksFile.class).tasks;
        signDays = read(gson, "signin.json", SignInFile.class).days;
        GoodsFile goodsFile = read(gson, "goods.json", GoodsFile.class);
        payCfg = goodsFile.pay_cfg;
        goods = goodsFile.goods;
        messages = read(gson, "messages.json", MessagesFile.class).messages;
        comments = read(gson, "comments.json", CommentsFile.class).comments;
        config = read(gson, "config.json", Config.class);
    }

    private <T> T read(Gson gson, String name, Class<T> type) throws IOException {
        try (Reader reader = Files.newBufferedReader(dir.resolve(name), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        }
    }

    Prop prop(int propType, int propId) {
        return props.get(propType + ":" + propId);
    }

    Task task(int taskId) {
        for (Task task : tasks) if (task.task_id == taskId) return task;
        return null;
    }

    Goods goodsByGid(String gid) {
        for (Goods item : goods) if (item.gid.equals(gid)) return item;
        return null;
    }

    Goods goodsByProduct(String productId) {
        for (Goods item : goods) if (item.product_id.equals(productId)) return item;
        return null;
    }

    String page(String name) throws IOException {
        return Files.readString(dir.resolve("pages").resolve(name + ".html"), StandardCharsets.UTF_8);
    }
}
