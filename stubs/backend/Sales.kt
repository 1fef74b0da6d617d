// Stand-in for the retailer's backend (NOT the real server). This file: catalogue and credit
// pre-check, devices, contracts and swaps, payment intents and direct sales, agent metrics and
// commissions, notifications and support cases.
package stubs.backend

import java.time.LocalDate
import java.util.concurrent.TimeUnit

// ---------------------------------------------------------------- catalogue, credit, devices, contracts, swaps

val PRODUCT_OUT = listOf("id", "tenant_id", "name", "brand", "model", "description", "specs", "status", "image_s3_key", "image_url",
    "available_colors", "cash_price", "cash_price_currency", "stock_count", "created_at", "updated_at")
val PLAN_OUT = listOf("id", "tenant_id", "product_id", "name", "duration_months", "deposit_amount", "installment_amount", "installment_frequency",
    "total_price", "currency", "status", "created_at", "updated_at")
val DEVICE_OUT = listOf("id", "imei", "status", "product_id", "branch_id", "lock_status", "product_name", "created_at")
val CONTRACT_OUT = listOf("id", "contract_number", "customer_id", "product_id", "device_id", "status", "total_amount", "start_date", "currency")

fun Backend.deviceOut(d: Rec) = d.pick(DEVICE_OUT, mapOf("product_name" to productName(d.s("product_id"))))

