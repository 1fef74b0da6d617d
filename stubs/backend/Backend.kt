// Stand-in for the retailer's backend (NOT the real server). This file: the in-memory state,
// sign-in (tokens, new-password challenge, password reset), tenant settings, customers, documents
// and applications.
package stubs.backend

import kotlinx.serialization.json.JsonObject
import java.security.SecureRandom
import java.time.LocalDate
import java.time.Period
import java.util.UUID
import java.util.concurrent.Executors

class Backend(seed: JsonObject, val paymentDelayMs: Long, val tokenTtlSeconds: Long) {
    val lock = Any()
    val tables = seedTables(seed)
    val accessTokens = HashMap<String, Pair<String, Long>>() // token -> user id, expiry (epoch ms)
    val refreshTokens = HashMap<String, String>()            // token -> user id
    val challengeSessions = HashMap<String, String>()        // session -> user id
    val resetCodes = HashMap<String, Pair<String, Long>>()   // user id -> code, expiry (epoch ms)
    val uploads = HashMap<String, ByteArray>()               // s3 key -> bytes
    val scheduler = Executors.newSingleThreadScheduledExecutor(daemonThreads)
    val random = SecureRandom()
    val router = Router(this)

    fun table(name: String): MutableMap<String, Rec> = tables.getOrPut(name) { LinkedHashMap() }
    fun token(bytes: Int = 24): String = ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }
    fun uuid(): String = UUID.randomUUID().toString()
    fun insert(t: String, r: Rec): Rec = r.also { table(t)[r.s("id")!!] = it }
    fun tenantOf(u: Rec): Rec = table("tenants").getValue(u.s("tenant_id")!!)
    fun tenantByCode(code: String?): Rec? = table("tenants").values.firstOrNull { it.s("code").equals(code?.trim(), ignoreCase = true) }
    /** The caller's tenant's rows of table [t]. */
    fun rows(q: Req, t: String): List<Rec> = table(t).values.filter { it.s("tenant_id") == q.me.s("tenant_id") }
    fun find(q: Req, t: String, id: String?, what: String): Rec =
        table(t)[id]?.takeIf { it.s("tenant_id") == q.me.s("tenant_id") } ?: fail(404, "$what not found")
    fun dial(q: Req) = tenantOf(q.me).s("default_dial_code") ?: "+252"
    fun currency(q: Req) = tenantOf(q.me).s("currency") ?: "USD"
    fun fullName(r: Rec?) = r?.let { "${it.s("first_name")} ${it.s("last_name")}" }
    fun productName(id: String?) = table("products")[id]?.let { "${it.s("brand")} ${it.s("name")}" }
    fun notify(userId: String?, tenantId: String?, subject: String?, body: String) = insert("notifications",
        rec("id" to uuid(), "tenant_id" to tenantId, "user_id" to userId, "subject" to subject, "body" to body, "created_at" to nowIso()))
    /** Next `<prefix>000123` number of a table's [field]. */
    fun nextNumber(t: String, field: String, prefix: String): String =
        prefix + "%06d".format((table(t).values.mapNotNull { it.s(field)?.filter(Char::isDigit)?.toIntOrNull() }.maxOrNull() ?: 100) + 1)

    fun authenticate(q: Req): Rec {
        val h = q.header("Authorization")?.trim() ?: fail(401, "Not authenticated")
        if (!h.startsWith("Bearer ", ignoreCase = true) || h.length <= 7) fail(401, "Not authenticated")
        val (uid, expiry) = accessTokens[h.substring(7).trim()] ?: fail(401, "Invalid or expired token")
        if (System.currentTimeMillis() > expiry) fail(401, "Token has expired")
        val user = table("users").getValue(uid)
        if (user.s("status") != "active") fail(401, "Account is not active")
        return user
    }

    init { authRoutes(); customerRoutes(); applicationRoutes(); catalogueRoutes(); paymentRoutes(); agentRoutes(); supportRoutes() }
}

