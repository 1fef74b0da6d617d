// Stand-in for the retailer's backend (NOT the real server). This file: loads the seed data
// (stubs/backend/seed.json) into tables. The seed is data; everything the server answers is
// computed from the state it starts with and the calls it receives.
package stubs.backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/** Reads `STUB_SEED` (a path), else `stubs/backend/seed.json` under the working directory or a parent of it. */
fun loadSeed(): JsonObject {
    val explicit = setting("STUB_SEED", "")
    val file = if (explicit.isNotEmpty()) File(explicit) else
        generateSequence(File("").absoluteFile) { it.parentFile }.map { File(it, "stubs/backend/seed.json") }.firstOrNull { it.isFile }
    require(file != null && file.isFile) { "seed.json not found: run from the project root or set STUB_SEED=/path/to/seed.json" }
    log("seed: ${file.path}")
    return Json.parseToJsonElement(file.readText()).let { it as JsonObject }
}

private val RELATIVE = Regex("^-(\\d+)([dhm])$")

/**
 * Seed arrays become tables keyed by `id`. Times written as `-3d`, `-2h` or `-30m` mean "that long
 * before start-up" (so the seed stays recent); `*_date` and `period_*` keys get a date only.
 * Records without `tenant_id` belong to the first tenant.
 */
fun seedTables(seed: JsonObject): MutableMap<String, MutableMap<String, Rec>> {
    val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
    fun resolve(key: String, v: JsonElement): JsonElement {
        val m = (v as? JsonPrimitive)?.takeIf { it.isString }?.let { RELATIVE.matchEntire(it.content) } ?: return v
        val unit = mapOf("d" to ChronoUnit.DAYS, "h" to ChronoUnit.HOURS, "m" to ChronoUnit.MINUTES).getValue(m.groupValues[2])
        val t = now.minus(m.groupValues[1].toLong(), unit)
        return JsonPrimitive(if (key.endsWith("_date") || key.startsWith("period_")) LocalDate.ofInstant(t, ZoneId.systemDefault()).toString() else t.toString())
    }
    val tables = LinkedHashMap<String, MutableMap<String, Rec>>()
    val firstTenant = ((seed["tenants"] as JsonArray).first() as JsonObject)["id"]!!
    for ((name, rows) in seed) {
        if (rows !is JsonArray) continue
        tables[name] = rows.associateTo(LinkedHashMap()) { row ->
            val r: Rec = (row as JsonObject).mapValuesTo(LinkedHashMap()) { (k, v) -> resolve(k, v) }
            if (name != "tenants" && "tenant_id" !in r) r["tenant_id"] = firstTenant
            r.s("id")!! to r
        }
    }
    tables["devices"]?.values?.forEach { d -> if (!imeiOk(d.s("imei"))) log("seed warning: device ${d.s("id")} has an invalid IMEI ${d.s("imei")}") }
    return tables
}

/** 15 digits with a valid Luhn check digit. */
fun imeiOk(imei: String?): Boolean {
    if (imei == null || !imei.matches(Regex("\\d{15}"))) return false
    val sum = imei.reversed().mapIndexed { i, c -> val d = (c - '0') * (if (i % 2 == 1) 2 else 1); if (d > 9) d - 9 else d }.sum()
    return sum % 10 == 0
}
