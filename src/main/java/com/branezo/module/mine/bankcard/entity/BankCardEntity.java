/*
 * Empty entity with no fields, used as the bank card adapter's row type.
 */
package com.branezo.module.mine.bankcard.entity;

public class BankCardEntity {
}
