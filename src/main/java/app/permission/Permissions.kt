package app.permission

/** The app-wide chain of permission interceptors, built once at start and then installed. */
class Permissions private constructor() {
    private val aops = ArrayList<Any>()

    fun aop(aop: Any): Permissions {
        aops.add(aop)
        return this
    }

    /** Adds a new interceptor of [aopClass] unless one of that class is already in the chain. */
    fun aop(aopClass: Class<*>): Permissions {
        if (aops.none { aopClass.isInstance(it) }) aops.add(aopClass.newInstance())
        return this
    }

    fun apply() {
        installed = aops.toList()
    }

    companion object {
        @JvmStatic
        var installed: List<Any> = emptyList()
            private set

        @JvmStatic
        fun init() = Permissions()
    }
}
