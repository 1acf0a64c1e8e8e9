/*
 * Shows reward products as radio rows. The last item always uses a separate layout with an amount
 * field. Text typed there becomes that item's price and, if the item is unchecked, counts as a
 * click on it. Clicks go to OnProductClickListener, which decides what becomes checked; this
 * adapter only reads the checked flags. Amount changes also go to OnPriceChangeListener as a
 * float.
 */
package com.lantevo.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lantevo.base.BaseListItemAdapter;
import com.lantevo.net.net.common.vo.ProductVO;
import com.roadtrippers.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reward products. The last item is the custom amount: its row holds an amount field whose value
 * becomes that item's price.
 */
public class ProductAdapter2 extends BaseListItemAdapter<ProductVO> {

    private OnProductClickListener onProductClickListener;
    private OnPriceChangeListener onPriceChangeListener;

    public ProductAdapter2(Context context, List<ProductVO> items) {
        super(context, items);
    }

    public void setOnProductClickListener(OnProductClickListener onProductClickListener) {
        this.onProductClickListener = onProductClickListener;
    }

    public void setOnPriceChangeListener(OnPriceChangeListener onPriceChangeListener) {
        this.onPriceChangeListener = onPriceChangeListener;
    }

    public boolean isCustomPriceSelected() {
        // The count check comes first because getCustomItem would read index -1 on an empty list.
        return getCount() > 0 && getCustomItem().isChecked();
    }

    private ProductVO getCustomItem() {
        return getItems().get(getCount() - 1);
    }

    private void clickProduct(ProductVO product) {
        if (onProductClickListener != null) {
            onProductClickListener.onProductClick(product);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position uses type 1, so a recycled custom row is never reused for an
        // ordinary product, or the other way round.
        return position == getCount() - 1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductVO product = getItems().get(position);
        boolean custom = getItemViewType(position) == 1;
        if (convertView == null) {
            convertView = getInflater().inflate(custom ? R.layout.item_product2_custom : R.layout.item_product2, parent, false);
            // The watcher is attached once, when the custom row is inflated; a recycled custom row
            // keeps that single watcher.
            if (custom) {
                EditText amount = convertView.findViewById(R.id.etPrice);
                amount.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty input means zero; "12.5" becomes 12.5.
                        BigDecimal price = BigDecimal.ZERO;
                        try {
                            if (!TextUtils.isEmpty(s)) {
                                price = new BigDecimal(s.toString());
                            }
                        } catch (NumberFormatException e) {
                            // not a number yet (e.g. a lone "."): counts as no amount
                        }
                        // The price always goes to whatever item is last at the time of typing.
                        getCustomItem().setPrice(price);
                        // typing an amount chooses the custom item
                        if (!getCustomItem().isChecked()) {
                            clickProduct(getCustomItem());
                        }
                        if (onPriceChangeListener != null) {
                            // The BigDecimal is narrowed to float for the listener.
                            onPriceChangeListener.onPriceChange(price.floatValue());
                        }
                    }
                });
            }
        }
        TextView name = ListViewCache.findCachedView(convertView, R.id.tvName);
        RadioButton check = ListViewCache.findCachedView(convertView, R.id.rbCheck);
        name.setText(product.getName());
        check.setChecked(product.isChecked());
        // The custom row has no price label; its amount field stands in for it.
        if (!custom) {
            TextView price = ListViewCache.findCachedView(convertView, R.id.tvPrice);
            price.setText("￥" + product.getPrice());
        }
        // The click listener is set again on each bind so a recycled row reports its current
        // product.
        convertView.setOnClickListener(v -> clickProduct(product));
        return convertView;
    }

    public interface OnProductClickListener {
        void onProductClick(ProductVO bean);
    }

    public interface OnPriceChangeListener {
        void onPriceChange(float price);
    }
}
