// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The state of clubs and parties: clubs with their members, applications and invitations, red
 * packets (club, game and daily), game punishments, task templates, bars, parties and party
 * applications. Kept by the Store; ClubArea and PartyArea read and change it.
 */
public class Clubs {

    /** Member types: the owner, the secretary (admin), a member, an open-day guest. */
    public static final int OWNER = 1;
    public static final int SECRETARY = 2;
    public static final int MEMBER = 3;
    public static final int GUEST = 4;

    /** An application or invitation waits, was passed, or refused. */
    public static final int PENDING = 1;
    public static final int PASSED = 2;

    static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    final Random random = new Random();

    public final Map<Integer, Club> clubs = new LinkedHashMap<>();
    public final Map<Integer, Apply> applies = new LinkedHashMap<>();
    public final Map<Integer, Redpacket> redpackets = new LinkedHashMap<>();
    public final Map<Integer, Punishment> punishments = new LinkedHashMap<>();
    public final Map<Integer, Party> parties = new LinkedHashMap<>();
    public final Map<Integer, PartyApply> partyApplies = new LinkedHashMap<>();
    public final List<Map<String, Object>> orders = new ArrayList<>();
    /** Task templates: taskTemplateId and name. */
    public final List<Map<String, Object>> taskTemplates = new ArrayList<>();
    /** Game punishment templates of truth (2) and dare (3): diamond, name, playType, punishmentTemplateId. */
    public final List<Map<String, Object>> truthTemplates = new ArrayList<>();
    public final List<Map<String, Object>> dareTemplates = new ArrayList<>();
    /** Bars by province and city (ProvinceData bean properties). */
    public final List<Map<String, Object>> provinces = new ArrayList<>();

    private int nextClubId = 1;
    private int nextApplyId = 1;
    private int nextRedpacketId = 1;
    private int nextAssignId = 1;
    private int nextPunishmentId = 1;
    private int nextPartyId = 1;
    private int nextPartyApplyId = 1;

    Clubs() {
        String[] tasks = {"发一段唱歌语音", "分享今天的一张照片", "和群友打个招呼", "讲一个笑话"};
        for (int i = 0; i < tasks.length; i++) {
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("taskTemplateId", i + 1);
            task.put("name", tasks[i]);
            taskTemplates.add(task);
        }
        String[] truths = {"最近一次心动是什么时候", "说出你的一个小秘密", "你理想的另一半是什么样"};
        String[] dares = {"用方言唱一首歌", "学一种动物叫", "给群主发一句夸奖"};
        for (int i = 0; i < truths.length; i++) {
            truthTemplates.add(template(101 + i, truths[i], 1));
        }
        for (int i = 0; i < dares.length; i++) {
            dareTemplates.add(template(201 + i, dares[i], i == 0 ? 1 : 2));
        }
        provinces.add(province("浙江", city("330100", "杭州",
                bar(1, "西湖酒吧", "杭州市西湖区南山路1号"), bar(2, "钱塘音乐吧", "杭州市上城区江城路8号")),
                city("330200", "宁波", bar(3, "三江口酒吧", "宁波市海曙区江厦街5号"))));
        provinces.add(province("上海", city("310100", "上海",
                bar(4, "外滩酒廊", "上海市黄浦区中山东一路3号"))));
    }

    private static Map<String, Object> template(int id, String name, int playType) {
        Map<String, Object> template = new LinkedHashMap<>();
        template.put("diamond", "55");
        template.put("name", name);
        template.put("playType", playType);
        template.put("punishmentTemplateId", id);
        return template;
    }

    private static Map<String, Object> bar(int barId, String name, String address) {
        Map<String, Object> bar = new LinkedHashMap<>();
        bar.put("barId", barId);
        bar.put("name", name);
        bar.put("address", address);
        bar.put("logo", "");
        return bar;
    }

    @SafeVarargs
    private static Map<String, Object> city(String code, String name, Map<String, Object>... bars) {
        Map<String, Object> city = new LinkedHashMap<>();
        city.put("cityCode", code);
        city.put("cityName", name);
        city.put("barList", new ArrayList<>(List.of(bars)));
        return city;
    }

    @SafeVarargs
    private static Map<String, Object> province(String name, Map<String, Object>... cities) {
        Map<String, Object> province = new LinkedHashMap<>();
        province.put("cityName", name);
        province.put("cityList", new ArrayList<>(List.of(cities)));
        return province;
    }

    // ---------------------------------------------------------------- clubs

    public static class Club {
        public final int clubId;
        public final Store.User owner;
        public final String easemobGroupId;
        public final long createdAt = System.currentTimeMillis();
        public String name;
        public String introduce = "null";
        /** The daily red packet per member, twelve times the diamonds shown. */
        public int dayDiamond = 60;
        public int diamondSendHour = 20;
        public int isHide;
        public int isRealphoto;
        public int totalDiamond;
        public String todayTask = "A";
        public Integer taskTemplateId;
        public long openReadyTime;
        public long openEndTime;
        /** Members by user id, in the order they joined; the owner first. */
        public final Map<Long, Member> members = new LinkedHashMap<>();

