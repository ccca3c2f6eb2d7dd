/*
 * Stand-in for the app's backend server (not part of the app): the work requests — a complaint's
 * detail, its handle and supervision records, marking it valid or invalid, returning it; and the
 * devices of a type in a scenic spot.
 */
package com.dravevel.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun StandInServer.workRoutes() {
    fun list(key: String): JsonArray = data.getAsJsonArray(key) ?: JsonArray().also { data.add(key, it) }
    fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString
    fun complaint(id: String?) = list("complaints").map { it.asJsonObject }.firstOrNull { it.str("id") == id }
        ?: throw StandInServer.Failure(500, "投诉不存在")
    val statusNames = mapOf("10" to "待核实", "20" to "待指派", "30" to "待受理", "40" to "处理中",
        "50" to "已办结", "60" to "无效", "70" to "重新处理")

    route("v5/business/tcms/complaint/detail/(.*)") { req -> complaint(req.groups[0]) }

    route("v5/business/tcms/complaint/handle/list") { req ->
        list("complaintHandles").filter {
            it.asJsonObject.str("complaintId") == req.params["id"] && it.asJsonObject.str("type") == req.params["type"]
        }
    }

    // valid: 10 -> 20, invalid: 10 -> 60, return (with a remark): 30 -> 20; each adds a handle record
    route("v5/business/tcms/complaint/(valid|invalid|return)") { req ->
        val c = complaint(req.params["id"])
        val (from, to, title) = when (req.groups[0]) {
            "valid" -> Triple("10", "20", "核实有效")
            "invalid" -> Triple("10", "60", "核实无效")
            else -> Triple("30", "20", "退回")
        }
        if (c.str("status") != from) throw StandInServer.Failure(500, "当前状态不能${title}")
        val remark = req.params["remark"] ?: ""
        if (req.groups[0] == "return" && remark.isBlank()) throw StandInServer.Failure(500, "请输入退回原因")
        c.addProperty("status", to)
        c.addProperty("statusName", statusNames[to])
        list("complaintHandles").add(JsonObject().apply {
            addProperty("complaintId", c.str("id"))
            addProperty("type", "1")
            addProperty("title", title)
            addProperty("content", remark)
            addProperty("handleTime", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date()))
        })
        null
    }

    route("v5/business/device/list") { req ->
        list("inspectionDevices").filter {
            val d = it.asJsonObject
            d.str("deviceType") == req.params["deviceType"] && (req.params["spotId"] == null || d.str("spotId") == req.params["spotId"])
        }
    }
}
