package com.branezo.module.hotel.shop.entity;

/**
 * A category of the side menu: its name, whether it is the current one, and how many of its
 * products are in the cart.
 */
public class CategoryEntity {
    private String categoryName;
    private boolean checked;
    private int selectedCount;

    public CategoryEntity(String categoryName, boolean checked) {
        this.categoryName = categoryName;
        this.checked = checked;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }
}
