// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import com.google.gson.JsonObject;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.chat.AdapterServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Accosts: the greeting templates a user keeps (text, voice, picture), and greeting other users
 * with one of them, one at a time or in one go (the server picks whom). Each greeting uses one of
 * the day's accosts; a user is greeted by the same user at most once a day.
 */
public class AccostArea implements Area {

    public static final int TEXT = 1;
    public static final int AUDIO = 2;
    public static final int IMAGE = 3;

    public static final int IN_REVIEW = 1;
    public static final int APPROVED = 2;

    /** Greetings a user may send a day. */
    public static final int DAILY_ACCOSTS = 20;
    /** Templates of one kind a user may keep. */
    public static final int MAX_TEMPLATES = 10;
    public static final int MAX_TEXT_LENGTH = 100;
    /** Users one quick accost greets at most. */
    public static final int QUICK_ACCOST_USERS = 5;

    /** A greeting template; status 1 waiting for review, 2 approved, 3 refused (texts are approved at once). */
    public static class Template {
        public final int id;
        public final int contentType;
        public final String content;
        public int status;
        public int sendTimes;
        public int replies;

        Template(int id, int contentType, String content, int status) {
            this.id = id;
            this.contentType = contentType;
            this.content = content;
            this.status = status;
        }
    }

    /** One greeting sent. */
    public static class Accost {
        public final long fromUserId;
        public final long toUserId;
        public final int templateId;
        public final String content;
        public final String photo;
        public final long time;

        Accost(long fromUserId, long toUserId, int templateId, String content, String photo) {
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
            this.templateId = templateId;
            this.content = content;
            this.photo = photo;
            this.time = System.currentTimeMillis();
        }
    }

    private final Map<Long, List<Template>> templates = new HashMap<>();
    private final List<Accost> accosts = new ArrayList<>();
    private int nextTemplateId = 1;
    private Store store;

    private static AccostArea current;

