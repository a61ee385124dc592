/*
 * Open base class that stores a single payment-purpose code limited by AppPayFor.
 */
package com.branezo.router.pay

open class BasePay(@AppPayFor val int: Int)
