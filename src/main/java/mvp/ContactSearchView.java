/*
 * Callbacks for a contact search screen: a list of contacts to show, and one error callback for
 * each kind of contact operation, each taking the message to show.
 */
package mvp;

import com.norviza.clubprogram.entiy.ContactMemberData;

import java.util.List;

import views.BaseView;

/** The contact search (ContactSearchActivity): the friends that match, and why a call failed. */
public interface ContactSearchView extends BaseView {

    void showContacts(List<ContactMemberData> contacts);

    void onLoadError(String error);

    void onAddError(String error);

    void onUpdateError(String error);

    void onDeleteError(String error);

    void onBlockError(String error);

    void onSearchError(String error);

    void onSendError(String error);
}
