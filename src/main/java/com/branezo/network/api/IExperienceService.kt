/*
 * Declares a Retrofit service interface that has no endpoints.
 */
package com.branezo.network.api

interface IExperienceService
