/*
 * Holds three required upload switches: add an extension when the design name is empty, add one
 * when it is not, and detect the file type from the file header.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class UploadExtensionConfig(
    val addExtIfDesignNameEmpty: Boolean,
    val addExtIfDesignNameNotEmpty: Boolean,
    val getFileTypeUsingFileHeader: Boolean
) {
    override fun toString(): String {
        return "UploadExtensionConfig(addExtIfDesignNameEmpty=$addExtIfDesignNameEmpty, addExtIfDesignNameNotEmpty=$addExtIfDesignNameNotEmpty, getFileTypeUsingFileHeader=$getFileTypeUsingFileHeader)"
    }
}
