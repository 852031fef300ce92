package service

import handler.WorkerHelper

interface Service2 {
    companion object ServiceRegistry {
        val services = mutableListOf<Service2>()

        /**
         * isInstance also matches subclasses, so it returns the first registered service
         * assignable to c, or null when there is none.
         */
        fun <T : Service2> findService(c: Class<T>): T? {
            return services.firstOrNull {
                c.isInstance(it)
            } as? T
        }

        fun <T: Service2> register(service: T) {
            WorkerHelper.requireMainThread()
            // A service is skipped when any registered instance is of its class or a subclass of
            // it, so at most one such instance is kept.
            if (findService(service.javaClass) != null) {
                // Message for an already registered service; it is built but never logged
                val registeredMessage: () -> String = { "service(${service.javaClass}) is registered" }
                return
            }
            services.add(service)
        }

    }
}
