package com.branezo.module.account

/**
 * Three login states: in progress, succeeded, failed; constant names keep their mixed casing.
 */
enum class LoginResult {
    Logining,// 登录中
    SUCCESS,// 登录成功
    error  // 登录失败
}
