/*
 * Forwards area-code city lookups straight to the shared database's InformationDao.
 */
package com.branezo.common.dao.information

import com.branezo.common.dao.AppDatabase

object Information {
    fun cityByAreaCode(areaCode: String?) = AppDatabase.database.informationDao().cityByAreaCode(areaCode)
}
