package com.dorvarex.velsanor.login

import com.dorvarex.velsanor.login.impl.PhoneCodeModelImpl
import tv.athena.core.axis.AxisProvider

class `IPhoneCodeModel$$AxisBinder` : AxisProvider<IPhoneCodeModel> {
    /**
     * Each call builds a new PhoneCodeModelImpl; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<IPhoneCodeModel>): IPhoneCodeModel {
        return PhoneCodeModelImpl()
    }
}
