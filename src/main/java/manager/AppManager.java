/*
 * Holds the state the app's screens share through one process-wide AppManager: the UserSettings,
 * the last listed clubs, the Notifier, and views onto the MemberCache and onto MyApplication's
 * login flag. The member methods pass straight through to MemberCache.getInstance(), so AppManager
 * keeps no member data of its own.
 */
package manager;

import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.entiy.club.MemberData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.chat.MemberCache;

import com.norviza.clubprogram.application.MyApplication;

import config.UserSettings;

/**
 * The app's state shared by its screens, one instance per process.
 */
public class AppManager {
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final AppManager INSTANCE = new AppManager();

    private final UserSettings userSettings = new UserSettings();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    /** The clubs last listed on the club page, for the pages that pick one of them. */
    private List<ClubData> clubList = new ArrayList<>();

    public List<ClubData> getClubList() {
        return clubList;
    }

    public void setClubList(List<ClubData> clubList) {
        // Keeps the caller's list object itself, so later changes to that list show through
        // getClubList.
        this.clubList = clubList;
    }

    /** The chat members known so far (nickname, avatar, sex ...), by user id. */
    public Map<String, MemberData> getMemberCache() {
        return MemberCache.getInstance().getMemberMap();
    }

    public void saveMember(MemberData member) {
        MemberCache.getInstance().addMember(member);
    }

    /** The chat members known so far, by bare user id (getMemberCache under the name some callers use). */
    public Map<String, MemberData> getMembers() {
        return MemberCache.getInstance().getMemberMap();
    }

    /** Whether a user is logged in to the app. */
    public boolean isLoggedIn() {
        return MyApplication.getInstance().isLoggedIn();
    }

    /** Posts the app's notifications (an incoming call while the app is in the background). */
    public Notifier getNotifier() {
        return notifier;
    }

    /**
     * Made with the manager and final, so getNotifier never returns null.
     */
    private final Notifier notifier = new Notifier();
}
