package app.permission.aop

/** The explanation interceptor of the app's permission chain (Permissions). */
class CustomPermissionExplainAop