fun Backend.catalogueRoutes() = router.run {
    on("GET", "/api/v1/products") { q ->
        val status = q.qStr("status"); val branch = q.qStr("branch_id")
        if (branch != null && rows(q, "branches").none { it.s("id") == branch }) invalid("branch_id", "Unknown branch", "query")
        val showStock = q.qBool("show_stock") == true
        val page = q.qInt("page", 1, max = 100_000); val size = q.qInt("page_size", 50, max = 200)
        val inStock = rows(q, "devices").filter { it.s("status") == "in_stock" && (branch == null || it.s("branch_id") == branch) }.groupingBy { it.s("product_id") }.eachCount()
        rows(q, "products").filter { status == null || it.s("status") == status }.sortedBy { it.s("name") }
            .drop((page - 1) * size).take(size)
            .map { p -> p.pick(PRODUCT_OUT, mapOf("stock_count" to if (showStock) inStock[p.s("id")] ?: 0 else null)) }
    }
    on("GET", "/api/v1/products/{id}/plans") { q ->
        val p = find(q, "products", q.p("id"), "Product")
        rows(q, "plans").filter { it.s("product_id") == p.s("id") && it.s("status") == "active" }.sortedBy { it.i("duration_months") }
            .map { it.pick(PLAN_OUT, mapOf("total_price" to totalPrice(it))) }
    }
    // Rule: the last digit of the ID number (of the phone when no ID number is sent): 0-1 declined,
    // 2-3 manual_review, 4-9 approved; a customer who already has an active contract gets manual_review at best.
    on("POST", "/api/v1/credit/pre-check") { q ->
        q.required("phone")
        val phone = normPhone(q.str("phone")!!, dial(q))
        if (!validPhone(phone)) invalid("phone", "Invalid phone number")
        val idNumber = q.str("id_number")?.trim()?.ifEmpty { null }
        val digits = (idNumber ?: phone).filter(Char::isDigit).ifEmpty { "0" }
        val spread = digits.sumOf { it - '0' } % 50
        var (outcome, score) = when (digits.last() - '0') { 0, 1 -> "declined" to 380.0 + spread * 2; 2, 3 -> "manual_review" to 560.0 + spread; else -> "approved" to 650.0 + spread * 4 }
        val reasons = mutableListOf(mapOf("code" to "score_band", "description" to "Bureau score ${score.toInt()}"))
        val known = rows(q, "customers").firstOrNull { it.s("phone") == phone || (idNumber != null && it.s("id_number").equals(idNumber, true)) }
        val active = known?.let { c -> rows(q, "contracts").count { it.s("customer_id") == c.s("id") && it.s("status") == "active" } } ?: 0
        if (active > 0) reasons += mapOf("code" to "existing_contract", "description" to "Customer already has $active active contract(s)")
        if (active > 0 && outcome == "approved") outcome = "manual_review"
        val tier = when { outcome == "declined" -> "D"; outcome == "manual_review" -> "C"; score >= 750 -> "A"; else -> "B" }
        val limit = mapOf("A" to 400.0, "B" to 250.0, "C" to 150.0)[tier]
        val cur = currency(q)
        log("credit pre-check $phone / ${idNumber ?: "-"}: $outcome (score ${score.toInt()}, tier $tier)")
        rec("outcome" to outcome, "score" to score, "tier" to tier, "confidence" to money(0.6 + spread / 125.0), "reasons" to reasons,
            "conditions" to (if (limit == null) emptyMap() else mapOf("max_financed_amount" to limit, "currency" to cur, "min_deposit_percent" to if (tier == "A") 10 else 20)),
            "message" to when (outcome) {
                "approved" -> "Pre-approved (tier $tier): can finance up to $cur ${limit!!.toInt()}."
                "manual_review" -> "Needs a manual review by the credit team before financing."
                else -> "Not eligible for financing at this time."
            })
    }
    on("GET", "/api/v1/devices") { q ->
        val imei = q.qStr("imei")?.filter(Char::isDigit); val branch = q.qStr("branch_id"); val status = q.qStr("status")?.lowercase()
        val items = rows(q, "devices").filter { d ->
            (imei == null || d.s("imei") == imei) && (branch == null || d.s("branch_id") == branch) && (status == null || d.s("status") == status)
        }.sortedBy { it.s("imei") }
        paged(items.map { deviceOut(it) }, q.qInt("page", 1, max = 100_000), q.qInt("page_size", 20, max = 100))
    }
    on("GET", "/api/v1/contracts") { q ->
        val customer = q.qStr("customer_id"); val status = q.qStr("status")?.lowercase()
        val items = rows(q, "contracts").filter { (customer == null || it.s("customer_id") == customer) && (status == null || it.s("status") == status) }
            .sortedByDescending { it.s("created_at") }
        paged(items.map { it.pick(CONTRACT_OUT) }, q.qInt("page", 1, max = 100_000), q.qInt("page_size", 20, max = 100))
    }
    on("POST", "/api/v1/swaps") { q ->
        q.required("contract_id", "new_device_imei")
        val imei = q.str("new_device_imei")!!.trim()
        if (!imei.matches(Regex("\\d{15}"))) invalid("new_device_imei", "IMEI must be 15 digits")
        val contract = find(q, "contracts", q.str("contract_id"), "Contract")
        if (contract.s("status") != "active") fail(400, "Contract ${contract.s("contract_number")} is not active (status: ${contract.s("status")})")
        if (rows(q, "swaps").any { it.s("contract_id") == contract.s("id") && it.s("status") == "pending_approval" })
            fail(409, "A swap for contract ${contract.s("contract_number")} is already waiting for approval")
        val old = table("devices").getValue(contract.s("device_id")!!)
        val new = rows(q, "devices").firstOrNull { it.s("imei") == imei } ?: fail(404, "No device with IMEI $imei")
        if (new === old) fail(400, "The new device is the one already on the contract")
        checkSellable(q, new, null)
        new["status"] = "reserved"
        val swap = insert("swaps", rec("id" to uuid(), "tenant_id" to contract.s("tenant_id"), "contract_id" to contract.s("id"), "old_device_id" to old.s("id"),
            "new_device_id" to new.s("id"), "reason" to "faulty_device", "notes" to q.str("notes")?.trim()?.ifEmpty { null }, "status" to "pending_approval",
            "old_device_imei" to old.s("imei"), "new_device_imei" to imei, "contract_number" to contract.s("contract_number"),
            "customer_name" to fullName(table("customers")[contract.s("customer_id")]), "product_name" to productName(new.s("product_id")),
            "requested_by" to q.me.s("id"), "created_at" to nowIso()))
        log("swap ${swap.s("id")} requested (pending_approval): contract ${contract.s("contract_number")}, ${old.s("imei")} -> $imei (reserved)")
        created(swap.pick(listOf("id", "contract_id", "old_device_id", "new_device_id", "reason", "notes", "status", "old_device_imei", "new_device_imei",
            "contract_number", "customer_name", "product_name", "created_at")))
    }
}

