// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's whole state, in memory, shared by every area. Areas read and change it while the
 * router holds its lock, so nothing here synchronizes by itself.
 */
public class Store {

    /** A verification code stays good this long after it was sent. */
    static final long CODE_VALID_MILLIS = 10 * 60 * 1000L;

    private final SecureRandom random = new SecureRandom();
    private final Catalog catalog = new Catalog();

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByInviteCode = new HashMap<>();
    private long nextUserId = 100001L;
    private long nextCardId = 1L;
    private Long currentSession;

    private final Map<String, SentCode> codes = new HashMap<>();
    private final List<Sms> outbox = new ArrayList<>();
    /** Invite codes checked for a mobile before it registered, kept for its registration. */
    private final Map<String, String> inviteCodesByMobile = new HashMap<>();

    /** Live streams now on air (LiveInfoData bean properties), newest first. */
    private final List<Map<String, Object>> liveStreams = new ArrayList<>();

    /** Blacklists, video applications, face checks and albums (ProfileArea). */
    public final ProfileArea.Profiles profiles = new ProfileArea.Profiles();

    /** The files uploaded (FilesArea), oldest first. */
    public List<FilesArea.StoredFile> files = new ArrayList<>();

    /** The H5 games and their packages (GamesArea). */
    public GamesArea games;

    /**
     * A file as an upload from another device left it (FilesArea serves it back); answers its url.
     */
    public String storeFile(User owner, String dir, String name, byte[] content) {
        String base = ClubServer.baseUrl();
        String url = (base == null ? "" : base) + "files/" + dir + "/" + name;
        FilesArea.StoredFile file = new FilesArea.StoredFile(url, dir, name, 2, content.length, owner == null ? 0 : owner.id);
        file.content = content;
        files.add(file);
        return url;
    }

    /** Call orders (CallsArea), by order number, oldest first. */
    public final Map<String, CallsArea.CallOrder> callOrders = new LinkedHashMap<>();

    /** Red packet photos (RedpacketPhotosArea), by rpId, oldest first. */
    public final Map<String, RedpacketPhotosArea.Photo> redpacketPhotos = new LinkedHashMap<>();

    /** Pub chats between two users (PubArea), by PubArea.key(a, b). */
    public final Map<String, PubArea.PubChat> pubChats = new LinkedHashMap<>();

    /** Private messages recorded by pms/pmAndEasemob (MessagesArea), oldest first. */
    public final List<MessagesArea.Pm> pms = new ArrayList<>();

    /** The live streams streamers created (LiveArea). */
    public LiveArea live;

    /** Report reasons and the reports sent (ReportArea). */
    public final ReportArea.Reports reports = new ReportArea.Reports();

    /** The message-agent privileges and their partner platforms (ForwardArea). */
    public final ForwardArea.Forwards forwards = new ForwardArea.Forwards();

    /** Guards between users (GuardArea). */
    public final GuardArea.Guards guards = new GuardArea.Guards();

    /** Gifts, wish lists and recharge orders (GiftArea). */
    public final GiftArea.Gifts gifts = new GiftArea.Gifts();

    /** Income, withdrawals, decorations, shop orders, song orders and refunds (Ledger). */
    public final Ledger ledger = new Ledger();

    /** Dynamics, comments, topics, summons, song order comments and skill appraisals (Community). */
    public final Community community = new Community();

    /** Chat orders (summons, pub and voice orders) and the women's answers to them. */
    public final ChatOrdersArea.ChatOrders chatOrders = new ChatOrdersArea.ChatOrders();

    private final List<Map<String, String>> deviceReports = new ArrayList<>();
    private final List<Map<String, String>> clientEvents = new ArrayList<>();

    public Catalog catalog() {
        return catalog;
    }

    /** Clubs, red packets, club games and tasks, and parties. */
    private final Clubs clubs = new Clubs();

    public Clubs clubs() {
        return clubs;
    }

    // ---------------------------------------------------------------- users

