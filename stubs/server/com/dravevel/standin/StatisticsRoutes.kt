/*
 * Stand-in for the app's backend server (not part of the app): the statistics requests. The real
 * backend aggregates counting devices; this one keeps stored answers in the seed's "statistics"
 * section, a list per request: {"when": {parameter: value, ...}, "data": answer}. A request gets the
 * answer whose "when" equals its non-empty parameters (time type, period and filters), else an empty
 * answer {} (no rows).
 */
package com.dravevel.standin

import com.google.gson.JsonObject

fun StandInServer.statisticsRoutes() {
    route("statistics/(\\w+)") { req ->
        val stored = data.getAsJsonObject("statistics")?.getAsJsonArray(req.groups[0])
            ?: throw StandInServer.Failure(404, "no such statistics: ${req.groups[0]}")
        val asked = req.params.filterValues { it.isNotEmpty() }
        stored.map { it.asJsonObject }
            .firstOrNull { row -> row.getAsJsonObject("when").entrySet().associate { it.key to it.value.asString } == asked }
            ?.get("data") ?: JsonObject()
    }
}
