package com.branezo.module.information.invoice.event;

import com.branezo.module.information.invoice.bean.InVoiceTitleEntity;

/**
 * Mode 0 adds a new title (entity is null), mode 1 edits entity.
 */
public class AddOrModifyTitleEvent {
    public final int mode;
    public final InVoiceTitleEntity entity;

    public AddOrModifyTitleEvent(int mode, InVoiceTitleEntity entity) {
        this.mode = mode;
        this.entity = entity;
    }
}