/** `+<digits>`; local numbers (leading 0, or no country code) get the tenant's dial code. */
fun normPhone(raw: String, dial: String = "+252"): String {
    val digits = raw.filter(Char::isDigit)
    val cc = dial.filter(Char::isDigit)
    return when {
        raw.trim().startsWith("+") -> "+$digits"
        digits.startsWith("00") -> "+" + digits.drop(2)
        digits.startsWith("0") -> "+$cc" + digits.trimStart('0')
        digits.startsWith(cc) && digits.length > 10 -> "+$digits"
        else -> "+$cc$digits"
    }
}
fun validPhone(p: String) = p.matches(Regex("\\+\\d{9,15}"))
fun mask(p: String?) = p?.let { it.take(4) + "*".repeat(maxOf(0, it.length - 8)) + it.takeLast(4) }

// ---------------------------------------------------------------- auth & tenant

fun Backend.userByPhone(tenant: Rec, username: String): Rec? = normPhone(username, tenant.s("default_dial_code") ?: "+252").let { u ->
    table("users").values.firstOrNull { it.s("tenant_id") == tenant.s("id") && it.s("username") == u }
}

fun Backend.issueTokens(user: Rec): Rec {
    val access = token(); val refresh = token(32)
    accessTokens[access] = user.s("id")!! to System.currentTimeMillis() + tokenTtlSeconds * 1000
    refreshTokens[refresh] = user.s("id")!!
    return rec("access_token" to access, "refresh_token" to refresh, "challenge_name" to null, "session" to null)
}

fun checkNewPassword(p: String, user: Rec) {
    if (p.length < 8 || p.none(Char::isDigit) || p.none(Char::isLetter)) fail(400, "Password must be at least 8 characters long and contain letters and digits")
    if (p == user.s("password")) fail(400, "The new password must differ from the current one")
}