// ---------------------------------------------------------------- payments and direct sales

val INTENT_OUT = listOf("id", "status", "provider_reference", "amount", "currency", "purpose", "application_id", "contract_id", "created_at", "error_message")
fun intentOut(pi: Rec) = pi.pick(INTENT_OUT)

/**
 * A new `pending` intent. After `STUB_PAYMENT_DELAY_MS` it turns `completed`, or `failed` when the
 * paying number ends in 000; numbers ending in 999 stay pending (use /stub/payments/{id}/...).
 * A negative delay turns the automatic move off.
 */
fun Backend.newIntent(q: Req, purpose: String, amount: Double, currency: String, phone: String, provider: String, key: String, vararg extra: Pair<String, Any?>): Rec {
    val pi = insert("payment_intents", rec("id" to uuid(), "tenant_id" to q.me.s("tenant_id"), "status" to "pending", "provider_reference" to null,
        "amount" to amount, "currency" to currency, "purpose" to purpose, "application_id" to null, "contract_id" to null, "created_at" to nowIso(),
        "error_message" to null, "_phone" to phone, "_provider" to provider, "_idempotency_key" to key, "_agent_id" to q.me.s("id"), *extra))
    val id = pi.s("id")!!
    val rule = when { phone.endsWith("000") -> "failed"; phone.endsWith("999") -> null; else -> "completed" }
    log("payment $id created: $purpose $currency $amount, prompt sent to $phone via $provider" +
        if (rule == null || paymentDelayMs < 0) " (stays pending until /stub/payments/$id/complete|fail|cancel)" else " (will be $rule in $paymentDelayMs ms)")
    if (rule != null && paymentDelayMs >= 0) scheduler.schedule({ synchronized(lock) { settle(pi, rule, "automatic") } }, paymentDelayMs, TimeUnit.MILLISECONDS)
    return pi
}

fun Backend.settle(pi: Rec, status: String, why: String, error: String? = null) {
    if (pi.s("status") != "pending") return
    pi["status"] = status; pi["updated_at"] = nowIso()
    when (status) {
        "completed" -> pi["provider_reference"] = "MM" + token(5).uppercase()
        "failed" -> pi["error_message"] = error ?: "The payer's mobile money balance is insufficient."
        else -> pi["error_message"] = error ?: "The payer cancelled the payment."
    }
    log("payment ${pi.s("id")} -> $status ($why) ${pi.s("currency")} ${pi.d("amount")} from ${pi.s("_phone")}${pi.s("provider_reference")?.let { ", ref $it" } ?: ""}")
    val amount = "${pi.s("currency")} ${"%.2f".format(pi.d("amount"))}"
    val app = table("applications")[pi.s("application_id")]
    if (status == "completed" && app?.s("status") == "payment_pending") {
        app["status"] = "submitted"; app["updated_at"] = nowIso()
        table("contracts")[app.s("contract_id")]?.set("status", "active")
        log("application ${app.s("id")} submitted: deposit received, contract active")
    }
    notify(pi.s("_agent_id"), pi.s("tenant_id"), if (status == "completed") "Payment received" else "Payment $status",
        "$amount from ${pi.s("_phone")} (${pi.s("purpose")?.replace('_', ' ')}): $status.")
}

fun Backend.recordSale(q: Req, kind: String, d: Rec, amount: Double, currency: String, txn: String?, intentId: String?): Rec =
    insert("sales", rec("id" to uuid(), "tenant_id" to q.me.s("tenant_id"), "kind" to kind, "agent_id" to q.me.s("id"), "product_id" to d.s("product_id"),
        "device_id" to d.s("id"), "imei" to d.s("imei"), "amount" to amount, "commission" to money(amount * (tenantOf(q.me).d("commission_rate") ?: 0.0)),
        "currency" to currency, "statement_id" to null, "status" to "completed", "transaction_id" to txn, "payment_intent_id" to intentId, "sold_at" to nowIso()))

