/*
 * Stand-in for the app's backend server (not part of the app): the work requests.
 */
package com.dravevel.standin

fun StandInServer.workRoutes() {
}
