/*
 * Adds a succeeded flag that is true only for Success results.
 */
package com.norranex.tzcapp.network

val RepResult<*>.succeeded
    get() = this is RepResult.Success<*>
