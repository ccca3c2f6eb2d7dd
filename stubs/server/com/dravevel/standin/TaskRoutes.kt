/*
 * Stand-in for the app's backend server (not part of the app): the task requests (electronic
 * patrol). A task holds its spots, area outline, punch rule and turns; each turn keeps its clock
 * records, from which the tracks and the record list are made. Start, clock and finish change them.
 */
package com.dravevel.standin

import com.dravevel.standin.StandInServer.Failure
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

fun StandInServer.taskRoutes() {
    fun task(id: String) = data.getAsJsonArray("tasks").map { it.asJsonObject }
        .firstOrNull { it.get("id").asString == id } ?: throw Failure(500, "任务不存在")

    fun JsonObject.str(key: String): String = get(key).asString
    fun info(t: JsonObject) = JsonObject().apply {
        listOf("id", "name", "startTime", "type", "sequence", "status", "currentTurn").forEach { add(it, t.get(it)) }
    }
    fun turn(t: JsonObject, n: String) = t.getAsJsonArray("turns").map { it.asJsonObject }.firstOrNull { it.str("turn") == n }
    fun records(t: JsonObject, n: String) = turn(t, n)?.getAsJsonArray("record")?.map { it.asJsonObject } ?: emptyList()

    /** Line tasks: every spot, visited when the turn has its clock; area tasks: the turn's clock points. */
    fun track(t: JsonObject, n: String): JsonArray {
        val rec = records(t, n)
        val spots = if (t.str("type") == "1") t.getAsJsonArray("spots").map { it.asJsonObject }
        else rec.map { r -> JsonObject().apply { add("spotId", null); add("lat", r.get("lat")); add("lng", r.get("lng")) } }
        return JsonArray().apply {
            spots.forEach { s ->
                add(JsonObject().apply {
                    add("spotId", s.get("spotId")); add("lat", s.get("lat")); add("lng", s.get("lng"))
                    addProperty("visited", t.str("type") == "2" || rec.any { it.get("spotId") == s.get("spotId") })
                })
            }
        }
    }

    fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
    fun clock(body: JsonObject) = JsonObject().apply {
        listOf("spotId", "lat", "lng", "picUrl").forEach { add(it, body.get(it)) }
        addProperty("createTime", now())
    }

    /** Ends the current turn: the next turn waits to be started. */
    fun endTurn(t: JsonObject) {
        t.addProperty("currentTurn", (t.str("currentTurn").toInt() + 1).toString())
        t.addProperty("status", "1")
    }

    route("v5/elc/app/info/([^/]+)") { info(task(it.groups[0])) }
    route("v5/elc/app/rule/([^/]+)") { r -> task(r.groups[0]).let { mapOf("punchModel" to it.str("punchModel"), "radius" to it.str("radius")) } }
    route("v5/elc/app/position/([^/]+)") { r -> mapOf("areaRange" to task(r.groups[0]).get("areaRange")) }
    route("v5/elc/app/track/([^/]+)") { r -> task(r.groups[0]).let { track(it, it.str("currentTurn")) } }
    route("v5/elc/app/track/([^/]+)/([^/]+)") { r -> track(task(r.groups[0]), r.groups[1]) }
    route("v5/elc/app/record/([^/]+)") { r ->
        val turns = task(r.groups[0]).getAsJsonArray("turns").map { it.asJsonObject }.sortedByDescending { it.str("turn").toInt() }
        mapOf("infos" to turns)
    }
    route("v5/elc/app/start") { r ->
        val body = r.body!!.asJsonObject
        val t = task(body.str("taskId"))
        if (t.str("status") != "1") throw Failure(500, "巡更已开始或已结束")
        t.getAsJsonArray("turns").add(JsonObject().apply {
            add("turn", t.get("currentTurn"))
            addProperty("late", now() > t.str("startTime"))
            add("record", JsonArray().apply { add(clock(body)) })
        })
        t.addProperty("status", "2")
        track(t, t.str("currentTurn"))
    }
    route("v5/elc/app/clock") { r ->
        val body = r.body!!.asJsonObject
        val t = task(body.str("taskId"))
        if (t.str("status") != "2") throw Failure(500, "巡更未开始")
        val spotId = body.get("spotId")
        if (t.str("type") == "1" && t.getAsJsonArray("spots").none { it.asJsonObject.get("spotId") == spotId }) throw Failure(500, "巡更点不存在")
        if (t.str("type") == "1" && records(t, t.str("currentTurn")).any { it.get("spotId") == spotId }) throw Failure(500, "该巡更点已打卡")
        val entry = clock(body)
        turn(t, t.str("currentTurn"))!!.getAsJsonArray("record").add(entry)
        if (body.get("earlyEndNorule")?.asBoolean == true) endTurn(t)
        mapOf("spotId" to entry.get("spotId"), "createTime" to entry.str("createTime"))
    }
    // Finish this turn needs a started turn; finish all ends the task: "3" when the turn's spots are all clocked, else "4".
    route("v5/elc/app/finish/([^/]+)/(true|false)") { r ->
        val t = task(r.groups[0])
        val status = t.str("status")
        if (r.groups[1] == "false") {
            if (status != "2") throw Failure(500, "巡更未开始")
            endTurn(t)
        } else {
            if (status != "1" && status != "2") throw Failure(500, "巡更已结束")
            t.addProperty("status", if (track(t, t.str("currentTurn")).all { it.asJsonObject.get("visited").asBoolean }) "3" else "4")
        }
        info(t)
    }
}
