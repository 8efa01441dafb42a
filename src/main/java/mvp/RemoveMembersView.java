/*
 * Told by RemoveMembersPresenter when the server accepted a removal request.
 */
package mvp;

import views.BaseView;

/** The member removal page (GroupRemoveMembersActivity). */
public interface RemoveMembersView extends BaseView {

    void onRemoveSuccess();
}
