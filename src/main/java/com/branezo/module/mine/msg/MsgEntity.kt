/*
 * Declares no properties, so each instance only occupies one list row.
 */
package com.branezo.module.mine.msg

class MsgEntity {

}
