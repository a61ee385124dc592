/*
 * Declares Config as an empty class with no properties or behavior.
 */
package com.branezo.common.dao.config

class Config
