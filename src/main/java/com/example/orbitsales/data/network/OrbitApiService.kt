package com.example.orbitsales.data.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OrbitApiService {
    // ---------------------------------------------------------------
    // A. Auth / Account
    // ---------------------------------------------------------------

    /**
     * POST /api/v1/auth/login
     */
    @POST("api/v1/auth/login")
    suspend fun login(@Body request: LoginRequest): LoginResponse

    /**
     * POST /api/v1/auth/refresh
     * Exchange a refresh token for new tokens.
     */
    @POST("api/v1/auth/refresh")
    suspend fun refreshToken(@Body request: RefreshTokenRequest): TokenResponse

    /**
     * POST /api/v1/auth/challenge
     * Respond to a pending login challenge.
     */
    @POST("api/v1/auth/challenge")
    suspend fun respondToChallenge(@Body request: ChallengeRequest): LoginResponse

    /**
     * POST /api/v1/auth/forgot-password
     */
    @POST("api/v1/auth/forgot-password")
    suspend fun forgotPassword(@Body request: ForgotPasswordRequest): ForgotPasswordResponse

    /**
     * POST /api/v1/auth/confirm-forgot-password
     * Confirm a password reset.
     */
    @POST("api/v1/auth/confirm-forgot-password")
    suspend fun confirmForgotPassword(
        @Body request: ConfirmForgotPasswordRequest,
    ): ForgotPasswordResponse

    /**
     * GET /api/v1/auth/me
     * Returns the authenticated caller's identity.
     */
    @GET("api/v1/auth/me")
    suspend fun getMe(): CurrentUserResponse

    /**
     * POST /api/v1/auth/fcm-token
     * Register the device FCM token for push notifications.
     */
    @POST("api/v1/auth/fcm-token")
    suspend fun registerFcmToken(@Body request: FcmTokenRequest)

    // ---------------------------------------------------------------
    // B. Tenant & App Config
    // ---------------------------------------------------------------

    /**
     * GET /api/v1/public/tenants/by-code/{tenantCode}/branding
     * Public branding for the given tenant code.
     */
    @GET("api/v1/public/tenants/by-code/{tenantCode}/branding")
    suspend fun getTenantBranding(
        @Path("tenantCode") tenantCode: String,
    ): TenantBrandingResponse

    /**
     * GET /api/v1/tenant-config/app-config
     * Fetch the app configuration for the authenticated tenant.
     */
    @GET("api/v1/tenant-config/app-config")
    suspend fun getAppConfig(): TenantAppConfigResponse

    // ---------------------------------------------------------------
    // C. Agents
    // ---------------------------------------------------------------

    /**
     * GET /api/v1/metrics/agent
     * Agent KPI snapshot.
     */
    @GET("api/v1/metrics/agent")
    suspend fun getAgentMetrics(): AgentMetricsResponse

    /**
     * GET /api/v1/metrics/agent/performance
     * Agent performance breakdown.
     */
    @GET("api/v1/metrics/agent/performance")
    suspend fun getAgentPerformance(): AgentPerformanceResponse

    // ---------------------------------------------------------------
    // D. Customers
    // ---------------------------------------------------------------

    /**
     * POST /api/v1/customers
     * Create a customer.
     */
    @POST("api/v1/customers")
    suspend fun createCustomer(@Body request: CustomerCreateRequest): CustomerResponse

    /**
     * POST /api/v1/customers/search
     * Search customers.
     */
    @POST("api/v1/customers/search")
    suspend fun searchCustomers(@Body request: CustomerSearchRequest): CustomerSearchResponse

    /**
     * GET /api/v1/customers/{id}/resume-state
     * Returns the customer's current resume state.
     */
    @GET("api/v1/customers/{id}/resume-state")
    suspend fun getResumeState(@Path("id") id: String): CustomerResumeStateResponse

    /**
     * PATCH /api/v1/customers/{id}
     * Update a customer.
     */
    @PATCH("api/v1/customers/{id}")
    suspend fun updateCustomer(
        @Path("id") id: String,
        @Body request: CustomerUpdateRequest,
    ): CustomerResponse

    /**
     * POST /api/v1/customers/{id}/activate
     * Trigger customer account activation.
     */
    @POST("api/v1/customers/{id}/activate")
    suspend fun activateCustomer(
        @Path("id") id: String,
        @Body request: CustomerActivateRequest,
    ): CustomerActivateResponse

    /**
     * POST /api/v1/customers/{id}/documents
     * Returns a presigned URL for document upload.
     */
    @POST("api/v1/customers/{id}/documents")
    suspend fun getDocumentUploadUrl(
        @Path("id") id: String,
        @Body request: DocumentUploadRequest,
    ): PresignedUrlResponse

    // ---------------------------------------------------------------
    // E. Applications
    // ---------------------------------------------------------------

    /**
     * GET /api/v1/applications
     * List applications, optionally filtered by agent_id or status.
     */
    @GET("api/v1/applications")
    suspend fun getApplications(
        @Query("agent_id") agentId: String? = null,
        @Query("status") status: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20,
    ): ApplicationListResponse

    /**
     * POST /api/v1/applications
     * Create a new application.
     */
    @POST("api/v1/applications")
    suspend fun createApplication(@Body request: ApplicationCreateRequest): ApplicationResponse

    /**
     * GET /api/v1/applications/{id}
     * Fetch the full detail of a single application.
     */
    @GET("api/v1/applications/{id}")
    suspend fun getApplication(@Path("id") id: String): ApplicationDetailResponse

    /**
     * PATCH /api/v1/applications/{id}
     * Update an application.
     */
    @PATCH("api/v1/applications/{id}")
    suspend fun updateApplication(
        @Path("id") id: String,
        @Body request: ApplicationUpdateRequest,
    ): ApplicationResponse

    /**
     * POST /api/v1/applications/{id}/submit
     * Submit an application.
     */
    @POST("api/v1/applications/{id}/submit")
    suspend fun submitApplication(
        @Path("id") id: String,
        @Body request: ApplicationSubmitRequest,
    ): ApplicationResponse

    /**
     * POST /api/v1/applications/{id}/downpayment-intent
     * Creates a downpayment payment intent for the application.
     */
    @POST("api/v1/applications/{id}/downpayment-intent")
    suspend fun createApplicationDownpaymentIntent(
        @Path("id") id: String,
        @Body request: ApplicationDownpaymentIntentCreate,
    ): PaymentIntentResponse

    // ---------------------------------------------------------------
    // F. Products
    // ---------------------------------------------------------------

    /**
     * GET /api/v1/products
     * Returns a paginated product catalogue, optionally filtered by status,
     * branch_id and show_stock.
     */
    @GET("api/v1/products")
    suspend fun getProducts(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 50,
        @Query("status") status: String? = null,
        @Query("branch_id") branchId: String? = null,
        @Query("show_stock") showStock: Boolean? = null,
    ): List<ProductResponse>

    /**
     * GET /api/v1/products/{id}/plans
     * Returns the plans for the given product.
     */
    @GET("api/v1/products/{id}/plans")
    suspend fun getProductPlans(@Path("id") id: String): List<PlanResponse>

    // ---------------------------------------------------------------
    // G. Credit
    // ---------------------------------------------------------------

    /**
     * POST /api/v1/credit/pre-check
     * Run a credit pre-check.
     */
    @POST("api/v1/credit/pre-check")
    suspend fun creditPreCheck(@Body request: CreditPreCheckRequest): CreditPreCheckResponse

    // ---------------------------------------------------------------
    // H. Devices
    // ---------------------------------------------------------------

    /**
     * GET /api/v1/devices
     * List devices, with optional filtering by IMEI, branch, or status.
     */
    @GET("api/v1/devices")
    suspend fun getDevices(
        @Query("imei") imei: String? = null,
        @Query("branch_id") branchId: String? = null,
        @Query("status") status: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20,
    ): DeviceListResponse

    // ---------------------------------------------------------------
    // I. Contracts
    // ---------------------------------------------------------------

    /**
     * GET /api/v1/contracts
     * List contracts optionally scoped by customer_id or status.
     */
    @GET("api/v1/contracts")
    suspend fun getContracts(
        @Query("customer_id") customerId: String? = null,
        @Query("status") status: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20,
    ): ContractListResponse

    // ---------------------------------------------------------------
    // J. Device Swaps
    // ---------------------------------------------------------------

    /**
     * POST /api/v1/swaps
     * Create a device swap request.
     */
    @POST("api/v1/swaps")
    suspend fun createDeviceSwap(
        @Body request: DeviceSwapCreateRequest,
    ): DeviceSwapResponse

    // ---------------------------------------------------------------
    // K. Direct Sale / Payments
    // ---------------------------------------------------------------

    /**
     * POST /api/v1/sales/direct/stk-push
     * Initiate an STK push for a direct sale.
     */
    @POST("api/v1/sales/direct/stk-push")
    suspend fun initiateDirectSaleStkPush(
        @Body request: DirectSaleStkPushRequest,
    ): StkPushResponse

    /**
     * POST /api/v1/sales/direct/confirm
     * Confirm a direct sale.
     */
    @POST("api/v1/sales/direct/confirm")
    suspend fun confirmDirectSale(
        @Body request: DirectSaleConfirmRequest,
    ): DirectSaleResponse

    /**
     * GET /api/v1/payments/intents/{id}
     * Fetch the current status of a payment intent.
     */
    @GET("api/v1/payments/intents/{id}")
    suspend fun getPaymentIntent(@Path("id") id: String): PaymentIntentResponse

    // ---------------------------------------------------------------
    // L. Commissions
    // ---------------------------------------------------------------

    /**
     * GET /api/v1/commissions/statements
     * List commission statements, optionally filtered by agent_id.
     */
    @GET("api/v1/commissions/statements")
    suspend fun getCommissionStatements(
        @Query("agent_id") agentId: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20,
    ): CommissionStatementsResponse

    /**
     * GET /api/v1/commissions/stats
     * Aggregated commission summary.
     */
    @GET("api/v1/commissions/stats")
    suspend fun getCommissionStats(): CommissionStatsResponse

    // ---------------------------------------------------------------
    // M. Notifications
    // ---------------------------------------------------------------

    /**
     * GET /api/v1/notifications/my
     * Retrieve the authenticated user's notification history. Paginated.
     */
    @GET("api/v1/notifications/my")
    suspend fun getMyNotifications(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 50,
    ): NotificationHistoryResponse

    // ---------------------------------------------------------------
    // N. Support Cases
    // ---------------------------------------------------------------

    /**
     * GET /api/v1/support/cases
     * List support cases, optionally filtered by creator or status.
     */
    @GET("api/v1/support/cases")
    suspend fun getSupportCases(
        @Query("created_by") createdBy: String? = null,
        @Query("status") status: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20,
    ): SupportCaseListResponse

    /**
     * POST /api/v1/support/cases
     * Create a new support case.
     */
    @POST("api/v1/support/cases")
    suspend fun createSupportCase(@Body request: SupportCaseCreateRequest): SupportCaseResponse

    /**
     * GET /api/v1/support/cases/{id}
     * Retrieve details of a single support case.
     */
    @GET("api/v1/support/cases/{id}")
    suspend fun getSupportCaseDetail(@Path("id") id: String): SupportCaseResponse

    // ---------------------------------------------------------------
    // O. Support Case Comments
    // ---------------------------------------------------------------

    /**
     * GET /api/v1/support/cases/{id}/comments
     * Fetch the comment thread for a support case.
     */
    @GET("api/v1/support/cases/{id}/comments")
    suspend fun getSupportCaseComments(@Path("id") caseId: String): List<SupportCaseCommentResponse>

    /**
     * POST /api/v1/support/cases/{id}/comments
     * Append a comment to a support case.
     */
    @POST("api/v1/support/cases/{id}/comments")
    suspend fun addSupportCaseComment(
        @Path("id") caseId: String,
        @Body request: SupportCaseCommentCreateRequest,
    ): SupportCaseCommentResponse
}
