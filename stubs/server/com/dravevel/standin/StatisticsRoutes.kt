/*
 * Stand-in for the app's backend server (not part of the app): the statistics requests.
 */
package com.dravevel.standin

fun StandInServer.statisticsRoutes() {
}
