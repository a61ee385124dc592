/*
 * Binds invoice title entities to invoice_title_item rows. Each row shows the name, a code only
 * for enterprise titles, and a selected or normal icon. Tapping a row's edit view posts an
 * AddOrModifyTitleEvent carrying 1 and the item to the default EventBus, so subscribers handle the
 * edit.
 */
package com.branezo.module.information.invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branezo.module.information.R;
import com.branezo.module.information.invoice.bean.InVoiceTitleEntity;
import com.branezo.module.information.invoice.event.AddOrModifyTitleEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class TitleAdapter extends BaseQuickAdapter<InVoiceTitleEntity, BaseViewHolder> {
    public TitleAdapter(List<InVoiceTitleEntity> data) {
        super(R.layout.invoice_title_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InVoiceTitleEntity item) {
        TextView code = helper.getView(R.id.code);
        // Government and personal titles hide the code with GONE, so it takes no room in the row.
        if(item.getOption() == Options.ENTERPRISE) {
            code.setVisibility(View.VISIBLE);
            code.setText(item.getCode());
        }else{
            code.setVisibility(View.GONE);
        }

        ImageView select = helper.getView(R.id.select);
        // Both branches set an image because a recycled row would otherwise keep the previous
        // item's icon.
        if(item.isSelected()){
            select.setImageResource(R.drawable.ic_invoice_selected);
        }else{
            select.setImageResource(R.drawable.ic_invoice_normal);
        }

        helper.setText(R.id.name, item.getName());

        helper.setOnClickListener(R.id.edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AddOrModifyTitleEvent(1, item));
            }
        });
    }
}