fun Backend.authRoutes() = router.run {
    fun userFor(q: Req): Rec {
        val tenant = tenantByCode(q.str("tenant_code")) ?: fail(400, "Unknown tenant code")
        return userByPhone(tenant, q.str("username")!!) ?: fail(404, "No account found for this phone number")
    }
    on("POST", "/api/v1/auth/login", public = true) { q ->
        q.required("tenant_code", "username", "password")
        val user = tenantByCode(q.str("tenant_code"))?.let { userByPhone(it, q.str("username")!!) }
        if (user == null || user.s("password") != q.str("password")) {
            log("login refused for ${q.str("username")}: wrong username or password")
            fail(400, "Invalid username or password")
        }
        val who = user.s("username")
        when (user.s("status")) {
            "suspended" -> { log("login refused for $who: account suspended"); failCode(403, "ACCOUNT_SUSPENDED", "This account has been suspended.") }
            "deactivated" -> { log("login refused for $who: account deactivated"); failCode(403, "ACCOUNT_DEACTIVATED", "This account has been deactivated.") }
        }
        val bound = user.s("bound_device_id"); val device = q.header("x-hardware-device-id")
        if (bound != null && bound != device) {
            log("login refused for $who: device '$device' is not its registered device '$bound'")
            failCode(403, "DEVICE_NOT_AUTHORIZED", "This account is registered to another device. Ask your administrator to reset it.")
        }
        if (user.b("must_change_password")) {
            val session = token(32)
            challengeSessions[session] = user.s("id")!!
            log("login of $who needs a new password (NEW_PASSWORD_REQUIRED)")
            return@on rec("access_token" to null, "refresh_token" to null, "challenge_name" to "NEW_PASSWORD_REQUIRED", "session" to session)
        }
        log("login ok: $who")
        issueTokens(user)
    }
    on("POST", "/api/v1/auth/challenge", public = true) { q ->
        q.required("tenant_code", "username", "new_password", "session")
        val user = challengeSessions[q.str("session")]?.let { table("users")[it] } ?: fail(400, "Invalid or expired session; sign in again")
        val tenant = tenantByCode(q.str("tenant_code"))
        if (tenant == null || tenant.s("id") != user.s("tenant_id") || userByPhone(tenant, q.str("username")!!) !== user) fail(400, "The session does not belong to this user")
        checkNewPassword(q.str("new_password")!!, user)
        user["password"] = q.str("new_password"); user["must_change_password"] = false
        challengeSessions.remove(q.str("session"))
        log("new password set for ${user.s("username")} (challenge answered)")
        issueTokens(user)
    }
    on("POST", "/api/v1/auth/refresh", public = true) { q ->
        q.required("refresh_token")
        val user = refreshTokens.remove(q.str("refresh_token"))?.let { table("users")[it] } ?: fail(401, "Invalid refresh token")
        if (user.s("status") != "active") fail(401, "Account is not active")
        issueTokens(user).also { it.remove("challenge_name"); it.remove("session") }
    }
    on("POST", "/api/v1/auth/forgot-password", public = true) { q ->
        q.required("tenant_code", "username")
        val user = userFor(q)
        val code = (100000 + random.nextInt(900000)).toString()
        resetCodes[user.s("id")!!] = code to System.currentTimeMillis() + 15 * 60_000
        log("password reset code for ${user.s("username")}: $code (valid 15 minutes)")
        rec("message" to "A verification code has been sent to your phone.", "code_delivery_destination" to mask(user.s("phone") ?: user.s("username")), "code_delivery_medium" to "SMS")
    }
    on("POST", "/api/v1/auth/confirm-forgot-password", public = true) { q ->
        q.required("tenant_code", "username", "confirmation_code", "new_password")
        val user = userFor(q); val id = user.s("id")!!
        val (code, expiry) = resetCodes[id] ?: fail(400, "Invalid or expired verification code")
        if (code != q.str("confirmation_code")!!.trim() || System.currentTimeMillis() > expiry) fail(400, "Invalid or expired verification code")
        checkNewPassword(q.str("new_password")!!, user)
        user["password"] = q.str("new_password"); user["must_change_password"] = false
        resetCodes.remove(id); accessTokens.values.removeIf { it.first == id }; refreshTokens.values.removeIf { it == id }
        log("password reset for ${user.s("username")}; its sessions were signed out")
        rec("message" to "Your password has been reset. Sign in with the new password.")
    }
    on("GET", "/api/v1/auth/me") { q ->
        val u = q.me; val t = tenantOf(u); val role = table("roles")[u.s("role_id")]
        u.pick(listOf("id", "username", "email", "first_name", "last_name", "phone", "language_preference", "tenant_id", "tenant_code", "tenant_name",
            "tenant_feature_flags", "branch_id", "branch_name", "role_id", "role_name", "permissions", "status", "created_at"),
            mapOf("tenant_code" to t.s("code"), "tenant_name" to t.s("name"), "tenant_feature_flags" to t.obj("feature_flags"),
                "branch_name" to table("branches")[u.s("branch_id")]?.s("name"), "role_name" to role?.s("name"), "permissions" to (role?.get("permissions") ?: emptyList<String>())))
    }
    on("POST", "/api/v1/auth/fcm-token") { q ->
        q.required("fcm_token")
        q.me["_fcm_token"] = q.str("fcm_token")
        log("push token registered for ${q.me.s("username")}")
        rec("message" to "Push token registered")
    }
    on("GET", "/api/v1/public/tenants/by-code/{code}/branding", public = true) { q ->
        val t = tenantByCode(q.p("code")) ?: fail(404, "Tenant not found")
        rec("branding" to t.obj("branding"))
    }
    on("GET", "/api/v1/tenant-config/app-config") { q -> tenantOf(q.me).obj("app_config") }
}

// ---------------------------------------------------------------- customers & documents

val G_FIELDS = (1..2).flatMap { n -> listOf("first_name", "last_name", "relationship", "relationship_other", "region", "neighbourhood", "street", "phone").map { "guarantor${n}_$it" } }
val CUSTOMER_TEXT = listOf("first_name", "last_name", "phone", "date_of_birth", "region", "neighbourhood", "street") + G_FIELDS +
    listOf("gender", "employment_status", "marital_status", "credit_decision")
val CUSTOMER_OUT = listOf("id", "tenant_id", "first_name", "last_name", "phone", "id_type", "id_number", "date_of_birth", "region", "neighbourhood", "street") +
    G_FIELDS + listOf("gender", "monthly_household_income", "employment_status", "marital_status", "status", "created_at", "updated_at")
val DOC_TYPES = listOf("id_front", "id_back", "selfie", "other", "contract_signature")

fun customerOut(c: Rec) = c.pick(CUSTOMER_OUT)