        Club(int clubId, Store.User owner, String name) {
            this.clubId = clubId;
            this.owner = owner;
            this.name = name;
            this.easemobGroupId = "club-group-" + clubId;
        }

        public Member member(Store.User user) {
            return user == null ? null : members.get(user.id);
        }

        public boolean openNow(long now) {
            return openEndTime != 0 && now >= openReadyTime && now <= openEndTime;
        }
    }

    public static class Member {
        public final Store.User user;
        public int type;
        public int isWhite;

        Member(Store.User user, int type) {
            this.user = user;
            this.type = type;
        }
    }

    /** Makes a club owned by the user; the owner is its first member. */
    public Club createClub(Store.User owner, String name) {
        Club club = new Club(nextClubId++, owner, name);
        clubs.put(club.clubId, club);
        join(club, owner, OWNER);
        return club;
    }

    /** Makes the user a member of the club (and of its chat group). */
    public Member join(Club club, Store.User user, int type) {
        Member member = club.members.get(user.id);
        if (member == null) {
            member = new Member(user, type);
            club.members.put(user.id, member);
        } else if (member.type == GUEST && type != GUEST) {
            member.type = type;
        }
        ChatGroups.addMember(club.easemobGroupId, user.id);
        return member;
    }

    public Club club(int clubId) {
        return clubs.get(clubId);
    }

