/*
 * Binds a list of BankCardEntity items to rows inflated from mine_bankcard_item through
 * BaseQuickAdapter. convert sets nothing, so each row shows its layout exactly as inflated.
 */
package com.branezo.module.mine.bankcard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branezo.module.mine.R;
import com.branezo.module.mine.bankcard.entity.BankCardEntity;

import java.util.List;

public class BankCardItemAdapter extends BaseQuickAdapter<BankCardEntity, BaseViewHolder> {

    public BankCardItemAdapter(List<BankCardEntity> data) {
        super(R.layout.mine_bankcard_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BankCardEntity bankCardEntity) {
    }
}
