/*
 * Shared by both record presenters, with T the fragment or reward row type.
 */
package presenter;

import java.util.List;

import views.BaseView;

/**
 * A list of lucky bag records: the fragments the user got, or the rewards exchanged for them.
 */
public interface LuckyBagRecordView<T> extends BaseView {
    void showRecords(List<T> records);
}