    public static class User {
        public final long id;
        public final String mobile;
        public String token;
        public final String userSig;
        /** This user's own invite code, which others may enter when they register. */
        public final String inviteCode;
        /** The invite code this user registered with, or null. */
        public String usedInviteCode;
        /** The UserInfo bean properties, as the app reads them. */
        public final Map<String, Object> profile = new LinkedHashMap<>();
        /** The UserExtInfo bean properties. */
        public final Map<String, Object> ext = new LinkedHashMap<>();
        /** Red point counts by type ("giver_shop_order:no_read", ...). */
        public final Map<String, Integer> redPoints = new LinkedHashMap<>();
        public final List<Card> cards = new ArrayList<>();
        /** Other users this one has a chat relation with, by their id. */
        public final Map<Long, Relation> relations = new LinkedHashMap<>();
        /** Chat skills this user offers, by chatSkillId. */
        public final Map<Long, Skill> skills = new LinkedHashMap<>();
        /** What the device last told about itself at register or log in. */
        public final Map<String, String> device = new LinkedHashMap<>();
        public int freeNicknameChangesLeft;
        public long diamonds;
        /** Real-name certification (name and id card number) and the Alipay account withdrawals go to. */
        public String realName;
        public String cardNo;
        public String alipayAccount;

        User(long id, String mobile, String token, String userSig, String inviteCode) {
            this.id = id;
            this.mobile = mobile;
            this.token = token;
            this.userSig = userSig;
            this.inviteCode = inviteCode;
        }

        public String nickname() {
            return (String) profile.get("nickname");
        }

        public int sex() {
            Object sex = profile.get("sex");
            return sex instanceof Number ? ((Number) sex).intValue() : 0;
        }

        public int type() {
            Object type = profile.get("type");
            return type instanceof Number ? ((Number) type).intValue() : 1;
        }
    }

    /** A chat relation of one user towards another. */
    public static class Relation {
        public long intimacy;
        public String remark;
        /** The relation came from a pub (public room) order. */
        public boolean pub;
    }

    /** A chat skill a user offers and its price per minute in diamonds. */
    public static class Skill {
        public boolean enabled;
        public long voicePrice;
    }

    /** A card a user holds: 1 talk, 2 chat order, 4 pub, 5 voice chat order. */
    public static class Card {
        public final String cardId;
        public final int type;
        public final long expireTimestamp;
        public boolean used;

        Card(String cardId, int type, long expireTimestamp) {
            this.cardId = cardId;
            this.type = type;
            this.expireTimestamp = expireTimestamp;
        }

        public boolean valid(long now) {
            return !used && expireTimestamp > now;
        }
    }

    /** The service account (客服) the app's home page offers as user "3"; it is there from the start. */
    public static final long SERVICE_USER_ID = 3L;

    {
        User service = addUser(SERVICE_USER_ID, null);
        service.profile.put("nickname", "官方客服");
        service.profile.put("avatar", "");
        service.profile.put("sex", 2);
        // not a member's account (type 1), so the lists of users leave it out
        service.profile.put("type", 3);
    }

    public User createUser(String mobile) {
        return addUser(nextUserId++, mobile);
    }

