/*
 * Shows a dialog of four image choices built from a list of HomeLayoutSubBean, and reports the
 * tapped choice to an optional listener before closing. onViewCreated loads each entry's
 * background into the image at the same position, so entry 0 goes to the first image and entry 3
 * to the fourth. It then binds clicks so that a tap passes that same entry on. The close image and
 * every choice end with dismiss.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import app.util.ImageLoader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.entiy.HomeLayoutSubBean;

import java.util.List;

public class HomeChatOrderDialogFragment extends BaseDialogFragment {

    /**
     * Only indexes 0 to 3 are read, so any entries beyond the fourth are ignored.
     */
    private List<HomeLayoutSubBean> orders;

    @BindView(R.id.img_family_logo_1)
    ImageView img1;
    @BindView(R.id.img_family_logo_2)
    ImageView img2;
    @BindView(R.id.img_family_logo_3)
    ImageView img3;
    @BindView(R.id.img_family_logo_4)
    ImageView img4;
    @BindView(R.id.img_close)
    ImageView imgClose;

    /**
     * May stay null, in which case a tap still dismisses the dialog.
     */
    private OnOrderSelectListener listener;

    /**
     * Must be called before the view is created, because the images are loaded once in
     * onViewCreated and this setter does not reload them.
     */
    public void setOrders(List<HomeLayoutSubBean> orders) {
        this.orders = orders;
    }

    /**
     * Can be set or replaced at any time before a tap, since the click handlers read this field
     * when they run.
     */
    public void setListener(OnOrderSelectListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent means the root element's layout_ attributes from the XML
        // are not applied.
        return inflater.inflate(R.layout.dialog_home_chat_order, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A fragment recreated by the system has no orders, so it closes instead of showing.
        if (orders == null) {
            dismiss();
            return;
        }

        // Throws if orders has fewer than four entries, for example a list of
        // three fails at get(3).
        ImageLoader.load(img1, orders.get(0).getBackground());
        ImageLoader.load(img2, orders.get(1).getBackground());
        ImageLoader.load(img3, orders.get(2).getBackground());
        ImageLoader.load(img4, orders.get(3).getBackground());

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Each choice reads orders at click time and reports the entry at the index it was loaded
        // from, so entry 0 for img1.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOrderSelected(orders.get(0));
                }
                dismiss();
            }
        });

        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOrderSelected(orders.get(1));
                }
                dismiss();
            }
        });

        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOrderSelected(orders.get(2));
                }
                dismiss();
            }
        });

        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOrderSelected(orders.get(3));
                }
                dismiss();
            }
        });
    }

    /**
     * Receives one of the first four entries of orders, from a click handler running on the main
     * thread.
     */
    public interface OnOrderSelectListener {
        void onOrderSelected(HomeLayoutSubBean order);
    }
}
