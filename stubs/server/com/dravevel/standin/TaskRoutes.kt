/*
 * Stand-in for the app's backend server (not part of the app): the task requests.
 */
package com.dravevel.standin

fun StandInServer.taskRoutes() {
}
