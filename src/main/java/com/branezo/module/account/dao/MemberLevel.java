package com.branezo.module.account.dao;

/**
 * Persisted by ordinal, so new constants go at the end and existing ones keep their order.
 */
public enum MemberLevel {
    /// <summary> 注册会员 </summary>
    RegisterMember,

    /// <summary> 付费会员 </summary>
    PaidMember,

    More

}
