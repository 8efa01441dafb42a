/*
 * Single callback carrying the result of an ID card check to the screen.
 */
package mvp;

import com.norviza.clubprogram.entiy.my.IdCardBean;

import views.BaseView;

/**
 * The ID card certification screen: the result of checking a name and card number.
 */
public interface IdCardView extends BaseView {
    void showIdCardResult(IdCardBean cardBean);
}
