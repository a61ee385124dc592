/*
 * Loads the bundled food menu JSON from a raw resource, parses it with Gson into DataResult, and
 * flattens it into one list for a sectioned product view. Each category becomes a TYPE_HEADER
 * entry followed by one TYPE_DATA entry per food item, and every entry is tagged with the category
 * title.
 */
package com.branezo.module.hotel.shop.entity;

import android.content.Context;

import com.google.gson.Gson;
import com.branezo.module.hotel.R;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Parser {

    /**
     * Returns null if reading the resource throws an IOException; the finally block closes the
     * stream in either case.
     */
    public static List<WrapProductsInfo> getCateProductList(Context context) {
        List<WrapProductsInfo> cateProducts;
        InputStream ins = context.getResources().openRawResource(R.raw.food_json);
        try {
            // The whole resource is read into one buffer sized by available() and then decoded as
            // UTF-8.
            byte[] buffer = new byte[ins.available()];
            ins.read(buffer);
            String jsonString = new String(buffer, "utf-8");
            DataResult dataResult = new Gson().fromJson(jsonString, DataResult.class);
            cateProducts = new ArrayList<>();

            // For example, a category with two foods adds three entries: one header, then two data
            // rows.
            for (int i = 0; i < dataResult.getResults().size(); i++) {
                DataResult.ResultsBean data = dataResult.getResults().get(i);
                // Header rows carry only the category title and a null product.
                cateProducts.add(new WrapProductsInfo(WrapProductsInfo.TYPE_HEADER, data.getTitle(), null));
                for (int j = 0; j < dataResult.getResults().get(i).getFoodList().size(); j++) {
                    DataResult.ResultsBean.FoodListBean productCateInfo = dataResult.getResults().get(i).getFoodList().get(j);
                    ProductEntity productEntity = new ProductEntity();
                    productEntity.setId(productCateInfo.getID());
                    productEntity.setName(productCateInfo.getFoodName());
                    productEntity.setPrice(new BigDecimal(productCateInfo.getFoodPrice()));
                    cateProducts.add(new WrapProductsInfo(WrapProductsInfo.TYPE_DATA, data.getTitle(), productEntity));
                }
            }
            return cateProducts;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                ins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