    private User addUser(long id, String mobile) {
        String inviteCode;
        do {
            inviteCode = randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (usersByInviteCode.containsKey(inviteCode));
        User user = new User(id, mobile, newToken(), randomCode("0123456789abcdef", 32), inviteCode);
        users.put(id, user);
        if (mobile != null) {
            usersByMobile.put(mobile, user);
        }
        usersByToken.put(user.token, user);
        usersByInviteCode.put(inviteCode, user);
        return user;
    }

    /** Gives the user a new token; the old one stops working. */
    public void renewToken(User user) {
        usersByToken.remove(user.token);
        user.token = newToken();
        usersByToken.put(user.token, user);
    }

    public User user(long id) {
        return users.get(id);
    }

    public User userByMobile(String mobile) {
        return usersByMobile.get(mobile);
    }

    public User userByToken(String token) {
        return usersByToken.get(token);
    }

    public User userByInviteCode(String inviteCode) {
        return inviteCode == null ? null : usersByInviteCode.get(inviteCode.trim().toUpperCase());
    }

    public Collection<User> users() {
        return users.values();
    }

    /** The user the device is signed in as: the one who last logged in or registered. */
    public User currentSession() {
        return currentSession == null ? null : users.get(currentSession);
    }

    public void startSession(User user) {
        currentSession = user == null ? null : user.id;
    }

    public Card giveCard(User user, int type, long validMillis) {
        Card card = new Card(String.valueOf(nextCardId++), type, System.currentTimeMillis() + validMillis);
        user.cards.add(card);
        return card;
    }

    /** The relation of a towards b, made on first use; relations go both ways. */
    public Relation relation(User a, User b) {
        b.relations.computeIfAbsent(a.id, k -> new Relation());
        return a.relations.computeIfAbsent(b.id, k -> new Relation());
    }

    public void addRedPoint(User user, String type, int count) {
        user.redPoints.merge(type, count, Integer::sum);
    }

    // ---------------------------------------------------------------- verification codes

    public static class SentCode {
        public final String code;
        public final int type;
        public final long sentAt;

        SentCode(String code, int type, long sentAt) {
            this.code = code;
            this.type = type;
            this.sentAt = sentAt;
        }
    }

    /** A text message the server sent, as an SMS gateway would deliver it. */
    public static class Sms {
        public final String mobile;
        public final String text;
        public final String code;

        Sms(String mobile, String text, String code) {
            this.mobile = mobile;
            this.text = text;
            this.code = code;
        }
    }

    /** Makes a new four-digit code for the mobile (replacing an older one) and sends it. */
    public String sendCode(String mobile, int type) {
        String code = randomCode("0123456789", 4);
        codes.put(mobile, new SentCode(code, type, System.currentTimeMillis()));
        Sms sms = new Sms(mobile, "【俱乐部】您的验证码是" + code + "，10分钟内有效，请勿泄露给他人。", code);
        outbox.add(sms);
        System.out.println("[sms] to " + mobile + ": " + sms.text);
        return code;
    }

    /** Refuses unless the code is the one last sent to the mobile and still good. */
    public void checkCode(String mobile, String code) {
        SentCode sent = codes.get(mobile);
        if (sent == null || code == null || !sent.code.equals(code.trim())) {
            throw new ApiError("验证码错误");
        }
        if (System.currentTimeMillis() - sent.sentAt > CODE_VALID_MILLIS) {
            throw new ApiError("验证码已过期，请重新获取");
        }
    }

    /** A code once used to log in, register or confirm cannot be used again. */
    public void useCode(String mobile) {
        codes.remove(mobile);
    }

    /** The last code sent to the mobile, or null: what the phone's owner would read. */
    public String lastCodeSentTo(String mobile) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).mobile.equals(mobile)) {
                return outbox.get(i).code;
            }
        }
        return null;
    }

    public List<Sms> outbox() {
        return outbox;
    }

    public void rememberInviteCode(String mobile, String inviteCode) {
        inviteCodesByMobile.put(mobile, inviteCode);
    }

    public String rememberedInviteCode(String mobile) {
        return inviteCodesByMobile.get(mobile);
    }

    public List<Map<String, Object>> liveStreams() {
        return liveStreams;
    }

    // ---------------------------------------------------------------- devices and events

    public void addDeviceReport(Map<String, String> report) {
        deviceReports.add(report);
    }

    public List<Map<String, String>> deviceReports() {
        return deviceReports;
    }

    public void addClientEvent(Map<String, String> event) {
        clientEvents.add(event);
    }

    public List<Map<String, String>> clientEvents() {
        return clientEvents;
    }

    // ---------------------------------------------------------------- helpers

    private String newToken() {
        return randomCode("0123456789abcdef", 40);
    }

    private String randomCode(String alphabet, int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }
}
