/*
 * Declares ConfigDao as an abstract Room DAO with no query methods declared.
 */
package com.branezo.common.dao.config

import androidx.room.Dao

@Dao
abstract class ConfigDao
