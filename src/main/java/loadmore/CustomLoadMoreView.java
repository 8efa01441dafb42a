package loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.norviza.clubprogram.R;

/** The order lists' load-more footer: a spinner while the next page loads, retry on failure, an end line. */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