/** The customer fields present in the body, checked; nothing is changed when one is wrong. */
fun Backend.customerFields(q: Req): Rec {
    val out = rec(); val errors = mutableListOf<Pair<String, String>>()
    for (k in CUSTOMER_TEXT) {
        val v = q.str(k)?.trim() ?: continue
        when {
            k == "first_name" || k == "last_name" -> if (v.isEmpty()) errors += k to "must not be blank" else out[k] = v
            v.isEmpty() -> out[k] = null
            k.endsWith("phone") -> normPhone(v, dial(q)).let { if (validPhone(it)) out[k] = it else errors += k to "Invalid phone number" }
            k == "date_of_birth" -> runCatching { LocalDate.parse(v) }.getOrNull().let { dob ->
                if (dob == null) errors += k to "Invalid date, expected YYYY-MM-DD"
                else if (Period.between(dob, LocalDate.now()).years < 18) errors += k to "Customer must be at least 18 years old"
                else out[k] = v
            }
            else -> out[k] = v
        }
    }
    q.num("monthly_household_income")?.let { if (it < 0) errors += "monthly_household_income" to "must not be negative" else out["monthly_household_income"] = it }
    q.int("credit_score")?.let { out["credit_score"] = it }
    if (errors.isNotEmpty()) invalid(errors)
    return out
}

fun Backend.checkUnique(q: Req, phone: String?, idNumber: String?, selfId: String?) = rows(q, "customers").filter { it.s("id") != selfId }.forEach { o ->
    if (phone != null && o.s("phone") == phone) fail(409, "A customer with phone number $phone already exists")
    if (idNumber != null && o.s("id_number").equals(idNumber, ignoreCase = true)) fail(409, "A customer with ID number $idNumber already exists")
}

