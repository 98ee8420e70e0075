package app.permission.aop

/** The ask-again interceptor of the app's permission chain (Permissions). */
class CustomPermissionAgainRequestAop
