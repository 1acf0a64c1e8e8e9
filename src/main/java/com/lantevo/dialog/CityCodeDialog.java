/*
 * Shows a list of cities in a RecyclerView inside a dialog sized to 90% of the display in both
 * directions. The caller passes a city-code list, a realtime-city list, or both. City codes win
 * when both are given, and when both are null the adapter gets no list. A tap passes the item's
 * position to the OnItemClickListener and closes the dialog, so the caller maps that position back
 * onto the list it supplied.
 */
package com.lantevo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.roadtrippers.R;
import com.lantevo.adapter.CityCodeAdapter;
import com.lantevo.model.CityBean;
import com.lantevo.model.CityCodeBean;

import java.util.List;

/**
 * 城市编码选择对话框
 */
public class CityCodeDialog extends Dialog {

    private Context context;

    private List<CityBean.DataBean.AllRealtimeCityBean> allRealtimeCities;

    private List<CityCodeBean.CitylistBean> cityCodes;

    private OnItemClickListener listener;

    public CityCodeDialog(@NonNull Context context, List<CityCodeBean.CitylistBean> cityCodes, List<CityBean.DataBean.AllRealtimeCityBean> allRealtimeCities) {
        super(context, R.style.dialogTheme);
        this.context = context;
        this.allRealtimeCities = allRealtimeCities;
        this.cityCodes = cityCodes;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_city_code);

        Window window = getWindow();
        WindowManager.LayoutParams lp = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            lp = window.getAttributes();
        }
        if (lp != null) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            lp.width = (int) (width * 0.9);
            lp.height = (int) (height * 0.9);
            window.setAttributes(lp);
        }

        RecyclerView recyclerView = findViewById(R.id.recycler);

        CityCodeAdapter adapter = new CityCodeAdapter(context);
        // Only one list reaches the adapter: cityCodes if present, otherwise allRealtimeCities.
        if (cityCodes != null) {
            adapter.setCityCodeList(cityCodes);
        } else if (allRealtimeCities != null) {
            adapter.setRealtimeCityList(allRealtimeCities);
        }
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        // The adapter reports only a position, not the item itself.
        adapter.setOnItemClickListener(this::onItemClicked);
    }

    /**
     * The listener runs before dismiss. With no listener, a tap just closes the dialog.
     */
    private void onItemClicked(int position) {
        if (listener != null) {
            listener.onItemClick(position);
        }
        dismiss();
    }

    /**
     * Chainable. It must be set before the user taps an item, or that tap only closes the dialog.
     */
    public CityCodeDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
