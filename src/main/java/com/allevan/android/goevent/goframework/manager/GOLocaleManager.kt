package com.allevan.android.goevent.goframework.manager

import java.util.Locale

class GOLocaleManager {

    companion object {

        /**
         * The locale the device is set to, which picks the units of distances.
         */
        fun getDefaultLocale(): Locale = Locale.getDefault()
    }
}
