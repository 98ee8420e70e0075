package app.permission.aop

/** The debug filter interceptor of the app's permission chain (Permissions). */
class DebugFilterAop