fun saleOut(s: Rec) = s.pick(listOf("id", "product_id", "imei", "sale_price", "currency", "status", "transaction_id", "sold_at"), mapOf("sale_price" to s.d("amount")))

fun Backend.paymentRoutes() = router.run {
    on("GET", "/api/v1/payments/intents/{id}") { q -> intentOut(find(q, "payment_intents", q.p("id"), "Payment intent")) }
    on("POST", "/api/v1/sales/direct/stk-push") { q ->
        q.required("imei", "phone_number", "idempotency_key")
        rows(q, "payment_intents").firstOrNull { it.s("_idempotency_key") == q.str("idempotency_key") }?.let { return@on intentOut(it) }
        val imei = q.str("imei")!!.trim()
        val d = rows(q, "devices").firstOrNull { it.s("imei") == imei } ?: fail(404, "No device with IMEI $imei")
        val p = table("products").getValue(d.s("product_id")!!)
        checkSellable(q, d, null)
        val price = p.d("cash_price")?.takeIf { p.s("status") == "active" } ?: fail(400, "${productName(p.s("id"))} is not for cash sale")
        val phone = normPhone(q.str("phone_number")!!, dial(q))
        if (!validPhone(phone)) invalid("phone_number", "Invalid phone number")
        if (rows(q, "payment_intents").any { it.s("_device_id") == d.s("id") && it.s("status") == "pending" }) fail(409, "A payment for device $imei is already in progress")
        intentOut(newIntent(q, "direct_sale", price, p.s("cash_price_currency") ?: currency(q), phone, tenantOf(q.me).obj("app_config").text("payment_provider") ?: "stub", q.str("idempotency_key")!!, "_device_id" to d.s("id"), "_imei" to imei))
    }
    on("POST", "/api/v1/sales/direct/confirm") { q ->
        q.required("imei", "payment_intent_id")
        val pi = find(q, "payment_intents", q.str("payment_intent_id"), "Payment intent")
        if (pi.s("purpose") != "direct_sale") fail(400, "This payment is not for a direct sale")
        if (pi.s("_imei") != q.str("imei")!!.trim()) fail(400, "This payment was made for IMEI ${pi.s("_imei")}, not ${q.str("imei")}")
        rows(q, "sales").firstOrNull { it.s("payment_intent_id") == pi.s("id") }?.let { return@on saleOut(it) } // already confirmed
        if (pi.s("status") != "completed") fail(400, "Payment is not completed (status: ${pi.s("status")})")
        val d = table("devices").getValue(pi.s("_device_id")!!)
        checkSellable(q, d, null)
        d["status"] = "sold"
        val sale = recordSale(q, "direct", d, pi.d("amount")!!, pi.s("currency")!!, pi.s("provider_reference"), pi.s("id"))
        notify(q.me.s("id"), q.me.s("tenant_id"), "Direct sale completed", "${productName(d.s("product_id"))} (IMEI ${d.s("imei")}) sold for ${sale.s("currency")} ${sale.d("amount")}.")
        log("direct sale ${sale.s("id")}: device ${d.s("imei")} sold for ${sale.s("currency")} ${sale.d("amount")}, commission ${sale.d("commission")}")
        saleOut(sale)
    }
    // Test controls (no auth): settle a pending payment by hand.
    on("POST", "/stub/payments/{id}/{action}", public = true) { q ->
        val pi = table("payment_intents")[q.p("id")] ?: fail(404, "Payment intent not found")
        val status = mapOf("complete" to "completed", "fail" to "failed", "cancel" to "cancelled")[q.p("action")] ?: fail(404, "Action must be complete, fail or cancel")
        if (pi.s("status") != "pending") fail(409, "Payment intent is already ${pi.s("status")}")
        settle(pi, status, "by hand via /stub", q.str("error_message"))
        intentOut(pi)
    }
    // Test control (no auth): every record of a table as stored (documents, payment_intents, ...), internal keys included.
    on("GET", "/stub/tables/{name}", public = true) { q -> table(q.p("name")).values.toList() }
}

