/*
 * Declares an empty interface that defines no methods or endpoints.
 */
package com.branezo.module.mine.model.api

interface IInviteService
