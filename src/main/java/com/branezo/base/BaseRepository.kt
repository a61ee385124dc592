package com.branezo.base

/**
 * 基类Repository
 */
open class BaseRepository {

}
