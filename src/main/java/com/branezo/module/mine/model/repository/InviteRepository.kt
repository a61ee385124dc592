/*
 * Declares a subclass of BaseRepository that adds no members of its own.
 */
package com.branezo.module.mine.model.repository

import com.branezo.base.BaseRepository

class InviteRepository : BaseRepository()
