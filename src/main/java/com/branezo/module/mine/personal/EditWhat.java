/*
 * Pairs each outbound edit request with its return marker, for name and nickname.
 */
package com.branezo.module.mine.personal;

/**
 * @describe来源与去向,来源于个人信息编辑,获取修改后的内容放回该信息项.
 */

public enum EditWhat {
    To_Edit_Name,
    Back_From_Edit_Name,
    To_Edit_NickName,
    Back_From_Edit_NickName
}
