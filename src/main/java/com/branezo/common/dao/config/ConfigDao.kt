package com.branezo.common.dao.config

/**
 * Abstract with no members, so it can only be subclassed, never instantiated directly.
 */
abstract class ConfigDao
