/*
 * Callbacks of the missed-appointment report on the main thread: onMediaReady as each evidence
 * upload finishes, and onReportSuccess once the server accepts the report.
 */
package presenter;

import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.entiy.my.ReportTemlateData;

import java.util.List;

import views.BaseView;

/**
 * The missed-appointment report screen: the picked evidence as it is uploaded, and the report.
 */
public interface ReportMissView extends BaseView {
    void onReportSuccess();

    void onReportTemplates(List<ReportTemlateData> list);

    /**
     * A picked picture or video is uploaded and joins the evidence.
     */
    void onMediaReady(DynamicMediaData data);
}
