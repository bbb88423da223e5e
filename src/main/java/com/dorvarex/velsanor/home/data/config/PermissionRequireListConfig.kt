/*
 * Holds separate lists of permission strings for male and female users.
 */
package com.dorvarex.velsanor.home.data.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class PermissionRequireListConfig (
    var malePermission: List<String>,
    var femalePermission: List<String>
)
