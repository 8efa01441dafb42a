// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The H5 games: the list a chat offers to play (games/list, by platform), a game's detail and
 * the game house's current version (GameDetailData: gameId, versionCode, gameUrl). Each game's
 * package is a zip with its index.html, served with the games' icons below files/games/, where
 * the app downloads them from.
 */
public class GamesArea implements Area {

    /** One game: GameInfoData and GameDetailData properties, and its package. */
    public static class Game {
        public final String gameId;
        public final String name;
        /** 0: every platform; otherwise the one platform the game is offered on. */
        public final long platform;
        public String versionCode;
        final byte[] icon;
        byte[] pack;

        Game(String gameId, String name, long platform, String versionCode, Color color) {
            this.gameId = gameId;
            this.name = name;
            this.platform = platform;
            this.versionCode = versionCode;
            this.icon = icon(color);
            this.pack = pack(this);
        }

        public String iconKey() {
            return "games/icons/" + gameId + ".png";
        }

        public String packageKey() {
            return "games/packages/" + gameId + "-" + versionCode + ".zip";
        }
    }

    /** The game house, played from a user's home page and the interact page. */
    public static final String HOUSE_GAME_ID = "100";

    private final List<Game> games = new ArrayList<>();
    private Game house;

    @Override
    public void register(Router router, Store store) {
        games.add(new Game("1", "你画我猜", 0, "3", new Color(0x3949AB)));
        games.add(new Game("2", "谁是卧底", 0, "2", new Color(0xE53935)));
        games.add(new Game("3", "飞行棋", 0, "5", new Color(0x43A047)));
        games.add(new Game("4", "五子棋", 2, "1", new Color(0xFB8C00)));
        house = new Game(HOUSE_GAME_ID, "游戏小屋", 0, "1", new Color(0x8E24AA));
        store.games = this;
        router.get("games/list", this::list);
        router.get("games/detail", this::detail);
        router.get("games/getGameHouseInfo", call -> Reply.ok(detailOf(house)));
        router.get("files/games/*", this::file);
    }

    /** GET games/list?platform: the games offered on that platform (all of them without one). */
    private Object list(Call call) {
        long platform = call.lng("platform", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Game game : games) {
            if (platform == 0 || game.platform == 0 || game.platform == platform) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("gameId", game.gameId);
                info.put("name", game.name);
                info.put("icon", game.iconKey());
                out.add(info);
            }
        }
        return Reply.ok(out);
    }

    /** GET games/detail?gameId */
    private Object detail(Call call) {
        String gameId = call.required("gameId", "请选择游戏");
        Game game = game(gameId);
        if (game == null) {
            throw new ApiError("游戏不存在");
        }
        return Reply.ok(detailOf(game));
    }

    private Object file(Call call) {
        String key = call.path().substring("files/".length());
        for (Game game : all()) {
            if (key.equals(game.iconKey())) {
                return Reply.raw("image/png", game.icon);
            }
            if (key.equals(game.packageKey())) {
                return Reply.raw("application/zip", game.pack);
            }
        }
        return Reply.notFound();
    }

    public Game game(String gameId) {
        for (Game game : all()) {
            if (game.gameId.equals(gameId)) {
                return game;
            }
        }
        return null;
    }

    /** Publishes a new version of the game: devices holding an older one download it again. */
    public void publish(Game game, String versionCode) {
        game.versionCode = versionCode;
        game.pack = pack(game);
    }

    private List<Game> all() {
        List<Game> all = new ArrayList<>(games);
        all.add(house);
        return all;
    }

    private static Map<String, Object> detailOf(Game game) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("gameId", game.gameId);
        detail.put("versionCode", game.versionCode);
        detail.put("gameUrl", game.packageKey());
        return detail;
    }

    /** The game's package: an index.html that tells the app's bridge it has loaded. */
    private static byte[] pack(Game game) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + game.name + "</title></head>"
                + "<body><h1>" + game.name + "</h1><p>version " + game.versionCode + "</p>"
                + "<script>if (window.JBridge) { JBridge.onLoad(1); }</script></body></html>";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(html.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static byte[] icon(Color color) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
