/*
 * Contract a presenter calls to show toasts, errors and a progress indicator on its screen.
 */
package views;

/**
 * What every MVP screen offers its presenter: short messages and a progress indicator.
 */
public interface BaseView {
    void showToast(String msg);

    void showProgress(String msg);

    void dismissProgress();

    void showError(String msg);
}
