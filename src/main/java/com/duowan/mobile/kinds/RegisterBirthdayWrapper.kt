/*
 * Wires the "register_birthday" kind, described as a registration-page birthday test, into
 * LayerKindWrapper and registers a default-birthday and a no-birthday variant class.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.dorvarex.velsanor.abtest.register.RegisterBirthday
import com.dorvarex.velsanor.abtest.register.RegisterDefaultBirthday
import com.dorvarex.velsanor.abtest.register.RegisterNoBirthday

class RegisterBirthdayWrapper(storage: KindStorage, clz: Class<RegisterBirthday>) :
            LayerKindWrapper<RegisterBirthday>(storage,
            "register_birthday", 1, clz, 2, "注册页面生日ab", "girgirandroid", "action"){

    /**
     * As in the other wrappers here, the default variant is registered with 1 and 0 and the
     * alternative with 2 and 1.
     */
    override fun registerWrappers() {
        register(1, 0, RegisterDefaultBirthday::class.java)

        register(2, 1, RegisterNoBirthday::class.java)

    }


}
