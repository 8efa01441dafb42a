package contract;

import com.norviza.clubprogram.entiy.ContactMemberData;
import com.norviza.clubprogram.entiy.ForwardPlatformStatusData;

import java.util.List;

import views.BaseView;

/** The contact list (ContactFragment). */
public interface ContactView extends BaseView {

    /** The friends of the chosen group, sorted by their index letter. */
    void showContacts(List<ContactMemberData> contacts);

    /** The user's message forwarding state, with the platforms whose friends can be listed. */
    void showPlatforms(ForwardPlatformStatusData data);
}