    /** The area of the server running now (for tests: the templates and greetings it holds). */
    public static synchronized AccostArea current() {
        return current;
    }

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        synchronized (AccostArea.class) {
            current = this;
        }
        router.get("accosttemplates/list", this::list);
        router.post("accosttemplates/add", this::add);
        router.post("accosttemplates/delete", this::delete);
        router.get("accosts/quickAccostInfo", this::quickAccostInfo);
        router.get("accosts/recommendPhotos", call -> Reply.ok(new ArrayList<>(store.catalog().version.containsKey("accostPhotos")
                ? castList(store.catalog().version.get("accostPhotos")) : List.of())));
        router.post("pms/accostWithTemplate", this::accostOne);
        router.post("pms/accostQuicklyWithTemplate", this::accostQuickly);
        router.post("users/updatePreventAccostStatus", call -> {
            call.user().profile.put("isPreventAccost", call.integer("isPreventAccost", 0) == 1 ? 1 : 0);
            return Reply.ok("设置成功", null);
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Object> castList(Object o) {
        return (List<Object>) o;
    }

    public synchronized List<Template> templatesOf(Store.User user) {
        return templates.computeIfAbsent(user.id, k -> new ArrayList<>());
    }

    public synchronized List<Accost> accosts() {
        return accosts;
    }

    /** GET accosttemplates/list: the user's templates by kind, with the hints the screens show. */
    private Object list(Call call) {
        Store.User user = call.user();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("text", view(user, TEXT));
        result.put("audio", view(user, AUDIO));
        result.put("image", view(user, IMAGE));
        result.put("textDescList", new String[]{"搭讪文案需审核通过后才可使用", "最多可添加" + MAX_TEMPLATES + "条"});
        result.put("audioDescList", new String[]{"语音搭讪需审核通过后才可使用"});
        result.put("imageDescList", new String[]{"图片搭讪需审核通过后才可使用"});
        return Reply.ok(result);
    }

    private List<Map<String, Object>> view(Store.User user, int contentType) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Template t : templatesOf(user)) {
            if (t.contentType != contentType) {
                continue;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("accostTemplateId", t.id);
            bean.put("content", t.content);
            bean.put("status", t.status);
            bean.put("sendTimes", t.sendTimes);
            bean.put("successRate", t.sendTimes == 0 ? "0" : String.valueOf((double) t.replies / t.sendTimes));
            out.add(bean);
        }
        return out;
    }

    /** POST accosttemplates/add: contentType 1 text, 2 voice url, 3 picture url. */
    private Object add(Call call) {
        Store.User user = call.user();
        int type = call.integer("contentType", 0);
        if (type != TEXT && type != AUDIO && type != IMAGE) {
            throw new ApiError("类型不正确");
        }
        String content = call.str("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(type == TEXT ? "请输入搭讪内容" : "请上传文件");
        }
        content = content.trim();
        if (type == TEXT && content.length() > MAX_TEXT_LENGTH) {
            throw new ApiError("搭讪内容最多" + MAX_TEXT_LENGTH + "字");
        }
        int count = 0;
        for (Template t : templatesOf(user)) {
            if (t.contentType == type) {
                count++;
                if (t.content.equals(content)) {
                    throw new ApiError("该搭讪内容已存在");
                }
            }
        }
        if (count >= MAX_TEMPLATES) {
            throw new ApiError("最多可添加" + MAX_TEMPLATES + "条");
        }
        addTemplate(user, type, content);
        return Reply.ok("添加成功", null);
    }

    /** Keeps a template for the user: texts are approved at once, voices and pictures wait for review. */
    public synchronized Template addTemplate(Store.User user, int type, String content) {
        Template template = new Template(nextTemplateId++, type, content, type == TEXT ? APPROVED : IN_REVIEW);
        templatesOf(user).add(template);
        return template;
    }

    private Object delete(Call call) {
        Store.User user = call.user();
        int id = call.integer("accostTemplateId", 0);
        if (!templatesOf(user).removeIf(t -> t.id == id)) {
            throw new ApiError("搭讪语不存在");
        }
        return Reply.ok("删除成功", null);
    }

    /** GET accosts/quickAccostInfo: whom a quick accost would greet now, or why it cannot. */
    private Object quickAccostInfo(Call call) {
        Store.User user = call.user();
        Map<String, Object> info = new LinkedHashMap<>();
        List<String> avatars = new ArrayList<>();
        for (Store.User u : candidates(user)) {
            avatars.add(String.valueOf(u.profile.getOrDefault("avatar", "")));
        }
        info.put("userAvatars", avatars);
        info.put("cannotUseMessage", remaining(user) <= 0 ? "今日搭讪次数已用完" : avatars.isEmpty() ? "暂时没有可搭讪的用户" : null);
        return Reply.ok(info);
    }

    /** POST pms/accostWithTemplate: greets one user with one of the sender's approved templates. */
    private Object accostOne(Call call) {
        Store.User user = call.user();
        Store.User target = store.user(call.lng("targetUserId", 0));
        if (target == null || target.id == user.id) {
            throw new ApiError("用户不存在");
        }
        Template template = usable(user, call.integer("accostTemplateId", 0));
        if (remaining(user) <= 0) {
            throw new ApiError("今日搭讪次数已用完");
        }
        if (greetedToday(user).contains(target.id)) {
            throw new ApiError("今天已经搭讪过TA了");
        }
        // The app sends the greeting itself once answered (AccostsReplyDialogFragment.onAccostSent).
        greet(user, target, template, call.str("photo"));
        return Reply.ok("搭讪成功", result(target));
    }

    /** POST pms/accostQuicklyWithTemplate: greets the users quickAccostInfo names, all at once. */
    private Object accostQuickly(Call call) {
        Store.User user = call.user();
        Template template = usable(user, call.integer("accostTemplateId", 0));
        if (remaining(user) <= 0) {
            throw new ApiError("今日搭讪次数已用完");
        }
        List<Store.User> targets = candidates(user);
        if (targets.isEmpty()) {
            throw new ApiError("暂时没有可搭讪的用户");
        }
        List<Map<String, Object>> greeted = new ArrayList<>();
        for (Store.User target : targets) {
            if (remaining(user) <= 0) {
                break;
            }
            greet(user, target, template, call.str("photo"));
            deliver(user, target, template, call.str("photo"));
            greeted.add(result(target));
        }
        return Reply.ok("搭讪成功", greeted);
    }

    private Template usable(Store.User user, int templateId) {
        for (Template t : templatesOf(user)) {
            if (t.id == templateId) {
                if (t.status != APPROVED) {
                    throw new ApiError("该搭讪语审核中，暂不可用");
                }
                return t;
            }
        }
        throw new ApiError("请先选择搭讪语");
    }

    private void greet(Store.User user, Store.User target, Template template, String photo) {
        template.sendTimes++;
        accosts.add(new Accost(user.id, target.id, template.id, template.content, photo));
        user.profile.put("todayRemainAccostCount", remaining(user));
    }

    /**
     * As the real backend does through the chat provider for a quick accost, whose app keeps only
     * local copies: the greeting reaches the target as his copies hold it (ChatMessageFactory's
     * shapes), a voice template as a voice message with its url, any other as a text; then the
     * photo sent along, if any, as a picture message.
     */
    private void deliver(Store.User user, Store.User target, Template template, String photo) {
        JsonObject content = new JsonObject();
        if (template.contentType == AUDIO) {
            content.addProperty("url", template.content);
            deliver(user, target, AdapterMessage.createVoiceSendMessage("co.user." + target.id), "voice", content);
        } else {
            String text = "#搭讪#" + (template.contentType == TEXT ? template.content : "[图片]");
            content.addProperty("text", text);
            deliver(user, target, AdapterMessage.createTxtSendMessage(text, "co.user." + target.id), "text", content);
        }
        if (photo != null && !photo.isEmpty()) {
            JsonObject picture = new JsonObject();
            picture.addProperty("url", photo);
            picture.addProperty("online", "0");
            deliver(user, target, AdapterMessage.createTxtSendMessage("[图片]", "co.user." + target.id), "image", picture);
        }
    }

    private static void deliver(Store.User user, Store.User target, AdapterMessage message, String type, JsonObject content) {
        message.setFrom("co.user." + user.id);
        message.setAttribute("message_type", type);
        message.setAttribute("message_content", content.toString());
        Views.attachSender(message, user, target.id);
        AdapterServer.getInstance().deliver(message);
    }

    private static Map<String, Object> result(Store.User target) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", String.valueOf(target.id));
        return bean;
    }

