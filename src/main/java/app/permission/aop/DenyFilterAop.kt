package app.permission.aop

/** The deny filter interceptor of the app's permission chain (Permissions). */
class DenyFilterAop
