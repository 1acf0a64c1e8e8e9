/*
 * Binds VIP products to rows showing name, price and a checkbox. A tap marks only that product as
 * checked, stores it as the selection and redraws every row.
 */
package com.lantevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lantevo.base.BaseRecyclerAdapter;
import com.lantevo.net.net.common.vo.ProductVO;
import com.roadtrippers.R;

import java.util.List;

/**
 * VIP products of the pay screen; a tapped row becomes the one checked and selected product.
 */
public class ProductAdapter extends BaseRecyclerAdapter<ProductVO> {

    private ProductVO selectedProduct;

    public ProductAdapter(Context context) {
        super(context, null);
    }

    public void setProducts(List<ProductVO> products) {
        setItems(products);
        notifyDataSetChanged();
    }

    public void selectProduct(ProductVO product) {
        // Stores the selection only; it does not change any product's checked flag.
        selectedProduct = product;
    }

    public ProductVO getSelectedProduct() {
        return selectedProduct;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductVO product = getItems().get(position);
        View view = holder.getRootView();
        TextView name = ViewHolder.findCachedView(view, R.id.tvName);
        TextView price = ViewHolder.findCachedView(view, R.id.tvPrice);
        CheckBox check = ViewHolder.findCachedView(view, R.id.cbCheck);
        name.setText(product.getName());
        price.setText("￥" + product.getPrice());
        // The checkbox follows the product's own flag, not selectedProduct.
        check.setChecked(product.isChecked());
        view.setOnClickListener(v -> {
            for (ProductVO item : getItems()) {
                // Products are compared by identity, so exactly the tapped object stays checked
                // even if another product is equal to it.
                item.setChecked(item == product);
            }
            selectProduct(product);
            // Every row is rebound so the previously checked box clears.
            notifyDataSetChanged();
        });
    }
}
