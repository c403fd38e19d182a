// Part of the stand-in backend (stubs/server): files built at request time.
//  - Images: files/images/<label>_<w>x<h>_<RRGGBB>.png, a solid-colour PNG (the colour comes from the
//    data when the URL is made; no art is fetched).
//  - Chapter zips: files/chapters/<book>/<chapter>/<uuid>-<version>.zip, the URL the chapter-update list
//    names. A text chapter's zip holds <uuid>-<version>/chapter.json (the TxtChapterBean the reader
//    reads: index, title, cost, frames of id / parentId / index / content), encrypted (AES) with the
//    password app/util/ZipUtils.decodeFileName derives from the file name. A visual chapter's zip
//    holds chapter_<n>/chapter.json and chapter_<n>/background.png, not encrypted, because the app
//    unpacks those with blankj's ZipUtils.unzipFile (NovelResourceDownloader), which takes no password.
//  - The test screen's sample zip: bookUpdateTest/<book>/<uuid>-<version>.zip, a text chapter zip (the
//    first chapter of the first text book) under the asked name, encrypted like the others.
//  - Web pages the app opens (privacy*, terms-of-service*, feedback), from data/pages.
package stubserver;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FileApi {
    private static final Pattern IMAGE = Pattern.compile("[A-Za-z0-9-]+_(\\d{1,4})x(\\d{1,4})_([0-9A-Fa-f]{6})\\.png");
    private static final String HTML = "text/html; charset=utf-8";

    private final State state;

    FileApi(State state) {
        this.state = state;
    }

    void register(StubServer server) {
        server.route("GET", "files/images/{name}", this::image);
        server.route("GET", "files/chapters/{book_id}/{chapter}/{file}", this::chapterZip);
        server.route("GET", "bookUpdateTest/{book_id}/{file}", this::testChapterZip);
        server.route("GET", "privacy[^/]*", call -> page("privacy"));
        server.route("GET", "terms-of-service[^/]*", call -> page("terms"));
        server.route("GET", "feedback", call -> page("feedback"));
        server.route("POST", "feedback", this::sendFeedback);
    }

    private Object image(Call call) throws IOException {
        Matcher matcher = IMAGE.matcher(call.param(0));
        if (!matcher.matches()) return notFound();
        int width = Integer.parseInt(matcher.group(1));
        int height = Integer.parseInt(matcher.group(2));
        if (width < 1 || height < 1 || width > 2048 || height > 2048) return notFound();
        return new StubServer.Raw(200, "image/png", png(width, height, matcher.group(3)));
    }

    static byte[] png(int width, int height, String color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(Integer.parseInt(color, 16)));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The colour scaled toward black by factor (0..1), as RRGGBB. */
    static String shade(String color, double factor) {
        int rgb = Integer.parseInt(color, 16);
        int r = (int) (((rgb >> 16) & 0xFF) * factor);
        int g = (int) (((rgb >> 8) & 0xFF) * factor);
        int b = (int) ((rgb & 0xFF) * factor);
        return String.format("%02X%02X%02X", r, g, b);
    }

    private Object chapterZip(Call call) throws IOException {
        Data.Book book = state.data.books.get(call.paramInt(0));
        Data.Chapter chapter = book == null ? null : book.chapter(call.paramInt(1));
        String fileName = call.param(2);
        if (chapter == null || !fileName.equals(State.zipName(book, chapter))) return notFound();
        if (book.isText()) return textZip(book, chapter, fileName);
        byte[] json = StubServer.GSON.toJson(chapterBean(book, chapter)).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        String dir = "chapter_" + chapter.index + "/";
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, dir, null, false);
            put(zip, dir + "chapter.json", json, false);
            put(zip, dir + "background.png", png(750, 1334, FileApi.shade(book.color, 0.6)), false);
        }
        return new StubServer.Raw(200, "application/zip", bytes.toByteArray());
    }

    private Object testChapterZip(Call call) throws IOException {
        String fileName = call.param(1);
        if (!fileName.endsWith(".zip")) return notFound();
        for (Data.Book book : state.data.books.values()) {
            if (book.isText()) return textZip(book, book.chapters.get(0), fileName);
        }
        return notFound();
    }

    /** A text chapter's zip: <name>/chapter.json, encrypted with the password derived from the file name. */
    private static StubServer.Raw textZip(Data.Book book, Data.Chapter chapter, String fileName) throws IOException {
        String folder = fileName.replace(".zip", "");
        byte[] json = StubServer.GSON.toJson(chapterBean(book, chapter)).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes, Signing.zipPassword(fileName).toCharArray())) {
            put(zip, folder + "/", null, false);
            put(zip, folder + "/chapter.json", json, true);
        }
        return new StubServer.Raw(200, "application/zip", bytes.toByteArray());
    }

    private static void put(ZipOutputStream zip, String name, byte[] content, boolean encrypt) throws IOException {
        ZipParameters parameters = new ZipParameters();
        parameters.setFileNameInZip(name);
        if (encrypt) {
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(EncryptionMethod.AES);
            parameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
        }
        zip.putNextEntry(parameters);
        if (content != null) zip.write(content);
        zip.closeEntry();
    }

    /** The chapter as databean/TxtChapterBean: frames numbered through the book, each pointing at the one before. */
    static Map<String, Object> chapterBean(Data.Book book, Data.Chapter chapter) {
        List<Object> frames = new ArrayList<>();
        List<String> texts = chapter.frameTexts();
        for (int i = 0; i < texts.size(); i++) {
            frames.add(StubServer.obj(
                    "id", State.frameId(book, chapter, i + 1),
                    "parentId", i == 0 ? null : State.frameId(book, chapter, i),
                    "index", i + 1,
                    "content", texts.get(i)));
        }
        return StubServer.obj("index", chapter.index, "title", chapter.title, "cost", chapter.cost, "frames", frames);
    }

    private Object page(String name) throws IOException {
        return new StubServer.Raw(200, HTML, state.data.page(name).getBytes(StandardCharsets.UTF_8));
    }

    private Object sendFeedback(Call call) {
        String form = new String(call.body, StandardCharsets.UTF_8);
        String text = form.startsWith("text=") ? URLDecoder.decode(form.substring(5), StandardCharsets.UTF_8) : form;
        state.feedback.add(text);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Feedback</title></head>"
                + "<body><p>Thank you, your feedback was received.</p></body></html>";
        return new StubServer.Raw(200, HTML, html.getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Raw notFound() {
        return new StubServer.Raw(404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
    }
}
