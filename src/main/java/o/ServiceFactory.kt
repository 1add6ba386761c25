/*
 * Implements Providers.Factory by building a new ServiceImpl on each get call; Holder pairs a
 * touch target with its rectangle.
 */
package o

import android.graphics.Rect

class ServiceFactory : Providers.Factory<Service> {
    // Creates a new instance on every call.
    override fun get(): Service {
        return ServiceImpl() as Service
    }

    class Holder(
        @JvmField val touchTarget: TouchTarget,
        @JvmField val rect: Rect
    ) {
        companion object {
            /**
             * Created once with the companion, so every caller shares this factory.
             */
            @JvmField
            val instance = ServiceFactory()
        }
    }
}
