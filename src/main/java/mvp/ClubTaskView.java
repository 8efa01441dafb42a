/*
 * Callbacks for a club task screen: a white-list change, the loaded templates, and a saved task.
 */
package mvp;

import com.norviza.clubprogram.entiy.club.TaskTemplateData;

import java.util.List;

import views.BaseView;

/** The club task page (ClubTaskActivity). */
public interface ClubTaskView extends BaseView {

    void onWhiteChanged();

    void onTemplatesLoaded(List<TaskTemplateData> data);

    void onTaskSaved();
}
