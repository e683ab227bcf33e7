/*
 * Enumerates the two projection layouts: full screen and lower third.
 */
package com.ralneno.models

enum class ProjectionMode {
    FULL_SCREEN,
    LOWER_THIRD
}
