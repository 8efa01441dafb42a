/*
 * The contract a report screen fulfils so its presenter can hand it report reasons, newly added
 * evidence media, a finished report and plain messages.
 */
package presenter;

import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.entiy.my.ReportTemlateData;

import java.util.List;

import views.BaseView;

/**
 * The report screen: reasons to choose from, evidence pictures, and the report itself.
 */
public interface ReportView extends BaseView {
    void showReportTemplates(List<ReportTemlateData> templates);

    /**
     * A picked picture or video is uploaded and joins the evidence.
     */
    void onMediaAdded(DynamicMediaData mediaData);

    /**
     * Called once the server has accepted the report.
     */
    void onReportSuccess();

    void showMessage(String msg);
}