// ---------------------------------------------------------------- agent metrics and commissions

val STATEMENT_OUT = listOf("id", "period_start", "period_end", "gross_amount", "net_amount", "status", "total_sales_count", "currency")

/** The agent's statements: closed ones (stored) and the open one, computed from sales not yet on a statement. */
fun Backend.statementsOf(q: Req, agentId: String?): List<Rec> {
    val closed = rows(q, "commission_statements").filter { it.s("agent_id") == agentId }
    val open = rows(q, "sales").filter { it.s("agent_id") == agentId && it.s("statement_id") == null }
    if (open.isEmpty()) return closed.sortedByDescending { it.s("period_end") }
    val start = closed.mapNotNull { dayOf(it.s("period_end")) }.maxOrNull()?.plusDays(1) ?: open.mapNotNull { dayOf(it.s("sold_at")) }.min()
    val sum = money(open.sumOf { it.d("commission") ?: 0.0 })
    return (closed + rec("id" to "stm-open-$agentId", "agent_id" to agentId, "period_start" to start.toString(), "period_end" to LocalDate.now().toString(),
        "gross_amount" to sum, "net_amount" to sum, "status" to "draft", "total_sales_count" to open.size, "currency" to currency(q)))
        .sortedByDescending { it.s("period_end") }
}

fun Backend.agentRoutes() = router.run {
    on("GET", "/api/v1/metrics/agent") { q ->
        val me = q.me.s("id"); val today = LocalDate.now()
        val apps = rows(q, "applications").filter { it.s("agent_id") == me }
        rec("applicationsToday" to apps.count { dayOf(it.s("created_at")) == today }, "commissionsEarned" to money(statementsOf(q, me).sumOf { it.d("net_amount") ?: 0.0 }),
            "pendingDrafts" to apps.count { it.s("status") == "draft" }, "currency_code" to currency(q))
    }
    on("GET", "/api/v1/metrics/agent/performance") { q ->
        val t = tenantOf(q.me); val today = LocalDate.now()
        val week = (6 downTo 0).map { today.minusDays(it.toLong()) }
        val sales = rows(q, "sales").filter { it.s("agent_id") == q.me.s("id") }.groupBy { dayOf(it.s("sold_at")) }
        rec("activations_today" to (sales[today]?.size ?: 0), "activations_target" to (t.i("activations_target") ?: 10),
            "weekly_revenue" to money(week.sumOf { d -> sales[d].orEmpty().sumOf { it.d("amount") ?: 0.0 } }), "weekly_target" to (t.d("weekly_target") ?: 200000.0),
            "commission_series" to week.map { d -> money(sales[d].orEmpty().sumOf { it.d("commission") ?: 0.0 }) }, "currency_code" to currency(q))
    }
    on("GET", "/api/v1/commissions/statements") { q ->
        paged(statementsOf(q, q.qStr("agent_id") ?: q.me.s("id")).map { it.pick(STATEMENT_OUT) }, q.qInt("page", 1, max = 100_000), q.qInt("page_size", 20, max = 100))
    }
    on("GET", "/api/v1/commissions/stats") { q ->
        val mine = statementsOf(q, q.me.s("id"))
        val earners = rows(q, "users").count { u -> statementsOf(q, u.s("id")).any { (it.d("net_amount") ?: 0.0) > 0 } }
        rec("total_earned" to money(mine.sumOf { it.d("net_amount") ?: 0.0 }),
            "active_plans" to rows(q, "contracts").count { it.s("agent_id") == q.me.s("id") && it.s("status") == "active" },
            "pending_payouts_amount" to money(mine.filter { it.s("status") in setOf("draft", "confirmed") }.sumOf { it.d("net_amount") ?: 0.0 }),
            "agents_earning_count" to earners, "avg_commission_rate" to tenantOf(q.me).d("commission_rate"))
    }
    on("GET", "/api/v1/notifications/my") { q ->
        val items = rows(q, "notifications").filter { it.s("user_id") == null || it.s("user_id") == q.me.s("id") }.sortedByDescending { it.s("created_at") }
        paged(items.map { it.pick(listOf("id", "subject", "body", "created_at")) }, q.qInt("page", 1, max = 100_000), q.qInt("page_size", 50, max = 200), withPages = false)
    }
}