fun Backend.customerRoutes() = router.run {
    on("POST", "/api/v1/customers") { q ->
        q.required("first_name", "last_name", "phone", "id_number", "branch_id")
        val fields = customerFields(q)
        val branch = table("branches")[q.str("branch_id")]?.takeIf { it.s("tenant_id") == q.me.s("tenant_id") } ?: invalid("branch_id", "Unknown branch")
        val idNumber = q.str("id_number")!!.trim()
        checkUnique(q, fields.s("phone"), idNumber, null)
        val now = nowIso()
        val c = rec("id" to uuid(), "tenant_id" to q.me.s("tenant_id"), "id_type" to (q.str("id_type") ?: "national_id"), "id_number" to idNumber,
            "status" to "pending", "branch_id" to branch.s("id"), "created_by" to q.me.s("id"), "created_at" to now, "updated_at" to now)
        c.putAll(fields)
        insert("customers", c)
        log("customer ${c.s("id")} created: ${fullName(c)} ${c.s("phone")}")
        created(customerOut(c))
    }
    on("POST", "/api/v1/customers/search") { q ->
        val name = q.str("name")?.trim()?.lowercase()?.ifEmpty { null }
        val phone = q.str("phone")?.filter(Char::isDigit)?.trimStart('0')?.ifEmpty { null }
        val idNumber = q.str("id_number")?.trim()?.ifEmpty { null }
        val status = q.str("status")?.trim()?.ifEmpty { null }
        val page = q.int("page") ?: 1; val size = q.int("page_size") ?: 20
        if (page < 1) invalid("page", "must be at least 1")
        if (size !in 1..100) invalid("page_size", "must be between 1 and 100")
        val hits = rows(q, "customers").filter { c ->
            (name == null || fullName(c)!!.lowercase().contains(name)) &&
                (phone == null || c.s("phone")?.filter(Char::isDigit)?.endsWith(phone) == true) &&
                (idNumber == null || c.s("id_number").equals(idNumber, ignoreCase = true)) &&
                (status == null || c.s("status") == status)
        }.sortedByDescending { it.s("created_at") }
        paged(hits.map(::customerOut), page, size)
    }
    on("GET", "/api/v1/customers/{id}/resume-state") { q ->
        val c = find(q, "customers", q.p("id"), "Customer")
        val pending = rows(q, "applications").filter { it.s("customer_id") == c.s("id") && it.s("status") in setOf("draft", "payment_pending") }
        rec("customer" to customerOut(c), "pending_applications" to pending.sortedByDescending { it.s("updated_at") }.map { appOut(it) })
    }
    on("PATCH", "/api/v1/customers/{id}") { q ->
        val c = find(q, "customers", q.p("id"), "Customer")
        val fields = customerFields(q)
        checkUnique(q, fields.s("phone"), null, c.s("id"))
        c.putAll(fields); c["updated_at"] = nowIso()
        log("customer ${c.s("id")} updated: ${fields.keys.joinToString()}")
        customerOut(c)
    }
    on("POST", "/api/v1/customers/{id}/activate") { q ->
        val c = find(q, "customers", q.p("id"), "Customer")
        q.required("temporary_pin")
        val pin = q.str("temporary_pin")!!
        if (!pin.matches(Regex("\\d{4}"))) invalid("temporary_pin", "PIN must be exactly 4 digits")
        if (rows(q, "contracts").none { it.s("customer_id") == c.s("id") }) fail(400, "The customer has no contract yet; submit an application first")
        c["status"] = "active"; c["_pin"] = pin; c["updated_at"] = nowIso()
        log("customer ${c.s("id")} activated; SMS to ${c.s("phone")}: \"Your ${tenantOf(q.me).s("name")} PIN is $pin\"")
        rec("message" to "Customer account activated. The temporary PIN was sent to ${mask(c.s("phone"))}.")
    }
    on("POST", "/api/v1/customers/{id}/documents") { q ->
        val c = find(q, "customers", q.p("id"), "Customer")
        q.required("document_type", "file_name", "content_type")
        val type = q.str("document_type")!!
        if (type !in DOC_TYPES) invalid("document_type", "Must be one of ${DOC_TYPES.joinToString()}")
        val contentType = q.str("content_type")!!
        if (contentType !in listOf("image/jpeg", "image/png", "application/pdf")) invalid("content_type", "Unsupported content type")
        val key = "customers/${c.s("id")}/${token(4)}-${q.str("file_name")!!.replace(Regex("[^A-Za-z0-9._-]"), "_")}"
        insert("documents", rec("id" to uuid(), "tenant_id" to c.s("tenant_id"), "customer_id" to c.s("id"), "document_type" to type,
            "file_name" to q.str("file_name"), "content_type" to contentType, "s3_key" to key, "status" to "pending_upload",
            "created_at" to nowIso(), "_expires" to System.currentTimeMillis() + 15 * 60_000))
        log("upload URL issued for customer ${c.s("id")}: $type -> $key")
        val host = q.header("Host") ?: "127.0.0.1:${q.ex.localAddress.port}"
        rec("upload_url" to "http://$host/uploads/$key", "s3_key" to key, "expires_in" to 900)
    }
    on("PUT", "/uploads/{key...}", public = true) { q ->
        val key = q.p("key")
        val doc = table("documents").values.firstOrNull { it.s("s3_key") == key } ?: fail(404, "No upload is expected for this key")
        if (System.currentTimeMillis() > doc.s("_expires")!!.toLong()) fail(403, "The upload URL has expired")
        // An empty body is refused with 400 here, whereas an S3 presigned PUT stores it as a
        // zero-byte object.
        if (q.raw.isEmpty()) fail(400, "Empty upload")
        val type = q.header("Content-Type") ?: "application/octet-stream"
        if (type != doc.s("content_type")) log("WARNING upload $key: Content-Type $type differs from the ${doc.s("content_type")} the URL was issued for (a real presigned URL would refuse it)")
        uploads[key] = q.raw
        doc["status"] = "uploaded"; doc["size"] = q.raw.size; doc["uploaded_content_type"] = type; doc["uploaded_at"] = nowIso()
        log("upload stored: $key (${q.raw.size} bytes, $type)")
        Reply(200, null, contentType = "text/plain")
    }
    on("GET", "/uploads/{key...}", public = true) { q ->
        val doc = table("documents").values.firstOrNull { it.s("s3_key") == q.p("key") }
        val bytes = uploads[q.p("key")] ?: fail(404, "Nothing uploaded under this key")
        Reply(200, null, bytes, doc?.s("uploaded_content_type") ?: "application/octet-stream")
    }
}

// ---------------------------------------------------------------- applications

