// Stand-in for the SqlScout database-inspection debug server (com.idescout.sql): opens no port.
package com.idescout.sql

import android.content.Context

class SqlScoutServer private constructor() {
    companion object {
        @JvmStatic
        fun create(context: Context, packageName: String): SqlScoutServer = SqlScoutServer()
    }
}
