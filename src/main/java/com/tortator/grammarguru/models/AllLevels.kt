/*
 * Groups every Level into one object that can go through Java serialization as a whole.
 */
package com.tortator.grammarguru.models

import java.io.Serializable

data class AllLevels(
    val levels: List<Level>
): Serializable