val APP_OUT = listOf("id", "customer_id", "product_id", "plan_id", "branch_id", "status", "deposit_amount", "device_id", "last_completed_step",
    "customer_name", "product_name", "form_data", "created_at", "updated_at")

fun Backend.appOut(a: Rec) = a.pick(APP_OUT, mapOf("customer_name" to fullName(table("customers")[a.s("customer_id")]), "product_name" to productName(a.s("product_id"))))

/** Installments in a plan: weekly = 52/12 a month (rounded), daily = 30 a month, else monthly. */
fun installments(plan: Rec): Int = (plan.i("duration_months") ?: 0).let { m ->
    when (plan.s("installment_frequency")) { "weekly" -> Math.round(m * 52 / 12.0).toInt(); "daily" -> m * 30; else -> m }
}
fun totalPrice(plan: Rec) = money(plan.d("deposit_amount")!! + plan.d("installment_amount")!! * installments(plan))

/** A device the caller may sell now: in stock, at the caller's branch, of [productId] when given. */
fun Backend.checkSellable(q: Req, d: Rec, productId: String?) {
    if (d.s("status") != "in_stock") fail(400, "Device ${d.s("imei")} is not in stock (status: ${d.s("status")})")
    if (productId != null && d.s("product_id") != productId) fail(400, "Device ${d.s("imei")} is a ${productName(d.s("product_id"))}, not a ${productName(productId)}")
    if (d.s("branch_id") != q.me.s("branch_id")) fail(400, "Device ${d.s("imei")} is held at ${table("branches")[d.s("branch_id")]?.s("name")}, not at your branch")
}

fun Backend.depositsOf(a: Rec) = table("payment_intents").values.filter { it.s("application_id") == a.s("id") && it.s("purpose") == "downpayment" }

