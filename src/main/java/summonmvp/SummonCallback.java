/*
 * Redeclaring SummonView's two defaults as abstract makes every implementer handle both outcomes
 * of summon.
 */
package summonmvp;

import com.norviza.clubprogram.entiy.community.SummonDetail;

/**
 * The summon screen: told whether its summon went out.
 */
public interface SummonCallback extends SummonView {
    @Override
    void onSummonSuccess(SummonDetail detail);

    @Override
    void onSummonError(String msg);
}