    /** The club the user owns or belongs to, if any. */
    public Club clubOf(Store.User user) {
        for (Club club : clubs.values()) {
            if (club.members.containsKey(user.id)) {
                return club;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- applications and invitations

    /** type 2: an application to join (from user to the club); type 3: an invitation (to user). */
    public static class Apply {
        public final int applyId;
        public final int type;
        public final Club club;
        /** The applicant (type 2) or the one invited (type 3). */
        public final Store.User user;
        /** Who invited (type 3). */
        public final Store.User from;
        public final String content;
        public final String photo;
        public final long createdAt = System.currentTimeMillis();
        public final long expireTime = createdAt + 3 * DAY_MILLIS;
        public int status = PENDING;

        Apply(int applyId, int type, Club club, Store.User user, Store.User from, String content, String photo) {
            this.applyId = applyId;
            this.type = type;
            this.club = club;
            this.user = user;
            this.from = from;
            this.content = content;
            this.photo = photo;
        }

        public boolean pending(long now) {
            return status == PENDING && now <= expireTime;
        }
    }

    public Apply addApply(int type, Club club, Store.User user, Store.User from, String content, String photo) {
        Apply apply = new Apply(nextApplyId++, type, club, user, from, content, photo);
        applies.put(apply.applyId, apply);
        return apply;
    }

    /** The user's latest application to, or invitation from, the club. */
    public Apply latest(int type, Club club, Store.User user) {
        Apply found = null;
        for (Apply apply : applies.values()) {
            if (apply.type == type && apply.club == club && apply.user.id == user.id) {
                found = apply;
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- red packets and games

    /** type 1 a club red packet, 2 a truth game, 3 a dare game. */
    public static class Redpacket {
        public final int redpacketId;
        public final int type;
        public final Club club;
        public final Store.User sender;
        public final int totalDiamond;
        public final int count;
        public final String punishmentContent;
        public final int punishCount;
        public final long expireTime = System.currentTimeMillis() + DAY_MILLIS;
        /** The shares, worked out when the packet is made; grabs take them in order. */
        public final List<Integer> shares = new ArrayList<>();
        public final List<Grab> grabs = new ArrayList<>();

        Redpacket(int redpacketId, int type, Club club, Store.User sender, int totalDiamond, int count,
                  String punishmentContent, int punishCount) {
            this.redpacketId = redpacketId;
            this.type = type;
            this.club = club;
            this.sender = sender;
            this.totalDiamond = totalDiamond;
            this.count = count;
            this.punishmentContent = punishmentContent;
            this.punishCount = punishCount;
        }

        public Grab grabOf(Store.User user) {
            for (Grab grab : grabs) {
                if (grab.user.id == user.id) {
                    return grab;
                }
            }
            return null;
        }
    }

    /** A share taken: the user's assignment in the packet (assignId), which a game's may share as a dynamic. */
    public static class Grab {
        public final Store.User user;
        public final int diamond;
        public final long timestamp = System.currentTimeMillis();
        public Redpacket packet;
        public int assignId;
        public boolean shared;

        public Grab(Store.User user, int diamond) {
            this.user = user;
            this.diamond = diamond;
        }
    }

    /** The user takes the packet's next share. */
    public Grab grab(Redpacket packet, Store.User user) {
        Grab grab = new Grab(user, packet.shares.get(packet.grabs.size()));
        grab.packet = packet;
        grab.assignId = nextAssignId++;
        packet.grabs.add(grab);
        return grab;
    }

    /** The share taken under that assignment id, or null. */
    public Grab assignment(String assignId) {
        for (Redpacket packet : redpackets.values()) {
            for (Grab grab : packet.grabs) {
                if (grab.assignId != 0 && String.valueOf(grab.assignId).equals(assignId)) {
                    return grab;
                }
            }
        }
        return null;
    }

    /** A red packet of total diamonds in count random shares, each at least one diamond. */
    public Redpacket addRedpacket(int type, Club club, Store.User sender, int total, int count,
                                  String punishmentContent, int punishCount) {
        Redpacket packet = new Redpacket(nextRedpacketId++, type, club, sender, total, count, punishmentContent, punishCount);
        int left = total;
        for (int i = count; i > 1; i--) {
            // a share leaves at least one diamond for each of the others, and is at most twice the mean
            int max = Math.min(left - (i - 1), Math.max(1, 2 * left / i));
            int share = 1 + random.nextInt(max);
            packet.shares.add(share);
            left -= share;
        }
        packet.shares.add(left);
        redpackets.put(packet.redpacketId, packet);
        return packet;
    }

    public static class Punishment {
        public final int punishmentId;
        public final Club club;
        public final Store.User sender;
        public final int type;
        public final int mode;
        public final String diamond;
        public final String content;
        public final String punishmentTemplateId;
        /** A custom punishment (mode 1) waits for the owner's review. */
        public final boolean reviewed;

        Punishment(int punishmentId, Club club, Store.User sender, int type, int mode, String diamond,
                   String content, String punishmentTemplateId) {
            this.punishmentId = punishmentId;
            this.club = club;
            this.sender = sender;
            this.type = type;
            this.mode = mode;
            this.diamond = diamond;
            this.content = content;
            this.punishmentTemplateId = punishmentTemplateId;
            this.reviewed = mode != 1;
        }
    }

    public Punishment addPunishment(Club club, Store.User sender, int type, int mode, String diamond, String content,
                                    String templateId) {
        Punishment punishment = new Punishment(nextPunishmentId++, club, sender, type, mode, diamond, content, templateId);
        punishments.put(punishment.punishmentId, punishment);
        return punishment;
    }

    // ---------------------------------------------------------------- parties

    public static class Party {
        public final int partyId;
        public final Store.User host;
        public final int barId;
        public final String barName;
        public final String barLogo;
        /** The day, yyyyMMdd. */
        public final int day;
        public final int userCount;
        /** Diamonds each guest gets. */
        public final int diamond;
        /** 1 open, 2 cancelled. */
        public int status = 1;
        public int isFinish;
        public long cancelTime;
        public long finishTime;
        public final List<PartyApply> applies = new ArrayList<>();

        Party(int partyId, Store.User host, int barId, String barName, String barLogo, int day, int userCount, int diamond) {
            this.partyId = partyId;
            this.host = host;
            this.barId = barId;
            this.barName = barName;
            this.barLogo = barLogo;
            this.day = day;
            this.userCount = userCount;
            this.diamond = diamond;
        }

        public int picked() {
            int picked = 0;
            for (PartyApply apply : applies) {
                if (apply.applyStatus == PASSED && apply.isCancel == 0) {
                    picked++;
                }
            }
            return picked;
        }
    }

    public static class PartyApply {
        public final int partyApplyId;
        public final Party party;
        public final Store.User user;
        public final long createdAt = System.currentTimeMillis();
        /** 1 applied, 2 picked by the host. */
        public int applyStatus = PENDING;
        public long checkTime;
        public int isArrive;
        public long arriveTime;
        /** 1 waiting, 2 the meeting was confirmed (red package paid), 3 sent back. */
        public int verifyArrive = 1;
        public long verifyTime;
        public int sendbackReason;
        public String sendbackMobile;
        public int isCancel;
        public long applyCancelTime;

        PartyApply(int partyApplyId, Party party, Store.User user) {
            this.partyApplyId = partyApplyId;
            this.party = party;
            this.user = user;
        }
    }

    public Party addParty(Store.User host, Map<String, Object> bar, int day, int userCount, int diamond) {
        Party party = new Party(nextPartyId++, host, ((Number) bar.get("barId")).intValue(), (String) bar.get("name"),
                (String) bar.get("logo"), day, userCount, diamond);
        parties.put(party.partyId, party);
        return party;
    }

    public PartyApply addPartyApply(Party party, Store.User user) {
        PartyApply apply = new PartyApply(nextPartyApplyId++, party, user);
        party.applies.add(apply);
        partyApplies.put(apply.partyApplyId, apply);
        return apply;
    }

    /** The bar with the id, or null. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> bar(int barId) {
        for (Map<String, Object> province : provinces) {
            for (Map<String, Object> city : (List<Map<String, Object>>) province.get("cityList")) {
                for (Map<String, Object> bar : (List<Map<String, Object>>) city.get("barList")) {
                    if (((Number) bar.get("barId")).intValue() == barId) {
                        return bar;
                    }
                }
            }
        }
        return null;
    }
}