fun Backend.applicationRoutes() = router.run {
    on("GET", "/api/v1/applications") { q ->
        val agent = q.qStr("agent_id") ?: q.me.s("id")
        val statuses = q.qStr("status")?.split(",")?.map { it.trim().lowercase() }
        val items = rows(q, "applications").filter { it.s("agent_id") == agent && (statuses == null || it.s("status") in statuses) }
            .sortedByDescending { it.s("created_at") }
        paged(items.map { appOut(it) }, q.qInt("page", 1, max = 100_000), q.qInt("page_size", 20, max = 100))
    }
    on("POST", "/api/v1/applications") { q ->
        q.required("customer_id", "product_id", "plan_id", "branch_id")
        val customer = find(q, "customers", q.str("customer_id"), "Customer")
        val product = find(q, "products", q.str("product_id"), "Product")
        if (product.s("status") != "active") fail(400, "${productName(product.s("id"))} is not available for sale")
        val plan = table("plans")[q.str("plan_id")]?.takeIf { it.s("product_id") == product.s("id") && it.s("status") == "active" }
            ?: invalid("plan_id", "Not an active plan of this product")
        if (rows(q, "branches").none { it.s("id") == q.str("branch_id") }) invalid("branch_id", "Unknown branch")
        val deposit = q.num("deposit_amount") ?: plan.d("deposit_amount")!!
        if (deposit < plan.d("deposit_amount")!!) invalid("deposit_amount", "The deposit for this plan is at least ${plan.d("deposit_amount")}")
        val device = q.str("device_id")?.let { find(q, "devices", it, "Device").also { d -> checkSellable(q, d, product.s("id")) } }
        val now = nowIso()
        val a = insert("applications", rec("id" to uuid(), "tenant_id" to q.me.s("tenant_id"), "customer_id" to customer.s("id"), "product_id" to product.s("id"),
            "plan_id" to plan.s("id"), "branch_id" to q.str("branch_id"), "agent_id" to q.me.s("id"), "status" to "draft", "deposit_amount" to deposit,
            "device_id" to device?.s("id"), "last_completed_step" to null, "form_data" to q.body["form_data"], "created_at" to now, "updated_at" to now))
        log("application ${a.s("id")} created (draft): ${fullName(customer)}, ${productName(product.s("id"))}, ${plan.s("name")}")
        created(appOut(a))
    }
    on("GET", "/api/v1/applications/{id}") { q -> rec("application" to appOut(find(q, "applications", q.p("id"), "Application"))) }
    on("PATCH", "/api/v1/applications/{id}") { q ->
        val a = find(q, "applications", q.p("id"), "Application")
        q.int("last_completed_step")?.let { step ->
            if (step !in 0..10) invalid("last_completed_step", "must be between 0 and 10")
            a["last_completed_step"] = step; a["updated_at"] = nowIso()
            log("application ${a.s("id")}: last completed step $step")
        }
        appOut(a)
    }
    on("POST", "/api/v1/applications/{id}/submit") { q ->
        val a = find(q, "applications", q.p("id"), "Application")
        q.required("submission_id", "device_id")
        if (a.s("_submission_id") == q.str("submission_id")) return@on appOut(a) // the same submission again
        if (a.s("status") != "draft") fail(409, "Application is already ${a.s("status")}")
        val device = find(q, "devices", q.str("device_id"), "Device")
        checkSellable(q, device, a.s("product_id"))
        val plan = table("plans").getValue(a.s("plan_id")!!)
        val deposits = depositsOf(a)
        val paid = deposits.any { it.s("status") == "completed" }
        if (!paid && tenantOf(q.me).obj("app_config").flag("require_confirmed_downpayment_before_contract"))
            fail(400, "The down payment has not been confirmed yet")
        val status = if (!paid && deposits.any { it.s("status") == "pending" }) "payment_pending" else "submitted"
        val now = nowIso()
        device["status"] = "assigned"; device["lock_status"] = "locked"
        val contract = insert("contracts", rec("id" to uuid(), "tenant_id" to a.s("tenant_id"), "contract_number" to nextNumber("contracts", "contract_number", "GP-"),
            "customer_id" to a.s("customer_id"), "product_id" to a.s("product_id"), "device_id" to device.s("id"), "application_id" to a.s("id"),
            "agent_id" to q.me.s("id"), "status" to if (status == "submitted") "active" else "pending", "total_amount" to totalPrice(plan),
            "start_date" to LocalDate.now().toString(), "currency" to (plan.s("currency") ?: currency(q)), "created_at" to now))
        a["status"] = status; a["device_id"] = device.s("id"); a["contract_id"] = contract.s("id"); a["_submission_id"] = q.str("submission_id"); a["updated_at"] = now
        recordSale(q, "financed", device, totalPrice(plan), contract.s("currency")!!, null, null)
        notify(q.me.s("id"), q.me.s("tenant_id"), "Application submitted", "${fullName(table("customers")[a.s("customer_id")])}: ${productName(a.s("product_id"))}, contract ${contract.s("contract_number")}.")
        log("application ${a.s("id")} $status: device ${device.s("imei")} assigned, contract ${contract.s("contract_number")} (${contract.s("status")})")
        appOut(a)
    }
    on("POST", "/api/v1/applications/{id}/downpayment-intent") { q ->
        val a = find(q, "applications", q.p("id"), "Application")
        q.required("amount", "idempotency_key")
        val amount = q.num("amount")!!
        if (amount <= 0) invalid("amount", "must be greater than 0")
        table("payment_intents").values.firstOrNull { it.s("_idempotency_key") == q.str("idempotency_key") }?.let { return@on intentOut(it) }
        // The wizard submits (step 7) before it collects the deposit (step 8).
        if (a.s("status") !in setOf("draft", "submitted", "payment_pending")) fail(409, "Application is already ${a.s("status")}")
        if (depositsOf(a).any { it.s("status") == "completed" }) fail(409, "The down payment for this application has already been received")
        val plan = table("plans").getValue(a.s("plan_id")!!)
        if (amount < plan.d("deposit_amount")!!) invalid("amount", "The deposit for this plan is at least ${plan.d("deposit_amount")}")
        val phone = normPhone(q.str("phone_number") ?: table("customers")[a.s("customer_id")]?.s("phone") ?: invalid("phone_number", "Field required"), dial(q))
        if (!validPhone(phone)) invalid("phone_number", "Invalid phone number")
        val pi = newIntent(q, "downpayment", amount, q.str("currency") ?: plan.s("currency") ?: currency(q), phone, q.str("provider") ?: "tenant_backend",
            q.str("idempotency_key")!!, "application_id" to a.s("id"), "contract_id" to a.s("contract_id"))
        created(intentOut(pi))
    }
}
