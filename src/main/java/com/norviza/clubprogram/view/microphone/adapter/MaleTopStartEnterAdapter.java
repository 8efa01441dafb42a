/*
 * Binds the top entry area of a home layout item into one of four containers chosen by layout
 * type. Type 2 uses container one with two slots, 6 uses container four with four slots, 7 uses
 * container two with three slots, and 8 uses container three with four slots. Each slot shows its
 * entry's background, or turns INVISIBLE when the entry list is too short. When a listener is set
 * at bind time, tapping a slot reports that slot's entry. Any other layout type leaves all four
 * containers and their slots as they were.
 */
package com.norviza.clubprogram.view.microphone.adapter;

import app.util.ImageLoader;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.HomeLayoutBean;
import com.norviza.clubprogram.entiy.HomeLayoutSubBean;

/**
 * <p>
 *    入口
 * </p>
 */
public class MaleTopStartEnterAdapter extends BaseQuickAdapter<HomeLayoutBean, BaseViewHolder> {
    /**
     * Checked while binding: slots get click handlers only if this is non-null at that moment. Set
     * it before the data arrives, or rebind after setting it.
     */
    private OnEntryClickListener entryClickListener;

    public MaleTopStartEnterAdapter() {
        // This layout holds the four alternative containers; convert shows one and hides the rest.
        super(R.layout.item_band_top_layout_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeLayoutBean positionItem) {
        LinearLayout one = helper.getView(R.id.ll_top_enter_one);
        LinearLayout two = helper.getView(R.id.ll_top_enter_two);
        LinearLayout three = helper.getView(R.id.ll_top_enter_three);
        LinearLayout four = helper.getView(R.id.ll_top_enter_four);
        // Type 2: f shows entry 0 and so shows entry 1.
        if (positionItem.getLayoutType() == 2) {
            one.setVisibility(View.VISIBLE);
            two.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            final ImageView f = helper.getView(R.id.tv_top_feature);
            final ImageView so = helper.getView(R.id.tv_top_soul);
            // With fewer than two entries, so turns INVISIBLE, which keeps f in the same position.
            if (positionItem.getEntries().size() >= 2) {
                so.setVisibility(View.VISIBLE);
                ImageLoader.load(so, positionItem.getEntries().get(1).getBackground());
                if (null != entryClickListener) {
                    so.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Re-reads the list at tap time, so the reported entry is whatever
                            // sits at index 1 then.
                            entryClickListener.onEntryClick(positionItem.getEntries().get(1));
                        }
                    });
                }
            } else {
                so.setVisibility(View.INVISIBLE);
            }
            // Entry 0 drives f on the same terms as entry 1 drives so; the two checks are
            // independent.
            if (positionItem.getEntries().size() >= 1) {
                f.setVisibility(View.VISIBLE);
                ImageLoader.load(f, positionItem.getEntries().get(0).getBackground());
                if (null != entryClickListener) {
                    f.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            entryClickListener.onEntryClick(positionItem.getEntries().get(0));
                        }
                    });
                }
            } else {
                f.setVisibility(View.INVISIBLE);
            }
        } else if (positionItem.getLayoutType() == 6) {
            one.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.VISIBLE);
            final ImageView top1 = helper.getView(R.id.iv_band_top_enter_1);
            final ImageView top2 = helper.getView(R.id.iv_band_top_enter_2);
            final ImageView top3 = helper.getView(R.id.iv_band_top_enter_3);
            final ImageView top4 = helper.getView(R.id.iv_band_top_enter_4);
            // Slot 1 is filled without a size check, so this type expects at least one entry.
            top1.setVisibility(View.VISIBLE);
            ImageLoader.load(top1, positionItem.getEntries().get(0).getBackground());
            if (null != entryClickListener) {
                top1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        entryClickListener.onEntryClick(positionItem.getEntries().get(0));
                    }
                });
            }
            if (positionItem.getEntries().size() >= 2) {
                top2.setVisibility(View.VISIBLE);
                ImageLoader.load(top2, positionItem.getEntries().get(1).getBackground());
                if (null != entryClickListener) {
                    top2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            entryClickListener.onEntryClick(positionItem.getEntries().get(1));
                        }
                    });
                }
            } else {
                top2.setVisibility(View.INVISIBLE);
            }
            if (positionItem.getEntries().size() >= 3) {
                top3.setVisibility(View.VISIBLE);
                ImageLoader.load(top3, positionItem.getEntries().get(2).getBackground());
                if (null != entryClickListener) {
                    top3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            entryClickListener.onEntryClick(positionItem.getEntries().get(2));
                        }
                    });
                }
            } else {
                top3.setVisibility(View.INVISIBLE);
            }
            if (positionItem.getEntries().size() >= 4) {
                top4.setVisibility(View.VISIBLE);
                ImageLoader.load(top4, positionItem.getEntries().get(3).getBackground());
                if (null != entryClickListener) {
                    top4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            entryClickListener.onEntryClick(positionItem.getEntries().get(3));
                        }
                    });
                }
            } else {
                top4.setVisibility(View.INVISIBLE);
            }
        } else if (positionItem.getLayoutType() == 7) {
            one.setVisibility(View.GONE);
            two.setVisibility(View.VISIBLE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            final ImageView top1 = helper.getView(R.id.iv_band_top_8_1);
            final ImageView top2 = helper.getView(R.id.iv_band_top_8_3);
            final ImageView top3 = helper.getView(R.id.iv_band_top_8_2);
            // Slots are filled from the highest index down; each test is independent, so the order
            // does not change the result.
            if (positionItem.getEntries().size() >= 3) {
                top3.setVisibility(View.VISIBLE);
                ImageLoader.load(top3, positionItem.getEntries().get(2).getBackground());
                if (null != entryClickListener) {
                    top3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            entryClickListener.onEntryClick(positionItem.getEntries().get(2));
                        }
                    });
                }
            } else {
                top3.setVisibility(View.INVISIBLE);
            }
            if (positionItem.getEntries().size() >= 2) {
                top2.setVisibility(View.VISIBLE);
                ImageLoader.load(top2, positionItem.getEntries().get(1).getBackground());
                if (null != entryClickListener) {
                    top2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            entryClickListener.onEntryClick(positionItem.getEntries().get(1));
                        }
                    });
                }
            } else {
                top2.setVisibility(View.INVISIBLE);
            }
            if (positionItem.getEntries().size() >= 1) {
                top1.setVisibility(View.VISIBLE);
                ImageLoader.load(top1, positionItem.getEntries().get(0).getBackground());
                if (null != entryClickListener) {
                    top1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            entryClickListener.onEntryClick(positionItem.getEntries().get(0));
                        }
                    });
                }
            } else {
                top1.setVisibility(View.INVISIBLE);
            }
        } else if (positionItem.getLayoutType() == 8) {
            one.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            three.setVisibility(View.VISIBLE);
            four.setVisibility(View.GONE);
            final ImageView top1 = helper.getView(R.id.iv_band_top_9_1);
            final ImageView top2 = helper.getView(R.id.iv_band_top_9_3);
            final ImageView top3 = helper.getView(R.id.iv_band_top_9_2);
            final ImageView top4 = helper.getView(R.id.iv_band_top_9_4);
            // top4 needs four entries; below that it keeps its space as INVISIBLE, so the other
            // slots do not shift.
            if (positionItem.getEntries().size() >= 4) {
                top4.setVisibility(View.VISIBLE);
                ImageLoader.load(top4, positionItem.getEntries().get(3).getBackground());
                if (null != entryClickListener) {
                    top4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            entryClickListener.onEntryClick(positionItem.getEntries().get(3));
                        }
                    });
                }
            } else {
                top4.setVisibility(View.INVISIBLE);
            }
            if (positionItem.getEntries().size() >= 3) {
                top3.setVisibility(View.VISIBLE);
                ImageLoader.load(top3, positionItem.getEntries().get(2).getBackground());
                if (null != entryClickListener) {
                    top3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            entryClickListener.onEntryClick(positionItem.getEntries().get(2));
                        }
                    });
                }
            } else {
                top3.setVisibility(View.INVISIBLE);
            }
            if (positionItem.getEntries().size() >= 2) {
                top2.setVisibility(View.VISIBLE);
                ImageLoader.load(top2, positionItem.getEntries().get(1).getBackground());
                if (null != entryClickListener) {
                    top2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            entryClickListener.onEntryClick(positionItem.getEntries().get(1));
                        }
                    });
                }
            } else {
                top2.setVisibility(View.INVISIBLE);
            }
            if (positionItem.getEntries().size() >= 1) {
                top1.setVisibility(View.VISIBLE);
                ImageLoader.load(top1, positionItem.getEntries().get(0).getBackground());
                if (null != entryClickListener) {
                    top1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            entryClickListener.onEntryClick(positionItem.getEntries().get(0));
                        }
                    });
                }
            } else {
                top1.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Existing slot handlers read this field when tapped, so they call the new listener. Slots
     * bound while it was null stay without handlers until they are bound again.
     */
    public void setEntryClickListener(OnEntryClickListener listener) {
        this.entryClickListener = listener;
    }

    /**
     * Receives the sub-entry behind the tapped slot.
     */
    public interface OnEntryClickListener {
        void onEntryClick(HomeLayoutSubBean bean);
    }
}
