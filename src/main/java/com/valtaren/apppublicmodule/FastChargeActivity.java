/*
 * Shows a short list of products, passed as a JSON array in the "data" extra, with a footer that
 * offers either more products or payment for the chosen one. onCreate parses the list. Only when
 * parsing gives a non-null list does it set up the RecyclerView, a FastChargeAdapter, the footer
 * buttons and the tap listener that records the selected row. Each footer button opens another
 * screen and finishes this one.
 */
package com.valtaren.apppublicmodule;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;
import com.dalretec.apppublicmodule.module.mine.SelectChargeWayActivity;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.data.model.ProductInfo;
import com.pingan.baselibs.utils.JsonUtil;

import java.util.List;

public class FastChargeActivity extends AppCompatActivity {

    private List<ProductInfo> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_charge);
        // Hides the appcompat title view and drops the window background, so only the layout's own
        // content is drawn.
        findViewById(androidx.appcompat.R.id.title).setVisibility(View.GONE);
        getWindow().setBackgroundDrawable(null);

        data = JsonUtil.fromJsonList(getIntent().getStringExtra("data"), ProductInfo.class);
        // When the parsed list is null, no list, footer or listener is set up and the screen shows
        // only its layout.
        if (data != null){
            RecyclerView rv = findViewById(R.id.rv_product);
            rv.setLayoutManager(new LinearLayoutManager(this));
            DividerItemDecoration divider = new DividerItemDecoration(this, OrientationHelper.VERTICAL);
            // An empty GradientDrawable sized 0 wide and space_10 high turns the divider into a
            // blank gap of that height between rows.
            GradientDrawable dd = new GradientDrawable();
            dd.setSize(0, getResources().getDimensionPixelSize(R.dimen.space_10));
            divider.setDrawable(dd);
            rv.addItemDecoration(divider);
            final FastChargeAdapter adapter = new FastChargeAdapter();

            rv.setAdapter(adapter);
            View footer = LayoutInflater.from(this).inflate(R.layout.footer_view_for_dialog_fast_charge, null);
            footer.findViewById(R.id.tv_more_product).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With CLEAR_TOP, any activities above an existing ChargeCoinActivity in the
                    // task are closed before it is shown.
                    startActivity(new Intent(FastChargeActivity.this, ChargeCoinActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            });
            footer.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // nothing selected
                    if (adapter.getSelectedPosition() == -1) {
                        return;
                    }
                    ProductInfo productInfo = adapter.getItem(adapter.getSelectedPosition());
                    if (productInfo != null) {
                        // Product.fromRealm converts the ProductInfo because
                        // SelectChargeWayActivity reads a Product from the "product" extra.
                        startActivity(new Intent(FastChargeActivity.this, SelectChargeWayActivity.class).putExtra("product",  Product.fromRealm(productInfo)));
                    }
                    // finish runs even when getItem returns null, so once a row is selected, a tap
                    // on pay always closes this screen.
                    finish();

                }
            });
            // The footer is added before setNewData, so it is already in place when the list is
            // filled.
            adapter.addFooterView(footer);
            rv.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    adapter.setSelectedPosition(position);
                }
            });
            adapter.setNewData(data);
        }


    }
}
