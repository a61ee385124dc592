package com.branezo.module.hotel.shop.entity;

import java.util.List;

/**
 * The shop's product data file (res/raw/food_json): categories, each with its products.
 */
public class DataResult {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String title;
        private List<FoodListBean> foodList;

        public String getTitle() {
            return title;
        }

        public List<FoodListBean> getFoodList() {
            return foodList;
        }

        public static class FoodListBean {
            private int ID;
            private String foodName;
            /** Written as text, so that BigDecimal keeps the price exactly. */
            private String foodPrice;

            public int getID() {
                return ID;
            }

            public String getFoodName() {
                return foodName;
            }

            public String getFoodPrice() {
                return foodPrice;
            }
        }
    }
}