// ---------------------------------------------------------------- support cases

val CASE_OUT = listOf("id", "case_number", "ticket_number", "case_type", "priority", "subject", "description", "status", "customer_id", "contract_id",
    "request_callback", "assigned_user_id", "created_by", "created_at", "updated_at")
val COMMENT_OUT = listOf("id", "case_id", "author_type", "author_name", "comment_text", "created_at")

fun caseOut(c: Rec) = c.pick(CASE_OUT, mapOf("ticket_number" to c.s("case_number")))

fun Backend.supportRoutes() = router.run {
    fun case(q: Req) = find(q, "support_cases", q.p("id"), "Support case").takeIf { it.s("created_by") == q.me.s("id") } ?: fail(404, "Support case not found")
    on("GET", "/api/v1/support/cases") { q ->
        val by = q.qStr("created_by") ?: q.me.s("id"); val status = q.qStr("status")
        val items = rows(q, "support_cases").filter { it.s("created_by") == by && (status == null || it.s("status") == status) }.sortedByDescending { it.s("created_at") }
        paged(items.map(::caseOut), q.qInt("page", 1, max = 100_000), q.qInt("page_size", 20, max = 100))
    }
    on("POST", "/api/v1/support/cases") { q ->
        q.required("case_type", "subject", "description")
        val priority = q.str("priority") ?: "medium"
        if (priority !in setOf("low", "medium", "high", "urgent")) invalid("priority", "Must be one of low, medium, high, urgent")
        q.str("customer_id")?.let { find(q, "customers", it, "Customer") }
        q.str("contract_id")?.let { find(q, "contracts", it, "Contract") }
        q.str("assigned_user_id")?.let { find(q, "users", it, "User") }
        val now = nowIso()
        val c = insert("support_cases", rec("id" to uuid(), "tenant_id" to q.me.s("tenant_id"), "case_number" to nextNumber("support_cases", "case_number", "SC-"),
            "case_type" to q.str("case_type")!!.trim(), "priority" to priority, "subject" to q.str("subject")!!.trim(), "description" to q.str("description")!!.trim(),
            "status" to "open", "customer_id" to q.str("customer_id"), "contract_id" to q.str("contract_id"), "request_callback" to (q.bool("request_callback") ?: false),
            "assigned_user_id" to q.str("assigned_user_id"), "created_by" to q.me.s("id"), "created_at" to now, "updated_at" to now))
        log("support case ${c.s("case_number")} opened by ${q.me.s("username")}: ${c.s("subject")}${if (c.b("request_callback")) " (callback requested)" else ""}")
        created(caseOut(c))
    }
    on("GET", "/api/v1/support/cases/{id}") { q -> caseOut(case(q)) }
    on("GET", "/api/v1/support/cases/{id}/comments") { q ->
        val c = case(q)
        rows(q, "support_comments").filter { it.s("case_id") == c.s("id") }.sortedBy { it.s("created_at") }.map { it.pick(COMMENT_OUT) }
    }
    on("POST", "/api/v1/support/cases/{id}/comments") { q ->
        val c = case(q)
        q.required("comment_text")
        val now = nowIso()
        val comment = insert("support_comments", rec("id" to uuid(), "tenant_id" to c.s("tenant_id"), "case_id" to c.s("id"), "author_type" to "USER",
            "author_name" to fullName(q.me), "comment_text" to q.str("comment_text")!!.trim(), "created_at" to now))
        c["updated_at"] = now
        if (c.s("status") == "resolved") c["status"] = "open" // a new comment re-opens a resolved case
        log("support case ${c.s("case_number")}: comment added by ${q.me.s("username")}")
        created(comment.pick(COMMENT_OUT))
    }
}