    /** Greetings left today. */
    public synchronized int remaining(Store.User user) {
        int used = 0;
        String today = day(System.currentTimeMillis());
        for (Accost a : accosts) {
            if (a.fromUserId == user.id && day(a.time).equals(today)) {
                used++;
            }
        }
        return Math.max(0, DAILY_ACCOSTS - used);
    }

    /** Whether the user greeted the target today. */
    public synchronized boolean greetedToday(Store.User user, Store.User target) {
        return greetedToday(user).contains(target.id);
    }

    private Set<Long> greetedToday(Store.User user) {
        Set<Long> ids = new LinkedHashSet<>();
        String today = day(System.currentTimeMillis());
        for (Accost a : accosts) {
            if (a.fromUserId == user.id && day(a.time).equals(today)) {
                ids.add(a.toUserId);
            }
        }
        return ids;
    }

    /**
     * Whom a quick accost greets: active users of the other sex who do not refuse accosts and
     * were not greeted by this user today, newest accounts first.
     */
    private List<Store.User> candidates(Store.User user) {
        Set<Long> greeted = greetedToday(user);
        List<Store.User> found = new ArrayList<>();
        List<Store.User> all = new ArrayList<>(store.users());
        for (int i = all.size() - 1; i >= 0 && found.size() < QUICK_ACCOST_USERS; i--) {
            Store.User u = all.get(i);
            if (u.id != user.id && u.type() == 1 && u.sex() != 0 && u.sex() != user.sex()
                    && CommunityArea.intOf(u.profile.get("isPreventAccost")) == 0 && !greeted.contains(u.id)) {
                found.add(u);
            }
        }
        return found;
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
