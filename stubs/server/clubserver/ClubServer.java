// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend (the server behind club.ellazo.ClubApiService): a small HTTP
 * server on 127.0.0.1 answering the API's paths below "/v1/" in the BaseData shape, with its
 * state kept in memory. Point the app at it with the System property "club.api.base" set to the
 * URL start() returns.
 */
public final class ClubServer {

    private static HttpServer running;
    private static ExecutorService workers;
    private static Store store;
    private static String baseUrl;

    private ClubServer() {
    }

    /** Every area of the backend, registered here and only here. */
    static List<Area> areas() {
        return Arrays.asList(
                new UsersArea(),
                new StartupArea(),
                new RedPointsArea(),
                new WalletArea(),
                new DressUpArea(),
                new ShopArea(),
                new InviteArea(),
                new SingerArea(),
                new RefundArea(),
                new GiftWallArea(),
                new CommunityArea(),
                new DynamicArea(), new SummonArea(), new KtvArea(), new SkillArea(), new RankArea(), new SquareArea(),
                new AccostArea(),
                new LuckyBagArea(),
                new HeartArea(),
                new HomeArea(),
                new VoiceSquareArea(),
                new TalksArea(),
                new FilesArea(),
                new ProfileArea(),
                new GiftArea(),
                new GamesArea(),
                new MessagesArea(),
                new LiveArea(),
                new ClubArea(),
                new PartyArea(),
                new GuardArea(),
                new CallsArea(),
                new RedpacketPhotosArea(),
                new PubArea(),
                new ContactsArea(),
                new ReportArea(),
                new ChatOrdersArea(),
                new ForwardArea());
    }

    /** Starts a server with an empty store on a free port; see start(int). */
    public static String start() {
        return start(0);
    }

    /**
     * Starts a server with an empty store on 127.0.0.1 at the port (0: one the system picks),
     * stopping one started before. Returns the API base URL, e.g. "http://127.0.0.1:40123/v1/".
     */
    public static synchronized String start(int port) {
        stop();
        Store fresh = new Store();
        Router router = new Router(fresh);
        for (Area area : areas()) {
            area.register(router, fresh);
        }
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on 127.0.0.1:" + port, e);
        }
        server.createContext("/", router);
        workers = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "clubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(workers);
        server.start();
        running = server;
        store = fresh;
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + Router.BASE_PATH;
        return baseUrl;
    }

    /** The running server's state (for tests: e.g. the code last sent to a mobile). */
    public static synchronized Store store() {
        return store;
    }

    /** The running server's API base URL, or null when none runs. */
    public static synchronized String baseUrl() {
        return baseUrl;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.stop(0);
            workers.shutdownNow();
            running = null;
            workers = null;
            store = null;
            baseUrl = null;
        }
    }

    /** Runs the server until the process is ended: ClubServer [port]. Prints the base URL. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        System.out.println(start(port));
    }
}
